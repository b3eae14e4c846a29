/*
 * Stores the posted console choice in the bean and branches on it: twinax goes to the non-console
 * PC on LAN page, direct goes to the console-on-LAN page, and any other value goes to the
 * console-internet page.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

public class ConsoleTypePageHandler extends InterviewStateMachinePageHandler
{
	public ConsoleTypePageHandler(InterviewStateMachinePageHandler pPrev, InterviewBean pBean)
	{
		super(pPrev, pBean);
	}

	public void UpdateBean(HttpServletRequest pReq)
	{
		String selVal = pReq.getParameter("radiobutton");
		// The raw radio value is kept unchecked, so getNextPage, the summary tests and the
		// property map each compare it against the bean's console names.
		bean.setConsoleType(selVal);
	}

	public InterviewStateMachinePageHandler getNextPage()
	{
		if(bean.getConsoleType().equalsIgnoreCase("TwinaxConsole"))
			return new NonConsolePCOnLanPageHandler(this, bean);
		else if(bean.getConsoleType().equalsIgnoreCase("DirectConsole"))
			return new ConsoleOnLanPageHandler(this, bean);
		else
			return new ConsoleOnInternet(this, bean);
	}

	public String getPageFilename()
	{
		return "consoletype.jsp";
	}
}
