/*
 * Supplies the service panel sequences for replacing memory DIMMs on a standalone system. Each
 * method is a step function over panel beans: null starts its chain, each listed bean type maps to
 * a new instance of its successor, and anything unlisted returns null. Setting the service
 * position powers off, shows the ESD warning and removes the front cover. Removal then reaches the
 * DIMMs through the control panel, voltage regulator and system backplane, and installation
 * restores those parts before powering the system on.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMemoryDIMM10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMemoryDIMM20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemProcessorAssembly30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemProcessorAssembly40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMemoryDIMM20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMemoryDIMM30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMemoryDIMMWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemProcessorAssembly30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemProcessorAssembly40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVoltageRegulatorAssembly30;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneMemoryDIMM extends DefaultNonConcurrentCecFru
{
    public MLStandaloneMemoryDIMM()
    {
    }

    /**
     * Three steps: the power-off removal panel, the ESD warning and the front cover removal, then
     * null. Here PBESDWarning10 leads to the front cover, while in the I/O backplane sequence it
     * ends the chain. Successors therefore belong to each class and not to the bean.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBMLStandaloneRemoveMemoryDIMMWithPowerOff10();
        else if (pb instanceof PBMLStandaloneRemoveMemoryDIMMWithPowerOff10)
            return new PBESDWarning10();
        else if (pb instanceof PBESDWarning10)
            return new PBMLStandaloneRemoveFrontCover10();
        else
        return null;
    }

    /**
     * Only the front cover install panel; a later call with any bean returns null.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBMLStandaloneInstallFrontCover10();
        else
        return null;
    }

    /**
     * Removal order: control panel, voltage regulator assembly, system backplane assembly, DIMM
     * step 20, system processor assembly steps 30 and 40, and last DIMM step 30. After that, null
     * is returned.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBMLStandaloneRemoveControlPanel20();
        else if (pb instanceof PBMLStandaloneRemoveControlPanel20)
            return new PBMLStandaloneRemoveVoltageRegulatorAssembly30();
        else if (pb instanceof PBMLStandaloneRemoveVoltageRegulatorAssembly30)
            return new PBMLStandaloneRemoveSystemBackplaneAssembly20();
        else if (pb instanceof PBMLStandaloneRemoveSystemBackplaneAssembly20)
            return new PBMLStandaloneRemoveMemoryDIMM20();
        else if (pb instanceof PBMLStandaloneRemoveMemoryDIMM20)
            return new PBMLStandaloneRemoveSystemProcessorAssembly30();
        else if (pb instanceof PBMLStandaloneRemoveSystemProcessorAssembly30)
            return new PBMLStandaloneRemoveSystemProcessorAssembly40();
        else if (pb instanceof PBMLStandaloneRemoveSystemProcessorAssembly40)
            return new PBMLStandaloneRemoveMemoryDIMM30();
        else
        return null;
    }

    /**
     * Installation does not retrace removal exactly. The two DIMM steps come first, then processor
     * steps 30 and 40, system backplane, voltage regulator and control panel, with PBCECPowerOn
     * last. The front cover is left to the reset-service-position chain.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBMLStandaloneInstallMemoryDIMM10();
        else if (pb instanceof PBMLStandaloneInstallMemoryDIMM10)
            return new PBMLStandaloneInstallMemoryDIMM20();
        else if (pb instanceof PBMLStandaloneInstallMemoryDIMM20)
            return new PBMLStandaloneInstallSystemProcessorAssembly30();
        else if (pb instanceof PBMLStandaloneInstallSystemProcessorAssembly30)
            return new PBMLStandaloneInstallSystemProcessorAssembly40();
        else if (pb instanceof PBMLStandaloneInstallSystemProcessorAssembly40)
            return new PBMLStandaloneInstallSystemBackplaneAssembly20();
        else if (pb instanceof PBMLStandaloneInstallSystemBackplaneAssembly20)
            return new PBMLStandaloneInstallVoltageRegulatorAssembly20();
        else if (pb instanceof PBMLStandaloneInstallVoltageRegulatorAssembly20)
            return new PBMLStandaloneInstallControlPanel10();
        else if (pb instanceof PBMLStandaloneInstallControlPanel10)
            return new PBCECPowerOn();
        else
        return null;
    }
}
