package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * SystemLevelActivate - This class provides an <code>Effector</code> which invokes the
 * systemLevelActivate() method of <code>ServiceableElement</code> for each selected FRU.
 *
 */

public class SystemLevelActivate implements Effector {


  private static final String TRACE_MASKT = "XRVXSLAT";
  private static final String TRACE_MASKF = "XRVXSLAF";
  private static final String TRACE_MASKD = "XRVXSLAD";

  /**
   * Create a <code>SystemLevelActivate</code> <code>Effector</code>.
   */
  public SystemLevelActivate() {
  } // SystemLevelActivate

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
    
    Trace.trace(TRACE_MASKT, "-> SystemLevelActivate.fire");

    try {
      
	    Map userData = context.getUserData();
			// SELECTED_FRUS must hold a List of ServiceableElement; a missing entry or an element
			// of another type throws, and the caller gets an EffectorException.
			List fruList = (List) userData.get("SELECTED_FRUS");
		
			Iterator it = fruList.iterator();
  		// Elements are activated in list order. A failure ends the loop, so elements after it are
  		// not activated while those before it stay activated.
  		while(it.hasNext()) {
        ServiceableElement se = (ServiceableElement) it.next();
        // activate this part
        se.systemLevelActivate(userData);
      }	
		
		Trace.trace(TRACE_MASKT, "<- SystemLevelActivate.fire");
		} // end of try	
		catch (Exception e) {
			Trace.trace(TRACE_MASKT, "<-! SystemLevelActivate.fire, exception caught: " + e);
			Trace.trace(TRACE_MASKT, e);
			// Every failure is wrapped, so callers only ever see EffectorException.
			throw new EffectorException(e);
    }
  } // fire
} // end of class
