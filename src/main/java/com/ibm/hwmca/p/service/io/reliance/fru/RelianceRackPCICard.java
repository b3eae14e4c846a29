/*
 * Supplies the guided panel sequence for replacing a PCI card. Each method takes the bean shown
 * last, or null to start, and returns a new bean for the next step, or null when none follows or
 * the argument is not recognized. The inherited removalRequiresEnclosurePowerDown check chooses
 * the power-off or power-on variant of the first panel. When that check is true, it also adds a
 * power-on panel after the card is installed. The setup runs caution, service position and open
 * cover, and the reset runs close cover and operating position.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackCloseServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallPCICard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOpenServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOperatingPosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePCICard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePCICardWithPowerOff10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePCICardWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackServicePosition10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceRackPCICard extends RVBaseFru
{

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.hwmca.p.service.fru.RVBaseFru#getNextSetServicePositionBean(com
     * .ibm.hwmca.fw.service.panel.CommonDataBean)
     */
    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        CommonDataBean bean = null;

        if (null == pb) {// remove PCI card with power off or on
            // Only this first panel depends on the check; both variants feed the same next step
            // below.
            if (removalRequiresEnclosurePowerDown()){
                bean = new PBRelianceRackRemovePCICardWithPowerOff10();
            } else {
                bean = new PBRelianceRackRemovePCICardWithPowerOn10();    
            }
        }
        else if (pb instanceof PBRelianceRackRemovePCICardWithPowerOff10
                        || pb instanceof PBRelianceRackRemovePCICardWithPowerOn10) { // caution
            // Both power variants are matched here, so the chain moves on to the caution panel
            // whichever variant was chosen.
            bean = new PBRelianceCaution10();
        }
        else if (pb instanceof PBRelianceCaution10) { // service position
            bean = new PBRelianceRackServicePosition10();
        }
        else if (pb instanceof PBRelianceRackServicePosition10) { // open service access cover
            bean = new PBRelianceRackOpenServiceAccessCover10();
        }

        return bean;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.hwmca.p.service.fru.RVBaseFru#getNextRemoveBean(com.ibm.hwmca
     * .fw.service.panel.CommonDataBean)
     */
    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        CommonDataBean bean = null;

        if (null == pb) { // remove PCI card
            // Removal is this single panel, and passing it back returns null.
            bean = new PBRelianceRackRemovePCICard20();
        }

        return bean;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.hwmca.p.service.fru.RVBaseFru#getNextInstallBean(com.ibm.hwmca
     * .fw.service.panel.CommonDataBean)
     */
    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        CommonDataBean bean = null;

        if (null == pb) { // install PCI card
            bean = new PBRelianceRackInstallPCICard10();
        }
        else if (pb instanceof PBRelianceRackInstallPCICard10// power on
                         && removalRequiresEnclosurePowerDown()) {
            // This step is reached only when the check is true. Otherwise, passing
            // PBRelianceRackInstallPCICard10 returns null and installing ends at the card panel.
            bean = new PBPowerOn();
        }

        return bean;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.hwmca.p.service.fru.RVBaseFru#getNextResetServicePositionBean
     * (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */
    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        CommonDataBean bean = null;

        if (null == pb) { // close service access cover
            // Closing the cover comes first because opening it was the last setup step. The
            // operating position bean then ends the chain.
            bean = new PBRelianceRackCloseServiceAccessCover10();
        }
        else if (pb instanceof PBRelianceRackCloseServiceAccessCover10) { // operating position
            bean = new PBRelianceRackOperatingPosition10();
        }

        return bean;
    }

}
