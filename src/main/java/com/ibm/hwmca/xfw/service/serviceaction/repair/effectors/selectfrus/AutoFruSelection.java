/*
 * Picks the next FRU or FRU group to replace from the callout list in the context's user data and
 * reports the outcome through context variables. fire scans FRU_LIST, marks the chosen FRUs
 * SELECTED in their own property maps, and stores them under SELECTED_FRUS for later effectors. It
 * then sets FRU_SELECTION_STATUS or OVERALL_STATUS. When a repair has nothing left to select, it
 * shows a panel and calls makeType2 to change the serviceable event's problem type. Failures leave
 * as EffectorException.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors.selectfrus;

import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.panel.PBCommonEmptyFruList;
import com.ibm.hwmca.xfw.service.panel.PBCommonFruListExhausted;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This effector selects the next unexchanged FRU(s) from the callout list.
 *
 */
public class AutoFruSelection implements Effector {
   
	/**
	 * TRACE_MASKT tags entry, exit and exception traces; TRACE_MASKF tags the per-FRU and decision
	 * traces.
	 */
	private static final String TRACE_MASKT = "XRVXAFST";
	private static final String TRACE_MASKF = "XRVXAFSF";
	private static final String TRACE_MASKD = "XRVXAFSD";
   
   public void fire( Context ctx ) 
   throws EffectorException
   {
      //trace
      Trace.trace( TRACE_MASKT, "-> AutoFruSelection.fire" );
       
      try
      {
         // The user data map is shared with the other effectors, so FRU_LIST, rvType,
         // DISPLAY_HANDLE and SERVICEABLE_EVENT must already be there when they are needed.
         Map userData = ctx.getUserData();
         List frus = (List)userData.get( "FRU_LIST" );
         if( frus != null )
         {
             Vector selectedFrus = new Vector();
             Iterator fruIt = frus.iterator();
             Integer currentGroup = null;
             Integer groupToReturn = null;
             // found becomes true only for an ungrouped FRU, so a grouped selection scans the
             // whole list to collect every member of the group.
             boolean found = false;
             //look for unexchanged, unselected parts
             while( fruIt.hasNext() && !found )
             {
                  Fru f = (Fru)fruIt.next();
                  Map fruProps = f.getProperties();
                  Trace.trace( TRACE_MASKF, "AutoFruSelection.fire, processing FRU: " + f );
                  Trace.trace( TRACE_MASKF, "AutoFruSelection.fire, FRU properties: " + fruProps );
                  //EXCHANGED setting
                  Boolean exchanged = (Boolean)fruProps.get( "EXCHANGED" );
                  // A missing EXCHANGED or SELECTED property counts as false, so a FRU without
                  // these properties is still a candidate.
                  exchanged = (exchanged == null) ? Boolean.FALSE : exchanged;
                  //SELECTED setting
                  Boolean selected = (Boolean)fruProps.get( "SELECTED" );
                  selected = (selected == null) ? Boolean.FALSE : selected;
                  //process
                  if(
                        selected.equals( Boolean.FALSE ) //check if part is currently selected
                     && exchanged.equals( Boolean.FALSE ) //check if part was exchanged
                  )
                  {
                      // EXCHANGE_BLOCK must be an Integer or absent, otherwise the cast throws.
                      currentGroup = (Integer)fruProps.get( "EXCHANGE_BLOCK" );
                      // The first candidate fixes the group. For example, with A exchanged, B in
                      // block 3, C in block 5 and D in block 3, B sets the group to 3, C is
                      // skipped and D is added, giving [B, D].
                      if( groupToReturn == null )
                      {
                          groupToReturn = currentGroup;
                          fruProps.put( "SELECTED", Boolean.TRUE );
                      }
                      //null means no exchange group
                      if( groupToReturn == null )
                      {
                         // An ungrouped first candidate is returned alone. An ungrouped FRU that
                         // comes after a grouped choice is skipped, because equals(null) is false.
                         selectedFrus.add( f );
                         found = true; //one fru at a time
                      }
                      //if same exchange group then set as selected
                      else
                      {
                          if( groupToReturn.equals( currentGroup ) )
                          {
                              fruProps.put( "SELECTED", Boolean.TRUE );
                              selectedFrus.add( f );
                          }
                      }//else
                  }//if
             }//while
             // This is stored even when empty, so later effectors see this pass's result rather
             // than an earlier one.
             userData.put( "SELECTED_FRUS", selectedFrus );
             if( selectedFrus.size() == 0 )
             {
                 //fru list exhausted, display panel and exit
                 String rvType = (String)userData.get( "rvType" );
                 // rvType must be present here, or the exception it raises is rethrown as
                 // EffectorException. Any other action type treats an empty selection as the
                 // problem being fixed.
                 if( rvType.equals( ServiceActionType.REPAIR_PROBLEM.getValue() ) )
                 {
                     GenericGui gui = (GenericGui)userData.get( "DISPLAY_HANDLE" );
                     CommonDataBean thispb = new PBCommonFruListExhausted();
                     thispb =
                        (CommonDataBean)gui.replace(
                           "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                           thispb.getTemplateName(),
                           thispb,
                           userData
                        );
                     // The status is set before makeType2, so if that call throws,
                     // FRU_LIST_EXHAUSTED is already set but OVERALL_STATUS is not yet EXIT.
                     ctx.getVariable( SD.FRU_SELECTION_STATUS_VARIABLE ).setValue( SD.FRU_LIST_EXHAUSTED );
                     Trace.trace( TRACE_MASKF, "AutoFruSelection.fire, all frus exchanged? ...setting type 2" );
                     makeType2( ctx );
                     ctx.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.EXIT );
                 }
                 //problem has been fixed, exit
                 else
                 {
                     ctx.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.PROBLEM_FIXED );
                 }
             }//if
             else
             {
                 ctx.getVariable( SD.FRU_SELECTION_STATUS_VARIABLE ).setValue( SD.SELECTED );
             }//else
         }//if
         else
         {
            // Only a null list reaches this branch. An empty list goes through the branch above as
            // an empty selection.
            Trace.trace( TRACE_MASKF, "AutoFruSelection.fire, NO frus in the callout list?  Contact next level of support." );
            //display panel - no FRUS in callout list. 
            GenericGui gui = (GenericGui)ctx.getUserData().get( "DISPLAY_HANDLE" );
            //get data bean
            CommonDataBean thispb = new PBCommonEmptyFruList();
            thispb =
               (CommonDataBean)gui.replace(
                  "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                  thispb.getTemplateName(),
                  thispb,
                  userData
               );
            ctx.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.EXIT );
         }//else
      
         Trace.trace( TRACE_MASKT, "<- AutoFruSelection.fire" );
      } catch( Exception e ) {
          
         //trace
         Trace.trace( TRACE_MASKT, "<-! AutoFruSelection.fire, exception caught: " + e );
         Trace.trace( TRACE_MASKT, e );
          
         // An EffectorException passes through unchanged, and any other exception is wrapped.
         if ( !(e instanceof EffectorException) ) {
            throw new EffectorException( e );
         } else {
            throw (EffectorException) e;
         }
      }
   }//fire

   /**
    * Sets the serviceable event's problem type to "2" and reports the change to the
    * ProblemManager.
    */
   private void makeType2(Context ctx)
   throws EffectorException
   {
      try
      {
         Map userData = ctx.getUserData();
         
         ProblemManager pm = ProblemManager.getProblemManager();
         // SERVICEABLE_EVENT must hold a CommonProblem. changed is called after the type is set,
         // so the manager receives the updated event.
         CommonProblem p = (CommonProblem)userData.get( "SERVICEABLE_EVENT" );
         p.setProblemType( "2" );
         pm.changed( p );
      } catch( Exception e ) {
          
         Trace.trace( TRACE_MASKT, "<-! AutoFruSelection.makeType2, exception caught: " + e );
         Trace.trace( TRACE_MASKT, e );
          
         throw new EffectorException( e );
      }
   }//makeType2
}
