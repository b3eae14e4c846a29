package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**<P>
* This class is a process-back panel that displays a radiobutton group asking the user
* whether to call out another FRU.
* </P>
**/
public class PBCommonQueryContinueNextFRU extends QueryAnd3ButtonGroupDataBean
{
	public PBCommonQueryContinueNextFRU()
	{
		super();
	}

	public void load()
	{
		super.load();
		this.setText(this.getString("_common.PBCommonQueryContinueNextFRU.text"));
		this.setButtongroupTitle(this.getString("_common.selectanaction.text"));
		this.setRadioButton1Title(this.getString("_common.PBCommonQueryContinueNextFRU.selection1.text"));
		// The second radio button is hidden, and only the first gets a title here; the third is
		// left as the base class sets it.
		this.hideControl("RadioButton2");
	}
}
