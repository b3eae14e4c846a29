/*
 * Handles the page that asks whether to migrate data. NEXT stores the radio choice in the shared
 * bean, and that choice then decides which page follows.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.http.HttpServletRequest;

/**
 This is concrete instance to handle migration page

 **/
public class MigrationPageHandler extends InterviewStateMachinePageHandler {
   public MigrationPageHandler(InterviewStateMachinePageHandler prev, InterviewBean bean) {
      super(prev, bean);
   }

   public void UpdateBean(HttpServletRequest request) {
      String performMigration = request.getParameter("radiobutton");
      // Only radiobuttonYES, in any case, means yes; a missing or different value turns migration
      // off.
      bean.setPerformingMigration("radiobuttonYES".equalsIgnoreCase(performMigration));
   }

   public InterviewStateMachinePageHandler getNextPage() {
      // Migrating skips straight to the summary; otherwise the interview goes on to ask for the
      // server name.
      if(bean.isPerformingMigration()) {
         return new SummaryPageHandler(this, bean);
      } else {
         return new ServerNamePageHandler(this, bean);
      }
   }

   public String getPageFilename() {
      return "riscmigration.jsp";
   }
}
