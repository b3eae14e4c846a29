/*
 * Supplies, one panel bean at a time, the ordered service panels for replacing the I/O backplane
 * on a standalone system. Each of the four methods works as a step function over CommonDataBean
 * instances. Given null, a method returns the first bean of its sequence. Given a bean, it returns
 * a new instance of the bean that follows that bean's type. It returns null after the last step,
 * and for any type it does not list. No fields are kept, so the position in a sequence is carried
 * only by the bean passed in. Removal clears the other parts of the enclosure before the
 * backplane, and installation restores them in reverse and ends with a power-on panel.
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
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveIOBackplaneWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveNICCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePCICard25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemovePowerSupply30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveSystemBackplaneAssembly20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVPDCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveVoltageRegulatorAssembly30;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Overrides the four sequence methods of DefaultNonConcurrentCecFru and holds no state of its own,
 * so one instance can serve any number of sequences.
 */
public class MLStandaloneIOBackplane extends DefaultNonConcurrentCecFru
{
    public MLStandaloneIOBackplane()
    {
    }

    /**
     * Two steps: null gives the power-off removal panel, that panel gives the ESD warning, and the
     * ESD warning, like any other bean, gives null. Because the check uses instanceof, a subclass
     * of the power-off panel would also lead to the ESD warning.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBMLStandaloneRemoveIOBackplaneWithPowerOff10();
        else if (pb instanceof PBMLStandaloneRemoveIOBackplaneWithPowerOff10)
            return new PBESDWarning10();
        else
        return null;
    }

    /**
     * This part has no reset-service-position steps: every input, null included, ends the sequence
     * at once.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        return null;
    }

    /**
     * A fixed chain of seventeen removal panels with the I/O backplane itself last, as steps 20
     * and 30. Before it come the PCI card, power supply, NIC card, service processor assembly and
     * battery, VPD card, front cover and control panel. Then the three media device enclosure
     * steps, disk unit, disk unit enclosure, fan, voltage regulator assembly and system backplane
     * assembly. Example: passing a PBMLStandaloneRemoveFan25 returns a new
     * PBMLStandaloneRemoveVoltageRegulatorAssembly30, and passing
     * PBMLStandaloneRemoveIOBackplane30 returns null, which ends removal.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        // Each branch tests the incoming bean against exactly one predecessor type. To insert a
        // step, add a branch for the new bean and repoint the branch that used to return the bean
        // it now precedes; otherwise the chain is cut or a step is skipped.
        if (pb == null)
            return new PBMLStandaloneRemovePCICard25();
        else if (pb instanceof PBMLStandaloneRemovePCICard25)
            return new PBMLStandaloneRemovePowerSupply30();
        else if (pb instanceof PBMLStandaloneRemovePowerSupply30)
            return new PBMLStandaloneRemoveNICCard20();
        else if (pb instanceof PBMLStandaloneRemoveNICCard20)
            return new PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery20();
        else if (pb instanceof PBMLStandaloneRemoveServiceProcessorAssemblyAndBattery20)
            return new PBMLStandaloneRemoveVPDCard20();
        else if (pb instanceof PBMLStandaloneRemoveVPDCard20)
            return new PBMLStandaloneRemoveFrontCover10();
        else if (pb instanceof PBMLStandaloneRemoveFrontCover10)
            return new PBMLStandaloneRemoveControlPanel20();
        else if (pb instanceof PBMLStandaloneRemoveControlPanel20)
            return new PBMLStandaloneRemoveMediaDeviceEnclosure15();
        else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure15)
            return new PBMLStandaloneRemoveMediaDeviceEnclosure17();
        else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure17)
            return new PBMLStandaloneRemoveMediaDeviceEnclosure20();
        else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure20)
            return new PBMLStandaloneRemoveDiskUnit25();
        else if (pb instanceof PBMLStandaloneRemoveDiskUnit25)
            return new PBMLStandaloneRemoveDiskUnitEnclosure20();
        else if (pb instanceof PBMLStandaloneRemoveDiskUnitEnclosure20)
            return new PBMLStandaloneRemoveFan25();
        else if (pb instanceof PBMLStandaloneRemoveFan25)
            return new PBMLStandaloneRemoveVoltageRegulatorAssembly30();
        else if (pb instanceof PBMLStandaloneRemoveVoltageRegulatorAssembly30)
            return new PBMLStandaloneRemoveSystemBackplaneAssembly20();
        else if (pb instanceof PBMLStandaloneRemoveSystemBackplaneAssembly20)
            return new PBMLStandaloneRemoveIOBackplane20();
        else if (pb instanceof PBMLStandaloneRemoveIOBackplane20)
            return new PBMLStandaloneRemoveIOBackplane30();
        else
        return null;
    }

    /**
     * Installation mirrors removal part by part in reverse. The two I/O backplane steps come
     * first, then the system backplane, voltage regulator, fan, disk unit enclosure and disk unit.
     * Next come the three media device enclosure steps, control panel, front cover, VPD card,
     * service processor assembly and battery, NIC card, power supply and PCI card. After the PCI
     * card panel the chain adds PBCECPowerOn as an eighteenth step, and the power-on bean maps to
     * null.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBMLStandaloneInstallIOBackplane10();
        else if (pb instanceof PBMLStandaloneInstallIOBackplane10)
            return new PBMLStandaloneInstallIOBackplane20();
        else if (pb instanceof PBMLStandaloneInstallIOBackplane20)
            return new PBMLStandaloneInstallSystemBackplaneAssembly20();
        else if (pb instanceof PBMLStandaloneInstallSystemBackplaneAssembly20)
            return new PBMLStandaloneInstallVoltageRegulatorAssembly20();
        else if (pb instanceof PBMLStandaloneInstallVoltageRegulatorAssembly20)
            return new PBMLStandaloneInstallFan15();
        else if (pb instanceof PBMLStandaloneInstallFan15)
            return new PBMLStandaloneInstallDiskUnitEnclosure10();
        else if (pb instanceof PBMLStandaloneInstallDiskUnitEnclosure10)
            return new PBMLStandaloneInstallDiskUnit25();
        else if (pb instanceof PBMLStandaloneInstallDiskUnit25)
            return new PBMLStandaloneInstallMediaDeviceEnclosure10();
        else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure10)
            return new PBMLStandaloneInstallMediaDeviceEnclosure20();
        else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure20)
            return new PBMLStandaloneInstallMediaDeviceEnclosure30();
        else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure30)
            return new PBMLStandaloneInstallControlPanel10();
        else if (pb instanceof PBMLStandaloneInstallControlPanel10)
            return new PBMLStandaloneInstallFrontCover10();
        else if (pb instanceof PBMLStandaloneInstallFrontCover10)
            return new PBMLStandaloneInstallVPDCard10();
        else if (pb instanceof PBMLStandaloneInstallVPDCard10)
            return new PBMLStandaloneInstallServiceProcessorAssemblyAndBattery20();
        else if (pb instanceof PBMLStandaloneInstallServiceProcessorAssemblyAndBattery20)
            return new PBMLStandaloneInstallNICCard10();
        else if (pb instanceof PBMLStandaloneInstallNICCard10)
            return new PBMLStandaloneInstallPowerSupply15();
        else if (pb instanceof PBMLStandaloneInstallPowerSupply15)
            return new PBMLStandaloneInstallPCICard75();
        else if (pb instanceof PBMLStandaloneInstallPCICard75)
            return new PBCECPowerOn();
        else
        return null;
    }
}
