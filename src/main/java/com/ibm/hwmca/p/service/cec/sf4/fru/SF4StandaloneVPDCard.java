/*
 * Supplies the ordered panel beans for servicing the VPD card of the standalone unit, as four
 * separate step chains: set service position, remove, install and reset service position. Each
 * method takes the bean shown last and returns a new instance of the next step. A null argument
 * starts the chain and null is returned once it is finished. Steps are matched with instanceof, so
 * no state is kept between calls, and any bean that is not in the chain ends it.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallVPDCard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveVPDCard20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4StandaloneRemoveVPDCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4StandaloneVPDCard extends DefaultNonConcurrentCecFru
{
    public SF4StandaloneVPDCard() { super(); }
    
    /**
     * Chain: the power-off removal panel, then the ESD warning, then front-cover removal. Passing
     * the front-cover bean, or any unlisted type, returns null.
     */
    public CommonDataBean getNextSetServicePositionBean( CommonDataBean pb )
    {
        if( pb == null )
        {
            return new PBSF4StandaloneRemoveVPDCardWithPowerOff10();
        }
        else if( pb instanceof PBSF4StandaloneRemoveVPDCardWithPowerOff10 )
        {
            return new PBESDWarning10();
        }
        else if( pb instanceof PBESDWarning10 )
        {
            return new PBSF2StandaloneRemoveFrontCover10();
        }
        return null;
    }

    /**
     * Two steps: media device enclosure removal, then VPD card removal. A third call with the VPD
     * card bean returns null.
     */
    public CommonDataBean getNextRemoveBean( CommonDataBean pb )
    {
        if( pb == null )
        {
            return new PBSF2StandaloneRemoveMediaDeviceEnclosure20();
        }
        else if( pb instanceof PBSF2StandaloneRemoveMediaDeviceEnclosure20 )
        {
            return new PBSF2StandaloneRemoveVPDCard20();
        }
        return null;
    }

    /**
     * Runs the removal order backwards, VPD card install then media device enclosure install, and
     * adds the power-on panel as a last step. A call after power-on returns null.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean db)
    {
        if(db == null)
        {
            return new PBSF2StandaloneInstallVPDCard10();
        }
        else
        {
            if(db instanceof PBSF2StandaloneInstallVPDCard10)
            {
                return new PBSF2StandaloneInstallMediaDeviceEnclosure10();
            }
            if(db instanceof PBSF2StandaloneInstallMediaDeviceEnclosure10)
            {
                return new PBCECPowerOn();
            }
            else
            {
                return null;
            }
        }
    }
    
    /**
     * Single step. Null yields front-cover install, and any non-null bean, including that one,
     * ends the chain.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean dataBean)   
    {
        if(dataBean == null)
        {
            return new PBSF2StandaloneInstallFrontCover10();   
        }
        else
        {
            return null;
        }
    }

}
