package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 This is concrete instance to handle results page

 **/
public class ResultsPageHandler extends InterviewStateMachinePageHandler {
   public ResultsPageHandler(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
   }

   public void UpdateBean( HttpServletRequest request ) {
      // The request is ignored. Advancing from the results page always sets the XML flag.
      bean.setXMLfile(true);
   }

   public InterviewStateMachinePageHandler getNextPage() {
      // The next page is always the restart question.
      return new RestartPageHandler(this, bean);
   }

   public String getPageFilename() {
      return "results.jsp";
   }

   //
   // The results page leaves the response unchanged.
   //
   public void UpdateResponse(HttpServletResponse resp) {
   }
}
