package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.VerifyException;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * SystemLevelVerify - This class provides an <code>Effector</code> which invokes the
 * systemLevelVerify() method of <code>ServiceableElement</code> for each selected <code>ServiceableElement</code>.
 *
 */
public class SystemLevelVerify implements Effector {


  private static final String TRACE_MASKT = "XRVXSLVT";
  private static final String TRACE_MASKF = "XRVXSLVF";
  private static final String TRACE_MASKD = "XRVXSLVD";

  /**
   * Create a <code>SystemLevelVerify</code> <code>Effector</code>.
   */
  public SystemLevelVerify() {
  } // SystemLevelVerify

  /**
   * Fire this <code>Effector</code>. This will cause something to occur <i>outside</i> the encapsulated machine that might
   * change its internal state by generating a new stimulus. The context is intended as a state data object (it does not represent
   * a process or thread of control).
   *
   * @param context The context in which <i>this</i> <code>Effector</code> is being activated.
   *
   * @exception com.ibm.hwmca.fw.service.statetransition.EffectorException if the firing of this rule failed.
   */
  public void fire(Context context) throws EffectorException {
    
    Trace.trace(TRACE_MASKT, "-> SystemLevelVerify.fire");

    try {
      
	    Map userData = context.getUserData();
	    List fruList = (List) userData.get("SELECTED_FRUS");
		
		  Iterator it = fruList.iterator();
 		  // Only VerifyException is caught here: a verify failure from any element, or from the
 		  // default check, skips what remains and becomes a status value instead of an error.
 		  try {
  		  while(it.hasNext()) {
          ServiceableElement se = (ServiceableElement) it.next();
          // verify this part
          se.systemLevelVerify(userData);
        }	
        // Runs once, and only after every element has verified without throwing.
        VerifyUtils.defaultVerify(userData); 
		  } catch (VerifyException e) {
        // Not rethrown, so fire returns normally and the outcome is read from the status variable:
        // NEW_PROBLEM_DETECTED, SAME_PROBLEM_DETECTED or CONTINUE.
        context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(VerifyUtils.evaluateException(userData,e));
		  }	
		} // end of try	
		catch (Exception e) {
			Trace.trace(TRACE_MASKT, "<-! SystemLevelVerify.fire exception caught: " + e);
			Trace.trace(TRACE_MASKT, e);
			// An EffectorException is rethrown unchanged rather than wrapped a second time.
			if (!(e instanceof EffectorException)) {
  			throw new EffectorException(e);
      } else {
        throw (EffectorException)e;
      }
    }
		// Reached only when no exception escaped, giving the entry trace its matching exit trace.
		Trace.trace(TRACE_MASKT, "<- SystemLevelVerify.fire");
  } // fire
} // end of class
