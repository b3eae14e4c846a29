package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * One step of the interview. Each handler names its page, reads that page's answers into the bean
 * and picks the next step, while prevPage links back through the steps taken.
 */
public abstract class CPIInterviewStateMachinePageHandler
{
	protected CPIInterviewStateMachinePageHandler prevPage = null;
	protected CPIInterviewBean bean = null; 
	public static final String CurrentId = "com.ibm.as400.ic.cpi.interview.currentPage";
	public static final String FirstId = "com.ibm.as400.ic.cpi.interview.FirstPage";

	public CPIInterviewStateMachinePageHandler(CPIInterviewStateMachinePageHandler prevpage, CPIInterviewBean bean)
	{
		// The bean reference is stored, not copied, so every handler in a chain updates the same
		// interview data. getPreviousPage returns whatever is passed here, null included.
		this.bean=bean;
		this.prevPage=prevpage;
	}

	/**
	 * for updating the stateMachine with data from the bean for the page requested.
	 * @param response
	 */
	 public void UpdateResponse(HttpServletResponse response)
	 {
	 	// do nothing by default
	 }

	 /**
	  * update the bean data with data from request, of whatever this page needs to read
	  * in. Defined by all the children of this page.
	  *
	  */
	 public abstract void UpdateBean(HttpServletRequest request);
	
	 /**
	  * Access methods to get and change pages
	  *
	  */
	 public CPIInterviewStateMachinePageHandler getPreviousPage()
	 {
	 	return(prevPage);
	 }
	 
	 /**
	  * What page to go to next, defined by the page
	  */
	 public abstract CPIInterviewStateMachinePageHandler getNextPage();
	 
	 /**
	  * Get the page we represent to send out and read in.
	  *
	  */
	 public abstract String getPageFilename();

}
