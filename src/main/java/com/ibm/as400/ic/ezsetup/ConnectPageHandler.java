/*
 * Records the yes/no answer about Connect for iSeries in the shared bean and links itself as the
 * previous page of the handler that follows it.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

public class ConnectPageHandler extends InterviewStateMachinePageHandler
{
	public ConnectPageHandler(InterviewStateMachinePageHandler pPrev, InterviewBean pBean)
	{
		super(pPrev, pBean);
	}

	public void UpdateBean(HttpServletRequest pReq)
	{
		// Only radiobuttonYES, ignoring case, sets true, and the summary page always comes next.
		String selVal = pReq.getParameter("radiobutton");
		bean.setUsingConnectForiSeries("radiobuttonYES".equalsIgnoreCase(selVal));
	}

	public InterviewStateMachinePageHandler getNextPage()
	{
		// A new handler is built on each call, and it shares the same bean, so the summary reads
		// every answer stored so far.
		return new SummaryPageHandler(this, bean);
	}

	public String getPageFilename()
	{
		return "connect.jsp";
	}
}
