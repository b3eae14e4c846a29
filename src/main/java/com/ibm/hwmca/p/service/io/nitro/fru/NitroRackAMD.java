/*
 * Drives the panel sequences for servicing an air moving device in this I/O unit. It adds a
 * power-redundancy-check phase to the usual set-service-position, remove, install and reset
 * phases. Each method reads the type of the bean shown last, starts on null, and returns null when
 * no branch matches. The power-down check picks the opening removal panel and also decides whether
 * install ends with power-on. Removal takes the power supplies out before the air moving device.
 * Install puts them back in the reverse order.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallAirMovingDevice10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPowerSupplies10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackInstallFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackRemoveFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRedundancyCheckAMD10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDevice30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDeviceWithPowerOff10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDeviceWithPowerOn10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerSupplies20;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroRackAMD extends IOUnitPowerFru {
    public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            // The bean's location property is passed to the redundancy-check panel in a map under
            // the key "location", through setDataMap.
            java.util.HashMap hmCheck = new java.util.HashMap();
            hmCheck.put("location", (String) getProperty("LOCATION"));

            newPanelBean = new PBNitroRedundancyCheckAMD10();
            ((PBNitroRedundancyCheckAMD10) newPanelBean).setDataMap(hmCheck);
        } else if (pb instanceof PBNitroRedundancyCheckAMD10) {
            newPanelBean = new PBPowerFruRedundancySelect();
        } else if (pb instanceof PBPowerFruRedundancySelect) {
            // The redundancy select panel is the last step of this check, so the chain ends here.
            newPanelBean = null;
        } else {
            // Any other bean type is traced under the "XRVFRUNF" tag with its bean name and ends
            // the chain. The pb here is never null, because null was handled by the first branch.
            Trace.trace("XRVFRUNF",
                    "Unexpected type of panel bean passed in: "
                            + pb.getBeanName());
            newPanelBean = null;
        }

        return newPanelBean;
    }


    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) { // first step, so start with respect to needing PWR
            if (removalRequiresEnclosurePowerDown()) {
                newPanelBean = new PBNitroRemoveAirMovingDeviceWithPowerOff10();
            } else {
                newPanelBean = new PBNitroRemoveAirMovingDeviceWithPowerOn10();
            }
        } else {
            // Unlike the card classes, this phase has no caution panel: either opening variant
            // goes straight to removing the front EMC access plate.
            if (pb instanceof PBNitroRemoveAirMovingDeviceWithPowerOff10 ||
                    pb instanceof PBNitroRemoveAirMovingDeviceWithPowerOn10) {
                newPanelBean = new PBNitroRackRemoveFrontEMCAccessPlate10();
            }
        }

        return newPanelBean;
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            // The power supplies come out first, then the air moving device. The AMD panel is
            // matched by no branch, so removal ends after two panels.
            newPanelBean = new PBNitroRemovePowerSupplies20();
        } else if (pb instanceof PBNitroRemovePowerSupplies20) {
            newPanelBean = new PBNitroRemoveAirMovingDevice30();
        }
        return newPanelBean;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroInstallAirMovingDevice10();
        } else if (pb instanceof PBNitroInstallAirMovingDevice10) {
            newPanelBean = new PBNitroInstallPowerSupplies10();
        } else if (pb instanceof PBNitroInstallPowerSupplies10 &&
                removalRequiresEnclosurePowerDown()) {
            newPanelBean = new PBPowerOn();
        }
        return newPanelBean;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            // Reset has one step, which reinstalls the front plate removed during
            // set-service-position.
            newPanelBean = new PBNitroRackInstallFrontEMCAccessPlate10();
        }
        return newPanelBean;
    }

}
