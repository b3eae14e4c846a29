/*
 * Supplies the service panel sequences for replacing a NIC card on a standalone system. Unlike the
 * other three classes here, it extends DefaultConcurrentCecFru, and its install chain ends without
 * a power-on step. Each chain is at most two beans long.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallNICCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveNICCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveNICCardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveNICCardWithPowerOn10;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

public class MLStandaloneNICCard extends DefaultConcurrentCecFru
{
    public MLStandaloneNICCard()
    {
    }

    /**
     * Starts with the power-on removal panel. Either the power-on or the power-off removal panel
     * leads to the ESD warning, and after that null is returned.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBMLStandaloneRemoveNICCardWithPowerOn10();
        }
        else if (pb instanceof PBMLStandaloneRemoveNICCardWithPowerOff10 ||
                   pb instanceof PBMLStandaloneRemoveNICCardWithPowerOn10)
        {
            return new PBESDWarning10();
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns null for every input, so there are no reset steps.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        return null;
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBMLStandaloneRemoveNICCard20();
        }
        else
        {
            return null;
        }
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBMLStandaloneInstallNICCard10();
        }
        else
        {
            return null;
        }
    }
}
