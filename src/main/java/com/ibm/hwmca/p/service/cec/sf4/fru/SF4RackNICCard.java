package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallNICCard10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveNICCard20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveNICCardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Represents the state-full Network Interface Controller(NIC) Card
 * Fru
 */
public class SF4RackNICCard extends DefaultNonConcurrentCecFru
{
    ///// Public Methods /////
    
    /**
     * Gets and returns the CommonDataBeans associative with the
     * SetServicePosition state.
     * @param cdb curent CommonDataBean
     * @return The next CommonDataBean.  
     */
    public CommonDataBean getNextSetServicePositionBean( CommonDataBean cdb )
    {
        // Stays null for an unmatched bean or for the last panel, and returning null ends the
        // wizard.
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // Starting from a null bean, the order is power-off removal, ESD warning, service
            // position 10 and 20, then cover removal.
            nextBean = new PBSF4RackRemoveNICCardWithPowerOff10();
        }
        else if ( cdb instanceof PBSF4RackRemoveNICCardWithPowerOff10 )
        {
            nextBean = new PBESDWarning10();
        }
        else if ( cdb instanceof PBESDWarning10 )
        {
            nextBean = new PBSF2RackServicePosition10();
        }
        else if ( cdb instanceof PBSF2RackServicePosition10 )
        {
            nextBean = new PBSF2RackServicePosition20();
        }
        else if ( cdb instanceof PBSF2RackServicePosition20 )
        {
            nextBean = new PBSF2RackRemoveCover10();
        }
        return nextBean;
    }
    
    /**
     * Gets and returns the CommonDataBeans associative with the
     * Remove state. 
     * @param cdb  curent CommonDataBean.
     * @return The next CommonDataBean.  
     */
    public CommonDataBean getNextRemoveBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // Unlike the DIMM and the regulator module, no service processor assembly step comes
            // before NIC card removal. There is one panel, for a null bean only.
            nextBean = new PBSF4RackRemoveNICCard20();      
        }
        return nextBean;
    }
    
    /**
     * Gets and returns the CommonDataBeans associative with the
     * Installed state.
     * @param cdb : curent CommonDataBean.
     * @return The next CommonDataBean.  
     */
    public CommonDataBean getNextInstallBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // Install is the NIC card panel followed by CEC power-on, then null.
            nextBean = new PBSF4RackInstallNICCard10();    
        }
        else if ( cdb instanceof PBSF4RackInstallNICCard10)
        {
            nextBean = new PBCECPowerOn();
        }
        return nextBean;
    }
    
    /**
     * Gets and returns the next CommonDataBean associative with
     * ResetServicePosition state.
     * @param cdb : curent CommonDataBean.
     * @return The next CommonDataBean.  
     */
    public CommonDataBean getNextResetServicePositionBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        if ( cdb == null ) {
            // Reset reverses the service-position steps: cover on, then the two operating-position
            // panels, then null.
            nextBean = new PBSF2RackInstallCover10();
        }
        else if ( cdb instanceof PBSF2RackInstallCover10 )
        {
            nextBean = new PBSF2RackOperatingPosition10();
        }
        else if ( cdb instanceof PBSF2RackOperatingPosition10 )
        {
            nextBean = new PBSF2RackOperatingPosition20();
        }
        return nextBean;
    }
}
