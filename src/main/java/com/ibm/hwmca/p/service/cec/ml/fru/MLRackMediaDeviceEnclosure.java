/*
 * Gives the step sequences for servicing the media device enclosure, using the same step-function
 * pattern. Each method maps the previous step's bean, or null at the start, to a new next bean,
 * and returns null to end the sequence. Besides the enclosure, only the front cover is touched, so
 * every sequence here is short.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosureWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLRackMediaDeviceEnclosure extends DefaultNonConcurrentCecFru
{
    public MLRackMediaDeviceEnclosure()
    {
        super();
    }

    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        // Null gives the power-off bean, which gives the front cover removal bean. That bean
        // matches nothing, so the cover is off when set-service-position ends.
        if ( pb == null)
        {
            return new PBMLRackRemoveMediaDeviceEnclosureWithPowerOff10();
        }
        else if ( pb instanceof PBMLRackRemoveMediaDeviceEnclosureWithPowerOff10 )
        {
            return new PBMLRackRemoveFrontCover10();
        }

        return null;
    }

    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if ( pb == null )
        {
            return new PBMLRackRemoveMediaDeviceEnclosure15();
        }
        else if ( pb instanceof PBMLRackRemoveMediaDeviceEnclosure15 )
        {
            return new PBMLRackRemoveMediaDeviceEnclosure17();
        }
        else if ( pb instanceof PBMLRackRemoveMediaDeviceEnclosure17 )
        {
            return new PBMLRackRemoveMediaDeviceEnclosure20();
        }

        return null;
    }

    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {

        if ( pb == null)
        {
            return new PBMLRackInstallMediaDeviceEnclosure10();
        }
        else if ( pb instanceof PBMLRackInstallMediaDeviceEnclosure10 )
        {
            return new PBMLRackInstallMediaDeviceEnclosure20();
        }
        else if ( pb instanceof PBMLRackInstallMediaDeviceEnclosure20 )
        {
            return new PBMLRackInstallMediaDeviceEnclosure30();
        }
        else if ( pb instanceof PBMLRackInstallMediaDeviceEnclosure30 )
        {
            // After the third install step the shared power-on bean follows. It matches no branch,
            // so the next call returns null.
            return new PBCECPowerOn();
        }

        return null;
    }

    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        // The front cover is refitted in the reset sequence as a single step. Null gives the cover
        // bean, and any non-null bean, the cover bean included, yields null.
        if ( pb == null)
        {
            return new PBMLRackInstallFrontCover10();
        }

        return null;
    }

}
