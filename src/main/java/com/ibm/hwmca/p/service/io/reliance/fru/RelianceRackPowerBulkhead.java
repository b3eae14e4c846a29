/*
 * Supplies the guided panel sequence for replacing the power bulkhead. Each method takes the bean
 * shown last, or null to start, and returns a new bean for the next step, or null when the chain
 * ends or the bean is not recognized. The remove chain steps through power supply, NIC card and
 * PCI card panels, then five tower card panels. The install chain runs those groups in reverse and
 * finishes with power on. Setup brings the unit to the service position and opens the service
 * access cover; reset closes the cover and returns it to the operating position.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackCloseServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallNICCard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallPCICard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallPowerSupply10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard40;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard50;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallTowerCard60;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOpenServiceAccessCover10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOperatingPosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveNICCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePCICard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePowerBulkhead10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemovePowerSupply20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard40;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard50;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveTowerCard60;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackServicePosition10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceRackPowerBulkhead extends RVBaseFru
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
        // Setup has no caution panel, unlike the NIC card and PCI card chains. It runs three
        // steps: bulkhead notice, service position, open cover.
        CommonDataBean bean = null;

        if (null == pb) { // remove power bulkhead 
            bean = new PBRelianceRackRemovePowerBulkhead10();
        }
        else if (pb instanceof PBRelianceRackRemovePowerBulkhead10) { // service positon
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

        if (null == pb) { // remove power supply
            // The NIC card and PCI card steps reuse the same removal panel classes that those
            // cards' own remove chains return.
            bean = new PBRelianceRackRemovePowerSupply20();
        }
        else if (pb instanceof PBRelianceRackRemovePowerSupply20) { // remove NIC card
            bean = new PBRelianceRackRemoveNICCard20();
        }
        else if (pb instanceof PBRelianceRackRemoveNICCard20) { // remove PCI card
            bean = new PBRelianceRackRemovePCICard20();
        }
        else if (pb instanceof PBRelianceRackRemovePCICard20) { // remove tower card
            // Tower card panels 20 through 60 form a five-step run. Each branch matches the
            // previous numbered class; for example, a RemoveTowerCard40 bean yields
            // RemoveTowerCard50.
            bean = new PBRelianceRackRemoveTowerCard20();
        }
        else if (pb instanceof PBRelianceRackRemoveTowerCard20) { // remove tower card
            bean = new PBRelianceRackRemoveTowerCard30();
        }
        else if (pb instanceof PBRelianceRackRemoveTowerCard30) { // remove tower card
            bean = new PBRelianceRackRemoveTowerCard40();
        }
        else if (pb instanceof PBRelianceRackRemoveTowerCard40) { // remove tower card
            bean = new PBRelianceRackRemoveTowerCard50();
        }
        else if (pb instanceof PBRelianceRackRemoveTowerCard50) { // remove tower card
            // RemoveTowerCard60 is the last remove step. Passing it back matches no branch and
            // returns null.
            bean = new PBRelianceRackRemoveTowerCard60();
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

        if (null == pb) { // install tower card
            // Installing starts with the tower card panels, because removal ended with them.
            bean = new PBRelianceRackInstallTowerCard20();
        }
        else if (pb instanceof PBRelianceRackInstallTowerCard20) { // install tower card
            bean = new PBRelianceRackInstallTowerCard30();
        }
        else if (pb instanceof PBRelianceRackInstallTowerCard30) { // install tower card
            bean = new PBRelianceRackInstallTowerCard40();
        }
        else if (pb instanceof PBRelianceRackInstallTowerCard40) { // install tower card
            bean = new PBRelianceRackInstallTowerCard50();
        }
        else if (pb instanceof PBRelianceRackInstallTowerCard50) { // install tower card
            bean = new PBRelianceRackInstallTowerCard60();
        }
        else if (pb instanceof PBRelianceRackInstallTowerCard60) { // install PCI card
            // After the fifth tower card panel, the chain refits the PCI card, NIC card and power
            // supply, the reverse of the order they were removed.
            bean = new PBRelianceRackInstallPCICard10();
        }
        else if (pb instanceof PBRelianceRackInstallPCICard10) { // install NIC card
            bean = new PBRelianceRackInstallNICCard10();
        }
        else if (pb instanceof PBRelianceRackInstallNICCard10) { // install power supply
            bean = new PBRelianceRackInstallPowerSupply10();
        }
        else if (pb instanceof PBRelianceRackInstallPowerSupply10) { // power on
            // Power on ends the chain without any enclosure power-down check, and passing
            // PBPowerOn back returns null.
            bean = new PBPowerOn();
        }
        
        return bean;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.p.service.fru.RVBaseFru#getNextResetServicePositionBean(com.ibm.hwmca
     * .fw.service.panel.CommonDataBean)
     */
    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        CommonDataBean bean = null;

        if (null == pb) { // close service access cover
            // Reset mirrors the last two setup steps in reverse: close the cover, then the
            // operating position. After that bean, null is returned.
            bean = new PBRelianceRackCloseServiceAccessCover10();
        }
        else if (pb instanceof PBRelianceRackCloseServiceAccessCover10) { // operating position
            bean = new PBRelianceRackOperatingPosition10();
        }

        return bean;
    }

}
