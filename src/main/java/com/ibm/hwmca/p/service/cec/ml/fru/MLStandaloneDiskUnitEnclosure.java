/*
 * Supplies the panel sequences for replacing a disk unit enclosure with the system powered off.
 * Each getNext method is a chain keyed on the previous panel bean. Null returns the first panel,
 * each panel the method returned leads to its successor through an instanceof test, and anything
 * else returns null, which ends the sequence. Removal takes off the control panel, media device
 * enclosure, fan and disk unit before the enclosure itself. Install puts them back in reverse
 * order and then powers on.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallDiskUnitEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFan10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveDiskUnitEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveDiskUnitEnclosureWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFan20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneDiskUnitEnclosure extends DefaultNonConcurrentCecFru
{
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
	// A null argument always starts with the power-off panel here, unlike the fan sequence in this
	// package, which may skip it.
	if (pb == null)
	{
	    return new PBMLStandaloneRemoveDiskUnitEnclosureWithPowerOff10();
	}
	else if (pb instanceof PBMLStandaloneRemoveDiskUnitEnclosureWithPowerOff10)
	{
	    return new PBESDWarning10();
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
    
    /**
     * Seven panels in this order: control panel, three media device enclosure steps (15, 17, 20),
     * fan, disk unit, then the enclosure. The enclosure panel has no successor, so the call after
     * it returns null.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
	if (pb == null)
	{
	    return new PBMLStandaloneRemoveControlPanel20();
	}
	else if (pb instanceof PBMLStandaloneRemoveControlPanel20)
	{
	    return new PBMLStandaloneRemoveMediaDeviceEnclosure15();
	}
	else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure15)
	{
	    return new PBMLStandaloneRemoveMediaDeviceEnclosure17();
	}
	else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure17)
	{
	    return new PBMLStandaloneRemoveMediaDeviceEnclosure20();
	}
	else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure20)
	{
	    return new PBMLStandaloneRemoveFan20();
	}
	else if (pb instanceof PBMLStandaloneRemoveFan20)
	{
	    return new PBMLStandaloneRemoveDiskUnit25();
	}
	else if (pb instanceof PBMLStandaloneRemoveDiskUnit25)
	{
	    return new PBMLStandaloneRemoveDiskUnitEnclosure20();
	}
	else
	{
	    return null;
	}
	
    }
    
    /**
     * Eight panels in this order: enclosure, disk unit, fan, three media device enclosure steps
     * (10, 20, 30), control panel, then power-on. The power-on bean is never tested, so it ends
     * the chain.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
	if (pb == null)
	{
	    return new PBMLStandaloneInstallDiskUnitEnclosure10();
	}
	else if (pb instanceof PBMLStandaloneInstallDiskUnitEnclosure10)
	{
	    return new PBMLStandaloneInstallDiskUnit25();
	}
	else if (pb instanceof PBMLStandaloneInstallDiskUnit25)
	{
	    return new PBMLStandaloneInstallFan10();
	}
	else if (pb instanceof PBMLStandaloneInstallFan10)
	{
	    return new PBMLStandaloneInstallMediaDeviceEnclosure10();
	}
	else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure10)
	{
	    return new PBMLStandaloneInstallMediaDeviceEnclosure20();
	}
	else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure20)
	{
	    return new PBMLStandaloneInstallMediaDeviceEnclosure30();
	}
	else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure30)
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
	// Only the front cover is reinstalled here. The parts refitted by the install chain are not
	// repeated.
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
