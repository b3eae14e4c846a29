/*
 * Supplies the panel bean chains for replacing the small voltage regulator module. The remove and
 * install chains pass through the service processor assembly panels: removal takes that assembly
 * out before the module, and installation puts it back after the module. Each method gives the
 * first step for null and a fixed successor for each known bean. Any other bean returns null. The
 * class has no fields, so the caller keeps the current step.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallServiceProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallSmallVoltageRegulatorModule10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveSmallVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveVoltageRegulatorModuleWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * SF4 Standalone System Voltage Regulator Module
 *
 */
public class SF4StandaloneSmallVoltageRegulatorModule extends DefaultNonConcurrentCecFru {

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextSetServicePositionBean
     * (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {

	// Three steps: the power-off bean, then PBESDWarning10, then PBSF2StandaloneRemoveCover10.
	// Only the rear cover is removed; no front cover step appears.
	if (pb == null)
	    return new PBSF4StandaloneRemoveVoltageRegulatorModuleWithPowerOff10();
	else if (pb instanceof PBSF4StandaloneRemoveVoltageRegulatorModuleWithPowerOff10)
	    return new PBESDWarning10();
	else if (pb instanceof PBESDWarning10)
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
	// The chain reuses the service processor assembly removal bean as its first step. Passing that
	// bean back yields the module removal bean.
	if (pb == null)
	    return new PBSF4StandaloneRemoveServiceProcessorAssembly20();
	else if (pb instanceof PBSF4StandaloneRemoveServiceProcessorAssembly20) {
	    // This is the last removal step. Passing the module removal bean back reaches the final
	    // else and returns null.
	    return new PBSF4StandaloneRemoveSmallVoltageRegulatorModule20();
	} else
	    return null;

    }

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextInstallBean (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb) {

	// The install chain mirrors the remove chain: module first, then the service processor
	// assembly install bean, then PBCECPowerOn. Passing PBCECPowerOn back returns null.
	if (pb == null)
	    return new PBSF4StandaloneInstallSmallVoltageRegulatorModule10();
	else if (pb instanceof PBSF4StandaloneInstallSmallVoltageRegulatorModule10)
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
	// The cover install is the only step, matching the single cover removal in the set chain. Any
	// non-null bean ends the chain.
	if (pb == null)
	    return new PBSF2StandaloneInstallCover10();
	else
	    return null;
    }
}
