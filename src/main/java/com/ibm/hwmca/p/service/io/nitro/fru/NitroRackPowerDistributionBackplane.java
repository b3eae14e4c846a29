/*
 * Gives the panel order for servicing the power distribution backplane. The service position is
 * reached by removing access plates, the air moving device controller card and the top wrap, and
 * the power supplies are taken out and put back as part of removal and install. Each method takes
 * the bean of the panel just shown and returns a fresh bean for the next panel. It answers null
 * for any bean not in its chain, and a null argument starts the chain.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallAirMovingDeviceControllerCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPowerDistributionBackplane10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPowerDistributionBackplane20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPowerSupplies10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallTopWrap10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackInstallFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackInstallRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackOperatingPosition10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackRemoveFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackRemoveRearEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackServicePosition10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDeviceControllerCard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerDistributionBackplane10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerDistributionBackplane20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerDistributionBackplane30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerSupplies20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTopWrap10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * Supports the Power Distribution Backplane (PDB) in the Nitro-based rack/tower
 * system. Also see NitroRackPowerSupplies, the FRU which represents the power
 * supplies in the enclosure.
 */
public class NitroRackPowerDistributionBackplane extends RVBaseFru {
	
    /**
     * Returns six panels in fixed order: the first backplane removal panel, rear plate, controller
     * card, front plate, service position and top wrap removal.
     */
    @Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBNitroRemovePowerDistributionBackplane10();

		} else if (pb instanceof PBNitroRemovePowerDistributionBackplane10) {
			return new PBNitroRackRemoveRearEMCAccessPlate10();

		} else if (pb instanceof PBNitroRackRemoveRearEMCAccessPlate10) {
			return new PBNitroRemoveAirMovingDeviceControllerCard20();

		} else if (pb instanceof PBNitroRemoveAirMovingDeviceControllerCard20) {
			return new PBNitroRackRemoveFrontEMCAccessPlate10();

		} else if (pb instanceof PBNitroRackRemoveFrontEMCAccessPlate10) {
			return new PBNitroRackServicePosition10();

		} else if (pb instanceof PBNitroRackServicePosition10) {
			return new PBNitroRemoveTopWrap10();

		} else {
			return null;
		}
	}

    /**
     * The supplies are removed between the second and third backplane removal panels, so the chain
     * is backplane 20, supplies 20, backplane 30, then null.
     */
    @Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBNitroRemovePowerDistributionBackplane20();

		} else if (pb instanceof PBNitroRemovePowerDistributionBackplane20) {
			return new PBNitroRemovePowerSupplies20();
			
		} else if (pb instanceof PBNitroRemovePowerSupplies20) {
			return new PBNitroRemovePowerDistributionBackplane30();
			
		} else {
			return null;
		}
	}

    /**
     * Install keeps the supplies panel between the two backplane panels and always finishes with a
     * power-on panel, because no power-down check is made here.
     */
    @Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBNitroInstallPowerDistributionBackplane10();

		} else if (pb instanceof PBNitroInstallPowerDistributionBackplane10) {
			return new PBNitroInstallPowerSupplies10();

		} else if (pb instanceof PBNitroInstallPowerSupplies10) {
			return new PBNitroInstallPowerDistributionBackplane20();

		} else if (pb instanceof PBNitroInstallPowerDistributionBackplane20) {
			return new PBPowerOn();

		} else {
			return null;
		}
	}

    /**
     * Undoes the set-service steps in reverse order: top wrap, operating position, front plate,
     * controller card, rear plate. The first set-service panel has no counterpart here, so this
     * chain has five panels against six.
     */
    @Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBNitroInstallTopWrap10();

		} else if (pb instanceof PBNitroInstallTopWrap10) {
			return new PBNitroRackOperatingPosition10();

		} else if (pb instanceof PBNitroRackOperatingPosition10) {
			return new PBNitroRackInstallFrontEMCAccessPlate10();

		} else if (pb instanceof PBNitroRackInstallFrontEMCAccessPlate10) {
			return new PBNitroInstallAirMovingDeviceControllerCard10();
			
		} else if (pb instanceof PBNitroInstallAirMovingDeviceControllerCard10) {
			return new PBNitroRackInstallRearEMCAccessPlate10();
			
		} else {
			return null;
		}
	}
}
