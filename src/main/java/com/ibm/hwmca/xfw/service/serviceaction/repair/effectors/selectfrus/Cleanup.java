/*
 * Finishes the FRU-selection step by only writing one trace entry. It reads and changes nothing in
 * the context and throws nothing.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors.selectfrus;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;

public class Cleanup implements Effector
{
   /**
    * Only TRACE_MASKT is used, for the single trace.
    */
   private static final String TRACE_MASKT = "XRVDTMST";
   private static final String TRACE_MASKF = "XRVDTMSF";
   private static final String TRACE_MASKD = "XRVDTMSD";
   
   public void fire( Context ctx ) 
   throws EffectorException
   {
      //trace
      Trace.trace( TRACE_MASKT, "<-> Cleanup.fire (selectfrus)" );
   }
}
