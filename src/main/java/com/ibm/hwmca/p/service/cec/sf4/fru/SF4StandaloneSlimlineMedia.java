/*
 * Supplies the panel beans for replacing slimline media, in four chains that the framework's
 * non-concurrent FRU calls drive. Each method returns the first step for null and the successor
 * for a bean it produced earlier. It returns null for anything else, which stops the chain. The
 * front door and front cover are taken off in the set chain and put back in reverse order in the
 * reset chain. No state is held between calls.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallSlimlineMedia10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSlimlineMedia20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveSlimlineMediaWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * SF4 Standalone System Slimline Media.
 *
 */
public class SF4StandaloneSlimlineMedia extends DefaultNonConcurrentCecFru {

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextSetServicePositionBean
     * (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
	// The chain starts with the power-off removal bean and has no PBESDWarning10 step.
	if (pb == null)
	    return new PBSF4StandaloneRemoveSlimlineMediaWithPowerOff10();
	// Plain if statements are used here instead of else-if. They act the same because every branch
	// returns, so the first match decides the result.
	if (pb instanceof PBSF4StandaloneRemoveSlimlineMediaWithPowerOff10)
	    return new PBSF2StandaloneRemoveFrontDoor10();
	// The front door comes off before the front cover. After the front cover bean the chain
	// returns null.
	if (pb instanceof PBSF2StandaloneRemoveFrontDoor10)
	    return new PBSF2StandaloneRemoveFrontCover10();
	else
	    return null;
    }

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextRemoveBean (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
	// Removal is a single panel. Any bean passed in returns null.
	if (pb == null)
	    return new PBSF2StandaloneRemoveSlimlineMedia20();
	else
	    return null;
    }

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextInstallBean (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
	// Installing the media is followed directly by PBCECPowerOn. Passing PBCECPowerOn back returns
	// null.
	if (pb == null)
	    return new PBSF2StandaloneInstallSlimlineMedia10();
	else if (pb instanceof PBSF2StandaloneInstallSlimlineMedia10)
	    return new PBCECPowerOn();
	else
	    return null;
    }

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextResetServicePositionBean
     * (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
	// The front cover goes on first, then the front door, which undoes the set chain in reverse.
	// Passing the front door bean back returns null.
	if (pb == null)
	    return new PBSF2StandaloneInstallFrontCover10();
	else if (pb instanceof PBSF2StandaloneInstallFrontCover10)
	    return new PBSF2StandaloneInstallFrontDoor10();
	else
	    return null;
    }
}
