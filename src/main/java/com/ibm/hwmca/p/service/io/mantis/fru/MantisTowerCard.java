package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallTowerCard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallTowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallTowerCard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemove9079TowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard40;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * This class provides the methods for repairing tower cards on RV systems.
 * 
 */
public class MantisTowerCard extends RVBaseFru {
	

	/**
	 * This method defines the procedure for setting a tower card board to a
	 * service position for repair on RV platforms.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		// "Remove the tower card from the slot."
		if (pb == null) {
			// The service position shows tower card step 10 and then the rear cover removal. Reset
			// refits only the rear cover.
			return new PBMantisRemoveTowerCard10();
			// "Remove the rear cover."
		} else if (pb instanceof PBMantisRemoveTowerCard10) {
			return new PBMantisRemoveRearCover10();
		} else {
			return null;
		}
	}

	/**
	 * This method defines the procedure for replacing a tower card on RV
	 * platforms.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			// The PCI EMC access plate comes off between tower card steps 20 and 30. Install
			// refits it between steps 20 and 30 in the same way.
			return new PBMantisRemoveTowerCard20();
			// "Remove the PCIE EMC access plate."
		} else if (pb instanceof PBMantisRemoveTowerCard20) {
			return new PBMantisRemovePCIEMCAccessPlate();
		} else if (pb instanceof PBMantisRemovePCIEMCAccessPlate) {
			return new PBMantisRemoveTowerCard30();
		} else if (pb instanceof PBMantisRemoveTowerCard30) {
			return new PBMantisRemoveTowerCard40();
			// Machine type 9079 needs an extra step
		} else if (pb instanceof PBMantisRemoveTowerCard40) {
			// The machine type is read from the data map of the panel just shown. A missing value,
			// or any type other than 9079 (case ignored), ends removal here.
			String sMachType = (String) pb.getDataMapValue("machinetype");
			if (sMachType != null && sMachType.equalsIgnoreCase("9079"))
				return new PBMantisRemove9079TowerCard20();
		
		}

		// This is also reached after PBMantisRemove9079TowerCard20, which has no branch, so that
		// panel is the last removal step.
		return null;
	}

	/**
	 * This method defines the verification procedure for installing a tower
	 * card in an I/O system.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		// "Install the new tower card into the enclosure."
		if (pb == null) {
			return new PBMantisInstallTowerCard10();
		} else if (pb instanceof PBMantisInstallTowerCard10) {
			return new PBMantisInstallTowerCard20();
			// "Install the PCIE EMC access plate."
		} else if (pb instanceof PBMantisInstallTowerCard20) {
			return new PBMantisInstallPCIEMCAccessPlate();
		} else if (pb instanceof PBMantisInstallPCIEMCAccessPlate) {
			return new PBMantisInstallTowerCard30();
		} else if (pb instanceof PBMantisInstallTowerCard30) {
			// Power-on is the last install step; nothing follows it.
			return new PBPowerOn();
		}
		return null;
	}

	/**
	 * This method defines the procedure for resetting the tower card to normal
	 * status for use with DMA platforms.
	 * 
	 * @param pb
	 *            Previous panel bean.
	 * @return Panel bean for the next step in the procedure.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		// "Install the rear cover."
		if (pb == null) {
			return new PBMantisInstallRearCover10();
		} else {
			return null;
		}
	}
	
}
