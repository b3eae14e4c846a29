/*
 * Drives the panel sequences for replacing the system processor assembly. Each method maps the
 * bean last shown, or null to start, to a new instance of the next bean, and returns null at the
 * end. The install and remove chains reuse the backplane, voltage regulator and control panel
 * beans, so the processor steps sit behind those components on removal and come before them on
 * install. Setting service position powers off, warns about ESD and removes the front cover.
 * Resetting only reinstalls the cover.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemProcessorAssembly30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemProcessorAssembly40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemProcessorAssembly30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemProcessorAssembly40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemProcessorAssembly50;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemProcessorAssemblyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVoltageRegulatorAssembly30;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Shares its set-position, reset-position and trailing install steps with MLRackSystemBackplane,
 * so a change to those bean classes affects both parts.
 */
public class MLRackSystemProcessorAssembly extends DefaultNonConcurrentCecFru {

    /**
     * Eight-step install: processor install beans 10 to 40, then backplane install 20, voltage
     * regulator, control panel and power-on.
     */
    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackInstallSystemProcessorAssembly10();
        } else if (currentBean instanceof PBMLRackInstallSystemProcessorAssembly10) {
            return new PBMLRackInstallSystemProcessorAssembly20();
        } else if (currentBean instanceof PBMLRackInstallSystemProcessorAssembly20) {
            return new PBMLRackInstallSystemProcessorAssembly30();
        } else if (currentBean instanceof PBMLRackInstallSystemProcessorAssembly30) {
            return new PBMLRackInstallSystemProcessorAssembly40();
        } else if (currentBean instanceof PBMLRackInstallSystemProcessorAssembly40) {
            // Reuses the backplane's second install bean, so from here on the chain matches
            // MLRackSystemBackplane's: regulator, control panel, power-on, then null.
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
     * Seven-step remove: control panel, voltage regulator, backplane removal 20, then processor
     * removal 20, 30, 40 and 50.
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
            // MLRackSystemBackplane follows backplane removal 20 with backplane removal 30, but
            // this chain moves on to the processor steps instead.
            return new PBMLRackRemoveSystemProcessorAssembly20();
        } else if (currentBean instanceof PBMLRackRemoveSystemProcessorAssembly20) {
            return new PBMLRackRemoveSystemProcessorAssembly30();
        } else if (currentBean instanceof PBMLRackRemoveSystemProcessorAssembly30) {
            return new PBMLRackRemoveSystemProcessorAssembly40();
        } else if (currentBean instanceof PBMLRackRemoveSystemProcessorAssembly40) {
            // Last remove step. PBMLRackRemoveSystemProcessorAssembly50 matches no branch, so the
            // next call returns null.
            return new PBMLRackRemoveSystemProcessorAssembly50();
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
     * Example: null gives the power-off removal bean, which gives PBESDWarning10, which gives
     * PBMLRackRemoveFrontCover10. Passing that back returns null.
     */
    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveSystemProcessorAssemblyWithPowerOff10();
        } else if (currentBean instanceof PBMLRackRemoveSystemProcessorAssemblyWithPowerOff10) {
            return new PBESDWarning10();
        } else if (currentBean instanceof PBESDWarning10) {
            return new PBMLRackRemoveFrontCover10();
        } else {
            return null;
        }
    }

}
