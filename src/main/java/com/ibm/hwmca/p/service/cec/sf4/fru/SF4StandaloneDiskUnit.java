package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallDiskUnit10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallDiskUnit20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveDiskUnit20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveDiskUnit30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveDiskUnitWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveDiskUnitWithPowerOn10;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

/**
 * Concurrent FRU serviced from the front. The front door comes off before the front cover, and
 * reset puts them back in reverse order.
 */
public class SF4StandaloneDiskUnit extends DefaultConcurrentCecFru {

	/**
	 * Gets the first panel in the Set Service Position procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The first panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean db) {
		// Set Service Position starts on the power-on panel. Either power variant then leads to
		// front door removal.
		if (db == null)
			return new PBSF4StandaloneRemoveDiskUnitWithPowerOn10();
		else  if (db instanceof PBSF4StandaloneRemoveDiskUnitWithPowerOff10 || db instanceof PBSF4StandaloneRemoveDiskUnitWithPowerOn10)
			return (new PBSF2StandaloneRemoveFrontDoor10());
		else if (db instanceof PBSF2StandaloneRemoveFrontDoor10)
			return (new PBSF2StandaloneRemoveFrontCover10());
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
		// Remove runs panel 20 then panel 30.
		if (db == null) 
			return (new PBSF2StandaloneRemoveDiskUnit20());
		else if (db instanceof PBSF2StandaloneRemoveDiskUnit20)
			return (new PBSF2StandaloneRemoveDiskUnit30());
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
		// Install runs panel 10 then panel 20, with no power-on step.
		if (db == null) 
			return (new PBSF2StandaloneInstallDiskUnit10());
		else if (db instanceof PBSF2StandaloneInstallDiskUnit10)
			return (new PBSF2StandaloneInstallDiskUnit20());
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
		// Reset reverses the removal order: the front cover goes back first, then the front door,
		// and any bean after the door ends it.
		if (db == null) {
			return (new PBSF2StandaloneInstallFrontCover10());
		} else if (db instanceof PBSF2StandaloneInstallFrontCover10) {
			return (new PBSF2StandaloneInstallFrontDoor10());
		} else {
			return null;
		}
	}
}
