/*
 * Handles the page asking whether the LAN PC reaches the internet. It stores the yes or no answer
 * and always continues to the Domino page.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/**
 This is concrete instance to handle pconlanhasinternet page

 **/
public class PCOnLanOnInternet extends InterviewStateMachinePageHandler {
   public PCOnLanOnInternet(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
   }

   public void UpdateBean(HttpServletRequest request) {
      String isPCHasInternetConnectivity = request.getParameter("radiobutton");
      // Absent or unrecognized values count as no, because only radiobuttonYES matches.
      bean.setPCHasInternetConnectivity("radiobuttonYES".equalsIgnoreCase(isPCHasInternetConnectivity));
   }

   public InterviewStateMachinePageHandler getNextPage() {
      return new DominoPageHandler(this, bean);
   }

   public String getPageFilename() {
      return "pconlanhasinternet.jsp";
   }
}
