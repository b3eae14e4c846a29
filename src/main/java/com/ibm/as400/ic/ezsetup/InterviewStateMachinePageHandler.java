/*
 * Base of the interview's chain of pages: each handler names its page file, stores its answers in
 * the shared bean through UpdateBean, and creates the following handler in getNextPage. Every
 * handler keeps the one that created it, so going back follows the prevPage links.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class InterviewStateMachinePageHandler
{
	protected InterviewStateMachinePageHandler prevPage;
	protected InterviewBean bean;
	
	public static final String CurrentId = "com.ibm.as400.ezsetup.interview.currentPage";
	public static final String FirstId = "com.ibm.as400.ezsetup.interview.FirstPage";
		
	public InterviewStateMachinePageHandler(InterviewStateMachinePageHandler pPrev, InterviewBean pBean)
	{
		bean = pBean;
		prevPage = pPrev;
	}
	
	public abstract String getPageFilename();
	public abstract InterviewStateMachinePageHandler getNextPage();
	public abstract void UpdateBean(HttpServletRequest pReq);
	
	public InterviewStateMachinePageHandler getPreviousPage()
	{
		return prevPage;
	}
	
	/**
	 * Does nothing here; a subclass may override it to change the response.
	 */
	public void UpdateResponse(HttpServletResponse pResp)
	{
	}
}
