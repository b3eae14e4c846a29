/*
 * Lays out the service panels for a 2890 IXS PCI card, where removal ends in a choice between
 * removing the card or a memory module. Each method receives the panel bean just shown and returns
 * a new bean for the next panel, with null in meaning start and null out meaning done.
 * removalRequiresEnclosurePowerDown() picks the power-off or power-on opening panel and decides
 * whether install ends with a power-on panel.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroCaution10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstall2890IXSPCICard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallIXSPCICard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemove2890IXSPCICard30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemove2890MemModule30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveIXSPCICard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveIXSPCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveIXSPCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearCover10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.panel.PBIXSCardOrMemorySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class NitroStandalone2890IXSPCICard extends RVBaseFru {

    public NitroStandalone2890IXSPCICard() {
        super();
    }
    
    @Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        // This check comes before the plain null test so that a required power-down is not masked
        // by the power-on panel. Either opening panel then leads through caution, rear cover
        // removal and rear EMC access plate removal.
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
            // The choice is read from the select bean passed back in. With neither radio button
            // selected, this branch falls through to the null return and removal ends without a
            // final panel.
            if (((PBIXSCardOrMemorySelect) pb).isFirstRadioButtonSelected()) {
                return new PBNitroRemove2890IXSPCICard30();
            } else if (((PBIXSCardOrMemorySelect) pb).isSecondRadioButtonSelected()) {
                return new PBNitroRemove2890MemModule30();
            }
            
        }
        return null;
    }

    @Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBNitroInstall2890IXSPCICard10();
        }
        if (pb instanceof PBNitroInstall2890IXSPCICard10) {
            return new PBNitroInstallIXSPCICard20();
        }
        // Without a required power-down, install stops after the second install panel.
        if (pb instanceof PBNitroInstallIXSPCICard20 && 
                removalRequiresEnclosurePowerDown()) {
            return new PBPowerOn();
        }
        
        return null;
    }

    @Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        // Reinstalls the rear EMC access plate, then the rear cover, the reverse of the last two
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
