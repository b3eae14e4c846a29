package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallAirMovingDevice10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRedundancyCheckAMD10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveAirMovingDevice20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveAirMovingDeviceWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveAirMovingDeviceWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

/** X Type Air Moving Device procedure implementation. 
 */
public class MantisXAMD extends IOUnitPowerFru {
	
	
	/**
	 * Constructor 
	 */
	public MantisXAMD() {
		super();
	}
	
	/**
	 * Gets the next panel bean for get next power redundancy check beans. 
	 * @param pbPanelBase - the previous bean.
	 * @return the next bean or null if finished or error.
	 */
	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pbPanelBase) {
		// The redundancy check opens the rear cover and the access plate before the check panel is
		// shown. For that reason set service position does not remove them, and reset reinstalls
		// them.
		if ( pbPanelBase == null ) {
			return new PBMantisRemoveRearCover10(); 
		}
		if ( pbPanelBase instanceof PBMantisRemoveRearCover10 ) {
			return new PBMantisRemovePCIEMCAccessPlate();  
		}
		if ( pbPanelBase instanceof PBMantisRemovePCIEMCAccessPlate ) {
			String sDesc = (String)( getProperty("DESC"));
			// Element 0 is read without a length check, so the lookup must return at least one
			// other location for this description.
			String asCheckLoc[] = findOtherFruLocations(sDesc, 1);
			HashMap hmCheck = new HashMap();
			// The other device's location is handed to the check panel through its data map under
			// the key "location".
			hmCheck.put("location", asCheckLoc[0]);
			PBMantisRedundancyCheckAMD10 pbCheck = new PBMantisRedundancyCheckAMD10();
			pbCheck.setDataMap(hmCheck);
			return pbCheck;
		}
		if ( pbPanelBase instanceof PBMantisRedundancyCheckAMD10 ) {
			return new PBPowerFruRedundancySelect();
		}
		if ( pbPanelBase instanceof PBPowerFruRedundancySelect ) {
			return null;
		}
		// Any other bean does not belong to this sequence. It is traced and the sequence ends. The
		// bean cannot be null at this point.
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
		// Set service position is a single panel. The covers were already removed during the
		// redundancy check. The variant depends on whether removal needs the enclosure powered
		// down.
		if ( prevPanelBean == null && removalRequiresEnclosurePowerDown()) {
			return new PBMantisXRemoveAirMovingDeviceWithPowerOff10();
		}
		if( prevPanelBean == null ){
			return new PBMantisXRemoveAirMovingDeviceWithPowerOn10();
		}
		return null;
	}

	/**
	 * Gets the next panel bean for removing. 
	 * @param prevPanelBean the previous panel bean, or null when starting the procedure.
	 * @return the next panel bean in the procedure, or null if finished.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean prevPanelBean) {
		if (prevPanelBean == null ) {
			return new PBMantisRemoveAirMovingDevice20();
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
			return new PBMantisInstallAirMovingDevice10(); 
		}
		if ( prevPanelBean instanceof PBMantisInstallAirMovingDevice10
				&& removalRequiresEnclosurePowerDown()) {
			// Power-on follows the install only when removal required powering the enclosure down.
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
			// Reinstalls the access plate, then the rear cover, reversing the order in which the
			// redundancy check removed them.
			return new PBMantisInstallPCIEMCAccessPlate(); 
		}
		if ( prevPanelBean instanceof PBMantisInstallPCIEMCAccessPlate) {
			return new PBMantisInstallRearCover10();
		}
		return null;
	}
}
