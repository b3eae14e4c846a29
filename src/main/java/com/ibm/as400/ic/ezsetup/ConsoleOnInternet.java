package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/*
 Question:  Is your PC connected to the Internet?
 */

public class ConsoleOnInternet extends InterviewStateMachinePageHandler
{

	public ConsoleOnInternet(InterviewStateMachinePageHandler pPrev, InterviewBean pBean)
	{
		super(pPrev, pBean);
	}

	public void UpdateBean(HttpServletRequest pReq)
	{
		// Only radiobuttonYES, in any case, means true. Both the console-type
		// page and the console-on-LAN page route here.
		String selVal = pReq.getParameter("radiobutton");
		bean.setPCHasInternetConnectivity("radiobuttonYES".equalsIgnoreCase(selVal));
	}

	public InterviewStateMachinePageHandler getNextPage()
	{
		return new DominoPageHandler(this, bean);
	}

	public String getPageFilename()
	{
		return "consolehasinternet.jsp";
	}
}
