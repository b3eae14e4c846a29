/*
 * Launches the ExternalDataAccess from the data map on the first prepare, then asks a question
 * with three answers while the FRU info group is hidden. Radio button 3 maps to SD.DELAY. Buttons
 * 1 and 2 both give SD.CONTINUE, so this method does not tell them apart.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessException;
import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.util.Trace;

//------------------------------------------------------------------------------
// Class:       PBCommonPostInfoCenterIsolateQuery10 
// Extends:     QueryAnd3ButtonGroupDataBean
//------------------------------------------------------------------------------
public class PBCommonPostInfoCenterIsolateQuery10 extends QueryAnd3ButtonGroupDataBean
{
	private static final String TRACE_MASKT = "XRVPICIT";
	private static final String TRACE_MASKF = "XRVPICIF";
	private static final String TRACE_MASKD = "XRVPICID";

	/**
	 * Guards prepare so that repeated calls launch only once. It is set before launching, so a
	 * failed launch is not retried on a later prepare.
	 */
	private boolean externalDataAccessDone = false;
	
	public void prepare()
	{
		super.prepare();
		
		// launch the external data access only once
		if( !externalDataAccessDone )
		{
			externalDataAccessDone = true;
			// The cast requires an ExternalDataAccess stored under "EXTERNAL_DATA_ACCESS".
			ExternalDataAccess eda = (ExternalDataAccess)getDataMapValue("EXTERNAL_DATA_ACCESS");
			
			try
			{
				eda.launch();
			}
			catch( ExternalDataAccessException edae )
			{
				// The exception is traced and swallowed, so load still runs afterwards.
				Trace.trace(TRACE_MASKT,"PBCommonPostInfoCenterIsolateQuery10 exception caught launching infocenter: "+edae);
				Trace.trace(TRACE_MASKT,edae);
			}
		}
	}
	
	public void load ()
	{
    	super.load();
	    // FruInfo is hidden for this panel
		hideControl("FruInfoGroup");
	
		setText( this.getString("_common.PBCommonPostInfoCenterIsolateQuery10.text"));
	
		setButtongroupTitle(this.getString("_common.selectananswer.text") );
	
		// The first two captions use resource keys named after the Query20 and Query30 texts. The
		// third reuses the shared selection2 text that the info center panels map to delay.
		setRadioButton1Title(this.getString("_common.PBCommonPostInfoCenterIsolateQuery20.text"));						
		setRadioButton2Title(this.getString("_common.PBCommonPostInfoCenterIsolateQuery30.text"));
		setRadioButton3Title(this.getString("_common.PBCommonInfoCenterSelect.selection2.text"));						
		
		this.hideHelpButton();
		this.hideCancelButton();
	}

	public Object getUserSelectionDirective ()
	{
		if (isThirdRadioButtonSelected())
		{
			return com.ibm.hwmca.xfw.service.SD.DELAY;
		}
		else
		{
			return com.ibm.hwmca.xfw.service.SD.CONTINUE;
		}
	}
}
