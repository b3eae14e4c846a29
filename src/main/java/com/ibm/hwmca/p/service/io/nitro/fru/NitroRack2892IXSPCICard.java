/*
 * Drives the panel sequence for servicing this card type in the rack. Each getNext method works as
 * a small state machine keyed on the runtime type of the bean shown last. Null starts the phase,
 * an instanceof match picks the successor, and an unmatched bean returns null.
 * Set-service-position opens with a power-off or power-on panel chosen by
 * removalRequiresEnclosurePowerDown(), then shows a caution panel, then removal of the rear EMC
 * access plate. Removal branches on the user's radio choice. Install adds a power-on panel only
 * when the same power-down check holds.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroCaution10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstall2892IXSPCICard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallIXSPCICard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemove2892IXSPCICard30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemove2892MemModule30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveIXSPCICard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveIXSPCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveIXSPCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.panel.PBIXSCardOrMemorySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroRack2892IXSPCICard extends RVBaseFru {
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) { // first step, so start with respect to needing PWR
            if (removalRequiresEnclosurePowerDown()) {
                newPanelBean = new PBNitroRemoveIXSPCICardWithPowerOff10();
            } else {
                newPanelBean = new PBNitroRemoveIXSPCICardWithPowerOn10();
            }
        } else {
            // Either opening variant is followed by the same caution panel, so the power check
            // affects only the first screen.
            if (pb instanceof PBNitroRemoveIXSPCICardWithPowerOff10 ||
                    pb instanceof PBNitroRemoveIXSPCICardWithPowerOn10) {
                newPanelBean = new PBNitroCaution10();
            } else {
                // No branch matches the rear plate bean, so a call with it returns null and the
                // phase ends after three panels.
                if (pb instanceof PBNitroCaution10) {
                    newPanelBean = new PBNitroRackRemoveRearEMCAccessPlate10();
                }
            }
        }

        return newPanelBean;
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroRemoveIXSPCICard20();
        } else {
            if (pb instanceof PBNitroRemoveIXSPCICard20) {
                newPanelBean = new PBIXSCardOrMemorySelect();
            } else {
                if (pb instanceof PBIXSCardOrMemorySelect) {
                    // The radio state on the selection bean chooses the path. The first button
                    // leads to removing the 2892 card and the second to removing its memory
                    // module. With neither selected, null is returned and removal stops.
                    if (((PBIXSCardOrMemorySelect) pb)
                            .isFirstRadioButtonSelected()) {
                        newPanelBean =
                                new PBNitroRemove2892IXSPCICard30();
                    } else if (((PBIXSCardOrMemorySelect) pb)
                            .isSecondRadioButtonSelected()) {
                        newPanelBean = new PBNitroRemove2892MemModule30();
                    }
                }
            }
        }
        return newPanelBean;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroInstall2892IXSPCICard10();
        } else if (pb instanceof PBNitroInstall2892IXSPCICard10) {
            newPanelBean = new PBNitroInstallIXSPCICard20();
        } else if (pb instanceof PBNitroInstallIXSPCICard20
                && removalRequiresEnclosurePowerDown()) {
            newPanelBean = new PBPowerOn();
        }
        return newPanelBean;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        // Reset consists of the single rear EMC access plate reinstall panel.
        if (pb == null) {
            newPanelBean = new PBNitroRackInstallRearEMCAccessPlate10();
        }
        return newPanelBean;
    }

}
