/*
 * Handles the page of other TCP/IP services. It records the HTTP, e-mail and LDAP choices from
 * three checkboxes and always moves on to the BRMS page.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/**
 This is concrete instance to handle Using Other TCP/IP page

 **/
public class NonDominoPageHandler extends InterviewStateMachinePageHandler {
   public NonDominoPageHandler(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
   }

   public void UpdateBean(HttpServletRequest request) {
 
   String useHTTP   = request.getParameter("checkboxHTTP");
   String useEMail   = request.getParameter("checkboxEMail");
   String useLDAP   = request.getParameter("checkboxLDAP");
   // Browsers send a checkbox only when it is ticked, so its presence means yes and its value is
   // never read.
   bean.setUsingHTTP(useHTTP != null);
   bean.setUsingEmail(useEMail != null);
   bean.setUsingLDAP(useLDAP != null);
   
   }

   public InterviewStateMachinePageHandler getNextPage() {
       return new BRMSPageHandler(this, bean);
   }

   public String getPageFilename() {
      return "usingdomino.jsp";
   }
}
