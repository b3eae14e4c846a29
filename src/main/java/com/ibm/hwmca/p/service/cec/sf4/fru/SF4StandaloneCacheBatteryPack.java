package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCacheBatteryPack20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallCacheBatteryPack10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneInstallCacheBatteryPack20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveCacheBatteryPack30;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveCacheBatteryPack40;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveCacheBatteryPackWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveCacheBatteryPackWithPowerOn10;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

/**
 * Concurrent FRU with the same Set Service Position shape as the battery: start on the power-on
 * panel, accept either power variant before the ESD warning, then remove the cover.
 */
public class SF4StandaloneCacheBatteryPack extends DefaultConcurrentCecFru{
	
	/**
	 * Gets the first panel in the Set Service Position procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The first panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean db) {
		if (db == null)
			return new PBSF4StandaloneRemoveCacheBatteryPackWithPowerOn10();
		else  if (db instanceof PBSF4StandaloneRemoveCacheBatteryPackWithPowerOff10 || db instanceof PBSF4StandaloneRemoveCacheBatteryPackWithPowerOn10)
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
		// Remove runs panels 20, 30 and 40 in that order. Panel 20 comes from the sf2 panel
		// package and the other two from sf4. A bean of any other class ends the procedure.
		if (db == null) 
			return (new PBSF2StandaloneRemoveCacheBatteryPack20());
		else if (db instanceof PBSF2StandaloneRemoveCacheBatteryPack20)
			return (new PBSF4StandaloneRemoveCacheBatteryPack30());
		else if (db instanceof PBSF4StandaloneRemoveCacheBatteryPack30)
			return (new PBSF4StandaloneRemoveCacheBatteryPack40());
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
		// Install runs panel 10 then panel 20. No CEC power-on panel follows, unlike the
		// non-concurrent FRUs.
		if (db == null) 
			return (new PBSF4StandaloneInstallCacheBatteryPack10());
		else if (db instanceof PBSF4StandaloneInstallCacheBatteryPack10)
			return (new PBSF4StandaloneInstallCacheBatteryPack20());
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
			// Reset only reinstalls the cover.
			return (new PBSF2StandaloneInstallCover10());
		} else {
			return null;
		}
	}
}
