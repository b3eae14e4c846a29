/*
 * Handles the console-type interview step: it copies four console checkboxes from the form into
 * flags on the shared bean, then hands on to the migration step.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;

public class CPIConsoleTypePageHandler extends CPIInterviewStateMachinePageHandler
{
	public CPIConsoleTypePageHandler(CPIInterviewStateMachinePageHandler prevpage, CPIInterviewBean bean)
	{
		super(prevpage, bean);
	}
	
	public void UpdateBean(HttpServletRequest request)
	{
		String hmc = request.getParameter("checkboxHMC");
		String operationsToConsole = request.getParameter("checkboxOperationsConsole");		
		String twinaxConsole = request.getParameter("checkboxTwinaxConsole");
		String ascii = request.getParameter("checkboxASCII");
	
		// Only presence matters, so a missing parameter, as from an unchecked box, clears the
		// flag.
		bean.setUsingHMC((hmc!=null));
		bean.setUsingOperationsConsole((operationsToConsole!=null));		
		bean.setUsingTwinaxConsole((twinaxConsole!=null));
		bean.setUsingASCIIConsole((ascii!=null));
	}

	public CPIInterviewStateMachinePageHandler getNextPage()
	{
		// Passing this as the previous page lets the next step link back here.
		return new CPIMigrationPageHandler(this, bean);
	}

	public String getPageFilename()
	{
		return("CPIconsoletype.jsp");
	}	

}
