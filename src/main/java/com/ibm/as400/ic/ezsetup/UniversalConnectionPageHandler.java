/*
 * Records whether the user wants a universal connection and always continues to the console type
 * page.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/**
 This is concrete instance to handle universal connection page

 **/
public class UniversalConnectionPageHandler extends InterviewStateMachinePageHandler {
   public UniversalConnectionPageHandler(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
   }

   public void UpdateBean(HttpServletRequest request) {
      String wantUniversalConnection = request.getParameter("radiobutton");
      // Only radiobuttonYES, compared without case, means yes; a missing parameter or any other
      // text means no.
      bean.setUniversalConnection("radiobuttonYES".equalsIgnoreCase(wantUniversalConnection));
   }

   public InterviewStateMachinePageHandler getNextPage() {
      return new ConsoleTypePageHandler(this, bean);
   }

   public String getPageFilename() {
      return "ecsuc.jsp";
   }
}
