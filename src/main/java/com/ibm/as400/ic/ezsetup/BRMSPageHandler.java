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
		// Only radiobuttonYES, in any case, records true; any other value, or none, records false.
		String selVal = pReq.getParameter("radiobutton");
		bean.setUsingBRMS("radiobuttonYES".equalsIgnoreCase(selVal));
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
