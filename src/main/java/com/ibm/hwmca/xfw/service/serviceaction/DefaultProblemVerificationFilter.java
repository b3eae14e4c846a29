package com.ibm.hwmca.xfw.service.serviceaction;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.service.managedsystem.VerifyException;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ProblemVerificationFilter;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is the Default implementation of the Problem Verification
 * portion of the ProblemVerifyPhase process.
 */
public abstract class DefaultProblemVerificationFilter
  implements ProblemVerificationFilter {

  private static final String TRACE_MASKT = "XRVXDPVT"; 
  private static final String TRACE_MASKF = "XRVXDPVF"; 
  private static final String TRACE_MASKD = "XRVXDPVD";      	  
  
  /**
   * Handle the grungy work of checking and validating detected problems
   * @param sourceProblem original source problem with the persistent data
   * @param problemMonitor used the monitor in order to easily access
   *        the detected problems
   * @param userData user data, passed on to the ignorable problem check
   * @throws VerifyException when the problem fails verification checks
   */
  public void test (Problem sourceProblem,
                    ProblemMonitor problemMonitor,
                    Map userData) throws VerifyException {
				
	//
	// get a list of problems recently detected by the monitor
	//
	List verifyDetectedProblems = problemMonitor.getDetectedProblems();
		
	// The source problem must be a CommonProblem, or this cast throws ClassCastException before
	// any detected problem is looked at.
	CommonProblem sp = (CommonProblem)sourceProblem;
		
	// A null list means the monitor collected nothing, which passes verification. A non-null list,
	// even an empty one, always ends in the VerifyException thrown below.
	if (verifyDetectedProblems != null) {
	 	 // remember all of the new problems verify exception can take a List of unrelated problems
	  VerifyException ve = new VerifyException("verify exception for problem number: "+sourceProblem.getProblemNumber()+", key: "+sourceProblem.getUniqueKey());
	  for (Iterator it = verifyDetectedProblems.iterator(); it.hasNext();) {
  	    Problem p = (Problem) it.next();
  	    
  	    //
  	    // is it as CommonProblem in the hardware world?
  	    //
  	    if (p instanceof CommonProblem) {
  	      CommonProblem vp = (CommonProblem)p;
  	      Trace.trace(TRACE_MASKD,"DefaultProblemVerificationFilter.test - checking detected problem (key: "+vp.getUniqueKey()+")");
  	      
  	      // is it a related problem?
  	      if (isRelatedProblem(sp, vp)) {
	  	      Trace.trace(TRACE_MASKD,"DefaultProblemVerificationFilter.test - detected problem IS related - testing for duplicate");
	  	      
	  	      // an ignorable problem ends the verification without an exception
	  	      if (isIgnorableProblem(sp,vp,userData)) {
		  	      Trace.trace(TRACE_MASKD,"DefaultProblemVerificationFilter.test - detected problem is an ignorable problem");
		  	      return;
	  	      }
	  	      
		      // is it a duplicate problem as the sourceProblem?
		      if (isDuplicateProblem(sp,vp)) {
          	    Trace.trace(TRACE_MASKD,"DefaultProblemVerificationFilter.test - detected problem IS a duplicate of problem being fixed");
		        // Duplicate, related and unrelated problems are kept in separate lists of the
		        // exception, so the caller can tell them apart.
		        ve.addDuplicateProblem(vp);
  	          } else {
	          	// it is related but is NOT a duplicate problem
          	    Trace.trace(TRACE_MASKD,"DefaultProblemVerificationFilter.test - detected problem IS related, but is NOT a duplicate");	      
          	    ve.addRelatedProblem(vp);
          	  }
  	      } else {
  	      	// not a related problem
	  	    Trace.trace(TRACE_MASKD,"DefaultProblemVerificationFilter.test - detected problem is NOT related to the problem being fixed");
	  	    ve.addUnrelatedProblem(p);
  	      }
  	    } else {
	      	  // not a common problem - treat it as an unrelated one
	  	    Trace.trace(TRACE_MASKD,"DefaultProblemVerificationFilter.test - detected problem is not a CommonProblem - treating as an unrelated problem");
	  	    // Entries that are not CommonProblems skip the related, ignorable and duplicate checks
	  	    // entirely.
	  	    ve.addUnrelatedProblem(p);
  	    }
      }

      // report the detected problems
      throw ve;	
    } else { 
      return;
    }
  }
	
  /**
  * Is the detected problem related to the source problem
  * @param sourceProblem source problem
  * @param detectedProblem detected problem
  * @return true if it is in a 'related' status, false otherwise
  */
  protected abstract boolean isRelatedProblem (CommonProblem sourceProblem,
                                               CommonProblem detectedProblem);

  /**
   * Is the detected problem a duplicate of the source problem
   * @param sourceProblem source problem
   * @param detectedProblem detected problem
   * @return true if the problem is a duplicate, false otherwise
   */
  protected abstract boolean isDuplicateProblem (CommonProblem sourceProblem,
                                                 CommonProblem detectedProblem) ;
  
  /**
   * Check for a related problem that may be ignored for the purposes of
   * the problem monitor. When one is found, verification ends without
   * reporting the detected problems.
   * @param ip the problem being serviced
   * @param p candidate to be ignored
   * @param userData user map
   * @return true if this is an ignorable problem (else false)
   */
  protected abstract boolean isIgnorableProblem (CommonProblem ip,
                                                 CommonProblem p,
                                                 Map userData);


}
