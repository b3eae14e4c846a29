package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallMemoryDIMM10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallServiceProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveMemoryDIMM20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveMemoryDIMMWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Represents the state-full Memory Dimm Fru
 */
public class SF4RackMemoryDIMM extends DefaultNonConcurrentCecFru
{
    ///// Public Methods /////
    
    /**
     * Gets and returns the CommonDataBeans associative with the
     * SetServicePosition state.
     * @param cdb : current CommonDataBean
     * @return The next CommonDataBean.  
     */
    public CommonDataBean getNextSetServicePositionBean( CommonDataBean cdb )
    {
        // Stays null for an unmatched bean or for the final cover-removal panel, and the null
        // return ends the sequence.
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // A null bean starts with the power-off removal panel. The order after that is the ESD
            // warning, the two service-position panels, and cover removal.
            nextBean = new PBSF4RackRemoveMemoryDIMMWithPowerOff10();
        }
        else if ( cdb instanceof PBSF4RackRemoveMemoryDIMMWithPowerOff10 )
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
     * Gets and returns the CommonDataBean associative with the Remove
     * state.
     * @param cdb : current CommonDataBean.
     * @return The next CommonDataBean.  
     */
    public CommonDataBean getNextRemoveBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // The service processor assembly is removed before the DIMM, and Install puts it back
            // after the DIMM, so the two lists mirror each other.
            nextBean = new PBSF4RackRemoveServiceProcessorAssembly20();     
        }
        else if ( cdb instanceof PBSF4RackRemoveServiceProcessorAssembly20 )
        {
            nextBean = new PBSF4RackRemoveMemoryDIMM20();
        }
        return nextBean;
    }
    
    /**
     * Gets and returns the next CommonDataBeans of the Install
     * Wizard state.
     * @param cdb : current CommonDataBean
     * @return  Returns the next PanelBean to display.  
     */
    public CommonDataBean getNextInstallBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        if ( cdb == null ) {
            nextBean = new PBSF4RackInstallMemoryDIMM10();
        }
        else if ( cdb instanceof PBSF4RackInstallMemoryDIMM10 )
        {
            nextBean = new PBSF4RackInstallServiceProcessorAssembly10();
        }
        else if ( cdb instanceof PBSF4RackInstallServiceProcessorAssembly10 )
        {
            // Power-on is the last Install panel; any later call returns null.
            nextBean = new PBCECPowerOn();
        }
        return nextBean;
    }
    
    /**
     * Gets and returns the next CommonDataBean associative with
     * ResetServicePosition state.
     * @param cdb : Current CommonDataBean.
     * @return The next CommonDataBean.  
     */
    public CommonDataBean getNextResetServicePositionBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        if ( cdb == null ) {
            // The reset steps run Set Service Position backwards: cover on, then operating
            // position 10 and 20, then null.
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
