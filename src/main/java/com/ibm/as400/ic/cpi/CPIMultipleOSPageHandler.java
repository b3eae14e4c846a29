/*
 * Handles the page reached from the LPAR page when an LPAR-capable model uses LPAR. Each checkbox
 * present in the request marks that OS as used and each absent one clears it, and the interview
 * then moves to the migration page.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;

public class CPIMultipleOSPageHandler extends
        CPIInterviewStateMachinePageHandler {
    public CPIMultipleOSPageHandler(CPIInterviewStateMachinePageHandler previousPage,
                      CPIInterviewBean bean)
    {
        super(previousPage,bean);
    }

    public void UpdateBean(HttpServletRequest request)
    {
        String buttonAIX = request.getParameter("checkboxAIX");
        String buttonOS400 = request.getParameter("checkboxOS400");
        String buttonLINUX = request.getParameter("checkboxLINUX");
        this.bean.setUsingAIX(buttonAIX != null);
        this.bean.setUsingOS400(buttonOS400 != null);
        this.bean.setUsingLINUX(buttonLINUX != null);

        // The single OS value takes the first checked box in the order AIX, OS400, LINUX. With
        // none checked, it keeps whatever value it had before.
        if (buttonAIX != null)
            bean.setOS("AIX");
        else if (buttonOS400 != null)
            bean.setOS("OS400");
        else if (buttonLINUX != null)
            bean.setOS("LINUX");
    }

    public CPIInterviewStateMachinePageHandler getNextPage()
    {
		CPIInterviewStateMachinePageHandler next = new CPIMigrationPageHandler(this, bean);
		return next;
    }

    public String getPageFilename() { return ("CPImultipleosversion.jsp"); }
}
