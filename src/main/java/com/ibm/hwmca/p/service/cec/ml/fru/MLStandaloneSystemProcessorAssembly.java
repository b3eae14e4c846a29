/*
 * Supplies the panel beans for servicing this part as four sequences with no state: null starts a
 * sequence, each returned bean passed back yields the next, and null ends it. Removal begins with
 * the same three beans as the system backplane removal (control panel, voltage regulator assembly
 * and backplane 20) and then adds four processor assembly beans. Install reverses this, reusing
 * the backplane 20, voltage regulator and control panel install beans, then PBCECPowerOn. Set and
 * reset service position handle the front cover as the backplane sequences do.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemProcessorAssembly30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemProcessorAssembly40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemProcessorAssembly30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemProcessorAssembly40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemProcessorAssembly50;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemProcessorAssemblyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVoltageRegulatorAssembly30;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneSystemProcessorAssembly extends DefaultNonConcurrentCecFru {

    /**
     * The WithPowerOff bean, then PBESDWarning10, then front cover removal. The cover bean and any
     * unmatched bean return null.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveSystemProcessorAssemblyWithPowerOff10();
        } else if (pb instanceof PBMLStandaloneRemoveSystemProcessorAssemblyWithPowerOff10) {
            return new PBESDWarning10();
        } else if (pb instanceof PBESDWarning10) {
            return new PBMLStandaloneRemoveFrontCover10();
        } else {
            return null;
        }
    }

    /**
     * Seven beans. Tracing from null gives control panel 20, voltage regulator 30, backplane 20,
     * then processor assembly 20, 30, 40 and 50, and passing the 50 bean returns null. Here
     * PBMLStandaloneRemoveSystemBackplaneAssembly20 leads to processor assembly 20 rather than
     * backplane 30, so the same bean class leads to a different next step depending on which
     * part's class is asked.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneRemoveControlPanel20();
        } else if (pb instanceof PBMLStandaloneRemoveControlPanel20) {
            return new PBMLStandaloneRemoveVoltageRegulatorAssembly30();
        } else if (pb instanceof PBMLStandaloneRemoveVoltageRegulatorAssembly30) {
            return new PBMLStandaloneRemoveSystemBackplaneAssembly20();
        } else if (pb instanceof PBMLStandaloneRemoveSystemBackplaneAssembly20) {
            return new PBMLStandaloneRemoveSystemProcessorAssembly20();
        } else if (pb instanceof PBMLStandaloneRemoveSystemProcessorAssembly20) {
            return new PBMLStandaloneRemoveSystemProcessorAssembly30();
        } else if (pb instanceof PBMLStandaloneRemoveSystemProcessorAssembly30) {
            return new PBMLStandaloneRemoveSystemProcessorAssembly40();
        } else if (pb instanceof PBMLStandaloneRemoveSystemProcessorAssembly40) {
            return new PBMLStandaloneRemoveSystemProcessorAssembly50();
        } else {
            return null;
        }
    }

    /**
     * Eight beans: processor assembly 10 to 40, then backplane 20, voltage regulator 20, control
     * panel 10 and PBCECPowerOn. Compared with the backplane install, backplane 10 is absent and
     * the chain starts with the processor beans.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneInstallSystemProcessorAssembly10();
        } else if (pb instanceof PBMLStandaloneInstallSystemProcessorAssembly10) {
            return new PBMLStandaloneInstallSystemProcessorAssembly20();
        } else if (pb instanceof PBMLStandaloneInstallSystemProcessorAssembly20) {
            return new PBMLStandaloneInstallSystemProcessorAssembly30();
        } else if (pb instanceof PBMLStandaloneInstallSystemProcessorAssembly30) {
            return new PBMLStandaloneInstallSystemProcessorAssembly40();
        } else if (pb instanceof PBMLStandaloneInstallSystemProcessorAssembly40) {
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
     * One step: null yields the front cover install bean, and anything else returns null.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBMLStandaloneInstallFrontCover10();
        } else {
            return null;
        }
    }

}
