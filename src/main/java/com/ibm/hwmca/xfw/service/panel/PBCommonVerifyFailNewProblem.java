package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**<P>
* This class is a process-back panel informing the user that verification actions taken did not resolve the problem
* and a new problem was reported.
* </P>
**/
public class PBCommonVerifyFailNewProblem extends TextOnlyDataBean
{
    /**
     * Constructor<br>
     *
     */
    public PBCommonVerifyFailNewProblem()
    {
        super();
    }

    /**
     * Constructor which stores the source
     * @param src The source
     */
    public PBCommonVerifyFailNewProblem(String src)
    {
        super();
        // The source is kept in the data map under the key src; load does not read it back.
        m_dataMap.put("src", src);
    }

    public void load()
    {
        super.load();
        this.setText(this.getString("_common.PBCommonVerifyFailNewProblem.text"));
        this.hideHelpButton();
        this.hideCancelButton();
        // Help, Cancel and Previous are all hidden on this panel.
        this.hideControl("ButtonPrevious");
    }
}
