package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallLatchBracket10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveLatchBracket20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveLatchBracketWithPowerOn10;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

/**
 * Represents the state-full Latch Bracket Fru
 */
public class SF4RackLatchBracket extends DefaultConcurrentCecFru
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
    	// This sequence starts with the power-on removal panel and has no ESD warning or
    	// service-position steps. It ends after the front cover comes off.
    	CommonDataBean nextBean = null;
    	if(cdb == null) {
    		nextBean = new PBSF4RackRemoveLatchBracketWithPowerOn10();
    	} else if( cdb instanceof PBSF4RackRemoveLatchBracketWithPowerOn10 ) {
    		nextBean = new PBSF2RackRemoveFrontCover10();
    	}
    	return nextBean;
    }
    
    /**
     * Gets and returns the CommonDataBean associative with the Remove
     * wizard state.
     * @param cdb : Current CommonDataBean 
     * @return Next CommonDataBean. 
     */
    public CommonDataBean getNextRemoveBean( CommonDataBean cdb )
    {
      // Remove has a single panel. Only a null bean yields it, and passing that panel back in
      // returns null.
      CommonDataBean nextBean = null;
      if ( cdb == null) {
          nextBean = new PBSF2RackRemoveLatchBracket20();
      }
      return nextBean;
    }
    
    /**
     * Gets and returns the next CommonDataBeans for Install wizard
     * state. 
     * @param cdb curent CommonDataBean
     * @return The next CommonDataBean.  
     */
    public CommonDataBean getNextInstallBean( CommonDataBean cdb )
    {
        CommonDataBean nextBean = null;
        if ( cdb == null ) {
            // Install is likewise one panel, returned only for a null bean.
            nextBean = new PBSF2RackInstallLatchBracket10();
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
            // Only the front cover goes back on; the rack is never moved, so there is no
            // operating-position step.
            nextBean = new PBSF2RackInstallFrontCover10();
        }
        return nextBean;
    }
}
