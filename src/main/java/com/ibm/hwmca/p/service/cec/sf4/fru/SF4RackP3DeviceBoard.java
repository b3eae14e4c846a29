/*
 * Builds the step-by-step panel sequences for replacing a P3 device board in an SF4 rack drawer.
 * Each of the four getNext methods is a step function. The caller passes the bean just shown, or
 * null to start, and gets a new bean for the next step; null marks the end. Two steps branch on
 * radio-button choices: PBSCSIMediaDeviceCheck in the two service-position chains, and
 * PBSF2PCICardTypeSelect in the remove and install chains.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2PCICardTypeSelect;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP3DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCIAdapterDivider10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCICard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCICard25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP3DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCIAdapterDivider20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICard35;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveP3DeviceBoardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * No fields are declared here, so the current step lives only in the bean the caller passes back.
 */
public class SF4RackP3DeviceBoard 
	extends DefaultNonConcurrentCecFru 
{

    /**
     * Goes from the power-off notice through the ESD warning, two service-position panels and
     * cover removal to the SCSI media check. Example: with the first option, the path is
     * RemoveFrontCover10, RemoveFanTray20, then RemoveFanTray30. With the second option, it jumps
     * straight to RemoveFanTray30 and skips the front cover.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBSF4RackRemoveP3DeviceBoardWithPowerOff10();
        else if (pb instanceof PBSF4RackRemoveP3DeviceBoardWithPowerOff10)
            return new PBESDWarning10();
        else if (pb instanceof PBESDWarning10)
            return new PBSF2RackServicePosition10();
        else if (pb instanceof PBSF2RackServicePosition10)
            return new PBSF2RackServicePosition20();
        else if (pb instanceof PBSF2RackServicePosition20)
            return new PBSF2RackRemoveCover10();
        else if (pb instanceof PBSF2RackRemoveCover10)
            return new PBSCSIMediaDeviceCheck();
        else if (pb instanceof PBSCSIMediaDeviceCheck)
        {
            // The first option is tested first, so if both report selected, the front-cover path
            // wins. If neither does, control falls through to the final return and the sequence
            // ends.
            if (((PBSCSIMediaDeviceCheck) pb).isFirstRadioButtonSelected())
            {
                return new PBSF2RackRemoveFrontCover10();
            }
            if (((PBSCSIMediaDeviceCheck) pb).isSecondRadioButtonSelected())
                return new PBSF2RackRemoveFanTray30();
        }
        else if (pb instanceof PBSF2RackRemoveFrontCover10)
            return new PBSF2RackRemoveFanTray20();
        else if (pb instanceof PBSF2RackRemoveFanTray20)
            return new PBSF2RackRemoveFanTray30();
        // Reached after RemoveFanTray30 or for any bean this chain does not produce, which ends
        // the sequence.
        return null;
    }

    /**
     * Removal opens with the PCI card type choice. Both card panels then lead to
     * RemovePCIAdapterDivider20, then RemoveP3DeviceBoard20 and RemoveP3DeviceBoard30, after which
     * null is returned.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBSF2PCICardTypeSelect();
        else if (pb instanceof PBSF2PCICardTypeSelect)
        {
            if (((PBSF2PCICardTypeSelect) pb).isFirstRadioButtonSelected())
                return new PBSF2RackRemovePCICard30();
            else if (((PBSF2PCICardTypeSelect) pb).isSecondRadioButtonSelected())
                return new PBSF2RackRemovePCICard35();
        }
        else if (pb instanceof PBSF2RackRemovePCICard30 || pb instanceof PBSF2RackRemovePCICard35)
            return new PBSF2RackRemovePCIAdapterDivider20();
        else if (pb instanceof PBSF2RackRemovePCIAdapterDivider20)
            return new PBSF2RackRemoveP3DeviceBoard20();
        else if (pb instanceof PBSF2RackRemoveP3DeviceBoard20)
            return new PBSF2RackRemoveP3DeviceBoard30();

        return null;
    }

    /**
     * Runs in the reverse of removal order: board panels 10 and 20, the adapter divider, then the
     * card type choice. Either card panel leads to PBCECPowerOn as the final step.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBSF2RackInstallP3DeviceBoard10();
        else if (pb instanceof PBSF2RackInstallP3DeviceBoard10)
            return new PBSF2RackInstallP3DeviceBoard20();
        else if (pb instanceof PBSF2RackInstallP3DeviceBoard20)
            return new PBSF2RackInstallPCIAdapterDivider10();
        else if (pb instanceof PBSF2RackInstallPCIAdapterDivider10)
            return new PBSF2PCICardTypeSelect();
        else if (pb instanceof PBSF2PCICardTypeSelect)
        {
            // Same precedence as the other radio checks: the first option wins, and no selection
            // ends the chain with null.
            if (((PBSF2PCICardTypeSelect) pb).isFirstRadioButtonSelected())
                return new PBSF2RackInstallPCICard20();
            else if (((PBSF2PCICardTypeSelect) pb).isSecondRadioButtonSelected())
                return new PBSF2RackInstallPCICard25();
        }
        else if (pb instanceof PBSF2RackInstallPCICard20 || pb instanceof PBSF2RackInstallPCICard25)
            return new PBCECPowerOn();

        return null;
    }

    /**
     * Walks the set chain backwards: fan tray, the SCSI media check again, covers, then the two
     * operating-position panels. The media check class also appears in
     * getNextSetServicePositionBean, but each method tests only its own chain, so here it maps to
     * install steps.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBSF2RackInstallFanTray10();
        else if (pb instanceof PBSF2RackInstallFanTray10)
            return new PBSCSIMediaDeviceCheck();
        else if (pb instanceof PBSCSIMediaDeviceCheck)
        {
            // First option: InstallFanTray20, then InstallFrontCover10, then InstallCover10. The
            // second option goes directly to InstallCover10, matching the front-cover skip on the
            // way in.
            if (((PBSCSIMediaDeviceCheck) pb).isFirstRadioButtonSelected())
            {
                return new PBSF2RackInstallFanTray20();
            }
            if (((PBSCSIMediaDeviceCheck) pb).isSecondRadioButtonSelected())
                return new PBSF2RackInstallCover10();
        }
        else if (pb instanceof PBSF2RackInstallFanTray20)
            return new PBSF2RackInstallFrontCover10();
        else if (pb instanceof PBSF2RackInstallFrontCover10)
            return new PBSF2RackInstallCover10();
        else if (pb instanceof PBSF2RackInstallCover10)
            return new PBSF2RackOperatingPosition10();
        else if (pb instanceof PBSF2RackOperatingPosition10)
            return new PBSF2RackOperatingPosition20();

        return null;
    }

}
