package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**<P>
 * This class is a process-back panel that displays a radiobutton group asking the user
 * whether the FRU is available to replace.
 * </P>
 **/
public class PBCommonQueryFRUAvailable extends QueryAnd3ButtonGroupDataBean {
	public PBCommonQueryFRUAvailable() {
		super();
	}

	public void load() {
		super.load();
		this.setText(this.getString("_common.PBCommonQueryFRUAvailable.text"));
		// No radio button titles are set here, so the buttons keep whatever the base class gives
		// them.
		this.setButtongroupTitle(this.getString("_common.isfruavailable.question"));
		this.hideHelpButton();
		this.hideCancelButton();
	}
}
