/*
 * Supplies the step beans for replacing this unit as four chains. Each chain is started with null
 * and advanced by passing back the bean returned last time. A null result ends a chain, both after
 * its last step and for any bean the method does not recognise. Set service position has three
 * steps, remove and reset one step each, and install two steps ending in a CEC power-on bean.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallRAIDCard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveRAIDCard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveRAIDCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2RackRAIDCard extends DefaultNonConcurrentCecFru {

    /**
     * Opens with the power-off removal bean, then the ESD warning, then front cover removal. The
     * front cover bean matches no branch, so the call after it returns null.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackRemoveRAIDCardWithPowerOff10();
        else if (prevBean instanceof PBSF2RackRemoveRAIDCardWithPowerOff10) retval = new PBESDWarning10();
        else if (prevBean instanceof PBESDWarning10) retval = new PBSF2RackRemoveFrontCover10();
        return retval;
        
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackRemoveRAIDCard20();
        return retval;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        // Install is the RAID card step followed by CEC power-on. Passing the power-on bean back
        // returns null.
        if (null == prevBean) retval = new PBSF2RackInstallRAIDCard10();
        else if (prevBean instanceof PBSF2RackInstallRAIDCard10) retval = new PBCECPowerOn();
        return retval;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackInstallFrontCover10();
        return retval;
    }

}
