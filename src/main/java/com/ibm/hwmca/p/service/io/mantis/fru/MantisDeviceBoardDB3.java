/*
 * Supplies the ordered service panels for replacing the DB3 device board, with one phase per
 * method. Each method maps the panel bean shown last to the next and returns null once nothing
 * follows, with null as the starting input. This board needs more access than DB1 or DB2: both
 * covers come off, and removal also takes out the tower cards, removable media, display panel and
 * disk unit. Installation refits these broadly in reverse and ends with PBPowerOn. The reset phase
 * undoes the service position phase in reverse.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB3DeviceBoard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB3DeviceBoard15;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB3DeviceBoard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB3DeviceBoard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDB3DeviceBoard50;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDiskUnit10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDiskUnitEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallDisplayPanel10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRemovableMedia10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallTowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallTowerCard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB3DeviceBoard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB3DeviceBoard40;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB3DeviceBoard60;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB3DeviceBoard65;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB3DeviceBoard70;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB3DeviceBoard75;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDB3DeviceBoard80;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnit20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDiskUnitEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveDisplayPanel20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRemovableMedia20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveTowerCard30;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class MantisDeviceBoardDB3 extends RVBaseFru {
	
	/**
	 * Every branch compares by instanceof, so the chain depends only on the type of the bean
	 * passed in. An unlisted type, or the last step of a phase, yields null.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBMantisRemoveDB3DeviceBoard10();
		}
		else if (pb instanceof PBMantisRemoveDB3DeviceBoard10) {
			// Unlike DB1 and DB2, the rear cover comes off too, before the front cover. The reset
			// phase refits it last.
			return new PBMantisRemoveRearCover10();
		}
		else if (pb instanceof PBMantisRemoveRearCover10) {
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
		// Removal has eleven steps: both tower card panels first, then board panel 40, removable
		// media, display panel, board panels 60 and 65, the disk unit, and finally board panels
		// 70, 75 and 80.
		if (pb == null) {
			return new PBMantisRemoveTowerCard20();
		}
		else if (pb instanceof PBMantisRemoveTowerCard20) {
			return new PBMantisRemoveTowerCard30();
		}
		else if (pb instanceof PBMantisRemoveTowerCard30) {
			return new PBMantisRemoveDB3DeviceBoard40();
		}
		else if (pb instanceof PBMantisRemoveDB3DeviceBoard40) {
			// Removable media comes out before the display panel, and installation puts them back
			// in the opposite order.
			return new PBMantisRemoveRemovableMedia20();
		}
		else if (pb instanceof PBMantisRemoveRemovableMedia20) {
			return new PBMantisRemoveDisplayPanel20();
		}
		else if (pb instanceof PBMantisRemoveDisplayPanel20) {
			return new PBMantisRemoveDB3DeviceBoard60();
		}
		else if (pb instanceof PBMantisRemoveDB3DeviceBoard60) {
			return new PBMantisRemoveDB3DeviceBoard65();
		}
		else if (pb instanceof PBMantisRemoveDB3DeviceBoard65) {
			// The disk unit comes out only after panels 60 and 65, late in removal. Installation
			// refits it fourth, right after board panel 20.
			return new PBMantisRemoveDiskUnit20();
		}
		else if (pb instanceof PBMantisRemoveDiskUnit20) {
			return new PBMantisRemoveDB3DeviceBoard70();
		}
		else if (pb instanceof PBMantisRemoveDB3DeviceBoard70) {
			return new PBMantisRemoveDB3DeviceBoard75();
		}
		else if (pb instanceof PBMantisRemoveDB3DeviceBoard75) {
			return new PBMantisRemoveDB3DeviceBoard80();
		}
		else {
			return null;
		}		
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			// Install does not mirror removal panel for panel. It opens with board panels 10, 15
			// and 20 and later uses 30 and 50, none of which shares a number with a removal panel.
			return new PBMantisInstallDB3DeviceBoard10();
		}
		else if (pb instanceof PBMantisInstallDB3DeviceBoard10) {
			return new PBMantisInstallDB3DeviceBoard15();
		}
		else if (pb instanceof PBMantisInstallDB3DeviceBoard15) {
			return new PBMantisInstallDB3DeviceBoard20();
		}
		else if (pb instanceof PBMantisInstallDB3DeviceBoard20) {
			return new PBMantisInstallDiskUnit10();
		}
		else if (pb instanceof PBMantisInstallDiskUnit10) {
			return new PBMantisInstallDB3DeviceBoard30();
		}
		else if (pb instanceof PBMantisInstallDB3DeviceBoard30) {
			return new PBMantisInstallDisplayPanel10();
		}
		else if (pb instanceof PBMantisInstallDisplayPanel10) {
			return new PBMantisInstallRemovableMedia10();
		}
		else if (pb instanceof PBMantisInstallRemovableMedia10) {
			return new PBMantisInstallDB3DeviceBoard50();
		}
		else if (pb instanceof PBMantisInstallDB3DeviceBoard50) {
			// The tower cards, removed first, are refitted last, just before PBPowerOn, which is
			// offered without any power-down check.
			return new PBMantisInstallTowerCard20();
		}
		else if (pb instanceof PBMantisInstallTowerCard20) {
			return new PBMantisInstallTowerCard30();
		}
		else if (pb instanceof PBMantisInstallTowerCard30) {
			return new PBPowerOn();
		}
		else {
			return null;
		}		
	}
		
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		// Reverses the service position phase: the disk unit plate, then the front cover, then the
		// rear cover.
		if (pb == null) {
			return new PBMantisInstallDiskUnitEMCAccessPlate();
		}
		else if (pb instanceof PBMantisInstallDiskUnitEMCAccessPlate) {
			return new PBMantisInstallFrontCover10();
		}
		else if (pb instanceof PBMantisInstallFrontCover10) {
			return new PBMantisInstallRearCover10();
		}
		else {
			return null;
		}
	}
}
