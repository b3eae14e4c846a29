/*
 * Gives the NIC card step sequences with the same step-function pattern: each method turns the
 * previous step's bean, or null at the start, into a new next bean, and null ends the sequence.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallNICCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveNICCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveNICCardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveNICCardWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLRackNICCard extends DefaultNonConcurrentCecFru
{

    public MLRackNICCard()
    {
        super();
    }

    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
	if ( pb == null) 
	{
	    return new PBMLRackRemoveNICCardWithPowerOff10();
	}
	else if ( pb == null)
	{
	    return new PBMLRackRemoveNICCardWithPowerOn10();
	}
	else if ( ( pb instanceof PBMLRackRemoveNICCardWithPowerOff10 ) ||
		( pb instanceof PBMLRackRemoveNICCardWithPowerOn10 ) )
	{
	    // Either NIC removal bean, the power-off or the power-on variant, leads to the ESD
	    // warning. That bean matches nothing, which ends the set-position sequence.
	    return new PBESDWarning10();
	}
	return null;
    }

    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
	if ( pb == null)
	{
	    // Removal is a single step, because only null yields a bean.
	    return new PBMLRackRemoveNICCard20();
	}
        return null;
    }

    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
	if ( pb == null)
	{
	    return new PBMLRackInstallNICCard10();
	}
	else if ( pb instanceof PBMLRackInstallNICCard10 )
	{
	    
	    // After the NIC install bean comes the shared power-on bean, and the call made with it
	    // returns null.
	    return new PBCECPowerOn();
	}
	
        return null;
    }

    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        // There are no reset steps: every input yields null.
        return null;
    }

}
