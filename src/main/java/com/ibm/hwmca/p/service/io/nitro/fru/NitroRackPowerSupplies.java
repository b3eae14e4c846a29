package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.io.IOUnitPowerFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallAirMovingDevice10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallPowerSupplies10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackInstallFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRackRemoveFrontEMCAccessPlate10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRedundancyCheckPowerSupply10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveAirMovingDevice30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerSupplies20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerSuppliesWithPowerOff10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemovePowerSuppliesWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

import java.util.HashMap;

/**
 * This class represents the power supplies in the tower/rack system built on the
 * Nitro platform. For more information about the Power Distribution Backplane
 * on which these FRUs sit, please see {@link NitroRackPowerDistributionBackplane}.
 * 
 * The redundancy check shows a panel with the location of another power supply
 * so that the existence of redundancy can be verified. Whether the enclosure
 * must be powered-off during removal is decided by
 * removalRequiresEnclosurePowerDown().
 */
public class NitroRackPowerSupplies extends IOUnitPowerFru {

    /**
     * The redundancy check shows a panel naming another power supply's location, then the
     * redundancy select panel. The sequence ends after the select panel.
     */
    @Override
	public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb) {
        if (pb == null) {
            // Find fru location of other power supply.
            String sDesc = (String) getProperty("DESC");
            // This asks for one other location sharing this FRU's DESC property, and only the
            // first entry is used.
            String[] asAltLocs = findOtherFruLocations(sDesc, 1);

            // Display the check panel for the other power supply location
            HashMap hmCheck = new HashMap();
            // The check panel gets the location from its data map under the key "location".
            hmCheck.put("location", asAltLocs[0]);
            PBNitroRedundancyCheckPowerSupply10 pbCheck = new PBNitroRedundancyCheckPowerSupply10();
            pbCheck.setDataMap(hmCheck);
            return pbCheck;

        } else if (pb instanceof PBNitroRedundancyCheckPowerSupply10) {
            return new PBPowerFruRedundancySelect();

        } else if (pb instanceof PBPowerFruRedundancySelect) {
            return null;

        } else {
            // Here pb is never null, since null is handled first. An unknown bean is traced by
            // name and ends the sequence, as the select panel does.
            Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed "
                    + "in: " + pb.getBeanName());
            return null;
        }
    }

    @Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        // A null bean starts the sequence. The power-off panel is used only when
        // removalRequiresEnclosurePowerDown() is true.
        if (pb == null && removalRequiresEnclosurePowerDown()) {
            return new PBNitroRemovePowerSuppliesWithPowerOff10();
        }
        if (pb == null) {
            return new PBNitroRemovePowerSuppliesWithPowerOn10();
        }
        if (pb instanceof PBNitroRemovePowerSuppliesWithPowerOff10
                || pb instanceof PBNitroRemovePowerSuppliesWithPowerOn10) {
            // Either removal variant goes on to removing the front EMC access plate, which is the
            // last service position step.
            return new PBNitroRackRemoveFrontEMCAccessPlate10();
        }
        return null;
    }

    @Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
    	if (pb == null) {
			return new PBNitroRemovePowerSupplies20();
			
		} else if (pb instanceof PBNitroRemovePowerSupplies20) {
			// The air moving device comes out after the power supplies. Install reverses this,
			// putting the air moving device back first.
			return new PBNitroRemoveAirMovingDevice30();
			
		} else {
			return null;
		}
    }

    @Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
		if (pb == null) {
			return new PBNitroInstallAirMovingDevice10();

		} else if (pb instanceof PBNitroInstallAirMovingDevice10) {
			return new PBNitroInstallPowerSupplies10();
			
		} else if (pb instanceof PBNitroInstallPowerSupplies10
				&& removalRequiresEnclosurePowerDown()) {
			return new PBPowerOn();

		} else {
			return null;
		}
	}

    @SuppressWarnings("deprecation")
	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		// Reset only reinstalls the front EMC access plate, undoing the last service position
		// step.
		if (pb == null) {
			return new PBNitroRackInstallFrontEMCAccessPlate10();
		}
		return null;
	}
}
