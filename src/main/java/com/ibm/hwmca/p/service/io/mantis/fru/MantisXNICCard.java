/*
 * Walks a NIC card replacement through its service panels, one new panel bean per call: each phase
 * method takes the bean returned last, or null to begin, and returns the next bean, or null once
 * it has no follow-on for that bean. No step depends on enclosure power state. The set phase runs
 * the removal notice, a caution panel, then rear cover and access plate removal, and the reset
 * phase reinstalls the last two in reverse order.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallNICCard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveNICCard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveNICCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * MantisXNICCard is the X NIC Card replacement procedure manager.
 */
public class MantisXNICCard extends RVBaseFru {

	/**
	 * MantisXNICCard constructor.
	 */
	public MantisXNICCard() {
		super();
	}

	/**
	 * @see com.ibm.hwmca.p.service.fru.RVBaseFru#getNextSetServicePositionBean(com.ibm.hwmca.fw.service.panel.CommonDataBean)
	 */
    public CommonDataBean getNextSetServicePositionBean(
    		CommonDataBean pbPanelBase) {
        if( pbPanelBase == null ) {
            return new PBMantisXRemoveNICCard10(); 
        }
        else if( pbPanelBase instanceof PBMantisXRemoveNICCard10 ) {
            // The caution panel sits between the opening removal notice and the rear cover
            // removal.
            return new PBRelianceCaution10();
        }
        else if( pbPanelBase instanceof PBRelianceCaution10 ) {
            return new PBMantisRemoveRearCover10();
        }
        else if( pbPanelBase instanceof PBMantisRemoveRearCover10 ) {
            return new PBMantisRemovePCIEMCAccessPlate();
        }
        // After the access plate panel, or for any unmatched bean, the set phase ends.
        return null;
	}

	/**
	 * @see com.ibm.hwmca.p.service.fru.RVBaseFru#getNextRemoveBean(com.ibm.hwmca.fw.service.panel.CommonDataBean)
	 */
    public CommonDataBean getNextRemoveBean( CommonDataBean pbPanelBase ) {
        if( pbPanelBase == null ) {
            return new PBMantisRemoveNICCard20();
        }
        // Removal has a single panel; any non-null bean ends this phase.
        return null;
    }

	/**
	 * @see com.ibm.hwmca.p.service.fru.RVBaseFru#getNextInstallBean(com.ibm.hwmca.fw.service.panel.CommonDataBean)
	 */
    public CommonDataBean getNextInstallBean( CommonDataBean pbPanelBase ) {
        if( pbPanelBase == null ) {
            return new PBMantisInstallNICCard10();
        }
        else if( pbPanelBase instanceof PBMantisInstallNICCard10 ) {
            // Power on always follows installation here, with no power-down check.
            return new PBPowerOn();
        }
        return null;
    }

	/**
	 * @see com.ibm.hwmca.p.service.fru.RVBaseFru#getNextResetServicePositionBean(com.ibm.hwmca.fw.service.panel.CommonDataBean)
	 */
	public CommonDataBean getNextResetServicePositionBean( CommonDataBean pbPanelBase ) {
        // Reset starts with the access plate, the last thing removed in the set phase, then the
        // rear cover.
        if( pbPanelBase == null ) {
            return new PBMantisInstallPCIEMCAccessPlate();
        }
        else if( pbPanelBase instanceof PBMantisInstallPCIEMCAccessPlate ) {
            return new PBMantisInstallRearCover10();
        }
        return null;
	}
}
