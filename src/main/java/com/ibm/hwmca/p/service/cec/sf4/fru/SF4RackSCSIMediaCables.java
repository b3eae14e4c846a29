/*
 * Supplies four step sequences of service panel beans for one part, each driven by the bean of the
 * previous step. A null argument starts a sequence, each call returns a newly constructed bean for
 * the next step, and a null result ends it. The class holds no fields, so the next step depends
 * only on the runtime type of the bean passed in. The set-service-position and reset chains mirror
 * each other around the front cover. The install chain replays the remove chain in reverse and
 * ends on PBCECPowerOn.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallSCSIMediaCables10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveSCSIMediaCables20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveSCSIMediaCablesWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4RackSCSIMediaCables extends DefaultNonConcurrentCecFru
{
    /**
     * Walking from null yields three beans: PBSF4RackRemoveSCSIMediaCablesWithPowerOff10,
     * PBESDWarning10 and PBSF2RackRemoveFrontCover10. Passing that last bean back matches no
     * branch and reaches the final return null.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF4RackRemoveSCSIMediaCablesWithPowerOff10();
        }
        else if (pb instanceof PBSF4RackRemoveSCSIMediaCablesWithPowerOff10)
        {
            return new PBESDWarning10();
        }
        else if (pb instanceof PBESDWarning10)
        {
            return new PBSF2RackRemoveFrontCover10();
        }

        return null;
    }

    /**
     * Two steps, the media device enclosure and then the cables; the install chain below puts them
     * back in the opposite order.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF2RackRemoveMediaDeviceEnclosure20();
        }
        else if (pb instanceof PBSF2RackRemoveMediaDeviceEnclosure20)
        {
            return new PBSF2RackRemoveSCSIMediaCables20();
        }

        return null;
    }

    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF2RackInstallSCSIMediaCables10();
        }
        else if (pb instanceof PBSF2RackInstallSCSIMediaCables10)
        {
            return new PBSF2RackInstallMediaDeviceEnclosure10();
        }
        else if (pb instanceof PBSF2RackInstallMediaDeviceEnclosure10)
        {
            return new PBCECPowerOn();
        }

        return null;
    }

    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBSF2RackInstallFrontCover10();
        }

        return null;
    }

}
