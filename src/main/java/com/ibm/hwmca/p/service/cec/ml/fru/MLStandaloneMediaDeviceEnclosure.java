/*
 * Supplies the service panel sequences for replacing the media device enclosure on a standalone
 * system. Each method maps null to its first bean, each listed bean type to a new instance of the
 * next one, and anything else to null. The front cover is taken off while setting the service
 * position and put back while resetting it, so the remove and install chains cover only the
 * enclosure steps.
 */
package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLStandaloneRemoveMediaDeviceEnclosureWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class MLStandaloneMediaDeviceEnclosure extends DefaultNonConcurrentCecFru
{
    public MLStandaloneMediaDeviceEnclosure()
    {
    }

    /**
     * The power-off removal panel comes first, then the front cover removal panel, then null.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBMLStandaloneRemoveMediaDeviceEnclosureWithPowerOff10();
        }
        else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosureWithPowerOff10)
        {
            return new PBMLStandaloneRemoveFrontCover10();
        }
        else
        {
            return null;
        }
    }

    /**
     * One step: null yields the front cover install panel, and any bean, that panel included,
     * yields null.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBMLStandaloneInstallFrontCover10();
        }
        else
        {
            return null;
        }
    }

    /**
     * Three enclosure removal steps, 15 then 17 then 20. These are the same bean types the I/O
     * backplane removal chain passes through.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBMLStandaloneRemoveMediaDeviceEnclosure15();
        }
        else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure15)
        {
            return new PBMLStandaloneRemoveMediaDeviceEnclosure17();
        }
        else if (pb instanceof PBMLStandaloneRemoveMediaDeviceEnclosure17)
        {
            return new PBMLStandaloneRemoveMediaDeviceEnclosure20();
        }
        else
        {
            return null;
        }
    }

    /**
     * Three enclosure install steps and a final PBCECPowerOn. Passing the power-on bean returns
     * null and ends installation.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            return new PBMLStandaloneInstallMediaDeviceEnclosure10();
        }
        else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure10)
        {
            return new PBMLStandaloneInstallMediaDeviceEnclosure20();
        }
        else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure20)
        {
            return new PBMLStandaloneInstallMediaDeviceEnclosure30();
        }
        else if (pb instanceof PBMLStandaloneInstallMediaDeviceEnclosure30)
        {
            return new PBCECPowerOn();
        }
        else
        {
            return null;
        }
    }

}
