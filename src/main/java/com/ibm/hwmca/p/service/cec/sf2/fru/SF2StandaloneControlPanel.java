/*
 * Supplies the panel sequence for replacing the control panel of a standalone system, on the
 * non-concurrent base class. Each method maps the finished bean, or null to begin, to the next
 * bean and returns null at the end of its phase.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveControlPanelWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneControlPanel extends DefaultNonConcurrentCecFru {

public CommonDataBean getNextSetServicePositionBean (CommonDataBean currentPB) { 
    if ( currentPB == null ) { 
        // The set phase shows the power-off notice, then takes the front cover off.
        return new PBSF2StandaloneRemoveControlPanelWithPowerOff10(); 
    } else if ( currentPB instanceof PBSF2StandaloneRemoveControlPanelWithPowerOff10  ) { 
        return new PBSF2StandaloneRemoveFrontCover10(); 
    } else {
        return null; 
    } 
} 
 
public CommonDataBean getNextRemoveBean (CommonDataBean currentPB) { 
    if ( currentPB == null ) { 
        return new PBSF2StandaloneRemoveControlPanel20(); 
    } else { 
        return null; 
    } 
} 
   
public CommonDataBean getNextInstallBean (CommonDataBean currentPB) { 
    if ( currentPB == null ) { 
        return new PBSF2StandaloneInstallControlPanel10(); 
    } else if ( currentPB instanceof PBSF2StandaloneInstallControlPanel10 ) { 
        // After the new control panel is in, the power-on panel closes the install phase. The
        // remove and reset phases are one panel each.
        return new PBCECPowerOn(); 
    } else {
        return null; 
     } 
} 
 
public CommonDataBean getNextResetServicePositionBean (CommonDataBean currentPB) { 
    if ( currentPB == null ) { 
        return new PBSF2StandaloneInstallFrontCover10(); 
    } else {
        return null; 
        } 
    } 
    
}
