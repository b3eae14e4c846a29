package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors.selectfrus;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

/**
 * This effector checks if selected FRU is allowed.  Note:  This effector
 * currently is a 'stub' and will flag all selected frus as being allowed.
 *
 */
public class CheckSelectedFrusAllowable implements Effector {
   
   private static final String TRACE_MASKT = "XRVXCFAT";
   private static final String TRACE_MASKF = "XRVXCFAF";
   private static final String TRACE_MASKD = "XRVXCFAD";
   
   /**
    * Always reports the selection as ALLOWED. Exceptions are traced but not rethrown, so this
    * effector never throws.
    */
   public void fire( Context ctx )
   throws EffectorException
   {

      //trace
      Trace.trace( TRACE_MASKT, "-> CheckSelectedFrusAllowable.fire" );
       
      try
      {
         //just send back allowed for now
         //set value
         ctx.getVariable( SD.FRU_SELECTION_STATUS_VARIABLE ).setValue( SD.ALLOWED );
      } catch( Exception e ) {
          
         Trace.trace( TRACE_MASKT, "<-! CheckSelectedFrusAllowable.fire Exception caught: " + e );
         Trace.trace( TRACE_MASKT, e );
      }
       
      //trace
      Trace.trace( TRACE_MASKT, "<- CheckSelectedFrusAllowable.fire" );
   }//fire
}
