/*
 * Chooses the service panels for a rack power supply, extending SF2PowerSupply. Besides the four
 * phase methods, it runs a redundancy-check phase: service position, cover removal, then a check
 * panel loaded with getPowerRedundancyCheckMap, then PBPowerFruRedundancySelect. The inherited
 * removalRequiresEnclosurePowerDown picks the power-off or power-on first panel and whether
 * install ends with power-on. Each call returns a new bean for the step after pb, or null.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPowerSupply10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePowerSupply20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePowerSupplyWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePowerSupplyWithPowerOn10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;

public class SF2RackPowerSupply extends SF2PowerSupply
{
	/**
	 * Traces every call on entry, then maps pb to the next panel of the redundancy check.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextPowerRedundancyCheckBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		Trace.trace("XRVFRUNT", "<-> SF2RackPowerSupply.getNextPowerRedundancyCheckBean");

		if (pb == null)
			return new PBSF2RackServicePosition10();

		if (pb instanceof PBSF2RackServicePosition10)
			return new PBSF2RackServicePosition20();

		if (pb instanceof PBSF2RackServicePosition20)
			return new PBSF2RackRemoveCover10();

		// The check panel is the only bean here given data. The map from
		// getPowerRedundancyCheckMap is attached before the bean is returned.
		if (pb instanceof PBSF2RackRemoveCover10)
		{
			PBSF2RedundancyCheckPowerSupply10 pbCheck = new PBSF2RedundancyCheckPowerSupply10();
			java.util.HashMap hmCheck = getPowerRedundancyCheckMap();
			pbCheck.setDataMap(hmCheck);
			return pbCheck;
		}

		if (pb instanceof PBSF2RedundancyCheckPowerSupply10)
			return new PBPowerFruRedundancySelect();
		
		// The redundancy select panel ends the phase without logging the unexpected-bean trace
		// below.
		if (pb instanceof PBPowerFruRedundancySelect)
			return null; 

		// pb is not null here because a null pb returned at the top, so getBeanName can be called.
		Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed in: " + pb.getBeanName());

		// If we got here, we're broken.
		return null;
	}


	/**
	 * This phase has a single panel chosen by removalRequiresEnclosurePowerDown; any non-null pb
	 * gives null.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextSetServicePositionBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if ((pb == null) &&
			(removalRequiresEnclosurePowerDown()))
			return new PBSF2RackRemovePowerSupplyWithPowerOff10();

		if (pb == null)
			return new PBSF2RackRemovePowerSupplyWithPowerOn10();

		return null;
	}

	/**
	 * Removal is one panel; any bean passed back ends it.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextRemoveBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2RackRemovePowerSupply20();
		
		return null;
	}

	/**
	 * The power-on step is added only when removal required enclosure power-down; otherwise the
	 * phase ends after the install panel.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextInstallBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2RackInstallPowerSupply10();
	
		if ((pb instanceof PBSF2RackInstallPowerSupply10) &&
			(removalRequiresEnclosurePowerDown()))
			return new PBCECPowerOn();
	
		return null;
	}

	/**
	 * Cover and then the two operating-position panels; OperatingPosition20 maps to null.
	 */
	public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextResetServicePositionBean(
		com.ibm.hwmca.fw.service.panel.CommonDataBean pb)
	{
		if (pb == null)
			return new PBSF2RackInstallCover10();
	
		if (pb instanceof PBSF2RackInstallCover10)
			return new PBSF2RackOperatingPosition10();
	
		if (pb instanceof PBSF2RackOperatingPosition10)
			return new PBSF2RackOperatingPosition20();
	
		return null;
	}
}
