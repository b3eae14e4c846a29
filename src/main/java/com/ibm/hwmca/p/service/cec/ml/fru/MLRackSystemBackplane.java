/*
 * Drives the panel sequences for replacing the system backplane. Each method maps the bean last
 * shown, or null to start, to a new instance of the next bean, and returns null when the sequence
 * is done. The remove chain clears the control panel and voltage regulator before the backplane,
 * and the install chain puts them back in reverse before power-on. Setting service position ends
 * with front cover removal, which resetting undoes with one front cover install bean.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemBackplaneAssembly10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemBackplaneAssembly30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemBackplaneAssemblyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVoltageRegulatorAssembly30;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLRackSystemBackplane extends DefaultNonConcurrentCecFru {

    /**
     * Five-step install: backplane install beans 10 and 20, voltage regulator install, control
     * panel install, then power-on. Passing the power-on bean back returns null.
     */
    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackInstallSystemBackplaneAssembly10();
        } else if (currentBean instanceof PBMLRackInstallSystemBackplaneAssembly10) {
            return new PBMLRackInstallSystemBackplaneAssembly20();
        } else if (currentBean instanceof PBMLRackInstallSystemBackplaneAssembly20) {
            return new PBMLRackInstallVoltageRegulatorAssembly20();
        } else if (currentBean instanceof PBMLRackInstallVoltageRegulatorAssembly20) {
            return new PBMLRackInstallControlPanel10();
        } else if (currentBean instanceof PBMLRackInstallControlPanel10) {
            return new PBCECPowerOn();
        } else {
            return null;
        }
    }

    /**
     * Four-step remove: control panel, voltage regulator, then backplane removal 20 and 30. There
     * is no power-on step.
     */
    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveControlPanel20();
        } else if (currentBean instanceof PBMLRackRemoveControlPanel20) {
            return new PBMLRackRemoveVoltageRegulatorAssembly30();
        } else if (currentBean instanceof PBMLRackRemoveVoltageRegulatorAssembly30) {
            return new PBMLRackRemoveSystemBackplaneAssembly20();
        } else if (currentBean instanceof PBMLRackRemoveSystemBackplaneAssembly20) {
            // Last remove step. The same 20 bean is followed by processor steps in
            // MLRackSystemProcessorAssembly, but here it leads to 30 and then null.
            return new PBMLRackRemoveSystemBackplaneAssembly30();
        } else {
            return null;
        }
    }

    /**
     * One step: null yields the front cover install bean, and any bean passed back yields null.
     */
    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackInstallFrontCover10();
        } else {
            return null;
        }
    }

    /**
     * Example: starting with null returns the power-off removal bean. Passing that back returns
     * PBESDWarning10, then PBMLRackRemoveFrontCover10, and then null, because that class matches
     * no branch.
     */
    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveSystemBackplaneAssemblyWithPowerOff10();
        } else if (currentBean instanceof PBMLRackRemoveSystemBackplaneAssemblyWithPowerOff10) {
            return new PBESDWarning10();
        } else if (currentBean instanceof PBESDWarning10) {
            return new PBMLRackRemoveFrontCover10();
        } else {
            return null;
        }
    }

}
