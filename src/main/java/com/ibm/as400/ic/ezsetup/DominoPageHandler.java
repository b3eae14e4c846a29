/*
 * Records whether Domino is in use and picks the next page from that answer, so UpdateBean must
 * run before getNextPage.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/*
 Are you using Lotus Domino?
 */

public class DominoPageHandler extends InterviewStateMachinePageHandler
{
	public DominoPageHandler(InterviewStateMachinePageHandler pPrev, InterviewBean pBean)
	{
		super(pPrev, pBean);
	}

	public void UpdateBean(HttpServletRequest pReq)
	{
		String selVal = pReq.getParameter("radiobutton");
		// Only radiobuttonYES, in any case, means true.
		bean.setUsingDomino("radiobuttonYES".equalsIgnoreCase(selVal));
	}

	public InterviewStateMachinePageHandler getNextPage()
	{
		// When Domino is not in use the flow goes straight to the BRMS question; otherwise it goes
		// to NonDominoPageHandler.
		if(!bean.isUsingDomino())
			return new BRMSPageHandler(this, bean);
		else
			return new NonDominoPageHandler(this, bean);
	}

	public String getPageFilename()
	{
		return "domino.jsp";
	}
}
