package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallBattery10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveBattery20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveBatteryWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveBatteryWithPowerOn10;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

/**
 * Concurrent FRU. Set Service Position always starts on the power-on panel, but either the
 * power-on or the power-off variant leads on to the ESD warning, so both share the rest of the
 * chain.
 */
public class SF4StandaloneBattery extends DefaultConcurrentCecFru {
	
	/**
	 * Gets the first panel in the Set Service Position procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The first panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean db) {
		if (db == null)
			return new PBSF4StandaloneRemoveBatteryWithPowerOn10();
		else  if (db instanceof PBSF4StandaloneRemoveBatteryWithPowerOff10 || db instanceof PBSF4StandaloneRemoveBatteryWithPowerOn10)
			return new PBESDWarning10();
		else if (db instanceof PBESDWarning10)
			return new PBSF2StandaloneRemoveCover10();
		else
			return null;
	}
	
	/**
	 * Gets the next panel in the Remove procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The next panel data bean in the correct procedure.
	 */
	
	public CommonDataBean getNextRemoveBean(CommonDataBean db) {
		// Remove is a single panel, and any non-null bean ends it.
		if (db == null) 
			return (new PBSF4StandaloneRemoveBattery20());
		else
			return null;
	}
	
	/**
	 * Gets the next panel in the Install procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The next panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean db) {
		// Install is also a single panel, with no power-on step after it.
		if (db == null) 
			return (new PBSF4StandaloneInstallBattery10());
		else
			return null;
	}
	
	/**
	 * Gets the next panel in the Reset Service Position procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *         The next panel data bean in the correct sequence, or null if done
	 *         with procedure
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean db) {
		if (db == null) {
			// Reset only reinstalls the cover, then ends.
			return (new PBSF2StandaloneInstallCover10());
		} else {
			return null;
		}
	}
}
