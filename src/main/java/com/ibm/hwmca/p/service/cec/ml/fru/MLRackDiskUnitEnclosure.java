package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallControlPanel10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallDiskUnitEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFan10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallMediaDeviceEnclosure30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveControlPanel20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnit25;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnitEnclosure20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnitEnclosureWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFan20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure15;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure17;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveMediaDeviceEnclosure20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

 /**
 * <code>MLRackDiskUnitEnclosure</code> is the non-concurrent <code>FRU</code>
 * that specializes various fru functions for the rack
 * disk unit enclosure.
 */
public class MLRackDiskUnitEnclosure extends DefaultNonConcurrentCecFru
{
	/** <code>MLRackDiskUnitEnclosure</code> constructor.
	 */
	public MLRackDiskUnitEnclosure()
	{
		super();
	}
	
	/** Gets the <code>Set Service Position PanelBean</code> to display
	 * a request to remove and isolate the power, an ESD warning, and then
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
		// Same power-off, ESD warning and front cover order as the disk unit; a bean of any other
		// type returns null and ends the phase.
		if (pb == null)
		{
			return new PBMLRackRemoveDiskUnitEnclosureWithPowerOff10();
		}
		else if (pb instanceof PBMLRackRemoveDiskUnitEnclosureWithPowerOff10)
		{
			return new PBESDWarning10();
		}
		else if (pb instanceof PBESDWarning10)
		{
			return new PBMLRackRemoveFrontCover10();
		}
		return null;
	}

	/** Gets the <code>Remove Bean</code> sequence to display a request to 
	 * remove the disk unit enclosure, including these beans:
	 *                 PBMLRackRemoveControlPanel20
	 *                 PBMLRackRemoveMediaDeviceEnclosure15
	 *                 PBMLRackRemoveMediaDeviceEnclosure17
	 *                 PBMLRackRemoveMediaDeviceEnclosure20
	 *                 PBMLRackRemoveFan20
	 *                 PBMLRackRemoveDiskUnit25
	 *                 PBMLRackRemoveDiskUnitEnclosure20
	 * 
	 * @param pb a <code>CommonDataBean</code> representing the previous 
	 * <code>PanelBean</code>, or <code>null</code> to get the first
	 * <code>PanelBean</code> in the sequence.
	 * @return a <code>CommonDataBean</code> representing the next 
	 * <code>PanelBean</code> or <code>null</code>.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		// Removal runs control panel, three media-device-enclosure panels, fan, disk unit, then
		// the enclosure itself. Each branch keys on the panel shown just before, so inserting a
		// step means retargeting the branch that follows it.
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
        else if (pb instanceof PBMLRackRemoveFan20)
        {
            return new PBMLRackRemoveDiskUnit25();
        }
        else if (pb instanceof PBMLRackRemoveDiskUnit25)
        {
            // The enclosure panel is last; passing it back in falls through to null.
            return new PBMLRackRemoveDiskUnitEnclosure20();
        }
		return null;
	}
	
	 /** Gets the <code>Install PanelBeans</code> sequence
     * to display requests to install the disk unit enclosure and all 
	 * associated cards and drives, including these beans:
	 *                 PBMLRackInstallDiskUnitEnclosure10
	 *                 PBMLRackInstallDiskUnit25
	 *                 PBMLRackInstallFan10
	 *                 PBMLRackInstallMediaDeviceEnclosure10
	 *                 PBMLRackInstallMediaDeviceEnclosure20
	 *                 PBMLRackInstallMediaDeviceEnclosure30
	 *                 PBMLRackInstallControlPanel10
     *                 PBCECPowerOn
     * 
     * @param pb a <code>CommonDataBean</code> representing the previous 
     * <code>PanelBean</code> in the sequence, or <code>null</code> to get
     * the first <code>PanelBean</code> in the sequence.
     * @return a <code>CommonDataBean</code> representing the next 
     * <code>PanelBean</code> or <code>null</code>.
     */
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		// Install reverses the removal: enclosure first, then disk unit, fan, media device
		// enclosure and control panel. The media device enclosure takes three install panels,
		// matching its three removal panels.
		if (pb == null)
		{
			return new PBMLRackInstallDiskUnitEnclosure10();
		}
	    else if (pb instanceof PBMLRackInstallDiskUnitEnclosure10)
	    {
	        return new PBMLRackInstallDiskUnit25();
	    }
		else if (pb instanceof PBMLRackInstallDiskUnit25)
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
		else if (pb instanceof PBMLRackInstallControlPanel10)
        {
		    // Power-on is the final install panel, matching the power-off request that starts the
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
            // Only the front cover goes back in this phase.
            return new PBMLRackInstallFrontCover10();
        }
        return null;
    }
}
