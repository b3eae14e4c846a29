package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallDiskUnit10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallDiskUnit20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnit20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnit30;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveDiskUnitWithPowerOff10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveFrontCover10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

 /**
 * <code>MLRackDiskUnit</code> is the non-concurrent <code>FRU</code>
 * that specializes various fru functions for the rack
 * disk unit fru.
 */
public class MLRackDiskUnit extends DefaultNonConcurrentCecFru
{
	/** <code>MLRackDiskUnit</code> constructor.
	 */
	public MLRackDiskUnit()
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
		// The order is power-off, then ESD warning, then front cover. Each step is chosen by the
		// previous bean's type, so reordering means changing which type each branch tests.
		if (pb == null)
		{
			return new PBMLRackRemoveDiskUnitWithPowerOff10();
		}
		else if (pb instanceof PBMLRackRemoveDiskUnitWithPowerOff10)
		{
			// The ESD warning sits between the power-off panel and the front cover removal.
			return new PBESDWarning10();
		}
		else if (pb instanceof PBESDWarning10)
		{
			return new PBMLRackRemoveFrontCover10();
		}
		return null;
	}

	/** Gets the <code>Remove PanelBean</code> to display a request to 
	 * remove the disk unit.
	 * 
	 * @param pb a <code>CommonDataBean</code> representing the previous 
	 * <code>PanelBean</code>, or <code>null</code> to get the first
	 * <code>PanelBean</code> in the sequence.
	 * @return a <code>CommonDataBean</code> representing the next 
	 * <code>PanelBean</code> or <code>null</code>.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		if (pb == null)
		{
			// Two removal panels in order; any bean other than the first, including the second,
			// ends the phase.
			return new PBMLRackRemoveDiskUnit20();
		}
		else if (pb instanceof PBMLRackRemoveDiskUnit20)
		{
			return new PBMLRackRemoveDiskUnit30();
		}
		return null;
	}
	
	 /** Gets the <code>Install PanelBeans</code> sequence
     * to display requests to install the disk unit
     * and restore the server to production.
     * 
     * @param pb a <code>CommonDataBean</code> representing the previous 
     * <code>PanelBean</code> in the sequence, or <code>null</code> to get
     * the first <code>PanelBean</code> in the sequence.
     * @return a <code>CommonDataBean</code> representing the next 
     * <code>PanelBean</code> or <code>null</code>.
     */
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		if (pb == null)
		{
			return new PBMLRackInstallDiskUnit10();
		}
		else if (pb instanceof PBMLRackInstallDiskUnit10)
		{
			return new PBMLRackInstallDiskUnit20();
		}
		else if (pb instanceof PBMLRackInstallDiskUnit20)
		{
		    // Power-on closes the install phase, matching the power-off request that opens the
		    // set-service-position phase.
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
            // The front cover removed during set-service-position is requested back here; only one
            // panel is shown.
            return new PBMLRackInstallFrontCover10();
        }
        return null;
    }
}
