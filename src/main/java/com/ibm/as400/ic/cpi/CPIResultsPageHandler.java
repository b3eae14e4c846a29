/*
 * Handles the results page. It records no form input and leads to the restart page, but it stores
 * the bean's data in a cookie on the response.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CPIResultsPageHandler extends CPIInterviewStateMachinePageHandler
{
	public CPIResultsPageHandler(CPIInterviewStateMachinePageHandler previousPage,CPIInterviewBean bean)
	{
		super(previousPage,bean);
	}
	public void UpdateBean(HttpServletRequest request)
	{

	}
	
	public CPIInterviewStateMachinePageHandler getNextPage()
	{
		CPIInterviewStateMachinePageHandler next = new CPIRestartPageHandler(this, bean);
		
		return next;
	}
    public String getPageFilename() { return "CPIresults.jsp"; }
    
    /**
	 * replace CPIInterviewStateMachinePageHandler's UpdateResponse
	 */
    
    public void UpdateResponse(HttpServletResponse response)
	{
		Cookie cookie = new 
		Cookie("com_ibm_as400_ezsetup_interview_bean", this.bean.getBeanDataString());
		// 60*60*24*400 = 34,560,000 seconds, which is 400 days. The cookie uses the same name as
		// the bean's session attribute.
		cookie.setMaxAge(60*60*24*400);
		response.addCookie(cookie);
	
	}
}
