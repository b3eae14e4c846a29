/*
 * Drives the service panels for replacing a standalone PCI card as four next-panel functions: set
 * service position, removal, install and reset service position. Each function takes the panel
 * just shown and returns a new bean for the next panel. Null going in starts a sequence and null
 * coming out ends it. The card type picked on PBPCICardTypeSelect decides which type-specific
 * panel is shown during removal and install. The inherited removalRequiresEnclosurePowerDown()
 * adds the power-off and ESD warning panels at the start and the power-on panel at the end.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallPCICard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallPCICard30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallPCICard40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallPCICard50;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallPCICard60;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallPCICard70;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePCICard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePCICard30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePCICard32;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePCICard34;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePCICard36;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePCICard40;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.panel.PBPCICardTypeSelect;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

/**
 * The class has no fields of its own, so the caller's current bean is the only record of progress;
 * each non-null result is a newly built bean.
 */
public class MLStandalonePCICard extends RVBaseFru {

/**
 *  
 * <p> 
 * Gets and returns the next data bean for the set service 
 * position sequence 
 * <p> 
 *
 * @param currentDataBean The current panel 
 * 
 * @return CommonDataBean the next data bean in the sequence (if any) 
 */
public CommonDataBean getNextSetServicePositionBean(
    CommonDataBean currentDataBean) {

    // With power-down not required, a null start falls through to the final null, so the
    // set-position sequence shows no panels at all.
    if ((currentDataBean == null) && removalRequiresEnclosurePowerDown()) {
        return new PBMLStandaloneRemovePCICardWithPowerOff10();
    } else if (currentDataBean instanceof PBMLStandaloneRemovePCICardWithPowerOff10) {
        // ESDWarning10 is the last panel: passing it back matches neither branch and yields null.
        return new PBESDWarning10();
    }

    return null;

}

/**
 *  
 * <p> 
 * Gets and returns the next data bean for the FRU removal
 * sequence
 * <p> 
 *
 * @param currentDataBean The current panel 
 * 
 * @return CommonDataBean the next data bean in the sequence (if any) 
 */
public CommonDataBean getNextRemoveBean(CommonDataBean currentDataBean) {

    // Removal order is Remove20, Remove30, card-type select, one of Remove32/34/36, then Remove40,
    // five panels in all.
    if (currentDataBean == null) {
        return new PBMLStandaloneRemovePCICard20();
    }else if (currentDataBean instanceof PBMLStandaloneRemovePCICard20) {
        return new PBMLStandaloneRemovePCICard30();
    }else if (currentDataBean instanceof PBMLStandaloneRemovePCICard30) {
        return new PBPCICardTypeSelect();
    }else if (currentDataBean instanceof PBPCICardTypeSelect) {
        // The radio buttons are tested in order and the first one selected wins; for example a
        // second-button pick goes to Remove34.
        if (((PBPCICardTypeSelect) currentDataBean)
                .isFirstRadioButtonSelected()) {
            return new PBMLStandaloneRemovePCICard32();
        }else if (((PBPCICardTypeSelect) currentDataBean)
                .isSecondRadioButtonSelected()) {
            return new PBMLStandaloneRemovePCICard34();
        }else if (((PBPCICardTypeSelect) currentDataBean)
                .isThirdRadioButtonSelected()) {
            return new PBMLStandaloneRemovePCICard36();
        }
    }else if ((currentDataBean instanceof PBMLStandaloneRemovePCICard32)
        || (currentDataBean instanceof PBMLStandaloneRemovePCICard34)
        || (currentDataBean instanceof PBMLStandaloneRemovePCICard36)) {
        return new PBMLStandaloneRemovePCICard40();
    }
    // Also reached when no radio button is selected on PBPCICardTypeSelect, which ends the removal
    // early, and after Remove40.
    return null;

}

/**
 *  
 * <p> 
 * Gets and returns the next data bean for the FRU install
 * sequence 
 * <p> 
 *
 * @param currentDataBean The current panel 
 * @return CommonDataBean the next data bean in the sequence (if any) 
 */
public CommonDataBean getNextInstallBean(CommonDataBean currentDataBean) {

    // The power-down check runs again on every call, so its answer decides the branch at each step
    // rather than once per sequence.
    if (removalRequiresEnclosurePowerDown()) {

        if (currentDataBean == null) {
            // Install order is Install10, card-type select, one of Install30/40/50, Install60,
            // Install70. With power-down the sequence has six panels, for example first button
            // gives 10, select, 30, 60, 70, power-on.
            return new PBMLStandaloneInstallPCICard10();
        }else if (currentDataBean instanceof PBMLStandaloneInstallPCICard10) {
            return new PBPCICardTypeSelect();
        }else if (currentDataBean instanceof PBPCICardTypeSelect) {
            if (((PBPCICardTypeSelect) currentDataBean)
                    .isFirstRadioButtonSelected()) {
                return new PBMLStandaloneInstallPCICard30();
            }else if (((PBPCICardTypeSelect) currentDataBean)
                    .isSecondRadioButtonSelected()) {
                return new PBMLStandaloneInstallPCICard40();
            }else if (((PBPCICardTypeSelect) currentDataBean)
                    .isThirdRadioButtonSelected()) {
                return new PBMLStandaloneInstallPCICard50();
            }
        }else if ((currentDataBean instanceof PBMLStandaloneInstallPCICard30)
            || (currentDataBean instanceof PBMLStandaloneInstallPCICard40)
            || (currentDataBean instanceof PBMLStandaloneInstallPCICard50)) {
            return new PBMLStandaloneInstallPCICard60();
        }else if (currentDataBean instanceof PBMLStandaloneInstallPCICard60) {
            return new PBMLStandaloneInstallPCICard70();
        }else if (currentDataBean instanceof PBMLStandaloneInstallPCICard70) {
            // Power-on is added only here, because the enclosure was powered off for removal; with
            // no power-down the Install70 bean falls through to null.
            return new PBCECPowerOn();
        }

    }else {

        if (currentDataBean == null) {
            return new PBMLStandaloneInstallPCICard10();
        }else if (currentDataBean instanceof PBMLStandaloneInstallPCICard10) {
            return new PBPCICardTypeSelect();
        }else if (currentDataBean instanceof PBPCICardTypeSelect) {
            if (((PBPCICardTypeSelect) currentDataBean)
                    .isFirstRadioButtonSelected()) {
                return new PBMLStandaloneInstallPCICard30();
            }else if (((PBPCICardTypeSelect) currentDataBean)
                    .isSecondRadioButtonSelected()) {
                return new PBMLStandaloneInstallPCICard40();
            }else if (((PBPCICardTypeSelect) currentDataBean)
                    .isThirdRadioButtonSelected()) {
                return new PBMLStandaloneInstallPCICard50();
            }
        }else if ((currentDataBean instanceof PBMLStandaloneInstallPCICard30)
            || (currentDataBean instanceof PBMLStandaloneInstallPCICard40)
            || (currentDataBean instanceof PBMLStandaloneInstallPCICard50)) {
            return new PBMLStandaloneInstallPCICard60();
        }else if (currentDataBean instanceof PBMLStandaloneInstallPCICard60) {
            return new PBMLStandaloneInstallPCICard70();
        }

    }

    // Reached after the last panel of either branch, for an unknown bean, or when no card type was
    // selected.
    return null;

}

/**
 *  
 * <p> 
 * Gets and returns the next data bean for the reset service 
 * position sequence 
 * <p> 
 *
 * @param currentDataBean The current panel 
 * @return CommonDataBean the next data bean in the sequence (if any) 
 */
public CommonDataBean getNextResetServicePositionBean(
        CommonDataBean currentDataBean) {

    // No panels are shown to reset the service position for this card.
    return null;

}

}
