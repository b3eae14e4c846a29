package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors.selectfrus;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * This class sets the overall status to continue at the start of
 * the FRU selection.
 *
 */
public class Setup implements Effector
{
   
   private static final String TRACE_MASKT = "XRVXSUPT";
   private static final String TRACE_MASKF = "XRVXSUPF";
   private static final String TRACE_MASKD = "XRVXSUPD";
   
   /**
    * Resets OVERALL_STATUS to CONTINUE, so a leftover EXIT, DELAY or PROBLEM_FIXED does not carry
    * into this selection pass. Failures are wrapped in an EffectorException.
    */
   public void fire( Context ctx ) 
   throws EffectorException
   {
       
      //trace
      Trace.trace( TRACE_MASKT, "<-> Setup.fire" );
       
      //set the overall status to continue
      try
      {
         ctx.getVariable( SD.OVERALL_STATUS_VARIABLE ).setValue( SD.CONTINUE );
      } catch( Exception e ) {
         //trace
         Trace.trace( TRACE_MASKT, "<-! Setup.fire exception caught " + e );
         Trace.trace( TRACE_MASKT, e );
         //wrap and throw
         throw new EffectorException( e );   
      }//catch   
   }//fire
}
