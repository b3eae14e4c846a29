package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

/**
 * StopProblemDetectionMonitoring - This effector will stop problem detection monitoring.
 *
 */

public class StopProblemDetectionMonitoring implements Effector {


  private static final String TRACE_MASKT = "XRVDTMST";
  private static final String TRACE_MASKF = "XRVDTMSF";
  private static final String TRACE_MASKD = "XRVDTMSD";

  /**
   * Create an <code>StopProblemDetectionMonitoring</code> <code>Effector</code>.
   */
  public StopProblemDetectionMonitoring() {
  }

  /**
   * Fire this <code>Effector</code>. This will cause something to occur <i>outside</i> the encapsulated machine that might
   * change its internal state by generating a new stimulus. The context is intended as a state data object (it does not represent
   * a process or thread of control).
   *
   * @param context The context in which this effector is being activated.
   *
   * @exception com.ibm.hwmca.fw.service.statetransition.EffectorException if the firing of this rule failed.
   */
  public void fire(Context context) throws EffectorException {
    
    Trace.trace(TRACE_MASKT, "-> StopProblemDetectionMonitoring.fire");

    try {
      
	    Map userData = context.getUserData();
			ManagedSystem ms = (ManagedSystem) userData.get("MANAGED_SYSTEM");
      // No monitor in the user data means monitoring was never started; firing then does nothing
      // rather than failing.
      ProblemMonitor pm = (ProblemMonitor) userData.get("PROBLEM_MONITOR");
		
			if(pm != null) {
				// The monitor is stopped but left in the user data, so a later
				// StartProblemDetectionMonitoring clears and restarts the same instance.
				pm.stop();
			}
	  
			Trace.trace(TRACE_MASKT, "<- StopProblemDetectionMonitoring.fire");
		} // end of try	
		catch (Exception e) {
			Trace.trace(TRACE_MASKT, "<-! StopProblemDetectionMonitoring.fire, exception caught: " + e);
			Trace.trace(TRACE_MASKT, e);
			// Any failure, including a bad cast of a user data entry, reaches the caller wrapped
			// as an EffectorException.
			throw new EffectorException(e);
    }
  } // fire
} // end of class
