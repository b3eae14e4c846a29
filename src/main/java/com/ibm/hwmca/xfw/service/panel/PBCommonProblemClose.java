package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**<P>
* This class is a process-back panel that displays a message instructing the user to close the problem.
* </P>
**/
public class PBCommonProblemClose extends TextOnlyDataBean
{
	public PBCommonProblemClose()
	{
		super();
	}

	public void load()
	{
		super.load();
		this.setText(this.getString("_common.PBCommonProblemClose.text"));
		this.hideHelpButton();
		this.hideCancelButton();
		// Help, Cancel and Previous are all hidden on this closing message panel.
		this.hideControl("ButtonPrevious");
	}
}
