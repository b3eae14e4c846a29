package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2AMD;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RedundancyCheckAMD10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallFan10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveFan20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveFanWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveFanWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;

import java.util.HashMap;

/**
 * Extends SF2AMD, so besides the service position, remove and install chains it also supplies the
 * power redundancy check sequence.
 */
public class SF4StandaloneFans extends SF2AMD{
	/*
	 * Returns the next panel bean for a power redundancy check
	 * @param CommonDataBean 
	 *        the previously done failing item bean, or null to get the initial bean
	*/

	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean db) {
		Trace.trace("XRVFRUNT","<-> SF2StandaloneFans.getNextPowerRedundancyCheckBean");
		// The redundancy check runs cover removal, then the check panel, then the redundancy
		// select panel.
		if (db==null) { 							// at start
			return (new PBSF2StandaloneRemoveCover10());
		} else if (db instanceof PBSF2StandaloneRemoveCover10){
			// The check panel gets its data map from getPowerRedundancyCheckMap() before it is
			// returned, so the data is in place when the panel is shown.
			PBSF2RedundancyCheckAMD10 pbCheck = new PBSF2RedundancyCheckAMD10();
			HashMap hmCheck = getPowerRedundancyCheckMap();
			pbCheck.setDataMap(hmCheck);
			return pbCheck;
		} else if (db instanceof PBSF2RedundancyCheckAMD10) {
			// The redundancy select panel is the last one; the bean after it gets null.
			return (new PBPowerFruRedundancySelect());
		} else if (db instanceof PBPowerFruRedundancySelect)
			return null;
		else {
			// db is non-null here because null returned earlier, so getBeanName() is called on a
			// real bean. Unexpected beans are traced and end the sequence.
			Trace.trace("XRVFRUNF","Unexpected type of panel bean passed in: "+db.getBeanName());
			return null;
		}
	}
	
	public CommonDataBean getNextSetServicePositionBean (CommonDataBean db) {
		// Set Service Position is one panel chosen by removalRequiresEnclosurePowerDown(): the
		// power-off variant when true, the power-on one otherwise. Any non-null bean ends it.
		if (db == null && removalRequiresEnclosurePowerDown())
			return (new PBSF4StandaloneRemoveFanWithPowerOff10());
		else if ((db == null))
			return (new PBSF4StandaloneRemoveFanWithPowerOn10());
		else
			return null;
	}

	/**
	 * Gets the first panel in the Remove procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The first panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextRemoveBean (CommonDataBean db) {
		if (db == null)
			return (new PBSF4StandaloneRemoveFan20());
		else
			return null;
	}

	/**
	 * Gets the next panel in the Install procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The next panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextInstallBean (CommonDataBean db) {
		if (db == null)
			return (new PBSF4StandaloneInstallFan10());
		else if (db instanceof PBSF4StandaloneInstallFan10) {
			// Power-on follows the install panel only when removal needed the enclosure powered
			// down, matching the choice made at Set Service Position.
			if(removalRequiresEnclosurePowerDown())
				return (new PBCECPowerOn());
			else
				return null;
		}
		else 
			return null;
	}

	/**
	 * Gets the next panel in the Reset Service Position procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The next panel data bean in the correct sequence, or null if done
	 *     with procedure
	 */
	public CommonDataBean getNextResetServicePositionBean (CommonDataBean db) {
		// Reset reinstalls only the cover.
		if (db == null)
			return (new PBSF2StandaloneInstallCover10());
		else
			return null;
	}

}
