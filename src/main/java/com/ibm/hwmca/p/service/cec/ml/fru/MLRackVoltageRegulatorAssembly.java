/*
 * Maps each service step for the voltage regulator assembly to the next panel bean. Null starts a
 * sequence, each step returns a new instance, and null ends it. Unlike the backplane and processor
 * parts, no control panel or front cover steps are included.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallVoltageRegulatorAssembly10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVoltageRegulatorAssemblyWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLRackVoltageRegulatorAssembly extends DefaultNonConcurrentCecFru {

    /**
     * Two-step install: regulator install bean 10, then PBCECPowerOn. Passing the power-on bean
     * back returns null.
     */
    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackInstallVoltageRegulatorAssembly10();
        } else if (currentBean instanceof PBMLRackInstallVoltageRegulatorAssembly10) {
            return new PBCECPowerOn();
        } else {
            return null;
        }
    }

    /**
     * One-step remove using removal bean 20. The backplane and processor chains use a different
     * regulator removal bean, 30.
     */
    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveVoltageRegulatorAssembly20();
        } else {
            return null;
        }
    }

    /**
     * Null for every argument, so the reset sequence has no steps.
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
            return new PBMLRackRemoveVoltageRegulatorAssemblyWithPowerOff10();
        } else if (currentBean instanceof PBMLRackRemoveVoltageRegulatorAssemblyWithPowerOff10) {
            return new PBESDWarning10();
        } else {
            return null;
        }
    }

}
