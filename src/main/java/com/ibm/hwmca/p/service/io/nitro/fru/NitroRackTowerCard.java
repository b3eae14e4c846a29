/*
 * Gives the panel sequences for servicing a tower card, with no branching on enclosure power. Two
 * panels set the service position, two remove the card, and three install it before a power-on
 * panel. Each method maps the previous panel bean to the next, with null starting a chain and null
 * ending it.
 */
package com.ibm.hwmca.p.service.io.nitro.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallTowerCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallTowerCard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroInstallTowerCard30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTowerCard10;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTowerCard20;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTowerCard30;
import com.ibm.hwmca.p.service.io.nitro.panel.PBNitroRemoveTowerCard40;
import com.ibm.hwmca.p.service.power.panel.PBPowerOn;

/**
 * The Nitro tower card FRU. There are no reset service position steps for this
 * FRU.
 */
public class NitroRackTowerCard extends RVBaseFru {

    @Override
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb) {
        if (pb == null) {
        	return new PBNitroRemoveTowerCard10();
   
        } else if (pb instanceof PBNitroRemoveTowerCard10) {
        	return new PBNitroRemoveTowerCard20();
        
        } else {
        	return null;
        }
    }

    /**
     * The removal panels continue the numbering from set-service, 30 then 40, and any other bean
     * yields null.
     */
    @Override
	public CommonDataBean getNextRemoveBean(CommonDataBean pb) {
    	if (pb == null) {
    		return new PBNitroRemoveTowerCard30();
   
        } else if( pb instanceof PBNitroRemoveTowerCard30) {
            return new PBNitroRemoveTowerCard40(); 

        } else {
            return null;           
        }
    }

    /**
     * The power-on panel always follows the third install panel, because this FRU never consults
     * removalRequiresEnclosurePowerDown().
     */
    @Override
	public CommonDataBean getNextInstallBean(CommonDataBean pb) {
        if (pb == null) {
               return new PBNitroInstallTowerCard10();
                
        } else if (pb instanceof PBNitroInstallTowerCard10) {
        	return new PBNitroInstallTowerCard20();
        	
       	} else if (pb instanceof PBNitroInstallTowerCard20) {
       		return new PBNitroInstallTowerCard30();
       		
        } else if (pb instanceof PBNitroInstallTowerCard30) {
        	return new PBPowerOn();
        	
        } else {
            return null;        
        }
    }

	/**
	 * Always returns null, even for a null argument, so resetting the service position yields no
	 * panels at all.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb) {
		return null;
	}
}
