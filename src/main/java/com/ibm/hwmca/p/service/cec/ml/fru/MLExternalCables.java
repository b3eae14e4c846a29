package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cable.PIConcurrentCable;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLInstallExternalCables10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRemoveExternalCables10;

 /**
 * <code>ML External Cables</code> is the concurrent <code>FRU</code> 
 * representing the external cables.
 */
public class MLExternalCables
	extends PIConcurrentCable
{
	/** <code>MLExternalCables</code> constructor.
	 */
	public MLExternalCables()
	{
		super();
	}

	/** Gets the <code>Set Service Position PanelBean</code> to display
	 * a request to remove the external cables.
	 * 
	 * @param pb a <code>CommonDataBean</code> representing the previous 
	 * <code>PanelBean</code> in the sequence, or <code>null</code> for the
	 * first one.
	 * @return a <code>CommonDataBean</code> representing the next 
	 * <code>PanelBean</code> or <code>null</code>.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		// Only one panel in this phase; any non-null previous bean ends the sequence.
		if (pb == null)
		{
			PBMLRemoveExternalCables10 pbRmv10 = new PBMLRemoveExternalCables10();
			// The cable location is applied to the panel before it is handed out, so the panel is
			// returned already set up for this fru's cable.
			setCableLocation(pbRmv10);
			return pbRmv10;
		}
		return null;
	}

	/**
	 * Returns null for every input, so the remove phase shows no panels for this fru.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		return null;
	}

	/** Gets the <code>Install PanelBean</code> to display
	 * a request to install the external cables.
	 * 
	 * @param pb a <code>CommonDataBean</code> representing the previous 
	 * <code>PanelBean</code> in the sequence, or <code>null</code> for the
	 * first one.
	 * @return a <code>CommonDataBean</code> representing the next 
	 * <code>PanelBean</code> or <code>null</code>.
	 */
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		if (pb == null)
		{
			PBMLInstallExternalCables10 pbInst10 = new PBMLInstallExternalCables10();
			// As in removal, the location goes on the install panel before it is returned.
			setCableLocation(pbInst10);
			return pbInst10;
		}
		return null;
	}

	/**
	 * Always null, so no panels are shown to reset the service position.
	 */
	public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
	{
		return null;
	}
	
}
