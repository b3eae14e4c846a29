/*
 * Supplies the panel beans for servicing this part as four sequences with no state: null starts a
 * sequence, each returned bean passed back yields the next, and null ends it. Removal takes the
 * control panel and voltage regulator assembly beans before the two backplane beans. Install names
 * them again in reverse order and ends on PBCECPowerOn. The front cover removed at the end of set
 * service position has its install bean as the only step of reset service position.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemBackplaneAssembly10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemBackplaneAssembly30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemBackplaneAssemblyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVoltageRegulatorAssembly30;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneSystemBackplane extends DefaultNonConcurrentCecFru {

    /**
     * Three beans in order: the WithPowerOff bean, PBESDWarning10, then front cover removal. The
     * cover bean matches no branch, so passing it back returns null.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveSystemBackplaneAssemblyWithPowerOff10();
        } else if (pb instanceof PBMLStandaloneRemoveSystemBackplaneAssemblyWithPowerOff10) {
            return new PBESDWarning10();
        } else if (pb instanceof PBESDWarning10) {
            return new PBMLStandaloneRemoveFrontCover10();
        } else {
            return null;
        }
    }

    /**
     * Four beans: control panel, voltage regulator assembly, then backplane 20 and 30. Each branch
     * keys on the bean returned just before it, so for example passing
     * PBMLStandaloneRemoveVoltageRegulatorAssembly30 yields
     * PBMLStandaloneRemoveSystemBackplaneAssembly20, and passing the backplane 30 bean returns
     * null.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveControlPanel20();
        } else if (pb instanceof PBMLStandaloneRemoveControlPanel20) {
            return new PBMLStandaloneRemoveVoltageRegulatorAssembly30();
        } else if (pb instanceof PBMLStandaloneRemoveVoltageRegulatorAssembly30) {
            return new PBMLStandaloneRemoveSystemBackplaneAssembly20();
        } else if (pb instanceof PBMLStandaloneRemoveSystemBackplaneAssembly20) {
            return new PBMLStandaloneRemoveSystemBackplaneAssembly30();
        } else {
            return null;
        }
    }

    /**
     * Five beans: backplane 10 and 20, voltage regulator assembly, control panel, then
     * PBCECPowerOn. Passing PBCECPowerOn back returns null.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneInstallSystemBackplaneAssembly10();
        } else if (pb instanceof PBMLStandaloneInstallSystemBackplaneAssembly10) {
            return new PBMLStandaloneInstallSystemBackplaneAssembly20();
        } else if (pb instanceof PBMLStandaloneInstallSystemBackplaneAssembly20) {
            return new PBMLStandaloneInstallVoltageRegulatorAssembly20();
        } else if (pb instanceof PBMLStandaloneInstallVoltageRegulatorAssembly20) {
            return new PBMLStandaloneInstallControlPanel10();
        } else if (pb instanceof PBMLStandaloneInstallControlPanel10) {
            return new PBCECPowerOn();
        } else {
            return null;
        }
    }

    /**
     * Null yields the front cover install bean, and any bean passed back returns null.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneInstallFrontCover10();
        } else {
            return null;
        }
    }

}
