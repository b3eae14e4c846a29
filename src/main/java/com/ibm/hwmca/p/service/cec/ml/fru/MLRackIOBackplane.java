/*
 * Supplies the ordered panel beans for servicing the I/O backplane unit. The set-service-position
 * sequence begins with a power-off removal bean, and the install sequence ends with a power-on
 * bean. Each of the four overridden methods acts as a step function. Given the bean of the step
 * just finished, or null before the first step, it builds a new instance of the next step's bean.
 * It returns null once the last step is passed or when it does not recognise the bean. The install
 * sequence refits the removed part kinds in the reverse of the order the remove sequence takes
 * them out.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallDiskUnitEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFan15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallIOBackplane10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallIOBackplane20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallNICCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPCICard75;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallPowerSupply15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallVPDCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallVoltageRegulatorAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnitEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFan25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveIOBackplane20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveIOBackplane30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveIOBackplaneWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveNICCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePCICard25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemovePowerSupply30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVPDCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveVoltageRegulatorAssembly30;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * No fields are kept, so each result depends only on the bean passed in, and a new bean object is
 * created on every call.
 */
public class MLRackIOBackplane extends DefaultNonConcurrentCecFru
{

    public MLRackIOBackplane()
    {
        super();
    }

    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        // The set-service-position sequence has two steps. Null gives the power-off removal bean,
        // and that bean gives the ESD warning bean. The ESD warning bean matches no branch, so the
        // call made with it falls through to null and the sequence ends.
        if ( pb == null )
        {
            return new PBMLRackRemoveIOBackplaneWithPowerOff10();
        }
        else if ( pb instanceof PBMLRackRemoveIOBackplaneWithPowerOff10 )
        {
            return new PBESDWarning10();
        }

