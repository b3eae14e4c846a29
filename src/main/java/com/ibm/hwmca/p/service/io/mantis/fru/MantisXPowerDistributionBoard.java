/*
 * Supplies the panel sequences for replacing the MantisX power distribution board, where much of
 * the enclosure must be taken apart first. Each getNext method maps the panel just shown (null to
 * start) to the next one, using instanceof on a distinct panel type for each step, and returns
 * null when the chain ends. No step here depends on removalRequiresEnclosurePowerDown(). Every
 * chain is fixed.
 */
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
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerDistributionBoard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerDistributionBoard40;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePowerSupply20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemovePowerDistributionBoard10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * Support the Power Distribution Board for the Mantis X enclosure.
 */
public class MantisXPowerDistributionBoard extends RVBaseFru {

	/**
	 * Opens both sides of the enclosure: the starting panel, front cover, disk unit EMC access
	 * plate, rear cover, PCI EMC access plate, then power EMC access plate. That makes six panels
	 * before null.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisXRemovePowerDistributionBoard10();
		if (pb instanceof PBMantisXRemovePowerDistributionBoard10)
			return new PBMantisRemoveFrontCover10();
		if (pb instanceof PBMantisRemoveFrontCover10)
			return new PBMantisRemoveDiskUnitEMCAccessPlate();
		if (pb instanceof PBMantisRemoveDiskUnitEMCAccessPlate)
			return new PBMantisRemoveRearCover10();
		if (pb instanceof PBMantisRemoveRearCover10)
			return new PBMantisRemovePCIEMCAccessPlate();
		if (pb instanceof PBMantisRemovePCIEMCAccessPlate)
			return new PBMantisRemovePowerEMCAccessPlate();
			
		return (null);
	}

	/**
	 * Seventeen panels in order. First device board DB1 is cleared (its disk unit panel sits after
	 * the first DB1 step), then DB2 the same way, then board, tower card, AC charger, power supply
	 * and batteries, ending with the final board removal. Each panel type appears once in the
	 * chain, so each instanceof test picks one unambiguous successor. Reusing a type here would
	 * send the chain back to an earlier step.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisRemoveDB1DeviceBoard15();
		if (pb instanceof PBMantisRemoveDB1DeviceBoard15)
			return new PBMantisRemoveDiskUnit20();
		if (pb instanceof PBMantisRemoveDiskUnit20)
			return new PBMantisRemoveDB1DeviceBoard20();
			
		// DB1 and DB2 use parallel but separate classes (DiskUnit20 versus DiskUnit22, DB1 versus
		// DB2 suffixes), so the two device-board passes never match each other's steps.
		if (pb instanceof PBMantisRemoveDB1DeviceBoard20)
			return new PBMantisRemoveDB1DeviceBoard30();
		if (pb instanceof PBMantisRemoveDB1DeviceBoard30)
			return new PBMantisRemoveDB1DeviceBoard40();
		if (pb instanceof PBMantisRemoveDB1DeviceBoard40)
			return new PBMantisRemoveDB2DeviceBoard15();
			
		if (pb instanceof PBMantisRemoveDB2DeviceBoard15)
			return new PBMantisRemoveDiskUnit22();
		if (pb instanceof PBMantisRemoveDiskUnit22)
			return new PBMantisRemoveDB2DeviceBoard20();
		if (pb instanceof PBMantisRemoveDB2DeviceBoard20)
			return new PBMantisRemoveDB2DeviceBoard30();
			
		if (pb instanceof PBMantisRemoveDB2DeviceBoard30)
			return new PBMantisRemoveDB2DeviceBoard40();
		// The last DB2 panel hands off to the board's own removal step (PowerDistributionBoard20),
		// not its final one (PowerDistributionBoard40). The power parts in between are removed
		// before the board itself comes out.
		if (pb instanceof PBMantisRemoveDB2DeviceBoard40)
			return new PBMantisRemovePowerDistributionBoard20();
		if (pb instanceof PBMantisRemovePowerDistributionBoard20)
			return new PBMantisRemoveTowerCard20();
		if (pb instanceof PBMantisRemoveTowerCard20)
			return new PBMantisRemoveTowerCard30();
		if (pb instanceof PBMantisRemoveTowerCard30)
			return new PBMantisRemoveACCharger20();
		if (pb instanceof PBMantisRemoveACCharger20)
			return new PBMantisRemovePowerSupply20();
		if (pb instanceof PBMantisRemovePowerSupply20)
			return new PBMantisRemoveBatteries40();
		if (pb instanceof PBMantisRemoveBatteries40)
			return new PBMantisRemovePowerDistributionBoard40();
			
		return null;
	}
	
	/**
	 * Roughly reverses the removal. The new board goes in first, then batteries, power supply, AC
	 * charger, tower card and the second board step. Then DB2 with its disk unit, and DB1 with its
	 * disk unit, in the opposite order to removal.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisInstallPowerDistributionBoard10();
		if (pb instanceof PBMantisInstallPowerDistributionBoard10)
			return new PBMantisInstallBatteries10();
		if (pb instanceof PBMantisInstallBatteries10)
			return new PBMantisInstallPowerSupply10();
		if (pb instanceof PBMantisInstallPowerSupply10)
			return new PBMantisInstallACCharger10();
		if (pb instanceof PBMantisInstallACCharger10)
			return new PBMantisInstallTowerCard20();
		if (pb instanceof PBMantisInstallTowerCard20)
			return new PBMantisInstallTowerCard30();
			
		if (pb instanceof PBMantisInstallTowerCard30)
			return new PBMantisInstallPowerDistributionBoard20();
		if (pb instanceof PBMantisInstallPowerDistributionBoard20)
			return new PBMantisInstallDB2DeviceBoard10();
		if (pb instanceof PBMantisInstallDB2DeviceBoard10)
			return new PBMantisInstallDB2DeviceBoard20();
		if (pb instanceof PBMantisInstallDB2DeviceBoard20)
			return new PBMantisInstallDB2DeviceBoard30();
		// DB2's disk unit goes in with InstallDiskUnit10 and DB1's with InstallDiskUnit12. The
		// separate classes keep the two device-board passes apart.
		if (pb instanceof PBMantisInstallDB2DeviceBoard30)
			return new PBMantisInstallDiskUnit10();
			
		if (pb instanceof PBMantisInstallDiskUnit10)
			return new PBMantisInstallDB1DeviceBoard10();
		if (pb instanceof PBMantisInstallDB1DeviceBoard10)
			return new PBMantisInstallDB1DeviceBoard20();
		if (pb instanceof PBMantisInstallDB1DeviceBoard20)
			return new PBMantisInstallDB1DeviceBoard30();
		if (pb instanceof PBMantisInstallDB1DeviceBoard30)
			return new PBMantisInstallDiskUnit12();
		// Power-on is always the last install panel here. It is not conditioned on the power
		// check, unlike the single-part replacements.
		if (pb instanceof PBMantisInstallDiskUnit12)
			return new PBPowerOn();
			
		return null;
	}

	/**
	 * Restores the front side first (disk unit plate, then front cover), then the rear: power
	 * plate, PCI plate, then rear cover. This is not the strict reverse of the
	 * set-service-position chain, which opened the front before the rear.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisInstallDiskUnitEMCAccessPlate();
			
		if (pb instanceof PBMantisInstallDiskUnitEMCAccessPlate)
			return new PBMantisInstallFrontCover10();
		if (pb instanceof PBMantisInstallFrontCover10)
			return new PBMantisInstallPowerEMCAccessPlate();
		if (pb instanceof PBMantisInstallPowerEMCAccessPlate)
			return new PBMantisInstallPCIEMCAccessPlate();
		if (pb instanceof PBMantisInstallPCIEMCAccessPlate)
			return new PBMantisInstallRearCover10();
			
		return null;
	}
}
