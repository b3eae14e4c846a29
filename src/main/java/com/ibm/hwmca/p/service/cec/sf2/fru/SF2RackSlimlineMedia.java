/*
 * Gives the slimline media replacement as four short bean chains, each started with null and
 * continued by passing back the previous result until null comes back. It is the only unit in
 * these files whose set service position chain skips the ESD warning, going straight from
 * power-off to front cover removal.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSlimlineMedia10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSlimlineMedia20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSlimlineMediaWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2RackSlimlineMedia extends DefaultNonConcurrentCecFru {

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackRemoveSlimlineMediaWithPowerOff10();
        else if (prevBean instanceof PBSF2RackRemoveSlimlineMediaWithPowerOff10) retval = new PBSF2RackRemoveFrontCover10();
        return retval;
        
    }

    /**
     * A single removal step. Any non-null prevBean, including the one returned here, yields null.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackRemoveSlimlineMedia20();
        return retval;
    }

    /**
     * Media install, then CEC power-on. The power-on bean matches no branch, so the chain stops
     * there.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackInstallSlimlineMedia10();
        else if (prevBean instanceof PBSF2RackInstallSlimlineMedia10) retval = new PBCECPowerOn();
        return retval;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean prevBean) {
        CommonDataBean retval = null;
        if (null == prevBean) retval = new PBSF2RackInstallFrontCover10();
        return retval;
    }
}
