/*
 * Supplies the panel sequences for servicing the fans, where whether power is removed depends on
 * removalRequiresEnclosurePowerDown() inherited from SF2PowerFru. Each getNext method maps the
 * previous panel bean to the next one: null starts a sequence, a returned bean leads to its
 * successor, and null ends it. That check is read twice, at the start of setting the service
 * position and at the end of install. The power-off and power-on panels therefore appear as a pair
 * only when the check gives the same answer both times.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFan10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFan20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFanWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2PowerFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

import java.util.Map;

public class MLStandaloneFans extends SF2PowerFru
{
	/**
	 * Traces entry and sets the inherited m_bRedundant flag to false on every call. The userInfo
	 * map is not read.
	 */
	public void displayServiceEffect (Map userInfo) throws ServiceableElementException
	{
		Trace.trace("XRVFRUNT", "<> MLStandaloneFans.displayServiceEffect");
		m_bRedundant = false;
	}

	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		// When no power-down is required, a null argument goes straight to the front cover panel.
		// In that case no power-off panel is shown.
		if (pb == null && removalRequiresEnclosurePowerDown())
		{
			return new PBMLStandaloneRemoveFanWithPowerOff10();
		}
		else if (pb == null || pb instanceof PBMLStandaloneRemoveFanWithPowerOff10)
		{
			return new PBMLStandaloneRemoveFrontCover10();
		}
		else
		{
			return null;
		}
		
	}
	
	/**
	 * Five panels in this order: control panel, three media device enclosure steps (15, 17, 20),
	 * then the fan. The fan panel ends the chain.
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
		else
		{
			return null;
		}	
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		if (pb == null)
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
		else if (pb instanceof PBMLStandaloneInstallControlPanel10 && removalRequiresEnclosurePowerDown())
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
