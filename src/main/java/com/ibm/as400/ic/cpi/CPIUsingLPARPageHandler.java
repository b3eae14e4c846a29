/*
 * Handles the LPAR question, storing yes for radiobuttonYES in any case. The server model and the
 * LPAR answer then choose which OS page follows, or skip the OS question entirely.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;

public class CPIUsingLPARPageHandler extends CPIInterviewStateMachinePageHandler
{
	public CPIUsingLPARPageHandler(CPIInterviewStateMachinePageHandler previousPage,CPIInterviewBean bean)
	{
		super(previousPage,bean);
	}
	
	public void UpdateBean(HttpServletRequest request)
	{
	    String buttonYesNo = request.getParameter("radiobutton");
		this.bean.setUsingLPAR("radiobuttonYES".equalsIgnoreCase(buttonYesNo));
	}
	
	public CPIInterviewStateMachinePageHandler getNextPage()
	{
		CPIInterviewStateMachinePageHandler next;
		// Only e520 and e570 branch on the answer: with LPAR they go to the multiple-OS page,
		// without it to the single-OS page. Every other model has its OS fixed to OS400 here,
		// before the migration page.
		if ((bean.getServerModel().equalsIgnoreCase("e520")) || 
                (bean.getServerModel().equalsIgnoreCase("e570")))
		{
		  if (bean.isUsingLPAR())
		  {   // model capable of LPAR, using LPAR
			next = new CPIMultipleOSPageHandler(this, bean);
		    
		  }
		  else
		  {
		     // model capable of LPAR, NOT using LPAR
		    next = new CPIOSPageHandler(this, bean);
		  }
		
		}
		else		// no LPAR, default to OS400
		{
		  this.bean.setOS("OS400");
          this.bean.setUsingAIX(false);
		  this.bean.setUsingOS400(true);
          this.bean.setUsingLINUX(false);
		  next =  new CPIMigrationPageHandler(this, bean);
		}
	
		return next;
	}
   	public String getPageFilename() { return "CPIlpar.jsp"; }
	
}
