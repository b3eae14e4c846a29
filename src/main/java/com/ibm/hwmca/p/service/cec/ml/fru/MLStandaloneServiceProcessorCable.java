/*
 * Supplies the panel beans for servicing this part as four sequences with no state: null starts a
 * sequence, each returned bean passed back yields the next, and null ends it. Removal is a single
 * bean, install adds PBCECPowerOn after the cable bean, and reset service position has no steps.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallServiceProcessorCable10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveServiceProcessorCable20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveServiceProcessorCableWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneServiceProcessorCable extends DefaultNonConcurrentCecFru {

    /**
     * Null gives the WithPowerOff bean, that bean gives PBESDWarning10, and PBESDWarning10 or any
     * other bean ends the sequence with null.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveServiceProcessorCableWithPowerOff10();
        } else if (pb instanceof PBMLStandaloneRemoveServiceProcessorCableWithPowerOff10) {
            return new PBESDWarning10();
        } else {
            return null;
        }
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveServiceProcessorCable20();
        } else {
            return null;
        }
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneInstallServiceProcessorCable10();
        } else if (pb instanceof PBMLStandaloneInstallServiceProcessorCable10) {
            return new PBCECPowerOn();
        } else {
            return null;
        }
    }

    /**
     * Null for any input, so this sequence ends before yielding any bean.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        return null;
    }

}
