/*
 * Produces the steps for one part as four chains, each method returning a new bean for the step
 * after the bean passed in. Each chain begins at null and ends with null. The remove chain takes
 * out the service processor assembly before the small voltage regulator module. The install chain
 * puts the module back first, then reinstalls that assembly and finishes with PBCECPowerOn. Unlike
 * SF4RackServiceProcessorAssembly and SF4RackSystemBackplane, the set-service-position chain here
 * never removes the front cover, and the reset chain correspondingly stops at the second
 * operating-position bean.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallServiceProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallSmallVoltageRegulatorModule10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveSmallVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveVoltageRegulatorModuleWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4RackSmallVoltageRegulatorModule extends DefaultNonConcurrentCecFru
{
    /**
     * From null this yields five beans: the power-off bean, PBESDWarning10,
     * PBSF2RackServicePosition10, PBSF2RackServicePosition20 and PBSF2RackRemoveCover10, then
     * null.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF4RackRemoveVoltageRegulatorModuleWithPowerOff10();
        }
        else if (pb instanceof PBSF4RackRemoveVoltageRegulatorModuleWithPowerOff10)
        {
            return new PBESDWarning10();
        }
        else if (pb instanceof PBESDWarning10)
        {
            return new PBSF2RackServicePosition10();
        }
        else if (pb instanceof PBSF2RackServicePosition10)
        {
            return new PBSF2RackServicePosition20();
        }
        else if (pb instanceof PBSF2RackServicePosition20)
        {
            return new PBSF2RackRemoveCover10();
        }

        return null;
    }

    /**
     * The first bean is the same type SF4RackServiceProcessorAssembly returns as its only remove
     * step; here it is followed by the module's own removal.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF4RackRemoveServiceProcessorAssembly20();
        }
        else if (pb instanceof PBSF4RackRemoveServiceProcessorAssembly20)
        {
            return new PBSF4RackRemoveSmallVoltageRegulatorModule20();
        }

        return null;
    }

    /**
     * Three beans in order: the module, the service processor assembly, then PBCECPowerOn.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF4RackInstallSmallVoltageRegulatorModule10();
        }
        else if (pb instanceof PBSF4RackInstallSmallVoltageRegulatorModule10)
        {
            return new PBSF4RackInstallServiceProcessorAssembly10();
        }
        else if (pb instanceof PBSF4RackInstallServiceProcessorAssembly10)
        {
            return new PBCECPowerOn();
        }

        return null;
    }

    /**
     * Three steps: the cover, then operating positions 10 and 20. Passing
     * PBSF2RackOperatingPosition20 back returns null because no branch matches it.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF2RackInstallCover10();
        }
        else if (pb instanceof PBSF2RackInstallCover10)
        {
            return new PBSF2RackOperatingPosition10();
        }
        else if (pb instanceof PBSF2RackOperatingPosition10)
        {
            return new PBSF2RackOperatingPosition20();
        }

        return null;
    }

}
