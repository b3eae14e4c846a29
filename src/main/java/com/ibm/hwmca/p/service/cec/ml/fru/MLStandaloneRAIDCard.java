/*
 * Drives the service panels for replacing a standalone RAID card, a non-concurrent part that needs
 * the enclosure powered off. Each next-panel function takes the panel just shown and returns a new
 * bean for the next panel. Null going in starts a sequence and null coming out ends it. Removal
 * passes through panels that take out many other parts before the RAID card itself. Install puts
 * those parts back in roughly the reverse order and finishes by powering the system on. The chains
 * are fixed and have no branches; any bean not listed ends its sequence.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallDiskUnitEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFan15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallIOBackplane10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallIOBackplane20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallNICCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallPCICard75;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallPowerSupply15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallRAIDCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallVPDCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveDiskUnitEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFan25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveIOBackplane20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveIOBackplane30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveNICCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePCICard25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePowerSupply30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveRAIDCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveRAIDCardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVPDCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVoltageRegulatorAssembly30;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * 
 * <p>
 * Title: MLStandaloneRAIDCard
 * <p>
 * 
 */
public class MLStandaloneRAIDCard extends DefaultNonConcurrentCecFru {

    /**
     * 
     * <p>
     * Gets and returns the next data bean for the set service position sequence
     * <p>
     * 
     * @param currentDataBean
     *            The current panel
     * 
     * @return CommonDataBean the next data bean in the sequence (if any)
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean currentDataBean) {

    // Unlike the PCI card, the power-off panel is shown without checking whether removal needs an
    // enclosure power-down.
    if (currentDataBean == null) {
        return new PBMLStandaloneRemoveRAIDCardWithPowerOff10();
    } else if (currentDataBean instanceof PBMLStandaloneRemoveRAIDCardWithPowerOff10) {
        // The ESD warning follows the power-off panel; handing the warning back reaches the else
        // branch and ends the sequence.
        return new PBESDWarning10();
    } else {
        return null;
    }
    
    }

    /**
     * 
     * <p>
     * Gets and returns the next data bean for the FRU removal sequence
     * <p>
     * 
     * @param currentDataBean
     *            The current panel
     * 
     * @return CommonDataBean the next data bean in the sequence (if any)
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean currentDataBean) {

        // Removal is an eighteen-panel chain that reuses panels from other parts: PCI card, power
        // supply, NIC card, service processor and battery, VPD card, front cover, control panel,
        // three media enclosure steps, disk unit, disk enclosure, fan, voltage regulator, system
        // backplane, two I/O backplane steps and finally the RAID card. Each step is keyed on the
        // exact bean class of the one before it.
        if (currentDataBean == null) {
            return new PBMLStandaloneRemovePCICard25();
        } else if (currentDataBean instanceof PBMLStandaloneRemovePCICard25) {
            return new PBMLStandaloneRemovePowerSupply30();
        } else if (currentDataBean instanceof PBMLStandaloneRemovePowerSupply30) {
            // Matching uses instanceof, so a bean class derived from one of these panels would
            // follow the same step.
            return new PBMLStandaloneRemoveNICCard20();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveNICCard20) {
            return new PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery20();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery20) {
            return new PBMLStandaloneRemoveVPDCard20();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveVPDCard20) {
            return new PBMLStandaloneRemoveFrontCover10();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveFrontCover10) {
            return new PBMLStandaloneRemoveControlPanel20();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveControlPanel20) {
            // The three media device enclosure panels run back to back as 15, 17, 20.
            return new PBMLStandaloneRemoveMediaDeviceEnclosure15();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveMediaDeviceEnclosure15) {
            return new PBMLStandaloneRemoveMediaDeviceEnclosure17();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveMediaDeviceEnclosure17) {
            return new PBMLStandaloneRemoveMediaDeviceEnclosure20();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveMediaDeviceEnclosure20) {
            // Disk unit comes before its enclosure, and the enclosure before the fan.
            return new PBMLStandaloneRemoveDiskUnit25();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveDiskUnit25) {
            return new PBMLStandaloneRemoveDiskUnitEnclosure20();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveDiskUnitEnclosure20) {
            return new PBMLStandaloneRemoveFan25();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveFan25) {
            return new PBMLStandaloneRemoveVoltageRegulatorAssembly30();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveVoltageRegulatorAssembly30) {
            return new PBMLStandaloneRemoveSystemBackplaneAssembly20();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveSystemBackplaneAssembly20) {
            // The two I/O backplane panels come after the system backplane, and the RAID card
            // panel comes only after both.
            return new PBMLStandaloneRemoveIOBackplane20();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveIOBackplane20) {
            return new PBMLStandaloneRemoveIOBackplane30();
        } else if (currentDataBean instanceof PBMLStandaloneRemoveIOBackplane30) {
            // RemoveRAIDCard20 is the last removal panel; passing it back yields null.
            return new PBMLStandaloneRemoveRAIDCard20();
        } else {
            // Reached for the last panel and for any bean not in the chain, so adding a step means
            // changing the branch before it and adding a branch for the new bean.
            return null;
        }

    }

    /**
     * 
     * <p>
     * Gets and returns the next data bean for the FRU install sequence
     * <p>
     * 
     * @param currentDataBean
     *            The current panel
     * @return CommonDataBean the next data bean in the sequence (if any)
     */
    public CommonDataBean getNextInstallBean(CommonDataBean currentDataBean) {

        // Install is a nineteen-panel chain starting with the new RAID card. It puts the I/O
        // backplane, system backplane, voltage regulator, fan, disk enclosure, disk unit, media
        // enclosure, control panel, front cover, VPD card, service processor, NIC card, power
        // supply and PCI card back in turn.
        if (currentDataBean == null) {
            return new PBMLStandaloneInstallRAIDCard10();
        } else if (currentDataBean instanceof PBMLStandaloneInstallRAIDCard10) {
            // Install10 and Install20 for the I/O backplane mirror the Remove20 and Remove30 pair
            // in reverse.
            return new PBMLStandaloneInstallIOBackplane10();
        } else if (currentDataBean instanceof PBMLStandaloneInstallIOBackplane10) {
            return new PBMLStandaloneInstallIOBackplane20();
        } else if (currentDataBean instanceof PBMLStandaloneInstallIOBackplane20) {
            return new PBMLStandaloneInstallSystemBackplaneAssembly20();
        } else if (currentDataBean instanceof PBMLStandaloneInstallSystemBackplaneAssembly20) {
            return new PBMLStandaloneInstallVoltageRegulatorAssembly20();
        } else if (currentDataBean instanceof PBMLStandaloneInstallVoltageRegulatorAssembly20) {
            return new PBMLStandaloneInstallFan15();
        } else if (currentDataBean instanceof PBMLStandaloneInstallFan15) {
            return new PBMLStandaloneInstallDiskUnitEnclosure10();
        } else if (currentDataBean instanceof PBMLStandaloneInstallDiskUnitEnclosure10) {
            return new PBMLStandaloneInstallDiskUnit25();
        } else if (currentDataBean instanceof PBMLStandaloneInstallDiskUnit25) {
            // The media enclosure goes back in three panels, 10, 20 and 30, matching the three
            // used to take it out.
            return new PBMLStandaloneInstallMediaDeviceEnclosure10();
        } else if (currentDataBean instanceof PBMLStandaloneInstallMediaDeviceEnclosure10) {
            return new PBMLStandaloneInstallMediaDeviceEnclosure20();
        } else if (currentDataBean instanceof PBMLStandaloneInstallMediaDeviceEnclosure20) {
            return new PBMLStandaloneInstallMediaDeviceEnclosure30();
        } else if (currentDataBean instanceof PBMLStandaloneInstallMediaDeviceEnclosure30) {
            // The control panel goes back before the front cover, the reverse of removal.
            return new PBMLStandaloneInstallControlPanel10();
        } else if (currentDataBean instanceof PBMLStandaloneInstallControlPanel10) {
            return new PBMLStandaloneInstallFrontCover10();
        } else if (currentDataBean instanceof PBMLStandaloneInstallFrontCover10) {
            return new PBMLStandaloneInstallVPDCard10();
        } else if (currentDataBean instanceof PBMLStandaloneInstallVPDCard10) {
            return new PBMLStandaloneInstallServiceProcessorAssemblyAndBattery20();
        } else if (currentDataBean instanceof PBMLStandaloneInstallServiceProcessorAssemblyAndBattery20) {
            return new PBMLStandaloneInstallNICCard10();
        } else if (currentDataBean instanceof PBMLStandaloneInstallNICCard10) {
            return new PBMLStandaloneInstallPowerSupply15();
        } else if (currentDataBean instanceof PBMLStandaloneInstallPowerSupply15) {
            // The PCI card panel here is Install75, the counterpart of the Remove25 panel that
            // opens the removal.
            return new PBMLStandaloneInstallPCICard75();
        } else if (currentDataBean instanceof PBMLStandaloneInstallPCICard75) {
            // Power-on is always the last install panel, with no power-down check, matching the
            // unconditional power-off in the set-position sequence.
            return new PBCECPowerOn();
        } else {
            // Reached after PBCECPowerOn or for any bean outside the chain, ending the install.
            return null;
        }

    }
    
    /**
     *  
     * <p>
     * Gets and returns the next data bean for the reset service 
     * position sequence 
     * <p> 
     *
     * @param currentDataBean The current panel 
     * @return CommonDataBean the next data bean in the sequence (if any) 
     */
    public CommonDataBean getNextResetServicePositionBean(
            CommonDataBean currentDataBean) {

        // No reset-position panels; the front cover and other parts are put back within the
        // install sequence.
        return null;

    }
    
}
