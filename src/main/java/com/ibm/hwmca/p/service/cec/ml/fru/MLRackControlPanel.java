package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveControlPanelWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

 /**
 * <code>MLRackControlPanel</code> is the non-concurrent <code>FRU</code> for 
 * the <code>Control Panel</code> on a rack.
 */
public class MLRackControlPanel 
    extends DefaultNonConcurrentCecFru
{
    /** <code>MLRackControlPanel</code> constructor.
     */
    public MLRackControlPanel()
    {
        super();
    }
    
 	/** Gets the <code>Set Service Position PanelBean</code> to display
 	 * a request to power off and remove the control panel, and then
 	 * to remove the front cover.
 	 * 
 	 * @param pb a <code>CommonDataBean</code> representing the previous 
 	 * <code>PanelBean</code> in the sequence or <code>null</code>.
 	 * @return a <code>CommonDataBean</code> representing the next 
 	 * <code>PanelBean</code> or <code>null</code>.
 	 */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
    	// Each call looks only at the type of the previous bean. Null starts the sequence, a
    	// recognised bean yields the next one, and any other bean returns null to end it.
    	if (pb == null)
    	{
    		return new PBMLRackRemoveControlPanelWithPowerOff10();
    	}
    	else if (pb instanceof PBMLRackRemoveControlPanelWithPowerOff10)
    	{
    		// The front cover step comes only after the panel that asks for power off, so the two
    		// are always shown in that order.
    		return new PBMLRackRemoveFrontCover10();
    	}
        return null;
    }
    
    /** Gets the <code>Remove PanelBean</code> to display
     * a request to remove the control panel.
     * 
     * @param pb a <code>CommonDataBean</code> representing the previous 
     * <code>PanelBean</code> or <code>null</code>.
     * @return a <code>CommonDataBean</code> representing the next 
     * <code>PanelBean</code> or <code>null</code>.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
    	if (pb == null)
    	{
    		// A single panel; any non-null previous bean ends the remove phase.
    		return new PBMLRackRemoveControlPanel20();
    	}
        return null;
    }
    
    /** Gets the <code>Install PanelBean</code> to display
     * a request to replace the control panel.
     * 
     * @param pb a <code>CommonDataBean</code> representing the previous 
     * <code>PanelBean</code> or <code>null</code>.
     * @return a <code>CommonDataBean</code> representing the next 
     * <code>PanelBean</code> or <code>null</code>.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
    	if (pb == null)
    	{
    		return new PBMLRackInstallControlPanel10();
    	}
    	else if (pb instanceof PBMLRackInstallControlPanel10)
    	{
    	    // Power-on follows the install panel, matching the power-off request that opens the
    	    // set-service-position phase. Any bean after it ends the phase.
    	    return new PBCECPowerOn();
    	}
        return null;
    }
    
    /** Gets the <code>Reset Service Position PanelBean</code> to display
     * a request to install the front cover.
     * 
     * @param pb a <code>CommonDataBean</code> representing the previous 
     * <code>PanelBean</code> or <code>null</code>.
     * @return a <code>CommonDataBean</code> representing the next 
     * <code>PanelBean</code> or <code>null</code>.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        if (pb == null)
        {
            // Only the front cover is requested in this phase, undoing its removal in the
            // set-service-position sequence.
            return new PBMLRackInstallFrontCover10();
        }
        return null;
    }
}
