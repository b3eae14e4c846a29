/*
 * Chooses the service panels for a PCI card, extending RVBaseFru. The inherited
 * removalRequiresEnclosurePowerDown is read in two places: it picks the power-off or power-on
 * first panel of the set phase, and it decides whether install ends with the power-on panel.
 * Remove and install both begin with PBSF2PCICardTypeSelect, whose radio buttons pick one of two
 * card panels. Each call returns a new bean for the step after pb, or null when no step follows.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2PCICardTypeSelect;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCICard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallPCICard15;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICard25;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemovePCICardWithPowerOn10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

public class SF2RackPCICard extends RVBaseFru {
    
    /**
     * With power-down required, the phase opens with the power-off panel; otherwise it opens with
     * the power-on one. Both continue through ESD warning, two service-position panels and cover
     * removal.
     */
    public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextSetServicePositionBean(
        com.ibm.hwmca.fw.service.panel.CommonDataBean pb) {
        if ((pb == null) && (removalRequiresEnclosurePowerDown()))
            return new PBSF2RackRemovePCICardWithPowerOff10();
        // Reached only for a null pb when power-down is not required.
        if (pb == null)
            return new PBSF2RackRemovePCICardWithPowerOn10();
        
        if ((pb instanceof PBSF2RackRemovePCICardWithPowerOff10) || (pb instanceof PBSF2RackRemovePCICardWithPowerOn10))
            return new PBESDWarning10();
        
        if (pb instanceof PBESDWarning10)
            return new PBSF2RackServicePosition10();
        
        if (pb instanceof PBSF2RackServicePosition10)
            return new PBSF2RackServicePosition20();

        if (pb instanceof PBSF2RackServicePosition20)
            return new PBSF2RackRemoveCover10();

        return null;
    }
    
    /**
     * Only two steps: the type choice, then one card removal panel. Any bean after that gives
     * null.
     */
    public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextRemoveBean(
        com.ibm.hwmca.fw.service.panel.CommonDataBean pb) {
        
        if (pb == null)
            return new PBSF2PCICardTypeSelect();
        if (pb instanceof PBSF2PCICardTypeSelect) {
            // The first button gives removal panel 20 and the second gives 25. With neither
            // selected, null is returned.
            if (((PBSF2PCICardTypeSelect)pb).isFirstRadioButtonSelected())
                return new PBSF2RackRemovePCICard20();
            if (((PBSF2PCICardTypeSelect)pb).isSecondRadioButtonSelected())
                return new PBSF2RackRemovePCICard25();
        }
        
        return null;
        
    }
    
    /**
     * The type choice picks install panel 10 or 15.
     */
    public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextInstallBean(
        com.ibm.hwmca.fw.service.panel.CommonDataBean pb) {
        
        if (pb == null)
            return new PBSF2PCICardTypeSelect();
        
        if (pb instanceof PBSF2PCICardTypeSelect) {
            if (((PBSF2PCICardTypeSelect)pb).isFirstRadioButtonSelected())
                return new PBSF2RackInstallPCICard10();
            if (((PBSF2PCICardTypeSelect)pb).isSecondRadioButtonSelected())
                return new PBSF2RackInstallPCICard15();
        } else {
            // Power-on follows only when power-down is required. Example: if
            // removalRequiresEnclosurePowerDown returns false, passing PBSF2RackInstallPCICard10
            // gives null and the phase ends after the card panel.
            if ((pb instanceof PBSF2RackInstallPCICard10) && (removalRequiresEnclosurePowerDown()))
                return new PBCECPowerOn();
            if ((pb instanceof PBSF2RackInstallPCICard15) && (removalRequiresEnclosurePowerDown()))
                return new PBCECPowerOn();        

        }

        return null;

    }
    
    /**
     * Only the cover and the two operating-position panels; unlike the device boards, no fan tray
     * or SCSI check is involved.
     */
    public com.ibm.hwmca.fw.service.panel.CommonDataBean getNextResetServicePositionBean(
        com.ibm.hwmca.fw.service.panel.CommonDataBean pb) {
        if (pb == null)
            return new PBSF2RackInstallCover10();

        if (pb instanceof PBSF2RackInstallCover10)
            return new PBSF2RackOperatingPosition10();

        if (pb instanceof PBSF2RackOperatingPosition10)
            return new PBSF2RackOperatingPosition20();

        return null;
    }
    
}
