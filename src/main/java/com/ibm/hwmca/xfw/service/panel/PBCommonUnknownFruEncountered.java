package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**<P>
* This class is a process-back panel shown when an unknown FRU was encountered.
* </P>
**/
public class PBCommonUnknownFruEncountered extends TextOnlyDataBean
{
    public PBCommonUnknownFruEncountered()
    {
        super();
    }
    public void load()
    {
        super.load();
		this.setText(this.getString("_common.PBCommonUnknownFruEncountered.text"));
		this.hideHelpButton();
		this.hideCancelButton();
		// Help, Cancel and Previous are all hidden on this message-only panel.
		this.hideControl("ButtonPrevious");
    }
}
