/*
 * Each method tests the class of the previously returned bean and answers with a new instance of
 * the next one, using null as both start marker and end signal. The set and reset service position
 * chains use the same bean classes as the RAID card. Remove takes the media device enclosure out
 * before the SCSI media. Install reverses this: media in, then the enclosure, then CEC power-on.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSCSIMedia10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSCSIMedia20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSCSIMediaWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2RackSCSIMedia extends DefaultNonConcurrentCecFru {

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackRemoveSCSIMediaWithPowerOff10();
        else if (prevBean instanceof PBSF2RackRemoveSCSIMediaWithPowerOff10) retval = new PBESDWarning10();
        else if (prevBean instanceof PBESDWarning10) retval = new PBSF2RackRemoveFrontCover10();
        return retval;
        
    }

    /**
     * Two removal steps: enclosure, then SCSI media. Passing the SCSI media bean back returns
     * null.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackRemoveMediaDeviceEnclosure20();
        else if (prevBean instanceof PBSF2RackRemoveMediaDeviceEnclosure20) retval = new PBSF2RackRemoveSCSIMedia20();
        return retval;
    }

    /**
     * Three install steps. Because each branch tests only the class of prevBean, any bean of the
     * expected class advances the chain, not just the instance this method returned.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackInstallSCSIMedia10();
        else if (prevBean instanceof PBSF2RackInstallSCSIMedia10) retval = new PBSF2RackInstallMediaDeviceEnclosure10();
        else if (prevBean instanceof PBSF2RackInstallMediaDeviceEnclosure10) retval = new PBCECPowerOn();
        return retval;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackInstallFrontCover10();
        return retval;
    }

}
