/*
 * Supplies the ordered service panels for replacing the DB2 device board, with one phase per
 * method. Each method takes the panel bean shown last and returns its successor: null starts a
 * phase, and a bean with no successor gets null. The service position phase shows the board's
 * first panel, then removes the front cover and the disk unit access plate. The reset phase refits
 * the plate first and the cover second.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB2DeviceBoard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB2DeviceBoard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB2DeviceBoard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDiskUnit10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDiskUnitEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB2DeviceBoard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB2DeviceBoard15;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB2DeviceBoard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB2DeviceBoard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB2DeviceBoard40;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnit20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnitEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class MantisDeviceBoardDB2 extends RVBaseFru {
	
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {

		// Matching is by instanceof on the bean passed in, so the sequence is driven entirely by
		// that bean's type.
		if (pb == null) {
			return new PBMantisRemoveDB2DeviceBoard10();
		}
		else if (pb instanceof PBMantisRemoveDB2DeviceBoard10) {
			return new PBMantisRemoveFrontCover10();
		}
		else if (pb instanceof PBMantisRemoveFrontCover10) {
			return new PBMantisRemoveDiskUnitEMCAccessPlate();
		}
		else {
			return null;
		}
	}

	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			// Board panel 15 comes first, then the shared disk unit removal panel, and then board
			// panels 20, 30 and 40 in turn.
			return new PBMantisRemoveDB2DeviceBoard15();
		}
		else if (pb instanceof PBMantisRemoveDB2DeviceBoard15) {
			return new PBMantisRemoveDiskUnit20();
		}
		else if(pb instanceof PBMantisRemoveDiskUnit20) {
			return new PBMantisRemoveDB2DeviceBoard20();
		}
		else if(pb instanceof PBMantisRemoveDB2DeviceBoard20) {
			return new PBMantisRemoveDB2DeviceBoard30();
		}
		else if(pb instanceof PBMantisRemoveDB2DeviceBoard30) {
			return new PBMantisRemoveDB2DeviceBoard40();
		}
		else {
			return null;
		}		
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisInstallDB2DeviceBoard10();
		}

		else if(pb instanceof PBMantisInstallDB2DeviceBoard10) {
			return new PBMantisInstallDB2DeviceBoard20();
		}
		else if(pb instanceof PBMantisInstallDB2DeviceBoard20) {
			return new PBMantisInstallDB2DeviceBoard30();
		}
		else if(pb instanceof PBMantisInstallDB2DeviceBoard30) {
			// The disk unit is refitted after the three board install panels, mirroring removal,
			// where it comes out before panels 20 to 40.
			return new PBMantisInstallDiskUnit10();
		}
		else if(pb instanceof PBMantisInstallDiskUnit10) {
			// Installation always closes with PBPowerOn here; no power-down condition is checked.
			return new PBPowerOn();
		}
		else {
			return null;
		}		
	}

	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		// Starts the reset from null with the access plate and ends after the front cover, the
		// reverse of the service position phase.
		if (pb == null) {
			return new PBMantisInstallDiskUnitEMCAccessPlate();
		}
		else if (pb instanceof PBMantisInstallDiskUnitEMCAccessPlate) {
			return new PBMantisInstallFrontCover10();
		}
		else {
			return null;
		}
	}
}
