/*
 * Supplies the guided panel sequence for servicing a disk unit. Each method takes the bean shown
 * last, or null to start, and returns a new bean for the next step, or null when the chain ends or
 * the argument is not recognized. The inherited removalRequiresEnclosurePowerDown check picks the
 * power-off or power-on variant of the first panel. The same check decides whether installing ends
 * with a power-on panel.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallDiskUnit10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackInstallFrontBezel10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveDiskUnit20;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveDiskUnitWithPowerOff10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveDiskUnitWithPowerOn10;
import com.ibm.hwmca.p.service.io.reliance.panel.PBRelianceRackRemoveFrontBezel10;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

public class RelianceRackDiskUnit extends RVBaseFru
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

        if (null == pb) { // remove disk unit with power off or on
            // The same check is read again in getNextInstallBean. A true result here therefore
            // pairs the power-off panel with a final power-on step at install time.
            if (removalRequiresEnclosurePowerDown()){
                bean = new PBRelianceRackRemoveDiskUnitWithPowerOff10();
            } else {
                bean = new PBRelianceRackRemoveDiskUnitWithPowerOn10();
            }
        } else if (pb instanceof PBRelianceRackRemoveDiskUnitWithPowerOff10 // remove front bezel
                        || pb instanceof PBRelianceRackRemoveDiskUnitWithPowerOn10) {
            // Both power variants lead to the same front bezel panel, so the branch tests both
            // types.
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

        if (null == pb) { // remove disk unit
            // Removal has only this one panel; passing it back returns null.
            bean = new PBRelianceRackRemoveDiskUnit20();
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

        if (null == pb) { // install disk unit
            bean = new PBRelianceRackInstallDiskUnit10();
        } else if (pb instanceof PBRelianceRackInstallDiskUnit10 // power on
                        && removalRequiresEnclosurePowerDown()) {
            // This step is reached only when the check is true. When it is false, passing
            // PBRelianceRackInstallDiskUnit10 returns null and the install chain stops after the
            // disk unit panel.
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
            // Refitting the bezel undoes the last service position step and is the only reset
            // step.
            bean = new PBRelianceRackInstallFrontBezel10();
        }

        return bean;
    }

}
