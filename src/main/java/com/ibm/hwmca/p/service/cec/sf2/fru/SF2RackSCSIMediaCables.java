/*
 * Drives the cable replacement as four bean chains, each started with null and advanced by passing
 * back the bean from the previous call. A null result ends a chain, including for unrecognised
 * input. Set and reset service position use the same bean classes as the SCSI media unit. Remove
 * and install both go through the media device enclosure, so the cables come out after the
 * enclosure and go in before it.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSCSIMediaCables10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSCSIMediaCables20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSCSIMediaCablesWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2RackSCSIMediaCables extends DefaultNonConcurrentCecFru {

    /**
     * With prevBean null the chain opens on the cable power-off bean. Any ESD warning bean,
     * whatever produced it, is matched and yields front cover removal.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackRemoveSCSIMediaCablesWithPowerOff10();
        else if (prevBean instanceof PBSF2RackRemoveSCSIMediaCablesWithPowerOff10) retval = new PBESDWarning10();
        else if (prevBean instanceof PBESDWarning10) retval = new PBSF2RackRemoveFrontCover10();
        return retval;
        
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackRemoveMediaDeviceEnclosure20();
        else if (prevBean instanceof PBSF2RackRemoveMediaDeviceEnclosure20) retval = new PBSF2RackRemoveSCSIMediaCables20();
        return retval;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackInstallSCSIMediaCables10();
        else if (prevBean instanceof PBSF2RackInstallSCSIMediaCables10) retval = new PBSF2RackInstallMediaDeviceEnclosure10();
        else if (prevBean instanceof PBSF2RackInstallMediaDeviceEnclosure10) retval = new PBCECPowerOn();
        return retval;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackInstallFrontCover10();
        return retval;
    }

}
