/*
 * Handles the first interview page, which stores the selectModel parameter as the server model.
 * The model then decides whether the rack question is asked or its answer is set directly.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;

public class CPIServerModelPageHandler extends CPIInterviewStateMachinePageHandler
{
	public CPIServerModelPageHandler(CPIInterviewStateMachinePageHandler previousPage,CPIInterviewBean bean)
	{
		super(previousPage,bean);
	}
	public void UpdateBean(HttpServletRequest request)
	{
		String strServer = request.getParameter("selectModel");
	    
	    this.bean.setServerModel(strServer);
	}
	public CPIInterviewStateMachinePageHandler getNextPage()
	{
		CPIInterviewStateMachinePageHandler next; 
		// e570 forces rack use, and the listed models (250, 820, 830, sb2, sb3, 840, 890) force no
		// rack, all compared without case. Both skip straight to the LPAR page, while any other
		// model, e.g. e520, goes to the rack page.
		if (bean.getServerModel().equalsIgnoreCase("e570")) {
		    bean.setUsingRack(true);
		    next = new CPIUsingLPARPageHandler(this, bean);
		}
        else if (
                (bean.getServerModel().equalsIgnoreCase("250")) || 
                (bean.getServerModel().equalsIgnoreCase("820")) ||
                (bean.getServerModel().equalsIgnoreCase("830")) || 
                (bean.getServerModel().equalsIgnoreCase("sb2")) || 
                (bean.getServerModel().equalsIgnoreCase("sb3")) || 
                (bean.getServerModel().equalsIgnoreCase("840")) ||
                bean.getServerModel().equalsIgnoreCase("890")) 
        {
            bean.setUsingRack(false);
            next = new CPIUsingLPARPageHandler(this, bean);
        
        } else {
		    next = new CPIRackPageHandler(this, bean);
		}
		return next;
	}
   	public String getPageFilename() { return "CPIservermodel.jsp"; }
}
