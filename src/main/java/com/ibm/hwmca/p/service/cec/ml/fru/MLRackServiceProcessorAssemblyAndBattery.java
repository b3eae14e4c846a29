/*
 * Gives the step-by-step panel beans for servicing the service processor assembly and battery.
 * Each of the four methods takes the bean last shown, or null to start, and returns a new instance
 * of the next bean, or null when that sequence is done. Nothing is kept between calls, so the
 * caller drives each sequence by passing back the previous result.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallServiceProcessorAssemblyAndBattery10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveServiceProcessorAssemblyAndBattery30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveServiceProcessorAssemblyAndBatteryWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLRackServiceProcessorAssemblyAndBattery extends DefaultNonConcurrentCecFru {

    /**
     * Three-step install: install beans 10 and 20, then PBCECPowerOn. Passing the power-on bean
     * back returns null.
     */
    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackInstallServiceProcessorAssemblyAndBattery10();
        } else if (currentBean instanceof PBMLRackInstallServiceProcessorAssemblyAndBattery10) {
            return new PBMLRackInstallServiceProcessorAssemblyAndBattery20();
        } else if (currentBean instanceof PBMLRackInstallServiceProcessorAssemblyAndBattery20) {
            return new PBCECPowerOn();            
        } else {
            return null;
        }
    }

    /**
     * Two-step remove, 20 then 30, with no other components removed first and no power-on step.
     */
    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveServiceProcessorAssemblyAndBattery20();
        } else if (currentBean instanceof PBMLRackRemoveServiceProcessorAssemblyAndBattery20) {
            return new PBMLRackRemoveServiceProcessorAssemblyAndBattery30();
        } else {
            return null;
        }
    }

    /**
     * The reset sequence is empty: null comes back for every argument, null included, so the
     * caller never gets a first bean.
     */
    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean currentBean) {
        return null;
    }

    /**
     * Two-step set sequence: the power-off removal bean, then the ESD warning. Unlike
     * MLRackSystemBackplane, there is no front cover removal step, and any other bean ends the
     * sequence with null.
     */
    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean currentBean) {
        if (currentBean == null) {
            return new PBMLRackRemoveServiceProcessorAssemblyAndBatteryWithPowerOff10();
        } else if (currentBean instanceof PBMLRackRemoveServiceProcessorAssemblyAndBatteryWithPowerOff10) {
            return new PBESDWarning10();
        } else {
            return null;
        }
    }

}
