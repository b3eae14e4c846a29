package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFan10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFan20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFanWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2PowerFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

import java.util.Map;

 /**
 * <code>MLRackFans</code> is the <code>FRU</code>
 * that specializes various fru functions for the rack
 * fans fru.
 */
public class MLRackFans extends SF2PowerFru
{
    /** <code>MLRackFans</code> constructor.
     */
    public MLRackFans()
    {
        super();
    }
    
    /** Sets up the service effect for this fru by marking it
     * as not redundant.
     * 
     * @param userInfo a <code>Map</code> object containing user context
     * information, or <code>null</code>.
     * @throws ServiceableElementException if the service effect cannot be determined.
     */
    public void displayServiceEffect(Map userInfo)
    	throws ServiceableElementException
    {
        // This override only traces and sets the flag. It does not call the inherited version and
        // throws nothing itself.
        Trace.trace("XRVFRUNT", "<> MLRackFans.displayServiceEffect");

        // The fans are always treated as not redundant.
        m_bRedundant = false;
    }

    /** Gets the <code>Set Service Position PanelBean</code> to display
     * a request to remove and isolate the power, if necessary, and then
     * to remove the front cover.
     * 
     * @param pb a <code>CommonDataBean</code> representing the previous 
     * <code>PanelBean</code> in the sequence, or <code>null</code> to get
     * the first <code>PanelBean</code> in the sequence.
     * @return a <code>CommonDataBean</code> representing the next 
     * <code>PanelBean</code> or <code>null</code>.
     */
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        // The power-off panel is offered only when the enclosure must be powered down. Otherwise a
        // null start goes straight to the front cover panel, which also follows the power-off one.
        if (pb == null && removalRequiresEnclosurePowerDown())
        {
            return new PBMLRackRemoveFanWithPowerOff10();
        }
        else if (pb == null || pb instanceof PBMLRackRemoveFanWithPowerOff10)
        {
        	return new PBMLRackRemoveFrontCover10();
        }
        return null;
    }
    
    /** Gets the <code>Remove PanelBeans</code> sequence to display
	 * requests to remove the control panel, media device enclosure, and fan,
	 * including these beans:
	 *                 PBMLRackRemoveControlPanel20
	 *                 PBMLRackRemoveMediaDeviceEnclosure15
	 *                 PBMLRackRemoveMediaDeviceEnclosure17
	 *                 PBMLRackRemoveMediaDeviceEnclosure20
	 *                 PBMLRackRemoveFan20
	 * 
     * @param pb a <code>CommonDataBean</code> representing the previous 
     * <code>PanelBean</code> in the sequence, or <code>null</code> to get
     * the first <code>PanelBean</code> in the sequence.
     * @return a <code>CommonDataBean</code> representing the next 
     * <code>PanelBean</code> or <code>null</code>.
     */
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        // Removal runs control panel, three media-device-enclosure panels, then the fan. Each
        // branch keys on the previous bean's type, and PBMLRackRemoveFan20 ends the phase.
        if (pb == null)
        {
            return new PBMLRackRemoveControlPanel20();
        }
        else if (pb instanceof PBMLRackRemoveControlPanel20)
        {
            return new PBMLRackRemoveMediaDeviceEnclosure15();
        }
        else if (pb instanceof PBMLRackRemoveMediaDeviceEnclosure15)
        {
            return new PBMLRackRemoveMediaDeviceEnclosure17();
        }
        else if (pb instanceof PBMLRackRemoveMediaDeviceEnclosure17)
        {
            return new PBMLRackRemoveMediaDeviceEnclosure20();
        }
        else if (pb instanceof PBMLRackRemoveMediaDeviceEnclosure20)
        {
            return new PBMLRackRemoveFan20();
        }
        return null;
    }
    
    /** Gets the <code>Install PanelBeans</code> sequence
     * to display requests to install the fan unit,
     * install the media device enclosure,
     * install the control panel, 
     * and, if power was removed, restore the server to production.
     * 
     * @param pb a <code>CommonDataBean</code> representing the previous 
     * <code>PanelBean</code> in the sequence, or <code>null</code> to get
     * the first <code>PanelBean</code> in the sequence.
     * @return a <code>CommonDataBean</code> representing the next 
     * <code>PanelBean</code> or <code>null</code>.
     */
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        // Install reverses the removal: fan, three media-device-enclosure panels, then control
        // panel.
        if (pb == null)
        {
            return new PBMLRackInstallFan10();
        }
        else if (pb instanceof PBMLRackInstallFan10)
        {
            return new PBMLRackInstallMediaDeviceEnclosure10();
        }
        else if (pb instanceof PBMLRackInstallMediaDeviceEnclosure10)
        {
            return new PBMLRackInstallMediaDeviceEnclosure20();
        }
        else if (pb instanceof PBMLRackInstallMediaDeviceEnclosure20)
        {
            return new PBMLRackInstallMediaDeviceEnclosure30();
        }
        else if (pb instanceof PBMLRackInstallMediaDeviceEnclosure30)
        {
            return new PBMLRackInstallControlPanel10();
        }
        else if (pb instanceof PBMLRackInstallControlPanel10 && removalRequiresEnclosurePowerDown())
        {
            // Power-on is added only when removalRequiresEnclosurePowerDown() is true, the same
            // check that decides whether the power-off panel opens the set-service-position phase.
            // It is evaluated again here rather than remembered, so both phases agree only if its
            // answer stays the same between them. When it is false, the control panel bean returns
            // null and ends the phase.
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
            // Only the front cover is requested in this phase.
            return new PBMLRackInstallFrontCover10();
        }
        return null;
    }
}
