package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessException;
import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**<P>
* This class is a process-back panel that launches the information center once
* and asks the user a yes/no question about the repair.
* </P>
**/
public class PBCommonPostInfoCenterRepairSupport extends TextAndRadiobuttonGroupDataBean
{
   //trace masks
	private static final String TRACE_MASKT = "XRVPICRT";
	private static final String TRACE_MASKF = "XRVPICRF";
	private static final String TRACE_MASKD = "XRVPICRD";
	/**
	 * The flag is per instance, so a new panel object launches the information center again.
	 */
	private boolean externalDataAccessDone = false;

	public PBCommonPostInfoCenterRepairSupport()
	{
		super();
	}

	public void prepare()
	{
		super.prepare();
		//launch the information center only once
		if (!externalDataAccessDone) {
			// The flag is set before the launch, so a failed launch is not retried when the panel
			// is prepared again.
			externalDataAccessDone = true;
			ExternalDataAccess eda = (ExternalDataAccess) this.getDataMapValue("EXTERNAL_DATA_ACCESS");
			//Call method to launch the information center
			try {
				// A launch failure is only traced; prepare still returns normally and the question
				// is shown.
				eda.launch();
			} catch (ExternalDataAccessException e) {
				Trace.trace(TRACE_MASKT,"PBCommonPostInfoCenterRepairSupport exception caught launching infocenter: "+e);
				Trace.trace(TRACE_MASKT,e);
			}
		}
	}

	public void load()
	{
		super.load();
		this.setText(this.getString("_common.PBCommonPostInfoCenterRepairSupport.text"));
		this.setButtongroupTitle(this.getString("_common.PBCommonPostInfoCenterVerifyQuery.text"));
		this.setRadioButton1Title(this.getString("_common.yes"));
		this.setRadioButton2Title(this.getString("_common.no"));
		this.hideHelpButton();
		this.hideCancelButton();
		// Help, Cancel and Previous are all hidden on this panel.
		this.hideControl("ButtonPrevious");
	}

	public Object getUserSelectionDirective()
	{
		// Returns CONTINUE whichever radio button is selected; the yes/no answer is not read here.
		return SD.CONTINUE;
	}
}
