package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitorFactory;
import com.ibm.hwmca.fw.service.serviceaction.ProblemVerificationFilterFactory;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

/**
 * StartProblemDetectionMonitoring - effector to start problem detection monitoring.
 *
 */
public class StartProblemDetectionMonitoring implements Effector {


  private static final String TRACE_MASKT = "XRVDTMST";
  private static final String TRACE_MASKF = "XRVDTMSF";
  private static final String TRACE_MASKD = "XRVDTMSD";

  /**
   * Create a <code>StartProblemDetectionMonitoring</code> <code>Effector</code>.
   */
  public StartProblemDetectionMonitoring() {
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
    
    
    Trace.trace(TRACE_MASKT, "-> StartProblemDetectionMonitoring.fire");

    try {
      
      Map userData = context.getUserData();
			
      // A monitor already in the user data comes from an earlier firing; clearing it lets the same
      // instance be reused rather than replaced.
      ProblemMonitor pm = (ProblemMonitor) userData.get("PROBLEM_MONITOR");
			if (pm != null) {
				pm.clear(); // reuse the existing monitor after resetting it
			} else {
			  // A missing MANAGED_SYSTEM entry fails here with a NullPointerException, which
			  // reaches the caller as an EffectorException.
			  ManagedSystem ms = (ManagedSystem) userData.get("MANAGED_SYSTEM");
		    ProblemMonitorFactory pmf = (ProblemMonitorFactory) ms.getFactory("ProblemMonitorFactory");
			  pm = pmf.create(userData);
			  // Stored before the filter factory runs, so the user data passed to it already holds
			  // the new monitor.
			  userData.put("PROBLEM_MONITOR", pm);

        // create a ProblemVerificationFilter and place on user data
		    ProblemVerificationFilterFactory pvff = (ProblemVerificationFilterFactory) ms.getFactory("ProblemVerificationFilterFactory");
			  // The filter is only made together with a new monitor; on reuse, whatever filter is
			  // already in the user data stays.
			  userData.put("PROBLEM_VERIFICATION_FILTER", pvff.create(userData));
			}
			
			// Keeps a reused monitor from being started a second time.
			if(!pm.isStarted()) {
				pm.start();
			}
		
			Trace.trace(TRACE_MASKT, "<- StartProblemDetectionMonitoring.fire");
		} // end of try	
		catch (Exception e) {
			Trace.trace(TRACE_MASKT, "<-! StartProblemDetectionMonitoring.fire, exception caught: " + e);
			Trace.trace(TRACE_MASKT, e);
			throw new EffectorException(e);
    }
  } // fire
} // StartProblemDetectionMonitoring
