/*
 * Supplies the panel beans for servicing this part as four sequences with no state: null starts a
 * sequence, each returned bean passed back yields the next, and null ends it. Set service position
 * has two beans and removal has two. Install has two beans and closes on PBCECPowerOn, while reset
 * service position has no steps.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallServiceProcessorAssemblyAndBattery10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveServiceProcessorAssemblyAndBatteryWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneServiceProcessorAssemblyAndBattery extends DefaultNonConcurrentCecFru {

    /**
     * Two beans: the WithPowerOff remove bean, then PBESDWarning10. Unlike the sequences that go
     * on to the front cover, passing PBESDWarning10 here returns null.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveServiceProcessorAssemblyAndBatteryWithPowerOff10();
        } else if (pb instanceof PBMLStandaloneRemoveServiceProcessorAssemblyAndBatteryWithPowerOff10) {
            return new PBESDWarning10();
        } else {
            return null;
        }
    }

    /**
     * Null yields the 20 bean, the 20 bean yields the 30 bean, and anything else ends the removal
     * with null.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery20();
        } else if (pb instanceof PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery20) {
            return new PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery30();
        } else {
            return null;
        }
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneInstallServiceProcessorAssemblyAndBattery10();
        } else if (pb instanceof PBMLStandaloneInstallServiceProcessorAssemblyAndBattery10) {
            return new PBMLStandaloneInstallServiceProcessorAssemblyAndBattery20();
        } else if (pb instanceof PBMLStandaloneInstallServiceProcessorAssemblyAndBattery20) {
            return new PBCECPowerOn();
        } else {
            return null;
        }
    }

    /**
     * Returns null for every input, null included, so the reset service position sequence ends on
     * its first call.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        return null;
    }

}
