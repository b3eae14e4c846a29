package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallVPDCard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveVPDCard20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveVPDCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Non-concurrent FRU. Each getNext method takes the bean just shown and returns a new instance of
 * the next panel. A null argument starts a procedure, and a null return ends it.
 */
public class SF4RackVPDCard extends DefaultNonConcurrentCecFru {

	/**
	 * Gets the first panel in the Set Service Position procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The first panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean db) {
		// Set Service Position runs three panels: the power-off remove panel, the ESD warning,
		// then front cover removal. Any other bean ends it.
		if (db == null)
			return new PBSF4RackRemoveVPDCardWithPowerOff10();
		else  if (db instanceof PBSF4RackRemoveVPDCardWithPowerOff10)
			return new PBESDWarning10();
		else if (db instanceof PBESDWarning10)
			return new PBSF2RackRemoveFrontCover10();
		else
			return null;
	}

	/**
	 * Gets the next panel in the Remove procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The next panel data bean, or null when done with procedure.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean db) {
		// Remove runs the media device enclosure panel, then the VPD card panel.
		if (db == null) {
			return (new PBSF2RackRemoveMediaDeviceEnclosure20());
		} else  if (db instanceof PBSF2RackRemoveMediaDeviceEnclosure20) {
			return (new PBSF2RackRemoveVPDCard20());
		}else {
			return null;
		}
	}

	/**
	 * Gets the next panel in the Install procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The next panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean db) {
		if (db == null) 
			return (new PBSF2RackInstallVPDCard10());
		else  if  (db instanceof PBSF2RackInstallVPDCard10) 
			return (new PBSF2RackInstallMediaDeviceEnclosure10());

		else if (db instanceof PBSF2RackInstallMediaDeviceEnclosure10) {
			// The CEC power-on panel is added only when removalRequiresEnclosurePowerDown() is
			// true. Otherwise install ends after the enclosure panel.
			if(removalRequiresEnclosurePowerDown())
				return (new PBCECPowerOn());
			else
				return null;
		}
		else {
			return null;
		}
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
			// Reset only puts the front cover back, so it is a single panel.
			return (new PBSF2RackInstallFrontCover10());
		} else {
			return null;
		}
	}
}
