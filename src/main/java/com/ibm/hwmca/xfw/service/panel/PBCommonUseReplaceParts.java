package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**<P>
* This class is a process-back panel telling user to try using the parts that were replaced.
* </P>
**/

public class PBCommonUseReplaceParts extends TextOnlyDataBean
{

    public PBCommonUseReplaceParts() {
        super();
    }
    public void load()
    {
        super.load();
		this.setText(this.getString("_common.PBCommonUseReplaceParts.text"));
		this.hideHelpButton();
		this.hideCancelButton();
		// Help, Cancel and Previous are all hidden on this message-only panel.
		this.hideControl("ButtonPrevious");
    }
}
