/*
 * Drives the panel sequence for replacing a fan tray in a standalone system that is powered off
 * for the work. The remove and install phases branch on the answer given on a media device check
 * panel. That answer is read straight from the bean passed back rather than stored, so each call
 * depends only on that bean. Each method takes the finished bean, or null to begin, and returns
 * the next bean, or null when its phase ends.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFanTrayWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF2StandaloneFanTray extends DefaultNonConcurrentCecFru {

    public CommonDataBean getNextSetServicePositionBean (CommonDataBean currentPB) { 
        if ( currentPB == null ) { 
            return new PBSF2StandaloneRemoveFanTrayWithPowerOff10(); 
        } else if ( currentPB instanceof PBSF2StandaloneRemoveFanTrayWithPowerOff10  ) { 
            return new PBESDWarning10(); 
        } else if ( currentPB instanceof PBESDWarning10 ) { 
            return new PBSF2StandaloneRemoveCover10(); 
        } else {
            return null; 
        } 
    }

    public CommonDataBean getNextRemoveBean (CommonDataBean currentPB) { 
        if ( currentPB == null ) { 
            // Removal opens with the media device check. With the first answer the order is
            // RemoveFrontCover10, then RemoveFanTray20, then RemoveFanTray30. With the second
            // answer it goes straight to RemoveFanTray30.
            return new PBSCSIMediaDeviceCheck(); 
        } else if ( currentPB instanceof PBSCSIMediaDeviceCheck ) { 
            if ( ((PBSCSIMediaDeviceCheck) currentPB).isFirstRadioButtonSelected() ) { 
                return new PBSF2StandaloneRemoveFrontCover10(); 
            }
            // This is not an else. If neither button is reported as selected, both tests fail and
            // control drops to the final return null.
            if ( ((PBSCSIMediaDeviceCheck) currentPB).isSecondRadioButtonSelected() ) { 
                return new PBSF2StandaloneRemoveFanTray30(); 
            } 
        } else if ( currentPB instanceof PBSF2StandaloneRemoveFrontCover10 ) { 
            return new PBSF2StandaloneRemoveFanTray20(); 
        } else if ( currentPB instanceof PBSF2StandaloneRemoveFanTray20 ) { 
            return new PBSF2StandaloneRemoveFanTray30(); 
        } 
        return null; 
    } 
 
/** If the original fru removal required the enclosure power down, the   
  * returned PBCECPowerOn panel will resume enclosure powerOn */
    public CommonDataBean getNextInstallBean (CommonDataBean currentPB) { 
        if ( currentPB == null ) { 
            // The install order is InstallFanTray10, then the media check. On the first answer it
            // continues with InstallFanTray20, then InstallFrontCover10, then PBCECPowerOn.
            return new PBSF2StandaloneInstallFanTray10(); 
        } else if ( currentPB instanceof PBSF2StandaloneInstallFanTray10 ) { 
            return new PBSCSIMediaDeviceCheck(); 
        } else if ( currentPB instanceof PBSCSIMediaDeviceCheck ) { 
            if ( ((PBSCSIMediaDeviceCheck) currentPB).isFirstRadioButtonSelected() ) {
                return new PBSF2StandaloneInstallFanTray20(); 
            } 
            // The second answer ends install with null right after the check, so that path returns
            // no power-on panel.
            if ( ((PBSCSIMediaDeviceCheck) currentPB).isSecondRadioButtonSelected() ) 
                return null; 
        } else if ( currentPB instanceof PBSF2StandaloneInstallFanTray20 ) { 
            return new PBSF2StandaloneInstallFrontCover10(); 
        } else if (  (currentPB instanceof PBSF2StandaloneInstallFrontCover10)  || 
                   (currentPB instanceof PBSCSIMediaDeviceCheck) )  { 
            // The power-on panel here does not ask whether power-down was required, unlike the
            // disk unit's install path.
            return new PBCECPowerOn(); 
        }
        return null; 
    } 
 
    public CommonDataBean getNextResetServicePositionBean (CommonDataBean currentPB) { 
        if ( currentPB == null ) { 
            // Reset only refits the cover, because on the first-answer path the front cover
            // already went back on during install.
            return new PBSF2StandaloneInstallCover10(); 
        } else { 
            return null; 
        } 
    } 
    
}
