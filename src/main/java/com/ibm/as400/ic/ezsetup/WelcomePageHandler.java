/*
 * Marks the interview's starting page. It has no inputs to store and always leads to the migration
 * page.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/**
 This is concrete instance to handle welcome page

 **/
public class WelcomePageHandler extends InterviewStateMachinePageHandler {
   public WelcomePageHandler(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
   }

   /**
    * Nothing is read here, so NEXT only advances the page.
    */
   public void UpdateBean(HttpServletRequest request) {

   }

   public InterviewStateMachinePageHandler getNextPage() {
      return new MigrationPageHandler(this, bean);
   }

   public String getPageFilename() {
      return "welcome.jsp";
   }
}
