/*
 * Supplies the panel sequences for servicing a disk unit with the system powered off, and each
 * getNext method maps the previous panel bean to the next one. Null starts a sequence and a null
 * result ends it. A bean outside a method's chain also ends it, because every method tests only
 * its chain's beans with instanceof and otherwise returns null.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallDiskUnit10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallDiskUnit20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveDiskUnit20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveDiskUnit30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveDiskUnitWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneDiskUnit extends DefaultNonConcurrentCecFru
{
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
	if (pb == null)
	{
	    return new PBMLStandaloneRemoveDiskUnitWithPowerOff10();
	}
	else if (pb instanceof PBMLStandaloneRemoveDiskUnitWithPowerOff10)
	{
	    return new  PBESDWarning10();
	}
	else if (pb instanceof PBESDWarning10)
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
	    return new PBMLStandaloneRemoveDiskUnit20();
	}
	else if (pb instanceof PBMLStandaloneRemoveDiskUnit20)
	{
	    return new PBMLStandaloneRemoveDiskUnit30();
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
	    return new PBMLStandaloneInstallDiskUnit10();
	}
	else if (pb instanceof PBMLStandaloneInstallDiskUnit10)
	{
	    return new PBMLStandaloneInstallDiskUnit20();
	}
	else if (pb instanceof PBMLStandaloneInstallDiskUnit20)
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
