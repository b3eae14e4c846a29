/*
 * Stores the release chosen on the OS version page and always continues to the server name page.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/**
 This is concrete instance to handle osversion page

 **/
public class OSVersionPageHandler extends InterviewStateMachinePageHandler {
   public OSVersionPageHandler(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
   }

   public void UpdateBean(HttpServletRequest request) {
      // The value is stored unchecked; doPost uses v5r3 instead when it is not a single path
      // segment.
      bean.setVRM(request.getParameter("radiobutton"));
   }

    public InterviewStateMachinePageHandler getNextPage() {
      return new ServerNamePageHandler(this, bean);
   }

   public String getPageFilename() {
      return "osversion.jsp";
   }
}
