/*
 * Builds a panel that shows the failed-verification text with the FRU information group hidden,
 * and offers three labelled radio-button choices under a select-an-action title.
 */
package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**<P>
* This class is a process-back panel telling the user problem verification failed.
* </P>
**/
public class PBCommonVerifyFailSameProblem extends QueryAnd3ButtonGroupDataBean
{
    public PBCommonVerifyFailSameProblem()
    {
        super();
    }
    public void load()
    {
        super.load();
        this.setText(this.getString("_common.PBCommonVerifyFailSameProblem.text"));
        this.hideControl("FruInfoGroup");
        this.setButtongroupTitle(this.getString("_common.selectanaction.text"));
        this.setRadioButton1Title(this.getString("_common.PBCommonVerifyFailSameProblem.selection1.text"));
        this.setRadioButton2Title(this.getString("_common.PBCommonVerifyFailSameProblem.selection2.text"));
        // Unlike panels that hide a radio button, this one titles and keeps all three visible.
        this.setRadioButton3Title(this.getString("_common.PBCommonVerifyFailSameProblem.selection3.text"));
    }
}
