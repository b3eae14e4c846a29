package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PINonConcurrentCable;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXInstallInternalCables10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveInternalCables10;

/**
 * Internal Cables procedure implementation. 
 */
public class MantisXInternalCables extends PINonConcurrentCable {
	
	
	/**
	 * Constructor 
	 */
	public MantisXInternalCables() {
		super();
	}

	/**
	 * Gets the next panel bean for setting service position. 
	 * @param prevPanelBean previous bean.
	 * @return next panel bean.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean prevPanelBean) {
		// The removal panel is shown while setting the service position, so getNextRemoveBean has
		// no panels of its own.
		if ( prevPanelBean == null ) {
			PBMantisXRemoveInternalCables10 pbRmv10 = new PBMantisXRemoveInternalCables10(); 
			// The cable location is set on the panel before it is returned. The install panel gets
			// the same treatment.
			setCableLocation( pbRmv10 );
			return pbRmv10; 
		}
		return null;
	}

	/**
	 * Gets the next panel bean for removing. 
	 * @param prevPanelBean the previous panel bean, or null when starting the procedure.
	 * @return the next panel bean in the procedure, or null if finished.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean prevPanelBean) {
		// Returns null for every input, because the cable removal panel is already shown during
		// set service position.
		return null;
	}

	/**
	 * Gets the next panel bean for installing. 
	 * @param prevPanelBean the previous panel bean, or null when starting the procedure.
	 * @return the next panel bean in the procedure, or null if finished.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean prevPanelBean) {
		if ( prevPanelBean == null ) {
			PBMantisXInstallInternalCables10 pbInst10 = new PBMantisXInstallInternalCables10(); 
			setCableLocation( pbInst10 );
			return pbInst10;
		}
		return null;
	}

	/**
	 * Gets the next bean for resetting the service position.
	 * @param prevPanelBean the previous panel bean, or null when starting the procedure.
	 * @return the next panel bean in the procedure, or null if finished.
	 */
	public CommonDataBean getNextResetServicePositionBean(
		CommonDataBean prevPanelBean) {
		return null;
	}
}
