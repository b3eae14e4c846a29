package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**<P>
* This class is a process-back panel that displays a radiobutton group asking the user
* whether to reseat the FRU.
* </P>
**/
public class PBCommonQueryReseatFRU extends QueryAnd3ButtonGroupDataBean
{
	public PBCommonQueryReseatFRU()
	{
		super();
	}

	public void load()
	{
		super.load();
		this.setText(this.getString("_common.PBCommonQueryReseatFRU.text"));
		this.setButtongroupTitle(this.getString("_common.selectanaction.text"));
		this.setRadioButton1Title(this.getString("_common.PBCommonQueryReseatFRU.selection1.text"));
		// Only buttons one and two get titles; the third radio button is neither titled nor hidden
		// here.
		this.setRadioButton2Title(this.getString("_common.PBCommonQueryReseatFRU.selection2.text"));
	}
}
