/*
 * Defines the step sequences for one part as four methods that map the bean of the previous step
 * to a new bean for the next. Each sequence starts from null and ends when null comes back.
 * Matching uses instanceof, so a subclass of a listed bean advances the same way, and any bean
 * outside a method's chain ends that chain. The set-service-position chain leaves the rack in
 * service position with the cover off. The reset chain undoes those last four steps in reverse.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssembly05;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallServiceProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveServiceProcessorAssemblyWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4RackServiceProcessorAssembly extends DefaultNonConcurrentCecFru
{
    /**
     * Seven steps from null: PBSF2RackRemoveServiceProcessorAssembly05, the power-off bean,
     * PBESDWarning10, front cover removal, the two service-position beans and
     * PBSF2RackRemoveCover10. Each else-if keys on the bean the branch before it returns.
     * Inserting a step therefore means adding a branch and changing the bean that the preceding
     * branch returns.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF2RackRemoveServiceProcessorAssembly05();
        }
        else if (pb instanceof PBSF2RackRemoveServiceProcessorAssembly05)
        {
            return new PBSF4RackRemoveServiceProcessorAssemblyWithPowerOff10();
        }
        else if (pb instanceof PBSF4RackRemoveServiceProcessorAssemblyWithPowerOff10)
        {
            return new PBESDWarning10();
        }
        else if (pb instanceof PBESDWarning10)
        {
            return new PBSF2RackRemoveFrontCover10();
        }
        else if (pb instanceof PBSF2RackRemoveFrontCover10)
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
     * A single step: the first call returns PBSF4RackRemoveServiceProcessorAssembly20, and any
     * later call returns null.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF4RackRemoveServiceProcessorAssembly20();
        }

        return null;
    }

    /**
     * From null this yields the assembly install bean and then PBCECPowerOn; passing PBCECPowerOn
     * back returns null.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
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
     * Puts the cover back on, steps through the two operating-position beans, then reinstalls the
     * front cover. This mirrors the final four set-service-position steps in reverse.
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
        else if (pb instanceof PBSF2RackOperatingPosition20)
        {
            return new PBSF2RackInstallFrontCover10();
        }

        return null;
    }
}
