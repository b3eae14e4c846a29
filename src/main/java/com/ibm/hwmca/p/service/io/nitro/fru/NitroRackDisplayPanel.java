/*
 * Drives the panel sequence for replacing the rack display panel. Each getNext method reads the
 * type of the bean shown last, starts on null, and returns null once no branch matches.
 * Set-service-position shows the first removal panel and then removal of the front EMC access
 * plate. Removal has one panel. Install ends with an unconditional power-on, and reset reinstalls
 * the front plate.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallDisplayPanel10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackInstallFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackRemoveFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveDisplayPanel10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveDisplayPanel20;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroRackDisplayPanel extends RVBaseFru {
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroRemoveDisplayPanel10();
        } else if (pb instanceof PBNitroRemoveDisplayPanel10) {
            // The front plate bean is matched by no branch, so this phase ends after two panels.
            newPanelBean = new PBNitroRackRemoveFrontEMCAccessPlate10();
        }

        return newPanelBean;
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroRemoveDisplayPanel20();
        }
        return newPanelBean;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroInstallDisplayPanel10();
        } else if (pb instanceof PBNitroInstallDisplayPanel10) {
            // Power-on always follows the install panel, with no power-down check.
            newPanelBean = new PBPowerOn();
        }
        return newPanelBean;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroRackInstallFrontEMCAccessPlate10();
        }
        return newPanelBean;
    }

}
