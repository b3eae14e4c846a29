/*
 * Gives the panel beans for replacing a cache battery pack in a standalone system, with one fixed
 * chain per phase. Each method maps the bean just finished, or null at the start, to the next one
 * and returns null once the phase is done. No state is kept between calls, so each answer depends
 * only on the type of the bean passed in.
 */
package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCacheBatteryPack10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCacheBatteryPack20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCacheBatteryPack20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCacheBatteryPack30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCacheBatteryPack40;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCacheBatteryPackWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCacheBatteryPackWithPowerOn10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2StandaloneRemoveCover10;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

public class SF2StandaloneCacheBatteryPack extends DefaultConcurrentCecFru {

public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) { 
    if ( pb == null ) { 
        return new PBSF2StandaloneRemoveCacheBatteryPackWithPowerOn10(); 
    } else if (  (pb instanceof PBSF2StandaloneRemoveCacheBatteryPackWithPowerOff10)  || 
                 (pb instanceof PBSF2StandaloneRemoveCacheBatteryPackWithPowerOn10) ) { 
        // Both the power-on and the power-off opening panels lead to the ESD warning, though a
        // null start here always yields the power-on one.
        return new PBESDWarning10(); 
    } else if ( pb instanceof PBESDWarning10 ) {
        return new PBSF2StandaloneRemoveCover10(); 
    } else {
        return null; 
    }
} 
 
public CommonDataBean getNextRemoveBean(CommonDataBean pb) { 
    if ( pb == null )  {
        // Removal runs RemoveCacheBatteryPack20, then 30, then 40. The 40 bean, or any other, ends
        // it.
        return new PBSF2StandaloneRemoveCacheBatteryPack20(); 
    } else if (pb instanceof PBSF2StandaloneRemoveCacheBatteryPack20 ) {
        return new PBSF2StandaloneRemoveCacheBatteryPack30(); 
    } else if ( pb instanceof PBSF2StandaloneRemoveCacheBatteryPack30 ) { 
        return new PBSF2StandaloneRemoveCacheBatteryPack40(); 
    } else { 
        return null; 
    } 
} 
  
public CommonDataBean getNextInstallBean(CommonDataBean pb) {
    if ( pb == null ){
        return new PBSF2StandaloneInstallCacheBatteryPack10(); 
    } else if ( pb instanceof PBSF2StandaloneInstallCacheBatteryPack10 ) {
        return new PBSF2StandaloneInstallCacheBatteryPack20(); 
    } else { 
        return null; 
    }
}
 
public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) { 
    if ( pb == null )  { 
        // Reset is a single panel that puts the cover back on, and any bean passed in after it
        // returns null.
        return new PBSF2StandaloneInstallCover10(); 
    } else { 
        return null; 
    }
} 
 
}
