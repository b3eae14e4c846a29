package com.ibm.hwmca.xfw.service.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**<P>
* This class is a process-back panel telling the user the problem was successful and informing him that
* a new problem was reported.
* </P>
**/
public class PBCommonVerifySuccessfulNewProblem extends TextOnlyDataBean
{
	
	 /**
     * Default Constructor
     */
    public PBCommonVerifySuccessfulNewProblem() {
        super();
    }
    
       /**
     * Alternate Constructor
     * @param strNewProblemID The new problem ID
     */
    public PBCommonVerifySuccessfulNewProblem(String strNewProblemID) {
        super();
        // The new problem ID is kept in the data map under the key newproblem; load only sets the
        // text and does not read it.
        m_dataMap.put("newproblem", strNewProblemID);
    }
        
	public void load() {
		super.load();
		this.setText(this.getString("_common.PBCommonVerifySuccessfulNewProblem.text"));
		this.hideHelpButton();
		this.hideCancelButton();
		// Help, Cancel and Previous are all hidden on this panel.
		this.hideControl("ButtonPrevious");
	}
}
