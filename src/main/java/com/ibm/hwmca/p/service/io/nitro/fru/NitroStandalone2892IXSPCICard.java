/*
 * Lays out the service panels for a 2892 IXS PCI card, where removal ends in a choice between
 * removing the card or a memory module. Each method receives the panel bean just shown and returns
 * a new bean for the next panel; a null argument starts a sequence and a null result ends it.
 * removalRequiresEnclosurePowerDown() picks the power-off or power-on opening panel and decides
 * whether install ends with a power-on panel.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroCaution10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstall2892IXSPCICard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallIXSPCICard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemove2892IXSPCICard30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemove2892MemModule30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveIXSPCICard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveIXSPCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveIXSPCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.panel.PBIXSCardOrMemorySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroStandalone2892IXSPCICard extends RVBaseFru {

    public NitroStandalone2892IXSPCICard() {
        super();
    }
    
    @Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        // This must be tested before the plain null case, or a required power-down would be hidden
        // behind the power-on panel. Both opening panels then go to caution, rear cover removal
        // and rear EMC access plate removal, then null.
        if (pb == null && removalRequiresEnclosurePowerDown()) {
            return new PBNitroRemoveIXSPCICardWithPowerOff10();
        }
        if (pb == null) {
            return new PBNitroRemoveIXSPCICardWithPowerOn10();
        }
        if (pb instanceof PBNitroRemoveIXSPCICardWithPowerOff10 || 
                pb instanceof PBNitroRemoveIXSPCICardWithPowerOn10) {
            return new PBNitroCaution10();
        }
        if (pb instanceof PBNitroCaution10) {
            return new PBNitroRemoveRearCover10();
        }
        if (pb instanceof PBNitroRemoveRearCover10) {
            return new PBNitroRemoveRearEMCAccessPlate10();
        }
        return null;
        
    }

    @Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBNitroRemoveIXSPCICard20();
            
        } else if (pb instanceof PBNitroRemoveIXSPCICard20) {
            return new PBIXSCardOrMemorySelect();
            
        } else if (pb instanceof PBIXSCardOrMemorySelect) {
            // The radio button state comes from the select bean handed back in. If neither button
            // is selected, control reaches the final null return and no removal panel follows.
            if (((PBIXSCardOrMemorySelect) pb).isFirstRadioButtonSelected()) {
                return new PBNitroRemove2892IXSPCICard30();
            } else if (((PBIXSCardOrMemorySelect) pb).isSecondRadioButtonSelected()) {
                return new PBNitroRemove2892MemModule30();
            }
            
        }
        return null;
    }

    @Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBNitroInstall2892IXSPCICard10();
        }
        if (pb instanceof PBNitroInstall2892IXSPCICard10) {
            return new PBNitroInstallIXSPCICard20();
        }
        // When no power-down is required, install ends after the second install panel without a
        // power-on step.
        if (pb instanceof PBNitroInstallIXSPCICard20 && 
                removalRequiresEnclosurePowerDown()) {
            return new PBPowerOn();
        }
        
        return null;
    }

    @Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        // Puts back the rear EMC access plate and then the rear cover, reversing the last two
        // set-service panels.
        if (pb == null) {
            return new PBNitroInstallRearEMCAccessPlate10();
        }
        if (pb instanceof PBNitroInstallRearEMCAccessPlate10) {
            return new PBNitroInstallRearCover10();
        }
        return null;
    }

}
