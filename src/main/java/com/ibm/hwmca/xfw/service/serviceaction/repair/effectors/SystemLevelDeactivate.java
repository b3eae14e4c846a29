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
 * SystemLevelDeactivate - This class provides an <code>Effector</code> which invokes the
 * systemLevelDeactivate() method of <code>ServiceableElement</code> for each selected FRU.
 *
 */

public class SystemLevelDeactivate implements Effector {


  private static final String TRACE_MASKT = "XRVDTMST";
  private static final String TRACE_MASKF = "XRVDTMSF";
  private static final String TRACE_MASKD = "XRVDTMSD";

  /**
   * Create a <code>SystemLevelDeactivate</code> <code>Effector</code>.
   */
  public SystemLevelDeactivate() {
  } // SystemLevelDeactivate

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
    
    Trace.trace(TRACE_MASKT, "-> SystemLevelDeactivate.fire");

    try {
      
	    Map userData = context.getUserData();
			// The same SELECTED_FRUS list the activate effector walks; a missing entry gives a
			// NullPointerException, reported as an EffectorException.
			List fruList = (List) userData.get("SELECTED_FRUS");
		
			Iterator it = fruList.iterator();
  		// Deactivation runs in list order and the first failure ends it: earlier elements remain
  		// deactivated, later ones are left untouched.
  		while(it.hasNext()) {
        // Each element gets the whole user data map, so entries an earlier element puts there are
        // visible to later ones.
        ServiceableElement se = (ServiceableElement) it.next();
        // deactivate this part
        se.systemLevelDeactivate(userData);
      }	

		Trace.trace(TRACE_MASKT, "<- SystemLevelDeactivate.fire");
		} // end of try	
		catch (Exception e) {
			Trace.trace(TRACE_MASKT, "<-! SystemLevelDeactivate.fire, exception caught: " + e);
			Trace.trace(TRACE_MASKT, e);
			throw new EffectorException(e);
    }
  } // fire
} // end of class