        return null;
    }

    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {

        // The remove chain runs through 17 beans: PCI card, power supply, NIC card, service
        // processor assembly and battery, VPD card, front cover, control panel, three media device
        // enclosure steps, disk unit, disk unit enclosure, fan, voltage regulator assembly, system
        // backplane assembly and two I/O backplane steps. Each branch tests for the bean returned
        // by the branch above it. Inserting a step therefore means changing the bean one branch
        // creates and adding a new instanceof test after it.
        if ( pb == null)
        {
            return new PBMLRackRemovePCICard25();
        }
        else if ( pb instanceof PBMLRackRemovePCICard25)
        {
            return new PBMLRackRemovePowerSupply30();
        }
        else if ( pb instanceof PBMLRackRemovePowerSupply30 )
        {
            return new PBMLRackRemoveNICCard20();
        }
        else if ( pb instanceof PBMLRackRemoveNICCard20 )
        {
            return new PBMLRackRemoveServiceProcessorAssemblyAndBattery20();
        }
        else if ( pb instanceof PBMLRackRemoveServiceProcessorAssemblyAndBattery20)
        {
            return new PBMLRackRemoveVPDCard20();
        }
        else if ( pb instanceof PBMLRackRemoveVPDCard20 )
        {
            return new PBMLRackRemoveFrontCover10();
        }
        else if ( pb instanceof PBMLRackRemoveFrontCover10 )
        {
            return new PBMLRackRemoveControlPanel20();
        }
        else if ( pb instanceof PBMLRackRemoveControlPanel20 )
        {
            // The media device enclosure takes three consecutive beans, 15, then 17, then 20, each
            // keyed on the one before.
            return new PBMLRackRemoveMediaDeviceEnclosure15();
        }
        else if ( pb instanceof PBMLRackRemoveMediaDeviceEnclosure15 )
        {
            return new PBMLRackRemoveMediaDeviceEnclosure17();
        }
        else if ( pb instanceof PBMLRackRemoveMediaDeviceEnclosure17 )
        {
            return new PBMLRackRemoveMediaDeviceEnclosure20();
        }
        else if ( pb instanceof PBMLRackRemoveMediaDeviceEnclosure20 )
        {
            return new PBMLRackRemoveDiskUnit25();
        }
        else if ( pb instanceof PBMLRackRemoveDiskUnit25 )
        {
            return new PBMLRackRemoveDiskUnitEnclosure20();
        }
        else if ( pb instanceof PBMLRackRemoveDiskUnitEnclosure20 )
        {
            return new PBMLRackRemoveFan25();
        }
        else if ( pb instanceof PBMLRackRemoveFan25 )
        {
            return new PBMLRackRemoveVoltageRegulatorAssembly30();
        }
        else if ( pb instanceof PBMLRackRemoveVoltageRegulatorAssembly30 )
        {
            return new PBMLRackRemoveSystemBackplaneAssembly20();
        }
        else if ( pb instanceof PBMLRackRemoveSystemBackplaneAssembly20 )
        {
            // The I/O backplane itself comes last, after every other part in the chain, and takes
            // two steps, 20 and 30.
            return new PBMLRackRemoveIOBackplane20();
        }
        else if ( pb instanceof PBMLRackRemoveIOBackplane20 )
        {
            return new PBMLRackRemoveIOBackplane30();
        }

        // Reached after the final I/O backplane step, or for any bean not tested above, such as
        // one from the install or set-position sequences.
        return null;
    }

    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean pb) {

        // Installation starts with the I/O backplane in two steps, 10 and 20. It then refits the
        // other parts in reverse removal order. For example, removal took disk unit, then disk
        // unit enclosure, then fan, so install takes fan, then enclosure, then disk unit.
        if ( pb == null)
        {
            return new PBMLRackInstallIOBackplane10();
        }
        else if ( pb instanceof PBMLRackInstallIOBackplane10 )
        {
            return new PBMLRackInstallIOBackplane20();
        }
        else if ( pb instanceof PBMLRackInstallIOBackplane20 )
        {
            return new PBMLRackInstallSystemBackplaneAssembly20();
        }
        else if ( pb instanceof PBMLRackInstallSystemBackplaneAssembly20 )
        {
            return new PBMLRackInstallVoltageRegulatorAssembly20();
        }
        else if ( pb instanceof PBMLRackInstallVoltageRegulatorAssembly20 )
        {
            return new PBMLRackInstallFan15();
        }
        else if ( pb instanceof PBMLRackInstallFan15 )
        {
            return new PBMLRackInstallDiskUnitEnclosure10();
        }
        else if ( pb instanceof PBMLRackInstallDiskUnitEnclosure10 )
        {
            return new PBMLRackInstallDiskUnit25();
        }
        else if ( pb instanceof PBMLRackInstallDiskUnit25 )
        {
            return new PBMLRackInstallMediaDeviceEnclosure10();
        }
        else if ( pb instanceof PBMLRackInstallMediaDeviceEnclosure10 )
        {
            return new PBMLRackInstallMediaDeviceEnclosure20();
        }
        else if ( pb instanceof PBMLRackInstallMediaDeviceEnclosure20 )
        {
            return new PBMLRackInstallMediaDeviceEnclosure30();
        }
        else if ( pb instanceof PBMLRackInstallMediaDeviceEnclosure30 )
        {
            return new PBMLRackInstallControlPanel10();
        }
        else if ( pb instanceof PBMLRackInstallControlPanel10 )
        {
            return new PBMLRackInstallFrontCover10();
        }
        else if ( pb instanceof PBMLRackInstallFrontCover10 )
        {
            return new PBMLRackInstallVPDCard10();
        }
        else if ( pb instanceof PBMLRackInstallVPDCard10 )
        {
            return new PBMLRackInstallServiceProcessorAssemblyAndBattery20();
        }
        else if ( pb instanceof PBMLRackInstallServiceProcessorAssemblyAndBattery20 )
        {
            return new PBMLRackInstallNICCard10();
        }
        else if ( pb instanceof PBMLRackInstallNICCard10 )
        {
            return new PBMLRackInstallPowerSupply15();
        }
        else if ( pb instanceof PBMLRackInstallPowerSupply15)
        {
            return new PBMLRackInstallPCICard75();
        }
        else if ( pb instanceof PBMLRackInstallPCICard75 )
        {
            // The PCI card, the first part removed, is the last refitted, and it leads to the
            // shared power-on bean.
            return new PBCECPowerOn();
        }
        // The power-on bean matches no test, so the call made with it returns null and the install
        // sequence ends after 18 beans.
        return null;
    }

    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
        // The reset-service-position sequence has no steps here: every input, null included,
        // yields null.
        return null;
    }

}
