package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallACCharger10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveACCharger20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRedundancyCheckACModule10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveACCharger10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * The procedure manager for X type AC Module.
 */
public class MantisXACModule extends IOUnitPowerFru {
	
	/**
	 * Constructor for MantisXACModule.
	 */
	public MantisXACModule() {
		super();
	}
	
	/**
	 * Gets the next panel bean for get next power redundancy check beans. 
	 * @param pbPanelBase - the previous bean.
	 * @return the next bean or null if finished or error.
	 */
	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pbPanelBase) {
		// The sequence is the check panel, then the redundancy selection panel. A null previous
		// bean starts it and a null return ends it.
		if ( pbPanelBase == null ) {
			return new PBMantisXRedundancyCheckACModule10();
		}
		if ( pbPanelBase instanceof PBMantisXRedundancyCheckACModule10 ) {
			return new PBPowerFruRedundancySelect();
		}
		if ( pbPanelBase instanceof PBPowerFruRedundancySelect ) {
			// The selection panel is the last step, so null here is a normal end and is not
			// traced.
			return null;
		}
		// Any other bean does not belong to this sequence. It is traced and the sequence ends. The
		// bean cannot be null at this point, because the null case returned above.
		Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed "
				+ "in: " + pbPanelBase.getBeanName());
		return null;
	}

	/**
	 * Gets the next panel bean for setting service position. 
	 * @param prevPanelBean previous bean.
	 * @return next panel bean.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean prevPanelBean) {
		if ( prevPanelBean == null ) {
			return new PBMantisXRemoveACCharger10(); 
		}
		// Only the rear cover is removed for this module. The reset sequence below correspondingly
		// reinstalls only the rear cover.
		if ( prevPanelBean instanceof PBMantisXRemoveACCharger10) {
			return new PBMantisRemoveRearCover10();
		}
		return null;
	}

	/**
	 * Gets the next panel bean for removing. 
	 * @param prevPanelBean the previous panel bean, or null when starting the procedure.
	 * @return the next panel bean in the procedure, or null if finished.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean prevPanelBean) {
		if ( prevPanelBean == null ) {
			return new PBMantisRemoveACCharger20(); 
		}
		return null;
	}

	/**
	 * Gets the next panel bean for installing. 
	 * @param prevPanelBean the previous panel bean, or null when starting the procedure.
	 * @return the next panel bean in the procedure, or null if finished.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean prevPanelBean) {
		if ( prevPanelBean == null ) {
			return new PBMantisInstallACCharger10(); 
		}
		if ( prevPanelBean instanceof PBMantisInstallACCharger10 ) {
			// Power-on always follows the charger install here, with no
			// removalRequiresEnclosurePowerDown check.
			return new PBPowerOn();
		}
		return null;
	}

	/**
	 * Gets the next bean for resetting the service position.
	 * @param prevPanelBean the previous panel bean, or null when starting the procedure.
	 * @return the next panel bean in the procedure, or null if finished.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean prevPanelBean) {
		if ( prevPanelBean == null ) {
			return new PBMantisInstallRearCover10(); 
		}
		return null;
	}

}
