/*
 * Handles the restart page. It keeps the user's choice in its own field rather than in the bean,
 * and either starts the interview again at the welcome page or returns to the summary.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/**
 This is concrete instance to handle restart page

 **/
public class RestartPageHandler extends InterviewStateMachinePageHandler {
   /**
    * Stays false until UpdateBean sees radiobuttonYES, so the default path leads back to the
    * summary.
    */
   private boolean bGoToStart;

   public RestartPageHandler(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
   }

   public void UpdateBean( HttpServletRequest request ) {
      String restartInInterview = request.getParameter("radiobutton");
      bGoToStart = "radiobuttonYES".equalsIgnoreCase(restartInInterview);
   }

   public InterviewStateMachinePageHandler getNextPage() {
      if(bGoToStart) {
         return new WelcomePageHandler(this, bean);
      } else {
         return new SummaryPageHandler(this, bean);
      }
   }

   public String getPageFilename() {
      return "restart.jsp";
   }
}
