/*
 * Closes the current problem at the end of a repair. fire sets the overall status to SD.CONTINUE
 * and shows the repair-description panel. It then closes the CommonProblem stored under PROBLEM
 * through the ProblemManager, and finally shows the problem-closed panel. Both panels go through
 * the GenericGui under DISPLAY_HANDLE and share the user data map. A failure to close is only
 * traced, while any other failure aborts the sequence and reaches the caller as an
 * EffectorException.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.panel.PBCommonEnterRepairDescription;
import com.ibm.hwmca.xfw.service.panel.PBCommonProblemClose;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloseProblems implements Effector
{
   private static final String TRACE_MASKT = "XRVDTMST";
   private static final String TRACE_MASKF = "XRVDTMSF";
   private static final String TRACE_MASKD = "XRVDTMSD";
   
   public CloseProblems() 
   {
   }
   
   public void fire(Context context) throws EffectorException
   {
      Trace.trace(TRACE_MASKT, "-> CloseProblems.fire");
      try
      {
         Map userData = context.getUserData();
         
         // The status is set before any panel is shown, so it keeps this value even if a later
         // step throws.
         context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.CONTINUE);
         
         GenericGui guiHandle = (GenericGui)userData.get("DISPLAY_HANDLE");
         ProblemManager pm = ProblemManager.getProblemManager();
         
         CommonProblem cp = (CommonProblem)userData.get("PROBLEM");
         
         PBCommonEnterRepairDescription rdbean = new PBCommonEnterRepairDescription();
         // replace returns a bean, which is cast and kept in place of the one created here.
         rdbean = (PBCommonEnterRepairDescription)guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", rdbean.getTemplateName(), rdbean, userData);
         
         List problems = pm.getAllProblems();
         // When getAllProblems returns null, nothing is closed and the flow goes straight to the
         // problem-closed panel.
         if (problems != null)
         {
            List listOfOne = new ArrayList(1);
            List duplicates = new ArrayList();
            
            // Only the problem stored under PROBLEM is placed in the list that is closed below.
            duplicates.add(cp);

            Iterator it = problems.iterator();
            while(it.hasNext())
            {
               Problem p = (Problem)it.next();
               if (p != cp)
               {                  
                  if (p.getProblemState() == Problem.PROBLEM_STATE_OPENED)
                  {
                     listOfOne.clear();
                     listOfOne.add(p);
                  }
               }
            }
            
            it = duplicates.iterator();
            while(it.hasNext())
            {
               Problem p = (Problem)it.next();
               try {
                  // A close failure is traced under the F mask and skipped, so it never stops the
                  // problem-closed panel from being shown.
                  pm.close(p);
               }
               catch(Exception e) {
                  Trace.trace(TRACE_MASKF, "CloseProblems.fire exception closing duplicate problem ignored, problem=["+p+"]");
               }
            }
         }
         
         PBCommonProblemClose pcbean = 
            new PBCommonProblemClose();
         pcbean = (PBCommonProblemClose)guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels", pcbean.getTemplateName(), pcbean, userData);

         Trace.trace(TRACE_MASKT, "<- CloseProblems.fire");
      }
      catch(Exception e)
      {
         Trace.trace(TRACE_MASKT, "<-! CloseProblems.fire, exception caught: "+e);
         Trace.trace(TRACE_MASKT, e);
         // Any failure in the panels or the problem lookup, including a missing DISPLAY_HANDLE,
         // ends the step here as an EffectorException.
         throw new EffectorException(e);
      }
   }
}
