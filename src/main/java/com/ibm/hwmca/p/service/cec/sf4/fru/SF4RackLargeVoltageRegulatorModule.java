/*
 * Gives the ordered panels a service wizard shows while a large voltage regulator module is
 * serviced, with one method for each stage: set service position, remove, install and reset
 * service position. Each method takes the panel just shown and returns a new instance of the one
 * that follows it. A null argument starts the stage, and a null result ends it. The class has no
 * fields, so the caller keeps the current panel between calls and decides the order of the stages.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallLargeVoltageRegulatorModule10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallServiceProcessorAssembly10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveLargeVoltageRegulatorModule20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveServiceProcessorAssembly20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveVoltageRegulatorModuleWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Represents the state-full Large Voltage Regulator Module
 */
public class SF4RackLargeVoltageRegulatorModule extends DefaultNonConcurrentCecFru
{
    ///// Public Methods /////
    
    /**
     * Gets and returns the CommonDataBeans associative with the
     * SetServicePosition state.
     * @param cdb The current CommonDataBean.
     * @return The next CommonDataBean.  
     */
    public CommonDataBean getNextSetServicePositionBean( CommonDataBean cdb ) 
    {
        // nextBean stays null unless a branch matches, so the cover-removal panel, or any panel
        // not listed, ends the stage; a full walk is null, power-off, ESD warning, service
        // position 10, service position 20, cover removal, then null.
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // Each call builds a new panel, so no panel instance is shared between calls or
            // stages.
            nextBean = 
                new PBSF4RackRemoveVoltageRegulatorModuleWithPowerOff10();
        }
        else if ( cdb instanceof PBSF4RackRemoveVoltageRegulatorModuleWithPowerOff10 )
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
     * @param cdb The CommonDataBean.
     * @return The next CommonDataBean. 
     */
    public CommonDataBean getNextRemoveBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // Removal shows the service processor assembly panel first and only then the module's
            // own removal panel.
            nextBean = new PBSF4RackRemoveServiceProcessorAssembly20(); 
        }
        else if ( cdb instanceof PBSF4RackRemoveServiceProcessorAssembly20 )
        {
            // The module panel has no branch of its own, so the next call after it returns null
            // and the stage ends.
            nextBean = new PBSF4RackRemoveLargeVoltageRegulatorModule20();
        }
        return nextBean;
    }
    
    
    /**
     * Gets and returns the CommonDataBeans associative with the
     * Install state. 
     * @param cdb The CommonDataBean.
     * @return The next CommonDataBean. 
     */
    public CommonDataBean getNextInstallBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // Install runs in reverse of removal: the module goes in first, then the service
            // processor assembly.
            nextBean = new PBSF4RackInstallLargeVoltageRegulatorModule10();
        }
        else if ( cdb instanceof PBSF4RackInstallLargeVoltageRegulatorModule10 )
        {
            nextBean = new PBSF4RackInstallServiceProcessorAssembly10(); 
        }
        else if ( cdb instanceof PBSF4RackInstallServiceProcessorAssembly10 )
        {
            // Power-on is the last install panel; a call with it falls through every branch and
            // returns null.
            nextBean = new PBCECPowerOn();
        }
        return nextBean;
    }
    
    /**
     * Gets and returns the next CommonDataBean associative with
     * ResetServicePosition state.
     * @param cdb curent CommonDataBean
     * @return The next CommonDataBean.  
     */
    public CommonDataBean getNextResetServicePositionBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // Reset puts the cover back before the two operating-position panels, undoing the
            // cover and service-position steps of the first stage.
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
