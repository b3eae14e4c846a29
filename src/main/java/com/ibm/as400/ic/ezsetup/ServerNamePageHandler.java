/*
 * Copies the entered server name into the bean and always continues to the universal connection
 * page.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/**
 This is concrete instance to handle server name page

 **/
public class ServerNamePageHandler extends InterviewStateMachinePageHandler {
   public ServerNamePageHandler(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
   }

   public void UpdateBean(HttpServletRequest request) {
      String serverName = request.getParameter("serverName");
      // The name is stored as posted, with no trimming or checks; if the field is absent, the name
      // becomes null.
      bean.setSystemName(serverName);
   }

    public InterviewStateMachinePageHandler getNextPage() {
      return new UniversalConnectionPageHandler(this, bean);
   }

   public String getPageFilename() {
      return "server.jsp";
   }
}
