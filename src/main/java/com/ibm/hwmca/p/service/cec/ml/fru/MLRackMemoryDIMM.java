/*
 * Gives the step sequences for replacing a memory DIMM, using the same step-function pattern. Each
 * method takes the previous step's bean, or null at the start, and builds a new bean for the next
 * step. It returns null when the sequence is over or the bean is not recognised. Reaching the DIMM
 * steps means removing the control panel, voltage regulator assembly and system backplane
 * assembly, with the DIMM work split around the system processor assembly steps. Install refits
 * these in reverse and then powers on.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMemoryDIMM10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMemoryDIMM20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemProcessorAssembly30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemProcessorAssembly40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMemoryDIMM20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMemoryDIMM30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMemoryDIMMWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemProcessorAssembly30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemProcessorAssembly40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVoltageRegulatorAssembly30;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLRackMemoryDIMM extends DefaultNonConcurrentCecFru
{

    public MLRackMemoryDIMM()
    {
        super();
    }

    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        // There are three set-position steps: power-off, then the ESD warning, then front cover
        // removal. The front cover bean matches no branch, so the call after it returns null.
        if ( pb == null)
        {
            return new PBMLRackRemoveMemoryDIMMWithPowerOff10();
        }
        else if ( pb instanceof PBMLRackRemoveMemoryDIMMWithPowerOff10 )
        {
            return new PBESDWarning10();
        }
        else if ( pb instanceof PBESDWarning10 )
        {
            return new PBMLRackRemoveFrontCover10();
        }

        return null;
    }

    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        // There are seven remove steps in this order: control panel, voltage regulator assembly,
        // system backplane assembly, a first DIMM step (20), two system processor assembly steps
        // (30, 40) and a second DIMM step (30).
        if ( pb == null)
        {
            return new PBMLRackRemoveControlPanel20();
        }
        else if ( pb instanceof PBMLRackRemoveControlPanel20)
        {
            return new PBMLRackRemoveVoltageRegulatorAssembly30();
        }
        else if ( pb instanceof PBMLRackRemoveVoltageRegulatorAssembly30)
        {
            return new PBMLRackRemoveSystemBackplaneAssembly20();
        }
        else if ( pb instanceof PBMLRackRemoveSystemBackplaneAssembly20)
        {
            return new PBMLRackRemoveMemoryDIMM20();
        }
        else if ( pb instanceof PBMLRackRemoveMemoryDIMM20)
        {
            return new PBMLRackRemoveSystemProcessorAssembly30();
        }
        else if ( pb instanceof PBMLRackRemoveSystemProcessorAssembly30)
        {
            return new PBMLRackRemoveSystemProcessorAssembly40();
        }
        else if ( pb instanceof PBMLRackRemoveSystemProcessorAssembly40)
        {
            // DIMM step 30 is the last remove bean, and the call made with it falls through to
            // null.
            return new PBMLRackRemoveMemoryDIMM30();
        }
        return null;
    }

    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        // Install mirrors removal. DIMM steps 10 and 20 come first, then processor assembly steps
        // 30 and 40, system backplane, voltage regulator and control panel. The shared power-on
        // bean ends it, for eight beans in all.
        if ( pb == null)
        {
            return new PBMLRackInstallMemoryDIMM10();
        }
        else if ( pb instanceof PBMLRackInstallMemoryDIMM10)
        {
            return new PBMLRackInstallMemoryDIMM20();
        }
        else if ( pb instanceof PBMLRackInstallMemoryDIMM20)
        {
            return new PBMLRackInstallSystemProcessorAssembly30();
        }
        else if ( pb instanceof PBMLRackInstallSystemProcessorAssembly30)
        {
            return new PBMLRackInstallSystemProcessorAssembly40();
        }
        else if ( pb instanceof PBMLRackInstallSystemProcessorAssembly40)
        {
            return new PBMLRackInstallSystemBackplaneAssembly20();
        }
        else if ( pb instanceof PBMLRackInstallSystemBackplaneAssembly20)
        {
            return new PBMLRackInstallVoltageRegulatorAssembly20();
        }
        else if ( pb instanceof PBMLRackInstallVoltageRegulatorAssembly20)
        {
            return new PBMLRackInstallControlPanel10();
        }else if ( pb instanceof PBMLRackInstallControlPanel10)
        {
                // The power-on bean has no branch of its own, so the call after it returns null.
                return new PBCECPowerOn();
        }
        return null;
    }

    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        // The reset sequence is one step that refits the front cover taken off during
        // set-service-position, and any non-null input ends it.
        if ( pb == null)
        {
            return new PBMLRackInstallFrontCover10();
        }
        return null;
    }

}
