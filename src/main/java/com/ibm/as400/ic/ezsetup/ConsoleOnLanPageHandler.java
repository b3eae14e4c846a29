package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

public class ConsoleOnLanPageHandler extends InterviewStateMachinePageHandler
{
	public ConsoleOnLanPageHandler(InterviewStateMachinePageHandler pPrev, InterviewBean pBean)
	{
		super(pPrev, pBean);
	}

	public void UpdateBean(HttpServletRequest pReq)
	{
		// Only radiobuttonYES, in any case, means true. The console-type page
		// routes here for DirectConsole.
		String selVal = pReq.getParameter("radiobutton");
		bean.setConsoleOnLan("radiobuttonYES".equalsIgnoreCase(selVal));
	}

	public InterviewStateMachinePageHandler getNextPage()
	{
		return new ConsoleOnInternet(this, bean);
	}

	public String getPageFilename()
	{
		return "consoleonlan.jsp";
	}
}
