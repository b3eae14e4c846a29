package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessException;
import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**<P>
* This class is a process-back panel that launches the information center once
* and asks the user a yes/no question about the remove/replace of the FRU.
* </P>
**/
public class PBCommonPostInfoCenterRmvRplcQuery extends QueryAnd3ButtonGroupDataBean
{
   //trace masks
	private static final String TRACE_MASKT = "XRVPIRRT";
	private static final String TRACE_MASKF = "XRVPIRRF";
	private static final String TRACE_MASKD = "XRVPIRRD";
	private boolean externalDataAccessDone = false;

	public PBCommonPostInfoCenterRmvRplcQuery()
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
				// A launch failure is only traced; the panel still loads and shows its question.
				eda.launch();
			} catch (ExternalDataAccessException e) {
				Trace.trace(TRACE_MASKT,"PBCommonPostInfoCenterRmvRplcQuery exception caught launching infocenter: "+e);
				Trace.trace(TRACE_MASKT,e);
			}
		}
	}

	public void load()
	{
		super.load();
		this.setCaption("Location",this.getString("_common.location.colon"));
		// The FRU location and description come from the data map keys fruLoc and fruDescr; a
		// non-String value there fails the cast.
		this.setLocation((String)this.getDataMapValue("fruLoc"));
		this.setDescription((String)this.getDataMapValue("fruDescr"));
		this.setText(this.getString("_common.PBCommonPostInfoCenterRmvRplcQuery10.text"));
		this.setButtongroupTitle(this.getString("_common.selectananswer.text"));
		this.setRadioButton1Title(this.getString("_common.yes"));
		this.setRadioButton2Title(this.getString("_common.no"));
		// Only yes and no are offered, so the third radio button is hidden.
		this.hideControl("RadioButton3");
		this.hideHelpButton();
		this.hideCancelButton();
	}

	public Object getUserSelectionDirective()
	{
		// Returns CONTINUE for either answer; the selection is not read here.
		return SD.CONTINUE;
	}
}
