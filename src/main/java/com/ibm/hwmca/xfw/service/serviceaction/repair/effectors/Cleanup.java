/*
 * Repair-flow cleanup effector. Its fire only writes one trace entry and changes nothing else, so
 * the state machine can fire it as a step with no side effects.
 */
package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;

public class Cleanup implements Effector
{
   private static final String TRACE_MASKT = "XRVDTMST";
   private static final String TRACE_MASKF = "XRVDTMSF";
   private static final String TRACE_MASKD = "XRVDTMSD";
   
   public void fire(Context context) throws EffectorException
   {
      Trace.trace(TRACE_MASKT, "<> Cleanup.fire (repair)");
   }
}
