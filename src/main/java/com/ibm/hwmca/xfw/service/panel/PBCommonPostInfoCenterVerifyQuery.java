package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessException;
import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**<P>
* This class is a process-back panel that launches the information center once
* and asks the user a yes/no verification question.
* </P>
**/
public class PBCommonPostInfoCenterVerifyQuery extends TextAndRadiobuttonGroupDataBean
{
   //trace masks
	private static final String TRACE_MASKT = "XRVPICFT";
	private static final String TRACE_MASKF = "XRVPICFF";
	private static final String TRACE_MASKD = "XRVPICVD";
	private boolean externalDataAccessDone = false;

	public PBCommonPostInfoCenterVerifyQuery()
	{
		super();
	}

	public void prepare()
	{
		super.prepare();
		//launch the information center only once
		if (!externalDataAccessDone) {
			// The flag is set before the launch, so a failed launch is not retried on a later
			// prepare.
			externalDataAccessDone = true;
			ExternalDataAccess eda = (ExternalDataAccess) this.getDataMapValue("EXTERNAL_DATA_ACCESS");
			//Call method to launch the information center
			try {
				// A launch failure is only traced; the verification question is still shown.
				eda.launch();
			} catch (ExternalDataAccessException e) {
				Trace.trace(TRACE_MASKT,"PBCommonPostInfoCenterVerifyQuery exception caught launching infocenter: "+e);
				Trace.trace(TRACE_MASKT,e);
			}
		}
	}

	public void load()
	{
		super.load();
		this.setText(this.getString("_common.PBCommonPostInfoCenterVerifyQuery.text"));
		this.setButtongroupTitle(this.getString("_common.selectananswer.text"));
		this.setRadioButton1Title(this.getString("_common.yes"));
		this.setRadioButton2Title(this.getString("_common.no"));
		this.hideHelpButton();
		this.hideCancelButton();
		// Help, Cancel and Previous are all hidden on this panel.
		this.hideControl("ButtonPrevious");
	}

	public Object getUserSelectionDirective()
	{
		// Returns CONTINUE for either answer; the selection is not read here.
		return SD.CONTINUE;
	}
}
