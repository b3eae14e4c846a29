package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/*
 Is the customer using BRMS?
 */

public class BRMSPageHandler extends InterviewStateMachinePageHandler
{
	public BRMSPageHandler(InterviewStateMachinePageHandler pPrev, InterviewBean pBean)
	{
		super(pPrev, pBean);
	}

	public void UpdateBean(HttpServletRequest pReq)
	{
		// The request must carry "radiobutton"; only radiobuttonYES, in any case, records true;
		// any other value records false.
		String selVal = pReq.getParameter("radiobutton");
		bean.setUsingBRMS(selVal.equalsIgnoreCase("radiobuttonYES"));
	}

	public InterviewStateMachinePageHandler getNextPage()
	{
		return new ConnectPageHandler(this, bean);
	}

	public String getPageFilename()
	{
		return "brms.jsp";
	}
}
