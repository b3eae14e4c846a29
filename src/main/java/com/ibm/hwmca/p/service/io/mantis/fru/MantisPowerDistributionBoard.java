package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallACCharger10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallBatteries10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB1DeviceBoard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB1DeviceBoard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB1DeviceBoard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB2DeviceBoard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB2DeviceBoard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB2DeviceBoard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDiskUnit10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDiskUnit12;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDiskUnitEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPowerDistributionBoard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPowerDistributionBoard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPowerEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPowerSupply10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallTowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallTowerCard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveACCharger20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveBatteries40;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB1DeviceBoard15;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB1DeviceBoard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB1DeviceBoard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB1DeviceBoard40;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB2DeviceBoard15;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB2DeviceBoard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB2DeviceBoard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB2DeviceBoard40;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnit20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnit22;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnitEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerDistributionBoard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerDistributionBoard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerDistributionBoard40;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerSupply20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard30;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * This class provides the methods for repairing the power distribution board on
 * Mantis systems.
 * 
 */
public class MantisPowerDistributionBoard extends RVBaseFru {

	/**
	 * This method defines the procedure for setting a power distribution board
	 * to a service position for repair on Mantis systems.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		// A null previous bean means the procedure is starting. Each later call is matched on the
		// class of the panel just shown, and returning null ends the procedure.
		if (pb == null) {
			return new PBMantisRemovePowerDistributionBoard10();
			// "Remove the front cover."
		} else if (pb instanceof PBMantisRemovePowerDistributionBoard10) {
			return new PBMantisRemoveFrontCover10();
			// "Remove the disk unit electromagnetic compatibility (EMC) access plate."
		} else if (pb instanceof PBMantisRemoveFrontCover10) {
			return new PBMantisRemoveDiskUnitEMCAccessPlate();
			// "Remove the rear cover."
		} else if (pb instanceof PBMantisRemoveDiskUnitEMCAccessPlate) {
			return new PBMantisRemoveRearCover10();
			// "Remove the PCI EMC Access plate."
		} else if (pb instanceof PBMantisRemoveRearCover10) {
			return new PBMantisRemovePCIEMCAccessPlate();
		} else if (pb instanceof PBMantisRemovePCIEMCAccessPlate) {
			// Removing the power EMC access plate is the last service-position step. That panel
			// class has no branch of its own, so the next call ends the sequence.
			return new PBMantisRemovePowerEMCAccessPlate();
		}
		// Any other bean, including a panel from another procedure, ends the sequence without
		// error.
		return null;
	}

	/**
	 * This method defines the procedure for replacing a power distribution board
	 * on Mantis systems.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		// "Take the first device board from the drawer."
		if (pb == null) {
			// Removal takes out the first device board and its disk unit completely (steps 15, 20,
			// 30, 40) before starting on the second. The power distribution board is reached only
			// after both are out.
			return new PBMantisRemoveDB1DeviceBoard15();
			// "Remove the disk unit from the drawer."
		} else if (pb instanceof PBMantisRemoveDB1DeviceBoard15) {
			return new PBMantisRemoveDiskUnit20();
		} else if (pb instanceof PBMantisRemoveDiskUnit20) {
			return new PBMantisRemoveDB1DeviceBoard20();
		} else if (pb instanceof PBMantisRemoveDB1DeviceBoard20) {
			return new PBMantisRemoveDB1DeviceBoard30();
		} else if (pb instanceof PBMantisRemoveDB1DeviceBoard30) {
			return new PBMantisRemoveDB1DeviceBoard40();
			// "Take the second device board from the drawer."
		} else if (pb instanceof PBMantisRemoveDB1DeviceBoard40) {
			return new PBMantisRemoveDB2DeviceBoard15();
			// "Remove the second disk unit from the drawer."
		} else if (pb instanceof PBMantisRemoveDB2DeviceBoard15) {
			return new PBMantisRemoveDiskUnit22();
		} else if (pb instanceof PBMantisRemoveDiskUnit22) {
			return new PBMantisRemoveDB2DeviceBoard20();
		} else if (pb instanceof PBMantisRemoveDB2DeviceBoard20) {
			return new PBMantisRemoveDB2DeviceBoard30();
		} else if (pb instanceof PBMantisRemoveDB2DeviceBoard30) {
			return new PBMantisRemoveDB2DeviceBoard40();
			// "Remove the power distribution board from the enclosure."
		} else if (pb instanceof PBMantisRemoveDB2DeviceBoard40) {
			return new PBMantisRemovePowerDistributionBoard20();
			// "Remove the tower card from the slot."
		} else if (pb instanceof PBMantisRemovePowerDistributionBoard20) {
			// With the board out of the enclosure, the remaining steps remove the tower card, AC
			// charger, power supply and batteries before the final board step.
			return new PBMantisRemoveTowerCard20();
		} else if (pb instanceof PBMantisRemoveTowerCard20) {
			return new PBMantisRemoveTowerCard30();
			// "Remove the AC Charger assemblies."
		} else if (pb instanceof PBMantisRemoveTowerCard30) {
			return new PBMantisRemoveACCharger20();
		} else if (pb instanceof PBMantisRemoveACCharger20) {
			return new PBMantisRemovePowerSupply20();
		} else if (pb instanceof PBMantisRemovePowerSupply20) {
			return new PBMantisRemoveBatteries40();
		} else if (pb instanceof PBMantisRemoveBatteries40) {
			return new PBMantisRemovePowerDistributionBoard40();
		}

		// Unmatched beans end the procedure. This includes PBMantisRemovePowerDistributionBoard40,
		// so that panel is the last removal step.
		return null;
	}

	/**
	 * This method defines the verification procedure for installing a power
	 * distribution board in Mantis systems.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		// "Install the new power distribution board."
		if (pb == null) {
			// Installation runs the removal steps in reverse. Batteries, power supply and charger
			// go back before the tower card, and the second device board (DB2) is refitted before
			// the first (DB1), the opposite of removal.
			return new PBMantisInstallPowerDistributionBoard10();
			// "Install the battery assembly."
		} else if (pb instanceof PBMantisInstallPowerDistributionBoard10) {
			return new PBMantisInstallBatteries10();
			// "Install the power supply."
		} else if (pb instanceof PBMantisInstallBatteries10) {
			return new PBMantisInstallPowerSupply10();
			// "Install the AC charger assembly."
		} else if (pb instanceof PBMantisInstallPowerSupply10) {
			return new PBMantisInstallACCharger10();
			// "Install the new tower card in the slot."
		} else if (pb instanceof PBMantisInstallACCharger10) {
			return new PBMantisInstallTowerCard20();
		} else if (pb instanceof PBMantisInstallTowerCard20) {
			return new PBMantisInstallTowerCard30();
			// "Install the power distribution board into the enclosure."
		} else if (pb instanceof PBMantisInstallTowerCard30) {
			return new PBMantisInstallPowerDistributionBoard20();
		} else if (pb instanceof PBMantisInstallPowerDistributionBoard20) {
			// DB2 is refitted with disk unit 10 and DB1 with disk unit 12. The power-on panel
			// follows only after both are back in place.
			return new PBMantisInstallDB2DeviceBoard10();
		} else if (pb instanceof PBMantisInstallDB2DeviceBoard10) {
			return new PBMantisInstallDB2DeviceBoard20();
			// "Install the device board on the disk unit."
		} else if (pb instanceof PBMantisInstallDB2DeviceBoard20) {
			return new PBMantisInstallDB2DeviceBoard30();
			// "Install the disk unit in the drawer."
		} else if (pb instanceof PBMantisInstallDB2DeviceBoard30) {
			return new PBMantisInstallDiskUnit10();
		} else if (pb instanceof PBMantisInstallDiskUnit10) {
			return new PBMantisInstallDB1DeviceBoard10();
		} else if (pb instanceof PBMantisInstallDB1DeviceBoard10) {
			return new PBMantisInstallDB1DeviceBoard20();
			// "Install the device board on the disk unit."
		} else if (pb instanceof PBMantisInstallDB1DeviceBoard20) {
			return new PBMantisInstallDB1DeviceBoard30();
			// "Install the disk unit in the drawer."
		} else if (pb instanceof PBMantisInstallDB1DeviceBoard30) {
			return new PBMantisInstallDiskUnit12();
		} else if (pb instanceof PBMantisInstallDiskUnit12) {
			// Power-on is the last install step; the next call returns null.
			return new PBPowerOn();
		}
		return null;
	}

	/**
	 * This method defines the procedure for resetting the power distribution
	 * board to normal status used with Mantis systems.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		// "Install the disk unit EMC access plate."
		if (pb == null) {
			// Covers and plates go back in this order: disk unit plate, front cover, power plate,
			// PCI plate, rear cover. This is not the exact reverse of
			// getNextSetServicePositionBean, so keep the two chains in step by hand when adding a
			// panel.
			return new PBMantisInstallDiskUnitEMCAccessPlate();
			// "Install the front cover."
		} else if (pb instanceof PBMantisInstallDiskUnitEMCAccessPlate) {
			return new PBMantisInstallFrontCover10();
		}
		else if (pb instanceof PBMantisInstallFrontCover10) {
			return new PBMantisInstallPowerEMCAccessPlate();
		}
		else if(pb instanceof PBMantisInstallPowerEMCAccessPlate)
		{
			return new PBMantisInstallPCIEMCAccessPlate();
		}
		else if (pb instanceof PBMantisInstallPCIEMCAccessPlate) {
			return new PBMantisInstallRearCover10();
		}
		return null;
	}
	
}
