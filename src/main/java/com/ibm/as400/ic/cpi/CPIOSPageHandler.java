/*
 * Handles the single-OS question for an LPAR-capable model that does not use LPAR. The chosen
 * radio button sets the OS string, and the interview then moves to the migration page.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.http.HttpServletRequest;

public class CPIOSPageHandler extends CPIInterviewStateMachinePageHandler
{
    public CPIOSPageHandler(CPIInterviewStateMachinePageHandler previousPage,
                      CPIInterviewBean bean)
    {
        super(previousPage,bean);
    }

    public void UpdateBean(HttpServletRequest request)
    {
        String buttonOS = request.getParameter("radiobutton");

        // Each branch sets the OS string and makes exactly one of the three used flags true. Any
        // value other than the AIX or OS400 radio values selects LINUX.
        if (buttonOS.equalsIgnoreCase("radiobuttonAIX"))
        {
            this.bean.setOS("AIX");
            this.bean.setUsingAIX(true);
            this.bean.setUsingOS400(false);
            this.bean.setUsingLINUX(false);
		}
		else if (buttonOS.equalsIgnoreCase("radiobuttonOS400"))
        {
            this.bean.setOS("OS400");
            this.bean.setUsingAIX(false);
            this.bean.setUsingOS400(true);
            this.bean.setUsingLINUX(false);
        }
        else
        {
            this.bean.setOS("LINUX");
            this.bean.setUsingAIX(false);
            this.bean.setUsingOS400(false);
            this.bean.setUsingLINUX(true);

		}
    }

    public CPIInterviewStateMachinePageHandler getNextPage()
    {
		CPIInterviewStateMachinePageHandler next = new CPIMigrationPageHandler(this, bean);
		return next;
    }

    public String getPageFilename() { return ("CPIosversion.jsp"); }
}
