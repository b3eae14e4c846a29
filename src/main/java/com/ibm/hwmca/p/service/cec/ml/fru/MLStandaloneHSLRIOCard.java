/*
 * Supplies the panel sequences for servicing this card with the system powered off. Each getNext
 * method maps the previous panel bean to the next one, with null both starting and ending a
 * sequence. No front cover is handled: setting the service position is power-off then ESD warning,
 * and reset has no panels.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallHSLRIOCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveHSLRIOCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveHSLRIOCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneHSLRIOCard extends DefaultNonConcurrentCecFru
{
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
	if (pb == null)
	{
	    return new PBMLStandaloneRemoveHSLRIOCardWithPowerOff10();
	}
	else if (pb instanceof PBMLStandaloneRemoveHSLRIOCardWithPowerOff10)
	{
	    return new PBESDWarning10();
	}
	else
	{
	    return null;
	}
    }
    
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
	if (pb == null)
	{
	    return new PBMLStandaloneRemoveHSLRIOCard20();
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
	    return new PBMLStandaloneInstallHSLRIOCard10();
	}
	else if (pb instanceof PBMLStandaloneInstallHSLRIOCard10)
	{
	    return new PBCECPowerOn();
	}
	else
	{
	    return null;
	}
    }
    
    /**
     * Returns null even for a null argument, so the reset sequence shows no panels at all.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
	return null;
    }
}
