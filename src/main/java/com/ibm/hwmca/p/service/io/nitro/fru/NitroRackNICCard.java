/*
 * Drives the panel sequence for replacing the NIC card in the rack. Each getNext method reads the
 * type of the bean shown last, starts on null, and returns null once no branch matches.
 * Set-service-position runs three panels: card removal, a caution panel, and removal of the rear
 * EMC access plate. Removal is one panel. Install ends with power-on, and reset reinstalls the
 * rear plate.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroCaution10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallNICCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveNICCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveNICCard20;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroRackNICCard extends RVBaseFru {
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroRemoveNICCard10();
        } else if (pb instanceof PBNitroRemoveNICCard10) {
            newPanelBean = new PBNitroCaution10();
        } else if (pb instanceof PBNitroCaution10) {
            newPanelBean = new PBNitroRackRemoveRearEMCAccessPlate10();
        }

        return newPanelBean;
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroRemoveNICCard20();
        }
        return newPanelBean;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        CommonDataBean newPanelBean = null;

        if (pb == null) {
            newPanelBean = new PBNitroInstallNICCard10();
        } else if (pb instanceof PBNitroInstallNICCard10) {
            // Power-on is unconditional after the NIC install panel.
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
