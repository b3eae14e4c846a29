package com.ibm.hwmca.xfw.service.serviceaction;

import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Engine;
import com.ibm.hwmca.fw.service.statetransition.Result;
import com.ibm.hwmca.fw.service.statetransition.StateTransitionSupport;
import com.ibm.hwmca.fw.service.statetransition.StateTransitionSupportException;
import com.ibm.hwmca.fw.service.statetransition.Variable;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Engine for firing rules.
 *
 */
public class ServiceActionStateEngine {
  private static final String TRACE_MASKT = "XRVSASET"; 
  private static final String TRACE_MASKF = "XRVSASEF"; 
  private static final String TRACE_MASKD = "XRVSASED";      	  
	
  // --------------------------------------------------------
  // lifecycle ---------------------------------------------
  //

  /**
   * Prevent instantiation 
   */
  private ServiceActionStateEngine() {
  }

  /**
   * Static fire routine for activating a running of rules
   * @param rulesFile the rules file to parse
   * @param parentContext [optional] the parent context
   * @param userData user data for running the model
   * @throws ServiceActionException fatal error
   */
  public static void fire (File rulesFile,
                           Context parentContext,
                           Map userData)
    throws ServiceActionException {
    // Saved so that nested fire calls sharing one user map restore the outer context when they
    // return or fail.
    Context previousContext = (Context) userData.get ("STS_CONTEXT");            
    try {
      Trace.trace (TRACE_MASKT, "-> ServiceActionStateEngine.fire( File="+rulesFile+", parentContext, Map )");

   // This method parses the rules from a file (returning a new context)
    Context context = StateTransitionSupport.parseRules (rulesFile, parentContext);
    Trace.trace (TRACE_MASKF, "ServiceActionStateEngine.fire got the context");
      // do some processing on the context here
      context.setUserData (userData);

      //
      // Add our personal copy of the ServiceData,
      // unless one is already set in the user map.
      //
     
      if (userData.get (SD.KEY_SERVICE_DATA) == null) {
        Trace.trace (TRACE_MASKD, "ServiceActionStateEngine.fire setting up service data container");
        SD serviceData = new SD();
        // Put into the caller's map, so it outlives this call and is reused by later fires with
        // the same map.
        userData.put (SD.KEY_SERVICE_DATA, serviceData);
      } else {
        Trace.trace (TRACE_MASKD, "ServiceActionStateEngine.fire service data previously set in user map - using it");
      }

       // save the new context in Map
      userData.put ("STS_CONTEXT", context);
      
      ServiceActionStateEngine.fire (context);
      // Also restored in the catch below, so the map never keeps this context after the call.
      userData.put ("STS_CONTEXT", previousContext);
  
    } catch (Exception e) {
      userData.put ("STS_CONTEXT", previousContext);            
      Trace.trace (TRACE_MASKT, "<-! ServiceActionStateEngine.fire Exception caught: "+e);
      Trace.trace (TRACE_MASKT, e);
      if (e instanceof ServiceActionException) {
        throw (ServiceActionException) e;
      }
      throw new ServiceActionException (e);  
    }
    Trace.trace (TRACE_MASKT, "<- ServiceActionStateEngine.fire( File[], parentContext, Map )");
 
  }

  /**
   * Static fire routine for activating a running of rules
   * @param rulesFile the rules file to parse
   * @param userData user data for running the model
   * @throws ServiceActionException fatal error
   */
  public static void fire (File rulesFile,
                           Map userData)
    throws ServiceActionException {
    Trace.trace (TRACE_MASKT, "-> ServiceActionStateEngine.fire( File="+rulesFile+", Map )");
    ServiceActionStateEngine.fire (rulesFile, (Context) null, userData);
    Trace.trace (TRACE_MASKT, "<- ServiceActionStateEngine.fire( File[], Map )");
    }

