/*
 * Walks a PCI card through four panel sequences: setting the service position, removal, install
 * and resetting the service position. Each method maps the panel bean shown last to the next one.
 * A null argument asks for the first panel, and a null result means the sequence has no further
 * panel. The inherited removalRequiresEnclosurePowerDown() decides whether removal opens with the
 * power-off or the power-on panel, and whether install ends with a power-on panel.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroCaution10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPCICard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePCICard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePCICardWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * Supports PCI cards in a Nitro-based tower/rack system.
 */
public class NitroRackPCICard extends RVBaseFru {

    @Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        // The power-down test has to come before the plain null check that follows; otherwise a
        // null bean would always get the power-on panel.
        if (pb == null && removalRequiresEnclosurePowerDown()) {
            return new PBNitroRemovePCICardWithPowerOff10();
        }
        if (pb == null) {
            return new PBNitroRemovePCICardWithPowerOn10();
        }
        // Both opening variants lead to the same caution panel. With no power-down, the chain runs
        // power-on panel, caution, rear EMC access plate removal, then null.
        if (pb instanceof PBNitroRemovePCICardWithPowerOff10
                || pb instanceof PBNitroRemovePCICardWithPowerOn10) {
            return new PBNitroCaution10();
        }
        if (pb instanceof PBNitroCaution10) {
            return new PBNitroRackRemoveRearEMCAccessPlate10();
        }
        return null;
    }

    @Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBNitroRemovePCICard20();
        }
        return null;
    }

    @Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBNitroInstallPCICard10();
        }
        // Without a required power-down, the install sequence stops after its single install panel
        // and has no power-on step.
        if (pb instanceof PBNitroInstallPCICard10
                && removalRequiresEnclosurePowerDown()) {
            return new PBPowerOn();
        }
        return null;
    }

    @Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
            return new PBNitroRackInstallRearEMCAccessPlate10();
        }
        return null;
    }
}
