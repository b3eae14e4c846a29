/*
 * Drives the panel sequence for servicing the air moving device controller card. Each getNext
 * method reads the type of the bean shown last, starts on null, and returns null once no branch
 * matches. Set-service-position shows the card removal panel and then removal of the rear EMC
 * access plate. Removal is a single panel. Install ends with power-on, and reset puts the rear
 * plate back.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallAirMovingDeviceControllerCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDeviceControllerCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDeviceControllerCard20;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroRackAMDControllerCard extends RVBaseFru {
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroRemoveAirMovingDeviceControllerCard10();
        } else if (pb instanceof PBNitroRemoveAirMovingDeviceControllerCard10) {
            newPanelBean = new PBNitroRackRemoveRearEMCAccessPlate10();
        }

        return newPanelBean;
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroRemoveAirMovingDeviceControllerCard20();
        }
        return newPanelBean;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroInstallAirMovingDeviceControllerCard10();
        } else if (pb instanceof PBNitroInstallAirMovingDeviceControllerCard10) {
            // Power-on here does not depend on removalRequiresEnclosurePowerDown(); it always
            // follows the install panel.
            newPanelBean = new PBPowerOn();
        }
        return newPanelBean;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroRackInstallRearEMCAccessPlate10();
        }
        return newPanelBean;
    }

}
