/*
 * Maps each previous service panel bean to a new bean for the next step of four sequences for one
 * part. Null means "start" as input and "done" as output. Set-service-position only runs the
 * power-off bean and front cover removal, and reset only reinstalls the front cover, so no
 * service-position or cover steps occur.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSlimlineMedia10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSlimlineMedia20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSlimlineMediaWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveSlimlineMediaWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4RackSlimlineMedia extends DefaultNonConcurrentCecFru
{
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF4RackRemoveSlimlineMediaWithPowerOff10();
        }
        else if (pb instanceof PBSF4RackRemoveSlimlineMediaWithPowerOff10)
        {
            return new PBSF2RackRemoveFrontCover10();
        }

        return null;
    }

    /**
     * Removal is a single step. Install adds PBCECPowerOn after PBSF2RackInstallSlimlineMedia10,
     * so from null it yields two beans before null.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF2RackRemoveSlimlineMedia20();
        }

        return null;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF2RackInstallSlimlineMedia10();
        }
        else if (pb instanceof PBSF2RackInstallSlimlineMedia10)
        {
            return new PBCECPowerOn();
        }

        return null;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF2RackInstallFrontCover10();
        }

        return null;
    }

}
