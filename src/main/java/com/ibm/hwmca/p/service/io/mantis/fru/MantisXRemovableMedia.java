/*
 * Supplies the panel sequences for replacing MantisX removable media, with separate powered-off
 * and powered-on paths. removalRequiresEnclosurePowerDown() picks the path only on the starting
 * null call. Later calls follow by panel type alone, since the two paths use different panel
 * classes.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRemovableMedia10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveFrontCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRemovableMedia20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRemovableMediaWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRemovableMediaWithPowerOn10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXInstallRemovableMediaWithPowerOn10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXInstallRemovableMediaWithPowerOn20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveRemovableMediaWithPowerOn20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveRemovableMediaWithPowerOn30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveRemovableMediaWithPowerOn40;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * Support the removable media for the MantisX enclosure.
 */
public class MantisXRemovableMedia extends RVBaseFru {

	/**
	 * Either starting panel leads to front cover removal, which ends the chain.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null && removalRequiresEnclosurePowerDown())
			return new PBMantisRemoveRemovableMediaWithPowerOff10();
		if (pb == null)
			return new PBMantisRemoveRemovableMediaWithPowerOn10();
		if (pb instanceof PBMantisRemoveRemovableMediaWithPowerOff10 ||
		    pb instanceof PBMantisRemoveRemovableMediaWithPowerOn10)
			return new PBMantisRemoveFrontCover10();
			
		return (null);
	}

	/**
	 * Powered-off removal is a single panel. Powered-on removal is three panels, 20 then 30 then
	 * 40.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null && removalRequiresEnclosurePowerDown())
			return new PBMantisRemoveRemovableMedia20();
			
		if (pb == null)
			return new PBMantisXRemoveRemovableMediaWithPowerOn20();
			
		if (pb instanceof PBMantisXRemoveRemovableMediaWithPowerOn20)
			return new PBMantisXRemoveRemovableMediaWithPowerOn30();
		if (pb instanceof PBMantisXRemoveRemovableMediaWithPowerOn30)
			return new PBMantisXRemoveRemovableMediaWithPowerOn40();
			
		return null;
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null && removalRequiresEnclosurePowerDown())
			return new PBMantisInstallRemovableMedia10();
			
		// This check may run before the null test because instanceof is false for null. A null pb
		// with no power-down needed therefore falls through to the powered-on start below.
		if (pb instanceof PBMantisInstallRemovableMedia10)
			return new PBPowerOn();
			
		// Powered-on install is two panels and ends without a power-on step, since power was never
		// removed.
		if (pb == null)
			return new PBMantisXInstallRemovableMediaWithPowerOn10();
		if (pb instanceof PBMantisXInstallRemovableMediaWithPowerOn10)
			return new PBMantisXInstallRemovableMediaWithPowerOn20();
			
		return null;
	}

	/**
	 * Only the front cover was opened, so restoring it is the whole reset.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null)
			return new PBMantisInstallFrontCover10();
			
		return null;
	}
}
