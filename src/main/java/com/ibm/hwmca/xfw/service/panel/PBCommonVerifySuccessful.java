package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**<P>
* This class is a process-back panel telling the user the problem was successfully resolved and asks the user to close the problem.
* </P>
**/
public class PBCommonVerifySuccessful extends TextOnlyDataBean
{
    /**
     * Default Constructor
     */
    public PBCommonVerifySuccessful() {
        super();
    }
    public void load() {
        super.load();
        this.setText(this.getString("_common.PBCommonVerifySuccessful.text"));
        this.hideHelpButton();
        this.hideCancelButton();
        // Help, Cancel and Previous are all hidden on this closing message panel.
        this.hideControl("ButtonPrevious");
    }
}
