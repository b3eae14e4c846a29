/*
 * Sequences the service panels for replacing a PCI card in an SF4 rack drawer. It picks power-off
 * or power-on paths through the inherited removalRequiresEnclosurePowerDown(). Each getNext method
 * takes the last bean shown, or null to begin, and returns a new bean for the next step, or null
 * when the chain is finished. The same check is read when the set chain opens and again when
 * install ends. So PBCECPowerOn follows install only in the case where the power-off panel opened
 * the repair, provided the check answers the same both times.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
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
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemovePCICardWithPowerOn10;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

public class SF4RackPCICard 
	extends RVBaseFru 
{

    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        // The two null tests must stay in this order. The power-down case is tried first, and the
        // plain null test after it only catches the case where no power-down is needed.
        if (pb == null && removalRequiresEnclosurePowerDown()) return new PBSF4RackRemovePCICardWithPowerOff10();
        if (pb == null) return new PBSF4RackRemovePCICardWithPowerOn10();
        // Either opening panel leads to the same ESD warning, the two service-position panels and
        // cover removal. After RemoveCover10 the chain returns null.
        if (pb instanceof PBSF4RackRemovePCICardWithPowerOff10 
            || pb instanceof PBSF4RackRemovePCICardWithPowerOn10) return new PBESDWarning10();
        if (pb instanceof PBESDWarning10) return new PBSF2RackServicePosition10();
        if (pb instanceof PBSF2RackServicePosition10) return new PBSF2RackServicePosition20();
        if (pb instanceof PBSF2RackServicePosition20) return new PBSF2RackRemoveCover10();
        return null;
    }

    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBSF2PCICardTypeSelect();
        else if (pb instanceof PBSF2PCICardTypeSelect)
        {
            // The first option wins if both report selected. With neither selected, null is
            // returned and removal has no further panel.
            if (((PBSF2PCICardTypeSelect) pb).isFirstRadioButtonSelected())
                return new PBSF2RackRemovePCICard20();
            else if (((PBSF2PCICardTypeSelect) pb).isSecondRadioButtonSelected())
                return new PBSF2RackRemovePCICard25();
        }

        return null;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBSF2PCICardTypeSelect();
        else if (pb instanceof PBSF2PCICardTypeSelect)
        {
            if (((PBSF2PCICardTypeSelect) pb).isFirstRadioButtonSelected())
                return new PBSF2RackInstallPCICard10();
            else if (((PBSF2PCICardTypeSelect) pb).isSecondRadioButtonSelected())
                return new PBSF2RackInstallPCICard15();
        }
        else if (pb instanceof PBSF2RackInstallPCICard10 && removalRequiresEnclosurePowerDown() ||
                 pb instanceof PBSF2RackInstallPCICard15 && removalRequiresEnclosurePowerDown())
        {
            return new PBCECPowerOn();
        }

        return null;
    }

    /**
     * Puts the cover back and then walks the two operating-position panels.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
            return new PBSF2RackInstallCover10();
        else if (pb instanceof PBSF2RackInstallCover10)
            return new PBSF2RackOperatingPosition10();
        else if (pb instanceof PBSF2RackOperatingPosition10)
            return new PBSF2RackOperatingPosition20();

        return null;
    }

}
