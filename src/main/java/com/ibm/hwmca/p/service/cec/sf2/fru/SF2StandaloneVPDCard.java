/*
 * Supplies the panel sequences for replacing the VPD card of a standalone SF2 system, in four
 * phases. Each phase method takes the panel bean just finished, or null to start, and returns a
 * new bean for the next panel, or null when the phase is done. No state is kept, so the next panel
 * depends only on the type of the bean passed in. Only the media device enclosure is taken out and
 * put back around the card, and installation ends with a CEC power-on panel.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallVPDCard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveVPDCard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveVPDCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneVPDCard extends DefaultNonConcurrentCecFru{


	/**
	 * Only the front cover is removed here, after the power-off and ESD warning panels.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if(pb == null) {
			return new PBSF2StandaloneRemoveVPDCardWithPowerOff10();
		}
		if(pb instanceof PBSF2StandaloneRemoveVPDCardWithPowerOff10) {
			return new PBESDWarning10();
		}
		if(pb instanceof PBESDWarning10) {
			return new PBSF2StandaloneRemoveFrontCover10();
		}
		return null;
	}
	
	public CommonDataBean getNextRemoveBean(CommonDataBean pb){
		if(pb == null) {
			return new PBSF2StandaloneRemoveMediaDeviceEnclosure20();
		}
		if(pb instanceof PBSF2StandaloneRemoveMediaDeviceEnclosure20) {
			return new PBSF2StandaloneRemoveVPDCard20();
		}
		return null;
	}
	
	public CommonDataBean getNextInstallBean(CommonDataBean pb){
		if(pb == null) {
			return new PBSF2StandaloneInstallVPDCard10();
		}
		else if(pb instanceof PBSF2StandaloneInstallVPDCard10) {
			return new PBSF2StandaloneInstallMediaDeviceEnclosure10();
		}
		else if(pb instanceof PBSF2StandaloneInstallMediaDeviceEnclosure10) {
			return new PBCECPowerOn();
		}
		return null;
		
	}
	
	/**
	 * Only the front cover goes back on; any non-null bean ends the phase.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if(pb == null) {
			return new PBSF2StandaloneInstallFrontCover10();
		}
		return null;
	}
}
