/*
 * Supplies the guided panel sequence for replacing a NIC card. Each method takes the bean shown
 * last, or null at the start, and returns a new bean for the next step, or null when the chain
 * ends or the argument is not one it tests. Setting the service position runs four steps: the card
 * notice, a caution, the service position, and opening the service access cover. Removal is a
 * single panel, and installing is the card panel followed by power on. Resetting closes the cover
 * and returns to the operating position, which reverses the last two setup steps.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceCaution10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackCloseServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallNICCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOpenServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOperatingPosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveNICCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveNICCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackServicePosition10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceRackNICCard extends RVBaseFru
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
        // For example, passing PBRelianceRackOpenServiceAccessCover10, the last bean this method
        // returns, leaves the bean null.
        CommonDataBean bean = null;

        if (null == pb) { // remove NIC card
            bean = new PBRelianceRackRemoveNICCard10();
        }
        else if (pb instanceof PBRelianceRackRemoveNICCard10) { // caution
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

        if (null == pb) { // remove NIC card
            // Passing this bean back returns null, so removal ends after one panel.
            bean = new PBRelianceRackRemoveNICCard20();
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

        if (null == pb) { // install NIC card
            bean = new PBRelianceRackInstallNICCard10();
        }
        else if (pb instanceof PBRelianceRackInstallNICCard10) { // power on
            // Power on is shown without any enclosure power-down check, and passing the PBPowerOn
            // bean back ends the chain.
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
            // Closing the cover comes first because opening it was the last service position step.
            bean = new PBRelianceRackCloseServiceAccessCover10();
        }
        else if (pb instanceof PBRelianceRackCloseServiceAccessCover10) { // operating position
            bean = new PBRelianceRackOperatingPosition10();
        }

        return bean;
    }

}
