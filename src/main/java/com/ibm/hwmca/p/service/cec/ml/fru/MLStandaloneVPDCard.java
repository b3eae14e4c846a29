/*
 * Supplies the panel beans for servicing this part as four sequences with no state: null starts a
 * sequence, each returned bean passed back yields the next, and null ends it. The card is removed
 * in one step and installed in one step followed by PBCECPowerOn.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallVPDCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVPDCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVPDCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneVPDCard extends DefaultNonConcurrentCecFru {

    /**
     * Two beans, the WithPowerOff bean and then PBESDWarning10. No front cover step follows, so
     * passing PBESDWarning10 returns null.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveVPDCardWithPowerOff10();
        } else if (pb instanceof PBMLStandaloneRemoveVPDCardWithPowerOff10) {
            return new PBESDWarning10();
        } else {
            return null;
        }
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveVPDCard20();
        } else {
            return null;
        }
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneInstallVPDCard10();
        } else if (pb instanceof PBMLStandaloneInstallVPDCard10) {
            return new PBCECPowerOn();
        } else {
            return null;
        }
    }

    /**
     * Returns null even for null, so reset service position has no steps.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        return null;
    }

}
