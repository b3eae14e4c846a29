/*
 * Drives the panel sequence for replacing this IXS PCI card, one new panel bean per call. Each of
 * the four phase methods takes the bean shown last, or null to start the phase, and returns the
 * next bean, or null when it has no follow-on for that bean. The set-service-position and install
 * phases both consult removalRequiresEnclosurePowerDown() from the base class, so the power-off
 * opening and the closing power-on panel stay in step. The remove phase branches on the
 * card-or-memory choice read back from the selection bean.
 */
package com.ibm.hwmca.p.service.io.mantis.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstall2890IXSPCICard10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallIXSPCICard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallPCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisInstallRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemove2890IXSPCICard30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemove2890MemModule30;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveIXSPCICard20;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemovePCIEMCAccessPlate;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisRemoveRearCover10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveIXSPCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.mantis.panel.PBMantisXRemoveIXSPCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.panel.PBIXSCardOrMemorySelect;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * 2890 IXS PCI Card replacement procedure manager
 */
public class MantisX2890IXSPCICard extends RVBaseFru {

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pbPanelBase) {
        // The power-down test is paired with the null check and must come first, because the plain
        // null branch below would otherwise catch every start.
        if( pbPanelBase == null && removalRequiresEnclosurePowerDown() ) {
            return new PBMantisXRemoveIXSPCICardWithPowerOff10();
        }
        else if( pbPanelBase == null ) {
            return new PBMantisXRemoveIXSPCICardWithPowerOn10();
        }
        else if ( pbPanelBase instanceof PBMantisXRemoveIXSPCICardWithPowerOff10
                || pbPanelBase instanceof PBMantisXRemoveIXSPCICardWithPowerOn10 ) {
            // Both opening variants, power off or power on, lead to the same caution panel.
            return new PBRelianceCaution10();
        }
        else if( pbPanelBase instanceof PBRelianceCaution10 ) {
            return new PBMantisRemoveRearCover10();
        }
        else if( pbPanelBase instanceof PBMantisRemoveRearCover10 ) {
            return new PBMantisRemovePCIEMCAccessPlate();
        }
        // The access plate panel, and any other bean, falls through here, so the set phase ends.
        return null;
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pbPanelBase) {
        if( pbPanelBase == null ) {
            return new PBMantisRemoveIXSPCICard20();
        }
        else if( pbPanelBase instanceof PBMantisRemoveIXSPCICard20 ) {
            return new PBIXSCardOrMemorySelect();
        }
        else if( pbPanelBase instanceof PBIXSCardOrMemorySelect ) {
            // The choice is read from the selection bean the caller passes back; if neither radio
            // button is selected, control falls through to the null return.
            if (( (PBIXSCardOrMemorySelect) pbPanelBase).isFirstRadioButtonSelected()) {
                return new PBMantisRemove2890IXSPCICard30();
            }
            else if (( (PBIXSCardOrMemorySelect) pbPanelBase).isSecondRadioButtonSelected()) {
                return new PBMantisRemove2890MemModule30();
            }
        }
        return null;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pbPanelBase) {
        if( pbPanelBase == null ) {
            return new PBMantisInstall2890IXSPCICard10();
        }
        else if(pbPanelBase instanceof PBMantisInstall2890IXSPCICard10 ) {
            return new PBMantisInstallIXSPCICard20();
        }
        else if(pbPanelBase instanceof PBMantisInstallIXSPCICard20 && removalRequiresEnclosurePowerDown()) {
        	return new PBPowerOn();
        }
        return null;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pbPanelBase) {
        // Reset undoes the last two set steps in reverse order: access plate first, then rear
        // cover.
        if( pbPanelBase == null ) {
            return new PBMantisInstallPCIEMCAccessPlate();
        }
        else if( pbPanelBase instanceof PBMantisInstallPCIEMCAccessPlate ) {
            return new PBMantisInstallRearCover10();
        }
        return null;
    }
}
