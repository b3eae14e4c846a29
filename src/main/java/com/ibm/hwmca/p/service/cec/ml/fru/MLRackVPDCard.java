/*
 * Maps each service step for the VPD card to the next panel bean. Null starts a sequence, a new
 * instance is returned for each step, and null ends it. The reset sequence is always empty.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallVPDCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVPDCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVPDCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLRackVPDCard extends DefaultNonConcurrentCecFru {

    /**
     * Two-step install: the VPD card install bean, then PBCECPowerOn. Any other bean, power-on
     * included, returns null.
     */
    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackInstallVPDCard10();
        } else if (currentBean instanceof PBMLRackInstallVPDCard10) {
            return new PBCECPowerOn();            
        } else {
            return null;
        }
    }

    /**
     * One-step remove: null yields the VPD card removal bean, and anything else ends the sequence.
     */
    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveVPDCard20();
        } else {
            return null;
        }
    }

    /**
     * Null for every input, so there are no reset steps and no front cover to reinstall.
     */
    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean currentBean) {
        return null;
    }

    /**
     * Set sequence: the power-off removal bean, then the ESD warning, then null on the next call.
     */
    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveVPDCardWithPowerOff10();
        } else if (currentBean instanceof PBMLRackRemoveVPDCardWithPowerOff10) {
            return new PBESDWarning10();
        } else {
            return null;
        }
    }

}