  /**
   * Static fire method for running the rule model
   * @param context context object
   * @throws ServiceActionException fatal error 
   */
  public static void fire (Context context)
    throws ServiceActionException {
	
    Trace.trace (TRACE_MASKT, "-> ServiceActionStateEngine.fire( Context )");

	 
	// done is set only when the rule named SD.EXIT fires. errorpass allows one recovery pass and
	// is never reset, so a second exception at any later point ends the run.
	boolean done = false;
	boolean errorpass = false;
	Engine engine = StateTransitionSupport.createEngine();
	while ( !done) {
		try {
	     //This method fires the rules and returns a List of Results.
         List results = engine.fire (context);
         Result result = null;
         Trace.trace(TRACE_MASKF, "ServiceActionStateEngine: results:["+results+"]");
         // Exactly one rule must be true on each pass. With rules "a" and "b" both true, the
         // message lists "/a/b/".
         if (results.size()>1) {
            String trueRules = "/";
		    Iterator it = results.iterator();
            while (it.hasNext()) {
              String ruleName = ((Result)it.next()).getRuleName();
              trueRules = trueRules+ruleName+"/";
            }
            throw new ServiceActionException ("ERROR: multiple repair rules true: "+trueRules);
         } else {
           if (results.size()==0) {
           	 throw new ServiceActionException ("ERROR: NO rules returned true");
           }
           else {
        	 //Exactly one Result: invoke its effector.
        	 result = (Result) results.get(0);
             result.fireEffector (context);
                
             // the state update cycle
             Variable currentStateVariable = context.getVariable (SD.CURRENT_STATE_VARIABLE);
	         Variable previousStateVariable = context.getVariable (SD.PREVIOUS_STATE_VARIABLE);
	         // The previous state must be copied before the current state is overwritten, or both
	         // would hold the new rule name.
	         previousStateVariable.setValue (currentStateVariable.getValue());
             //Set up new state
             String currentState = result.getRuleName();
             // The name of the fired rule becomes the new state, which the rules test on the next
             // pass.
             currentStateVariable.setValue (currentState);
             if ( currentState.equals(SD.EXIT) ) {
	       	   done = true;
	         }
          }
      }
	 } catch (Exception e) {
        Trace.trace (TRACE_MASKF, "ServiceActionStateEngine.fire exception caught: "+e);
        Trace.trace (TRACE_MASKF, e);
        if ( errorpass ) {
        // second failure, on the error recovery path - give up
          Trace.trace (TRACE_MASKT, "<-! ServiceActionStateEngine.fire exception on error recovery path");
          if (e instanceof ServiceActionException) {
            throw (ServiceActionException) e;
          }
          throw new ServiceActionException (e);  
        } else {
           // On the first failure, mark the run as having a new problem and redrive the loop so
           // the rules can react to it.
           errorpass = true; // if we take this path, get out on next pass
           // set the overall status and restart the loop        
           Variable overallStatus = context.getVariable (SD.OVERALL_STATUS_VARIABLE);
           // Without an overall status variable the loop still redrives, only without the status
           // change.
           if (overallStatus != null) {
             try {
               overallStatus.setValue (SD.NEW_PROBLEM_DETECTED);
             } catch (StateTransitionSupportException ste) {
               Trace.trace (TRACE_MASKT, "<-! ServiceActionStateEngine.fire unable to set OVERALL_STATUS=NEW_PROBLEM_DETECTED. Exception caught: "+ste);
               // Thrown from inside the catch, so it leaves the loop at once instead of taking the
               // recovery pass.
               throw new ServiceActionException ("unable to set OVERALL_STATUS=NEW_PROBLEM_DETECTED. Exception caught: "+ste);
             }
           }
           Trace.trace (TRACE_MASKF, "ServiceActionStateEngine.fire redriving loop with OVERALL_STATUS=NEW_PROBLEM_DETECTED");
         }
	   }
	}


  Trace.trace (TRACE_MASKT, "<- ServiceActionStateEngine.fire( Context )");
  }
}
