/*
 * Supplies the guided panel sequence for replacing the display panel. Each method takes the bean
 * shown last, or null to start, and returns a new bean for the next step, or null when the chain
 * ends or the bean is unknown. Setting the service position takes two steps and removal takes one.
 * Installing takes two steps and ends in power on. Resetting takes one step, which refits the
 * front bezel removed at the end of the service position chain.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallDisplayPanel10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallFrontBezel10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveDisplayPanel10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveDisplayPanel20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveFrontBezel10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceRackDisplayPanel extends RVBaseFru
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
        // The bean stays null for any bean not tested below, and that null marks the end of the
        // chain.
        CommonDataBean bean = null;

        if (null == pb) { // remove display panel
            bean = new PBRelianceRackRemoveDisplayPanel10();
        }
        else if (pb instanceof PBRelianceRackRemoveDisplayPanel10) { // remove front bezel
            bean = new PBRelianceRackRemoveFrontBezel10();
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

        if (null == pb) { // remove display panel
            // This panel class differs from PBRelianceRackRemoveDisplayPanel10, which is shown
            // while setting the service position.
            bean = new PBRelianceRackRemoveDisplayPanel20();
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

        if (null == pb) { // install display panel
            bean = new PBRelianceRackInstallDisplayPanel10();
        }
        else if (pb instanceof PBRelianceRackInstallDisplayPanel10) { // power on
            // Power on always follows the install panel here, unlike the disk unit and PCI card
            // chains, which consult the enclosure power-down check.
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

        if (null == pb) { // install front bezel
            bean = new PBRelianceRackInstallFrontBezel10();
        }

        return bean;
    }

}
