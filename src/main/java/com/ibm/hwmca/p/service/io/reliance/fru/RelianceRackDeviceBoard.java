/*
 * Supplies the guided panel sequence for servicing the device board. Each of the four methods
 * takes the panel bean shown last, or null to start, and returns a new bean for the next step. It
 * returns null when the chain is finished or when it does not recognize the argument, so a caller
 * keeps feeding each returned bean back in until it gets null. The install chain runs the removal
 * steps in reverse, and the reset chain runs the service position steps in reverse.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallAirMovingDevice10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallDeviceBoard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallDeviceBoard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallDiskUnit10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallFrontBezel10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackOperatingPosition10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveAirMovingDevice20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveDeviceBoard10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveDeviceBoard20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveDeviceBoard30;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveDiskUnit20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveFrontBezel10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackServicePosition10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceRackDeviceBoard extends RVBaseFru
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
        // The bean stays null for any bean that no branch tests, and that null marks the end of
        // the chain. For example, passing back the PBRelianceRackRemoveFrontBezel10 bean from the
        // last step returns null.
        CommonDataBean bean = null;

        // A null argument means no step has been shown yet, so every chain starts from here.
        if (null == pb) { // remove device board
            bean = new PBRelianceRackRemoveDeviceBoard10();
        }
        else if (pb instanceof PBRelianceRackRemoveDeviceBoard10) { // service position
            bean = new PBRelianceRackServicePosition10();
        }
        else if (pb instanceof PBRelianceRackServicePosition10) { // remove air moving device
            bean = new PBRelianceRackRemoveAirMovingDevice20();
        }
        else if (pb instanceof PBRelianceRackRemoveAirMovingDevice20) { // remove front bezel
            // Removing the front bezel is the final service position step. The reset chain starts
            // by refitting the bezel, then the air moving device, which reverses this order.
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
        // The remove chain runs: disk unit, then RemoveDeviceBoard20, then RemoveDeviceBoard30,
        // then null.
        CommonDataBean bean = null;

        if (null == pb) { // remove disk unit
            bean = new PBRelianceRackRemoveDiskUnit20();
        }
        else if (pb instanceof PBRelianceRackRemoveDiskUnit20) { // remove device board
            bean = new PBRelianceRackRemoveDeviceBoard20();
        }
        else if (pb instanceof PBRelianceRackRemoveDeviceBoard20) { // remove device board
            // The second device board removal panel is the last one, so passing it back falls
            // through and returns null.
            bean = new PBRelianceRackRemoveDeviceBoard30();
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

        // The install chain mirrors removal in reverse: first the two device board panels, then
        // the disk unit that was taken out first.
        if (null == pb) { // install device board
            bean = new PBRelianceRackInstallDeviceBoard10();
        }
        else if (pb instanceof PBRelianceRackInstallDeviceBoard10) { // install device board
            bean = new PBRelianceRackInstallDeviceBoard20();
        }
        else if (pb instanceof PBRelianceRackInstallDeviceBoard20) { // install disk unit
            bean = new PBRelianceRackInstallDiskUnit10();
        }
        else if (pb instanceof PBRelianceRackInstallDiskUnit10) { // power on
            // Power on closes the install chain. No branch tests for PBPowerOn, so passing it back
            // returns null.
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

        // The reset chain runs: front bezel, air moving device, operating position. Passing the
        // operating position bean back returns null.
        if (null == pb) { // install front bezel
            bean = new PBRelianceRackInstallFrontBezel10();
        }
        else if (pb instanceof PBRelianceRackInstallFrontBezel10) { // install air moving device
            bean = new PBRelianceRackInstallAirMovingDevice10();
        }
        else if (pb instanceof PBRelianceRackInstallAirMovingDevice10) { // operating position
            bean = new PBRelianceRackOperatingPosition10();
        }

        return bean;
    }

}
