/*
 * Handles the welcome page. It takes no input and always leads to a server model page chained
 * after itself, so BACK from that page returns here.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;

public class CPIWelcomePageHandler extends CPIInterviewStateMachinePageHandler
{
	public CPIWelcomePageHandler(CPIInterviewStateMachinePageHandler previousPage,CPIInterviewBean bean)
	{
		super(previousPage,bean);
	}
	
	public void UpdateBean(HttpServletRequest request)
	{
		
	}
	public CPIInterviewStateMachinePageHandler getNextPage()
	{
		CPIInterviewStateMachinePageHandler next = new CPIServerModelPageHandler(this, bean);
		return next;
	}
    public String getPageFilename() { return "CPIwelcome.jsp"; }
}
