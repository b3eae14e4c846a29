/*
 * Handles the rack question. radiobuttonYES, in any case, sets using-rack true and any other value
 * false, and the LPAR page always follows whatever the answer.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;

public class CPIRackPageHandler extends CPIInterviewStateMachinePageHandler
{
	public CPIRackPageHandler(CPIInterviewStateMachinePageHandler previousPage,CPIInterviewBean bean)
	{
		super(previousPage,bean);
	}
	public void UpdateBean(HttpServletRequest request)
	{
	    String buttonYesNo = request.getParameter("radiobutton");
		this.bean.setUsingRack("radiobuttonYES".equalsIgnoreCase(buttonYesNo));
	}
	public CPIInterviewStateMachinePageHandler getNextPage()
	{
		CPIInterviewStateMachinePageHandler next;
		next = new CPIUsingLPARPageHandler(this, bean);
		return next;
	}
    public String getPageFilename() { return "CPIrack.jsp"; }
}
