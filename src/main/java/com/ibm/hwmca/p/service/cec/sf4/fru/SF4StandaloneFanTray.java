package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTrayWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Non-concurrent FRU. Its remove and install paths branch on the radio button chosen on the SCSI
 * media device check panel.
 */
public class SF4StandaloneFanTray extends DefaultNonConcurrentCecFru {
	/**
	 * Gets the first panel in the Set Service Position procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The first panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextSetServicePositionBean (CommonDataBean db) {
		// Set Service Position runs three panels: power-off remove, ESD warning, then cover
		// removal.
		if (db == null)
			return new PBSF2StandaloneRemoveFanTrayWithPowerOff10();
		else if(db instanceof PBSF2StandaloneRemoveFanTrayWithPowerOff10)
			return new PBESDWarning10();
		else if(db instanceof PBESDWarning10)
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
	public CommonDataBean getNextRemoveBean (CommonDataBean db) {
		// Remove starts on the SCSI media device check panel.
		if (db == null)
			return new PBSCSIMediaDeviceCheck();
		else if(db instanceof PBSCSIMediaDeviceCheck){
			if(((PBSCSIMediaDeviceCheck)db).isFirstRadioButtonSelected()){
				return new PBSF2StandaloneRemoveFrontCover10();
			}  if(((PBSCSIMediaDeviceCheck)db).isSecondRadioButtonSelected()){
				// With the second radio button selected, remove goes straight to the last removal
				// panel, 30.
				return new PBSF2StandaloneRemoveFanTray30();
			}
		}
		else if (db instanceof PBSF2StandaloneRemoveFrontCover10)
			return new PBSF2StandaloneRemoveFanTray20();
		else if (db instanceof PBSF2StandaloneRemoveFanTray20)
			return new PBSF2StandaloneRemoveFanTray30();
		// Any other bean or selection ends the Remove procedure.
		return null;
	}

	/**
	 * Gets the next panel in the Install procedure.
	 *
	 * @return com.ibm.hwmca.fw.service.panel.CommonDataBean
	 *     The next panel data bean in the correct procedure.
	 */
	public CommonDataBean getNextInstallBean (CommonDataBean db) {
		// Install shows the fan tray panel first, then the SCSI media device check.
		if (db == null)
			return new PBSF2StandaloneInstallFanTray10();
		else if(db instanceof PBSF2StandaloneInstallFanTray10)
			return new PBSCSIMediaDeviceCheck();
		else if(db instanceof PBSCSIMediaDeviceCheck) {
			if(((PBSCSIMediaDeviceCheck)db).isFirstRadioButtonSelected()){
				return new PBSF2StandaloneInstallFanTray20();
			}  if(((PBSCSIMediaDeviceCheck)db).isSecondRadioButtonSelected()){
				// With the second radio button selected, install ends with no further panel.
				return null ;
			}
		}else if(db instanceof PBSF2StandaloneInstallFanTray20){
			return new PBSF2StandaloneInstallFrontCover10();
		}else if(db instanceof PBSF2StandaloneInstallFrontCover10 || db instanceof PBSCSIMediaDeviceCheck){
			// After the front cover is reinstalled, the CEC power-on panel follows.
			return new PBCECPowerOn();
		}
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
			return new PBSF2StandaloneInstallCover10();
		else
			return null;
	}
}
