package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP2DeviceBoard10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoard20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveP2DeviceBoard30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveP2DeviceBoardWithPowerOff10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

/**
 * Represents the state-full P2DeviceBoard Fru
 */

public class SF4RackP2DeviceBoard extends DefaultNonConcurrentCecFru
{
    ///// Public Methods /////
    
    /**
     * This method returns the next bean to be displayed for top level 
     * procedure, used by this framework only.
     * @param cdb : current bean displayed.
     * @return The next CommonDataBean.   
     */
    public CommonDataBean getNextSetServicePositionBean( CommonDataBean cdb )
    {
        // Each call maps the panel just shown to a new instance of the next one, and a null return
        // marks the end.
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // A null bean starts with the power-off removal panel. It is followed by the ESD
            // warning, the service-position panels, cover removal and the SCSI media device check.
            nextBean = new PBSF4RackRemoveP2DeviceBoardWithPowerOff10();
        }
        else if ( cdb instanceof PBSF2RackRemoveFrontCover10 )
        {
            nextBean = new PBSF2RackRemoveFanTray20();
        }
        else if ( cdb instanceof PBSF2RackRemoveFanTray20 )
        {
            nextBean = new PBSF2RackRemoveFanTray30();
        }
        else if ( cdb instanceof PBSF4RackRemoveP2DeviceBoardWithPowerOff10 )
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
        else if ( cdb instanceof PBSF2RackRemoveCover10 )              
        {    
            // After the cover is off, the SCSI media device check chooses which disassembly path
            // follows.
            nextBean = new PBSCSIMediaDeviceCheck(); 
        } 
        else if ( cdb instanceof PBSCSIMediaDeviceCheck )
        {
            
            if ( ((PBSCSIMediaDeviceCheck)cdb).isFirstRadioButtonSelected() )
            {
                // cdb is a PBSCSIMediaDeviceCheck here, so only the first branch matches; the later
                // panels are handled in the outer chain.
                if ( cdb instanceof PBSCSIMediaDeviceCheck )
                {
                    nextBean = new PBSF2RackRemoveFrontCover10();             
                }
                else if ( cdb instanceof PBSF2RackRemoveFrontCover10 )  
                {
                    nextBean = new PBSF2RackRemoveFanTray20();        
                }
                else if ( cdb instanceof PBSF2RackRemoveFanTray20 )  
                {
                    nextBean = new PBSF2RackRemoveFanTray30();        
                }
            }
            // This check runs after the first radio button, so if both report selected, this
            // assignment wins. The second choice goes straight to fan tray panel 30.
            if ( ((PBSCSIMediaDeviceCheck)cdb).isSecondRadioButtonSelected() )
            {
                nextBean = new PBSF2RackRemoveFanTray30(); 
            }
        }        
        return nextBean;
    }
    
    /**
     * Returns the next bean of Remove
     * @param cdb  : cuurent Panel displayed
     * @return  Returns the next PanelBean to display.   
     */
    public CommonDataBean getNextRemoveBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        if ( cdb == null ) {
            // Removing the board itself takes two panels, 20 then 30, starting from a null bean.
            nextBean = new PBSF2RackRemoveP2DeviceBoard20();        
        }
        else if ( cdb instanceof PBSF2RackRemoveP2DeviceBoard20 ) 
        {
            nextBean = new PBSF2RackRemoveP2DeviceBoard30();        
        }
        return nextBean;
    }
    
    /**
     * Gets and returns the next CommonDataBean of the INstall
     * state. 
     * @param cdb : Curent Common Data Bean
     * @return  Returns the next PanelBean to display.  
     */
    public CommonDataBean getNextInstallBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;        
        if ( cdb == null ) {   
            // Install is the two board panels, 10 then 20, followed by CEC power-on.
            nextBean = new PBSF2RackInstallP2DeviceBoard10();           
        }
        else if ( cdb instanceof PBSF2RackInstallP2DeviceBoard10 )
        {
            nextBean = new PBSF2RackInstallP2DeviceBoard20();           
        }
        else if ( cdb instanceof PBSF2RackInstallP2DeviceBoard20 )  
        {
            nextBean = new PBCECPowerOn();
        }
        
        return nextBean;
    }
    
    /**
     * This method returns the next bean to be displayed for top level 
     * procedure, used by this framework only
     * @param cdb : current bean displayed.
     * @return  Returns the next PanelBean to display.   
     */
    public CommonDataBean getNextResetServicePositionBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        
        if ( cdb == null )
        {
            // Reset starts with the fan tray and then repeats the SCSI media device check to
            // choose the reassembly path.
            nextBean = new PBSF2RackInstallFanTray10();
        }
        else if ( cdb instanceof PBSF2RackInstallFanTray20 )
        {
            nextBean = new PBSF2RackInstallFrontCover10();
        } 
        else if ( cdb instanceof PBSF2RackInstallFanTray10 )  
        {
            nextBean = new PBSCSIMediaDeviceCheck();
        }
        else if ( cdb instanceof PBSCSIMediaDeviceCheck )  
        {
            if ( ((PBSCSIMediaDeviceCheck)cdb).isFirstRadioButtonSelected() )
            {
                // cdb is a PBSCSIMediaDeviceCheck here, so only the first branch matches; the later
                // panels are handled in the outer chain.
                if ( cdb instanceof PBSCSIMediaDeviceCheck )
                {
                    nextBean = new PBSF2RackInstallFanTray20();
                } 
                else if ( cdb instanceof PBSF2RackInstallFanTray20 )  
                {
                    nextBean = new PBSF2RackInstallFrontCover10();
                } 
            } 
            // This check runs after the first radio button, so it overrides it when both are
            // selected. The second choice skips to reinstalling the cover.
            if ( ((PBSCSIMediaDeviceCheck)cdb).isSecondRadioButtonSelected() )
            {
                nextBean = new PBSF2RackInstallCover10();   
            }        
        }         
        else if ( cdb instanceof PBSF2RackInstallFrontCover10 )  
        {
            // Once the front cover is back on, the shared tail follows: cover, then operating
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
