/*
 * Supplies the panel sequences for servicing this part with the system powered off. Each getNext
 * method maps the previous panel bean to the next one: null starts a sequence, a bean the method
 * returned leads to its successor, and a null result ends it. Install ends with a power-on panel,
 * and resetting the service position reinstalls the front cover.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveControlPanelWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneControlPanel extends DefaultNonConcurrentCecFru
{
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
	if (pb == null)
	{
	    return new PBMLStandaloneRemoveControlPanelWithPowerOff10();
	}
	else if (pb instanceof PBMLStandaloneRemoveControlPanelWithPowerOff10)
	{
	    return new PBMLStandaloneRemoveFrontCover10();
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
	    return new PBMLStandaloneRemoveControlPanel20();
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
	    return new PBMLStandaloneInstallControlPanel10();
	}
	else if (pb instanceof PBMLStandaloneInstallControlPanel10)
	{
	    return new PBCECPowerOn();
	}
	else
	{
	    return null;
	}
    }
    
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
	if (pb == null)
	{
	    return new PBMLStandaloneInstallFrontCover10();
	}
	else
	{
	    return null;
	}
    }
}
