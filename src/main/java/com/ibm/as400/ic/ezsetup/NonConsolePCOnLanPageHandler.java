/*
 * Handles the page asking whether a non-console PC sits on the LAN. The saved answer decides
 * whether the internet question follows or the interview jumps to the summary.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/**
 This is concrete instance to handle pconlan page

 **/
public class NonConsolePCOnLanPageHandler extends InterviewStateMachinePageHandler {
   public NonConsolePCOnLanPageHandler(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
   }

   public void UpdateBean(HttpServletRequest request) {
      String isntheresaNonConsolePCOnLan = request.getParameter("radiobutton");
      // A missing parameter, or any value other than radiobuttonYES (case ignored), records no.
      bean.setNonConsolePCOnLan("radiobuttonYES".equalsIgnoreCase(isntheresaNonConsolePCOnLan));
   }

   public InterviewStateMachinePageHandler getNextPage() {
      if(bean.isNonConsolePCOnLan()) {
         return new PCOnLanOnInternet(this, bean);
      } else {
         return new SummaryPageHandler(this, bean);
      }
   }

   public String getPageFilename() {
      return "pconlan.jsp";
   }
}
