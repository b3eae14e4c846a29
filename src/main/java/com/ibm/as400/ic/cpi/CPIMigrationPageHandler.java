/*
 * Handles the migration question. A radiobutton value of radiobuttonYES, in any case, sets
 * performing-migration true, and any other value or none sets it false. The next page is always
 * the summary.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;

public class CPIMigrationPageHandler extends CPIInterviewStateMachinePageHandler
{
	public CPIMigrationPageHandler(CPIInterviewStateMachinePageHandler previousPage,CPIInterviewBean bean)
	{
		super(previousPage,bean);
	}
	public void UpdateBean(HttpServletRequest request)
	{
	    String buttonYesNo = request.getParameter("radiobutton");
		this.bean.setPerformingMigration("radiobuttonYES".equalsIgnoreCase(buttonYesNo));
	}
	public CPIInterviewStateMachinePageHandler getNextPage()
	{
		CPIInterviewStateMachinePageHandler next = new CPISummaryPageHandler(this, bean);
		return next;
	}
    public String getPageFilename() { return "CPIriscmigration.jsp"; }
}
