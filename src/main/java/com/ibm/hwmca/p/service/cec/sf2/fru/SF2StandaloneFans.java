/*
 * Gives the panel beans for replacing fans in a standalone system, adding a power redundancy check
 * phase to the four service phases. The inherited removalRequiresEnclosurePowerDown check chooses
 * the opening notice of the set phase and whether install finishes with a power-on panel. Each
 * method maps the finished bean, or null to begin, to the next one and returns null at the end of
 * its phase.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RedundancyCheckAMD10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFan10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFan20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;

import java.util.HashMap;

public class SF2StandaloneFans extends SF2AMD {

    // the cover is removed before the redundancy check is shown
    public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean currentPB) {
        Trace.trace("XRVFRUNT", "<-> SF2StandaloneFans.getNextPowerRedundancyCheckBean");
        if (currentPB == null) {
            return new PBSF2StandaloneRemoveCover10();
        }
        else if (currentPB instanceof PBSF2StandaloneRemoveCover10) {
            // The check panel is given the map from the inherited getPowerRedundancyCheckMap
            // before it is returned. The map is requested at the moment this step is reached.
            PBSF2RedundancyCheckAMD10 pbCheck = new PBSF2RedundancyCheckAMD10();
            HashMap hmCheck = getPowerRedundancyCheckMap();
            pbCheck.setDataMap(hmCheck);

            return pbCheck;
        }
        else if (currentPB instanceof PBSF2RedundancyCheckAMD10) {
            return new PBPowerFruRedundancySelect();
        }
        else if (currentPB instanceof PBPowerFruRedundancySelect) {
            //End of procedure - return null
            return null;
        }
        else {
            // currentPB cannot be null here, because the first branch catches null. The unexpected
            // bean's name is traced and the phase ends with null.
            Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed in: " + currentPB.getBeanName());
            return null;
        }
    }

    public CommonDataBean getNextSetServicePositionBean (CommonDataBean currentPB) { 
        // The set phase is one notice, chosen by the power-down check, and any bean passed in ends
        // the phase.
        if ( (currentPB == null) && removalRequiresEnclosurePowerDown() ) {
            return new PBSF2StandaloneRemoveFanWithPowerOff10(); 
        } else if ( currentPB == null ) { 
            return new PBSF2StandaloneRemoveFanWithPowerOn10(); 
        } else {
            return null; 
        } 
    }
 
    public CommonDataBean getNextRemoveBean (CommonDataBean currentPB) { 
        if ( currentPB == null ) { 
            return new PBSF2StandaloneRemoveFan20(); 
        } else {
            return null; 
        } 
    }
  
    /** If the original fru removal required the enclosure power down, the 
      * returned PBCECPowerOn panel will resume enclosure powerOn */ 
    public CommonDataBean getNextInstallBean (CommonDataBean currentPB) { 
        if ( currentPB == null ) { 
            return new PBSF2StandaloneInstallFan10(); 
        } else if ( (currentPB instanceof PBSF2StandaloneInstallFan10) 
                      && 
                    removalRequiresEnclosurePowerDown() ) { 
               // The power-down check is asked again at install time. If it is false, install ends
               // after InstallFan10 with no power-on panel.
               return new PBCECPowerOn();     
        } else { 
            return null; 
        } 
    }
 
    public CommonDataBean getNextResetServicePositionBean (CommonDataBean currentPB) { 
        if ( currentPB == null ) { 
            return new PBSF2StandaloneInstallCover10(); 
        } else {
            return null; 
        } 
    } 
}
