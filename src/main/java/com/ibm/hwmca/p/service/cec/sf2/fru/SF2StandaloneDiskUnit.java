/*
 * Gives the panel beans for replacing a disk unit in a standalone system. The inherited
 * removalRequiresEnclosurePowerDown check chooses the opening notice of the set phase and decides
 * whether install ends by powering the enclosure back on. Each method maps the finished bean, or
 * null to begin, to the next one and returns null when its phase is over.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallDiskUnit10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallDiskUnit20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallFrontDoor10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveDiskUnit20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveDiskUnit30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveDiskUnitWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveDiskUnitWithPowerOn10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveFrontDoor10;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

public class SF2StandaloneDiskUnit extends RVBaseFru {


public CommonDataBean getNextSetServicePositionBean (CommonDataBean currentPB) { 
    // Both null tests are needed, in this order. The first gives the power-off notice only when
    // power-down is required, and otherwise the second gives the power-on notice.
    if ( (currentPB == null) && removalRequiresEnclosurePowerDown() ) {
        return new PBSF2StandaloneRemoveDiskUnitWithPowerOff10(); 
    } else if ( currentPB == null ) { 
        return new PBSF2StandaloneRemoveDiskUnitWithPowerOn10(); 
    } else if (  (currentPB instanceof PBSF2StandaloneRemoveDiskUnitWithPowerOff10)  || 
                 (currentPB instanceof PBSF2StandaloneRemoveDiskUnitWithPowerOn10) ) { 
        // Whichever notice was shown, the front door comes off before the front cover.
        return new PBSF2StandaloneRemoveFrontDoor10(); 
    } else if ( currentPB instanceof PBSF2StandaloneRemoveFrontDoor10 ) { 
        return new PBSF2StandaloneRemoveFrontCover10(); 
    } else {
        return null; 
    } 
} 
 
public CommonDataBean getNextRemoveBean (CommonDataBean currentPB) { 
    if ( currentPB == null ) { 
        return new PBSF2StandaloneRemoveDiskUnit20(); 
    } else if ( currentPB instanceof PBSF2StandaloneRemoveDiskUnit20  ) { 
        return new PBSF2StandaloneRemoveDiskUnit30(); 
    } else {
        return null; 
    } 
} 
 
/** If the original fru removal required the enclosure power down, the
   * returned PBCECPowerOn panel will resume enclosure powerOn */
public CommonDataBean getNextInstallBean (CommonDataBean currentPB) { 
    if ( currentPB == null ) { 
        return new PBSF2StandaloneInstallDiskUnit10(); 
    } else if ( currentPB instanceof PBSF2StandaloneInstallDiskUnit10 ) { 
        return new PBSF2StandaloneInstallDiskUnit20(); 
    } else if ( (currentPB instanceof PBSF2StandaloneInstallDiskUnit20) 
                  && 
                removalRequiresEnclosurePowerDown() ) { 
           // The power-down check is asked again here rather than remembered. If it answers false,
           // the phase ends after InstallDiskUnit20 with null.
           return new PBCECPowerOn();     
    } else { 
        return null; 
     } 
} 

public CommonDataBean getNextResetServicePositionBean (CommonDataBean currentPB) { 
    if ( currentPB == null ){
        return new PBSF2StandaloneInstallFrontCover10(); 
    } else if ( currentPB instanceof PBSF2StandaloneInstallFrontCover10 ) {
        // This is the reverse of removal: the cover goes back on first, then the front door.
        return new PBSF2StandaloneInstallFrontDoor10(); 
    } else {
        return null; 
    } 
} 
 
}
