/*
 * The first time the panel is prepared, it launches the ExternalDataAccess object stored in the
 * data map. It then shows a text panel and always returns SD.CONTINUE. A failed launch is only
 * traced, so the panel still loads and shows.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessException;
import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;
import com.ibm.hwmca.fw.util.Trace;

//------------------------------------------------------------------------------
// Class:       PBCommonPostInfoCenterEnclosureSupport 
// Extends:     TextOnlyDataBean 
//------------------------------------------------------------------------------
public class PBCommonPostInfoCenterEnclosureSupport extends TextOnlyDataBean
{
	private static final String TRACE_MASKT = "XRVPICIT";
	private static final String TRACE_MASKF = "XRVPICIF";
	private static final String TRACE_MASKD = "XRVPICID";

	/**
	 * Set before the launch is tried, so prepare launches at most once per instance, even if that
	 * launch throws.
	 */
	private boolean externalDataAccessDone = false;
	
	public PBCommonPostInfoCenterEnclosureSupport ()
	{
		super();
	}
	
	public void prepare()
	{
		super.prepare();
		
		// launch the external data access only once
		if( !externalDataAccessDone )
		{
			externalDataAccessDone = true;
			// The data map must hold an ExternalDataAccess under "EXTERNAL_DATA_ACCESS"; the cast
			// fails for any other type.
			ExternalDataAccess eda = (ExternalDataAccess)getDataMapValue("EXTERNAL_DATA_ACCESS");
			
			try
			{
				eda.launch();
			}
			catch( ExternalDataAccessException edae )
			{
				// The failure is traced twice, first as a message and then as the exception
				// itself, and is then swallowed.
				Trace.trace(TRACE_MASKT,"PBCommonPostInfoCenterEnclosureSupport exception caught launching infocenter: "+edae);
				Trace.trace(TRACE_MASKT,edae);
			}
		}
	}
	
	public void load ()
	{
		super.load();

		setText( this.getString("_common.PBCommonPostInfoCenterEnclosureSupport.text"));
		
		this.hideHelpButton();
		this.hideCancelButton();
		this.hideControl("ButtonPrevious");
	}
	
	public Object getUserSelectionDirective ()
	{
			// Constant because the panel offers no choice.
			return com.ibm.hwmca.xfw.service.SD.CONTINUE;
	}
}
