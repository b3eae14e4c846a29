package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveControlPanelWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveControlPanelWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Non-concurrent FRU. Unlike the rack VPD card, install always ends on the CEC power-on panel,
 * without checking removalRequiresEnclosurePowerDown().
 */
public class SF4StandaloneControlPanel extends DefaultNonConcurrentCecFru{

	/**
	 * Gets the first panel in the Set Service Position procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The first panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean db) {
		if (db == null)
			return new PBSF4StandaloneRemoveControlPanelWithPowerOff10();
		else if (db instanceof PBSF4StandaloneRemoveControlPanelWithPowerOff10)
			return (new PBSF2StandaloneRemoveFrontCover10());
		// Any bean not matched above ends Set Service Position.
		return null;
	}

	/**
	 * Gets the next panel in the Remove procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The next panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean db) {
		// Remove is a single panel.
		if (db == null)
			return (new PBSF2StandaloneRemoveControlPanel20());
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
		// Install shows the control panel step, then always the CEC power-on panel.
		if (db == null) 
			return (new PBSF2StandaloneInstallControlPanel10());
		else if (db instanceof PBSF2StandaloneInstallControlPanel10)
			return (new PBCECPowerOn());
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
			// Reset restores only the front cover.
			return (new PBSF2StandaloneInstallFrontCover10());
		} else {
			return null;
		}
	}
}
