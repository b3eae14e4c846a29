/*
 * Handles the question shown after the results. Yes leads to a new welcome page chained after this
 * one, anything else to the summary page, and the bean's answers are kept either way.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;

public class CPIRestartPageHandler extends CPIInterviewStateMachinePageHandler
{
	/**
	 * Set by UpdateBean and read by getNextPage; if UpdateBean has not run, it stays false and the
	 * summary page follows.
	 */
	private boolean bGoToStart;
	public CPIRestartPageHandler(CPIInterviewStateMachinePageHandler previousPage,CPIInterviewBean bean)
	{
		super(previousPage,bean);

	}
	public void UpdateBean(HttpServletRequest request)
	{
		String buttonYesNo = request.getParameter("radiobutton");
		this.bGoToStart = "radiobuttonYES".equalsIgnoreCase(buttonYesNo);
	}
	public CPIInterviewStateMachinePageHandler getNextPage()
	{
		CPIInterviewStateMachinePageHandler next =
			this.bGoToStart ? new CPIWelcomePageHandler(this, bean) :
			 new CPISummaryPageHandler(this, bean);
		return next;
	}
    public String getPageFilename() { return "CPIrestart.jsp"; }
}
