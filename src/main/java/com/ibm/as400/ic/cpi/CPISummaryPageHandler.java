/*
 * Applies edits from the summary page, where earlier answers can be changed together, and then
 * moves to the results page. The select controls change the bean only when present. The AIX, LINUX
 * and OS400 checkboxes clear their flag when absent, while the HMC and console checkboxes only
 * ever set theirs.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;

public class CPISummaryPageHandler extends CPIInterviewStateMachinePageHandler
{
	public CPISummaryPageHandler(CPIInterviewStateMachinePageHandler previousPage,CPIInterviewBean bean)
	{
		super(previousPage,bean);
	}
	public void UpdateBean(HttpServletRequest request)
	{        
	    // A posted model repeats the server model page's rack rule: e570 means rack, the listed
	    // models mean no rack, and any other model keeps the earlier rack value.
	    if (request.getParameter("selectModel") != null) {
		    this.bean.setServerModel(request.getParameter("selectModel"));
		    if (bean.getServerModel().equalsIgnoreCase("e570"))
		    {
		        bean.setUsingRack(true);
		    }
		    else if ((bean.getServerModel().equalsIgnoreCase("250")) || 
		             (bean.getServerModel().equalsIgnoreCase("820")) ||
		             (bean.getServerModel().equalsIgnoreCase("830")) || 
		             (bean.getServerModel().equalsIgnoreCase("840")) ||
		             (bean.getServerModel().equalsIgnoreCase("890")) ||
		             (bean.getServerModel().equalsIgnoreCase("sb2")) || 
		             (bean.getServerModel().equalsIgnoreCase("sb3"))) 
            {
		        bean.setUsingRack(false);
		        
		    }
		    // Every model other than e520 and e570 is fixed to OS400 with only that flag set.
		    // selectOS and the checkboxes run later, so they can still change these values.
		    if (!(bean.getServerModel().equalsIgnoreCase("e520")) &&
                    !(bean.getServerModel().equalsIgnoreCase("e570"))) {
                this.bean.setOS("OS400");
                this.bean.setUsingAIX(false);
                this.bean.setUsingOS400(true);
                this.bean.setUsingLINUX(false);
            }
        }
        // This runs after the model rule, so an explicit rackYES or other selectRack answer wins
        // over the value the model implied.
        if (request.getParameter("selectRack") != null) {
            String buttonYesNo = request.getParameter("selectRack");
            this.bean.setUsingRack(buttonYesNo.equalsIgnoreCase("rackYES"));
        }
        if (null != request.getParameter("selectDataMigration")) {
            String buttonYesNo = request.getParameter("selectDataMigration");
            this.bean.setPerformingMigration(buttonYesNo.equalsIgnoreCase("migYES"));
        }
        if (request.getParameter("selectUsingLPAR") != null) {
            String buttonYesNo = request.getParameter("selectUsingLPAR");
            this.bean.setUsingLPAR(buttonYesNo.equalsIgnoreCase("lparYES"));
        }
        // Sets the OS string as posted and clears all three flags; the checkboxes below then set
        // them again.
        if (null != request.getParameter("selectOS")) {
            String buttonOS = request.getParameter("selectOS");
            this.bean.setOS(buttonOS);
            this.bean.setUsingAIX(false);
            this.bean.setUsingLINUX(false);
            this.bean.setUsingOS400(false);
        }
        // The checkboxes are processed in the order AIX, LINUX, OS400, and the last checked one
        // sets the OS string. For example, AIX and LINUX checked gives "LINUX". With no box
        // checked, all three flags end false, even if selectOS named an OS.
        if (request.getParameter("checkboxAIX") != null) {
            String strAIX = request.getParameter("checkboxAIX");
            this.bean.setUsingAIX(strAIX != null);
            this.bean.setOS("AIX");
        } else
            this.bean.setUsingAIX(false);

        if (request.getParameter("checkboxLINUX") != null) {
            String strLINUX = request.getParameter("checkboxLINUX");
            this.bean.setUsingLINUX(strLINUX != null);
            this.bean.setOS("LINUX");
        } else
            this.bean.setUsingLINUX(false);
        if (request.getParameter("checkboxOS400") != null) {
            String strOS400 = request.getParameter("checkboxOS400");
            this.bean.setUsingOS400(strOS400 != null);
            this.bean.setOS("OS400");
        } else
            this.bean.setUsingOS400(false);
        // These checkboxes are tested for presence first, so each can only set its flag true; an
        // unchecked box leaves the earlier value.
        if (request.getParameter("checkboxHMC") != null) {
            String strHMC = request.getParameter("checkboxHMC");
            this.bean.setUsingHMC(strHMC != null);
        }
        if (request.getParameter("checkboxOperationsConsole") != null) {
            String strOPS = request.getParameter("checkboxOperationsConsole");
            this.bean.setUsingOperationsConsole(strOPS != null);
        }
        if (request.getParameter("checkboxTwinaxConsole") != null) {
            String strTWINAX = request.getParameter("checkboxTwinaxConsole");
            this.bean.setUsingTwinaxConsole(strTWINAX != null);
        }
        if (request.getParameter("checkboxASCII") != null) {
            String strASCII = request.getParameter("checkboxASCII");
            this.bean.setUsingASCIIConsole(strASCII != null);
        }
	}
	public CPIInterviewStateMachinePageHandler getNextPage()
	{
		CPIInterviewStateMachinePageHandler next = new CPIResultsPageHandler(this, bean);
		return next;
	}
    public String getPageFilename() { return "CPIsummary.jsp"; }
}
