package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**<P>
* This class is a panel that displays a radiobutton group asking the user
* whether the FRU should be treated as individual or as part of an atomic group.
* </P>
**/
public class PBCommonQueryIndividualFRU extends QueryAnd3ButtonGroupDataBean
{
	public PBCommonQueryIndividualFRU()
	{
		super();
	}

	public void load()
	{
		super.load();
		this.setText(this.getString("_common.PBCommonQueryIndividualFRU.text"));
		this.setButtongroupTitle(this.getString("_common.PBCommonQueryIndividualFRU.question"));
		// The FRU details button is shown; radio button titles are left as the base class sets
		// them.
		this.showControl("ButtonFRUDetails");
	}
}
