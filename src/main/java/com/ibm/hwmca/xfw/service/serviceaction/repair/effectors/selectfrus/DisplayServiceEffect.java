/*
 * Shows the service effect of each FRU in SELECTED_FRUS, which the selection effectors store.
 * After each display it reads the user-selection variable: DELAY stops the loop and sets
 * OVERALL_STATUS to DELAY, and any other value sets it to CONTINUE. Any failure is wrapped in
 * EffectorException.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors.selectfrus;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DisplayServiceEffect implements Effector
{
   private static final String TRACE_MASKT = "XRVXDSET";
   private static final String TRACE_MASKF = "XRVXDSEF";
   private static final String TRACE_MASKD = "XRVXDSED";
   
   public void fire( Context ctx ) 
   throws EffectorException
   {
      //trace
      Trace.trace( TRACE_MASKT, "-> DisplayServiceEffect.fire" );
       
      try
      {
         //get user data
         Map userData = ctx.getUserData();
         
         //get selected FRUs
         List selectedFrus = (List)userData.get( "SELECTED_FRUS" );
         //show the service effect for selected fru(s)
         Iterator i = selectedFrus.iterator();
         // With an empty list the loop never runs and OVERALL_STATUS keeps its earlier value. A
         // missing list throws and is wrapped.
         while( i.hasNext() )
         {
             // Each list element must be a ServiceableElement, or the cast throws.
             ServiceableElement se = (ServiceableElement)i.next();
             se.displayServiceEffect( userData );
             
             // The choice is checked after each FRU, so a DELAY stops the remaining FRUs from
             // being shown.
             String userSelection=ctx.getVariable( SD.USER_SELECTION_VARIABLE ).getValue();
             if(userSelection.equals(SD.DELAY))
             {
            	 ctx.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.DELAY );
            	 break;
             }
             else
             {
                 ctx.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.CONTINUE );
             }
         }
         
         //trace
         Trace.trace( TRACE_MASKT, "<- DisplayServiceEffect.fire" );
      } catch( Exception e )
      {
         //trace
         Trace.trace( TRACE_MASKT, "<-! DisplayServiceEffect.fire, exception caught: " + e );
         Trace.trace( TRACE_MASKT, e );
          
         throw new EffectorException( e );
      }
   }//fire
}
