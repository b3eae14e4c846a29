/*
 * Maps each service step for the service processor cable to the next panel bean. Null starts a
 * sequence, a new bean instance is returned for each step, and null ends it. The reset sequence is
 * empty, and the others are one or two steps long.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallServiceProcessorCable10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveServiceProcessorCable20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveServiceProcessorCableWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLRackServiceProcessorCable extends DefaultNonConcurrentCecFru {

    /**
     * Two-step install: the cable install bean, then PBCECPowerOn. Any other bean, the power-on
     * bean included, returns null.
     */
    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackInstallServiceProcessorCable10();
        } else if (currentBean instanceof PBMLRackInstallServiceProcessorCable10) {
            return new PBCECPowerOn();            
        } else {
            return null;
        }
    }

    /**
     * One-step remove: null yields the cable removal bean, and any non-null bean ends the
     * sequence.
     */
    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveServiceProcessorCable20();
        } else {
            return null;
        }
    }

    /**
     * The reset sequence is empty for every input, so the caller gets no bean at all.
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
            return new PBMLRackRemoveServiceProcessorCableWithPowerOff10();
        } else if (currentBean instanceof PBMLRackRemoveServiceProcessorCableWithPowerOff10) {
            return new PBESDWarning10();
        } else {
            return null;
        }
    }

}
