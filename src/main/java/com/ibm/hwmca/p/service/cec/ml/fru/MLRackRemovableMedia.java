/*
 * Gives the panel sequences for servicing removable media. Each getNext method maps the last panel
 * bean shown (null to start) to the next one, or to null when done. Set-service-position shows a
 * power-on removal panel and then the front-cover removal panel. Reset-service-position puts the
 * front cover back with a single panel.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLInstallRemovableMediaWithPowerOn20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallRemovableMediaWithPowerOn10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveRemovableMediaWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveRemovableMediaWithPowerOn10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveRemovableMediaWithPowerOn40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRemoveRemovableMediaWithPowerOn20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRemoveRemovableMediaWithPowerOn30;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLRackRemovableMedia extends DefaultNonConcurrentCecFru {

	@Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
	    // A null start always uses the power-on panel. A power-off panel passed in is also
	    // accepted and leads to the same front-cover panel, and the front-cover panel itself
	    // yields null.
	    if (pb == null) {
	    	pbNext = new PBMLRackRemoveRemovableMediaWithPowerOn10();
	    } else if ((pb instanceof PBMLRackRemoveRemovableMediaWithPowerOff10)||
	    		(pb instanceof PBMLRackRemoveRemovableMediaWithPowerOn10)) {
	    	pbNext = new PBMLRackRemoveFrontCover10();
	    } else if (pb instanceof PBMLRackRemoveRemovableMediaWithPowerOff10) {
	    	pbNext = new PBMLRackRemoveFrontCover10();
	    }
		return pbNext;
	}
	
	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
		if (pb == null) {
	    	pbNext = new PBMLRackInstallFrontCover10();
	    }
		return pbNext;
	}

	@Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
		// Removal is a fixed three-panel chain, 20, 30, then 40. Passing
		// PBMLRackRemoveRemovableMediaWithPowerOn40 back ends it with null.
		if (pb == null) {
	    	pbNext = new PBMLRemoveRemovableMediaWithPowerOn20();
	    } else if (pb instanceof PBMLRemoveRemovableMediaWithPowerOn20) {
	    	pbNext = new PBMLRemoveRemovableMediaWithPowerOn30();
	    } else if (pb instanceof PBMLRemoveRemovableMediaWithPowerOn30) {
	    	pbNext = new PBMLRackRemoveRemovableMediaWithPowerOn40();
	    }
		return pbNext;
	}
	
	@Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		CommonDataBean pbNext = null;
		 // Install is two panels. The second, PBMLInstallRemovableMediaWithPowerOn20, matches no
		 // branch, so the next call returns null.
		 if (pb == null) {
		    	pbNext = new PBMLRackInstallRemovableMediaWithPowerOn10();
		    } else if (pb instanceof PBMLRackInstallRemovableMediaWithPowerOn10) {
		    	pbNext = new PBMLInstallRemovableMediaWithPowerOn20();
		    } 
		return pbNext;
	}

}
