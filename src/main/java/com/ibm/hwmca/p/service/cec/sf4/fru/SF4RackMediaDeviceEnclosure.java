package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveMediaDeviceEnclosureWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Represents the state-full Enclosure Media Device Fru
 */
public class SF4RackMediaDeviceEnclosure extends DefaultNonConcurrentCecFru 
{
    ///// Public Methods /////
    
    /**
     * Gets and returns the CommonDataBeans associative with the
     * SetServicePosition state.
     * @param cdb curent CommonDataBean 
     * @return : The next CommonDataBean. 
     */
    public CommonDataBean getNextSetServicePositionBean( CommonDataBean cdb )
    {
        // Stays null for any bean not matched below. The front cover panel is the last step, so
        // passing it back returns null.
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // A null bean starts the wizard with the power-off removal panel and then the ESD
            // warning. The rack is not moved to service position; only the front cover is removed.
            nextBean = new 
                PBSF4RackRemoveMediaDeviceEnclosureWithPowerOff10();
        }
        else if ( cdb instanceof PBSF4RackRemoveMediaDeviceEnclosureWithPowerOff10 )
        {
            nextBean = new PBESDWarning10();
        }
        else if ( cdb instanceof PBESDWarning10 ) 
        {
            nextBean = new PBSF2RackRemoveFrontCover10();
        }
        // this is the return for the wizard the panel should end it at this point 
        return nextBean;
    }
    
    /**
     * Gets and returns the CommonDataBean associative with the Remove
     * wizard state.
     * @param cdb current CommonDataBean
     * @return next CommonDataBean 
     */
    public CommonDataBean getNextRemoveBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        if ( cdb == null ) 
        {
            // Remove has one panel, returned only for a null bean.
            nextBean = new PBSF2RackRemoveMediaDeviceEnclosure20();
        }
        return nextBean;
    }
    
    /**
     * Gets & returns the next CommonDataBean for- Install wizard state 
     * @param cdb Current CommonDataBean
     * @return Next CommonDataBean  
     */
    public CommonDataBean getNextInstallBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        if ( cdb == null ) {
            nextBean = new PBSF2RackInstallMediaDeviceEnclosure10();
        }
        else if ( cdb instanceof PBSF2RackInstallMediaDeviceEnclosure10 ) 
        {
            // Install finishes by powering the CEC back on, and the bean after PBCECPowerOn is
            // null.
            nextBean = new PBCECPowerOn();
        }
        // this is the return for the wizard the panel should end it at this point 
        return nextBean;
    }
    
    /**
     * Gets and returns the next CommonDataBean associative with
     * ResetServicePosition state.
     * @param cdb curent CommonDataBean
     * @return the next CommonDataBean  
     */
    public CommonDataBean getNextResetServicePositionBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        if ( cdb == null ) {
            // Reset Service Position only reinstalls the front cover removed at the end of Set
            // Service Position.
            nextBean = new PBSF2RackInstallFrontCover10();
        }
        return nextBean;
    }
}
