/*
 * Supplies the panel bean sequences for replacing the service processor assembly. There are four
 * chains: set service position, remove, install, and reset service position. Each method is a
 * successor function keyed on the class of the incoming bean. Null starts a chain, a recognised
 * bean gives the next step, and anything else returns null. The class keeps no state, so the
 * caller must pass back the bean it got last. The sf2 and sf4 panel beans are mixed freely within
 * one chain.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveServiceProcessorAssembly05;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallServiceProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveServiceProcessorAssemblyWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * SF4 Standalone System Service Processor Assembly.
 *
 */
public class SF4StandaloneServiceProcessorAssembly extends DefaultNonConcurrentCecFru {

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextSetServicePositionBean
     * (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
	// Five steps, traced: null gives Remove...05, which gives the power-off bean, then
	// PBESDWarning10, then the front cover removal bean, then PBSF2StandaloneRemoveCover10.
	// Passing that cover bean back returns null. Adding a step means adding a new instanceof test
	// and changing the return of the step before it.
	if (pb == null)
	    return new PBSF2StandaloneRemoveServiceProcessorAssembly05();
	else if (pb instanceof PBSF2StandaloneRemoveServiceProcessorAssembly05)
	    return new PBSF4StandaloneRemoveServiceProcessorAssemblyWithPowerOff10();
	else if (pb instanceof PBSF4StandaloneRemoveServiceProcessorAssemblyWithPowerOff10)
	    return new PBESDWarning10();
	else if (pb instanceof PBESDWarning10)
	    return new PBSF2StandaloneRemoveFrontCover10();
	else if (pb instanceof PBSF2StandaloneRemoveFrontCover10)
	    return new PBSF2StandaloneRemoveCover10();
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
	// The removal itself is one panel. Any non-null bean, even the one this method returns, gives
	// null.
	if (pb == null)
	    return new PBSF4StandaloneRemoveServiceProcessorAssembly20();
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
	// After the assembly install panel, the last step is PBCECPowerOn. Passing PBCECPowerOn back
	// returns null.
	if (pb == null)
	    return new PBSF4StandaloneInstallServiceProcessorAssembly10();
	else if (pb instanceof PBSF4StandaloneInstallServiceProcessorAssembly10)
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
	// The covers go back in the reverse of the order they came off in the set chain: the cover
	// first, then the front cover, then null.
	if (pb == null)
	    return new PBSF2StandaloneInstallCover10();
	else if (pb instanceof PBSF2StandaloneInstallCover10)
	    return new PBSF2StandaloneInstallFrontCover10();
	else
	    return null;
    }
}
