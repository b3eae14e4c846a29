/*
 * Supplies the panel beans shown, one step at a time, when the SCSI media cables are replaced, in
 * four chains: setting the service position, removing, installing, and resetting the service
 * position. Each method maps the bean returned last to the next one. Null yields the first step, a
 * bean from that chain yields its successor, and any other bean yields null, which ends the chain.
 * No fields are kept, so the caller holds the progress by passing the last bean back. Every step
 * is a new instance.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallSCSIMediaCables10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveSCSIMediaCables20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveSCSIMediaCablesWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * SF4 Standalone system SCSI media cables.
 *
 */
public class SF4StandaloneSCSIMediaCables extends DefaultNonConcurrentCecFru {

    /*
     * (non-javadoc)
     * 
     * @see com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru#
     * getNextSetServicePositionBean
     * (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
	// Three steps: the power-off removal bean, then PBESDWarning10, then the front cover removal
	// bean. Nothing here tests for that last bean, so passing it back returns null.
	if (pb == null)
	    return new PBSF4StandaloneRemoveSCSIMediaCablesWithPowerOff10();
	else if (pb instanceof PBSF4StandaloneRemoveSCSIMediaCablesWithPowerOff10)
	    return new PBESDWarning10();
	else if (pb instanceof PBESDWarning10)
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
	// The enclosure bean comes first, so the cable removal bean is reached only by passing the
	// enclosure bean back. Because the next step is picked by class alone, a class can appear only
	// once in a chain.
	if (pb == null)
	    return new PBSF2StandaloneRemoveMediaDeviceEnclosure20();
	else if (pb instanceof PBSF2StandaloneRemoveMediaDeviceEnclosure20)
	    return new PBSF2StandaloneRemoveSCSIMediaCables20();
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
	// This runs the remove chain backwards: cables, then enclosure, then PBCECPowerOn as the last
	// step. Passing PBCECPowerOn back falls to the final else and returns null.
	if (pb == null)
	    return new PBSF2StandaloneInstallSCSIMediaCables10();
	else if (pb instanceof PBSF2StandaloneInstallSCSIMediaCables10)
	    return new PBSF2StandaloneInstallMediaDeviceEnclosure10();
	else if (pb instanceof PBSF2StandaloneInstallMediaDeviceEnclosure10)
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
	// Only null produces a step. Any bean passed in, including the front cover bean this method
	// returns, ends the chain.
	if (pb == null)
	    return new PBSF2StandaloneInstallFrontCover10();
	else
	    return null;
    }
}
