/*
 * Holds the longest step sequences of these parts. For each of four phases, a method takes the
 * bean shown for the previous step (null at the start) and returns a new bean for the next, or
 * null once the phase is complete. Reaching the system backplane first removes, one by one, every
 * part the remove chain lists ahead of it. The install chain puts those parts back in reverse
 * order after the new backplane is in. The reset chain restores the covers and positions and then
 * ends with PBSF2RackInstallSystemBackplane30.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallDiskUnit10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP2DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP3DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCIAdapterDivider10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCICard15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSystemBackplane10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSystemBackplane20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSystemBackplane30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnit30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCIAdapterDivider20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICard25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSystemBackplane20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSystemBackplane30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallFan15;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallPowerSupply15;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallSmallVoltageRegulatorModule10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveFan25;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemovePowerSupply25;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveSmallVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveSystemBackplaneWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4RackSystemBackplane extends DefaultNonConcurrentCecFru
{
    /**
     * The same six steps as SF4RackServiceProcessorAssembly without its leading Remove05 bean:
     * power-off, ESD warning, front cover, two service positions and the cover. The result is null
     * after PBSF2RackRemoveCover10.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF4RackRemoveSystemBackplaneWithPowerOff10();
        }
        else if (pb instanceof PBSF4RackRemoveSystemBackplaneWithPowerOff10)
        {
            return new PBESDWarning10();
        }
        else if (pb instanceof PBESDWarning10)
        {
            return new PBSF2RackRemoveFrontCover10();
        }
        else if (pb instanceof PBSF2RackRemoveFrontCover10)
        {
            return new PBSF2RackServicePosition10();
        }
        else if (pb instanceof PBSF2RackServicePosition10)
        {
            return new PBSF2RackServicePosition20();
        }
        else if (pb instanceof PBSF2RackServicePosition20)
        {
            return new PBSF2RackRemoveCover10();
        }

        return null;
    }

    /**
     * Fifteen removal steps, each branch keyed on the bean the branch above returns. A bean type
     * outside this chain, including one from the install chain, returns null and ends removal.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            // PCI cards come out first and the adapter divider after them, the reverse of the last
            // two install steps before power-on.
            return new PBSF2RackRemovePCICard25();
        }
        else if (pb instanceof PBSF2RackRemovePCICard25)
        {
            return new PBSF2RackRemovePCIAdapterDivider20();
        }
        else if (pb instanceof PBSF2RackRemovePCIAdapterDivider20)
        {
            // The power supply, service processor assembly and media device enclosure come out in
            // that order. Install restores them as enclosure, assembly, then power supply.
            return new PBSF4RackRemovePowerSupply25();
        }
        else if (pb instanceof PBSF4RackRemovePowerSupply25)
        {
            return new PBSF2RackRemoveServiceProcessorAssembly20();
        }
        else if (pb instanceof PBSF2RackRemoveServiceProcessorAssembly20)
        {
            return new PBSF2RackRemoveMediaDeviceEnclosure20();
        }
        else if (pb instanceof PBSF2RackRemoveMediaDeviceEnclosure20)
        {
            // Disk units take two beans here (25, then 30), and two in install (10, then 25).
            // Within each part in this class, the numeric suffixes ascend along a chain.
            return new PBSF2RackRemoveDiskUnit25();
        }
        else if (pb instanceof PBSF2RackRemoveDiskUnit25)
        {
            return new PBSF2RackRemoveDiskUnit30();
        }
        else if (pb instanceof PBSF2RackRemoveDiskUnit30)
        {
            // The fan comes next, followed by the P2 and P3 device boards with two beans each.
            return new PBSF4RackRemoveFan25();
        }
        else if (pb instanceof PBSF4RackRemoveFan25)
        {
            return new PBSF2RackRemoveP2DeviceBoard20();
        }
        else if (pb instanceof PBSF2RackRemoveP2DeviceBoard20)
        {
            return new PBSF2RackRemoveP2DeviceBoard30();
        }
        else if (pb instanceof PBSF2RackRemoveP2DeviceBoard30)
        {
            return new PBSF2RackRemoveP3DeviceBoard20();
        }
        else if (pb instanceof PBSF2RackRemoveP3DeviceBoard20)
        {
            return new PBSF2RackRemoveP3DeviceBoard30();
        }
        else if (pb instanceof PBSF2RackRemoveP3DeviceBoard30)
        {
            // The small voltage regulator module, then backplane beans 20 and 30. The backplane is
            // the last part out, and install begins with it.
            return new PBSF4RackRemoveSmallVoltageRegulatorModule20();
        }
        else if (pb instanceof PBSF4RackRemoveSmallVoltageRegulatorModule20)
        {
            return new PBSF2RackRemoveSystemBackplane20();
        }
        else if (pb instanceof PBSF2RackRemoveSystemBackplane20)
        {
            return new PBSF2RackRemoveSystemBackplane30();
        }

        return null;
    }

    /**
     * Sixteen steps: the parts are replaced in reverse order of removal, starting with backplane
     * beans 10 and 20, and PBCECPowerOn is the last bean. Passing PBCECPowerOn back returns null.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF2RackInstallSystemBackplane10();
        }
        else if (pb instanceof PBSF2RackInstallSystemBackplane10)
        {
            return new PBSF2RackInstallSystemBackplane20();
        }
        else if (pb instanceof PBSF2RackInstallSystemBackplane20)
        {
            // The module comes right after the backplane, mirroring its place just before the
            // backplane in removal. It uses the same install bean as
            // SF4RackSmallVoltageRegulatorModule.
            return new PBSF4RackInstallSmallVoltageRegulatorModule10();
        }
        else if (pb instanceof PBSF4RackInstallSmallVoltageRegulatorModule10)
        {
            return new PBSF2RackInstallP2DeviceBoard10();
        }
        else if (pb instanceof PBSF2RackInstallP2DeviceBoard10)
        {
            return new PBSF2RackInstallP2DeviceBoard20();
        }
        else if (pb instanceof PBSF2RackInstallP2DeviceBoard20)
        {
            return new PBSF2RackInstallP3DeviceBoard10();
        }
        else if (pb instanceof PBSF2RackInstallP3DeviceBoard10)
        {
            return new PBSF2RackInstallP3DeviceBoard20();
        }
        else if (pb instanceof PBSF2RackInstallP3DeviceBoard20)
        {
            return new PBSF4RackInstallFan15();
        }
        else if (pb instanceof PBSF4RackInstallFan15)
        {
            return new PBSF2RackInstallDiskUnit10();
        }
        else if (pb instanceof PBSF2RackInstallDiskUnit10)
        {
            return new PBSF2RackInstallDiskUnit25();
        }
        else if (pb instanceof PBSF2RackInstallDiskUnit25)
        {
            return new PBSF2RackInstallMediaDeviceEnclosure10();
        }
        else if (pb instanceof PBSF2RackInstallMediaDeviceEnclosure10)
        {
            // The assembly steps here use the SF2 beans PBSF2RackInstallServiceProcessorAssembly20
            // and PBSF2RackRemoveServiceProcessorAssembly20. SF4RackServiceProcessorAssembly uses
            // SF4 beans for the same part.
            return new PBSF2RackInstallServiceProcessorAssembly20();
        }
        else if (pb instanceof PBSF2RackInstallServiceProcessorAssembly20)
        {
            return new PBSF4RackInstallPowerSupply15();
        }
        else if (pb instanceof PBSF4RackInstallPowerSupply15)
        {
            return new PBSF2RackInstallPCIAdapterDivider10();
        }
        else if (pb instanceof PBSF2RackInstallPCIAdapterDivider10)
        {
            return new PBSF2RackInstallPCICard15();
        }
        else if (pb instanceof PBSF2RackInstallPCICard15)
        {
            // Power-on is reached only after the PCI card bean, so every part in this chain is
            // back in place first.
            return new PBCECPowerOn();
        }

        return null;
    }

    /**
     * Five steps: the cover, two operating positions, the front cover, then
     * PBSF2RackInstallSystemBackplane30. The first four mirror the end of set-service-position.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF2RackInstallCover10();
        }
        else if (pb instanceof PBSF2RackInstallCover10)
        {
            return new PBSF2RackOperatingPosition10();
        }
        else if (pb instanceof PBSF2RackOperatingPosition10)
        {
            return new PBSF2RackOperatingPosition20();
        }
        else if (pb instanceof PBSF2RackOperatingPosition20)
        {
            return new PBSF2RackInstallFrontCover10();
        }
        else if (pb instanceof PBSF2RackInstallFrontCover10)
        {
            // This last backplane bean comes only after the front cover is back on, making it the
            // final step of the whole replacement; passing it back returns null.
            return new PBSF2RackInstallSystemBackplane30();
        }

        return null;
    }
}
