package com.ibm.hwmca.xfw.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.service.managedsystem.VerifyException;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ProblemVerificationFilter;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.SD;

import java.util.Map;

/**
 * VerifyUtils - This class provides for different verification algorithms.
 *
 */

public class VerifyUtils {


  private static final String TRACE_MASKT = "XRVXVU_T";
  private static final String TRACE_MASKF = "XRVXVU_F";
  private static final String TRACE_MASKD = "XRVXVU_D";
  
  /**
   * Five steps: the first four are shown during the timed waits in defaultVerifyWithWait, the last
   * once waiting is over.
   */
  private static final LocalizableText[] progressIndicators = {
    new LocalizableText("Started"),
    new LocalizableText("25 percent complete"),
    new LocalizableText("50 percent complete"),
    new LocalizableText("75 percent complete"),
    new LocalizableText("Complete")
  };
  
  /**
   * Create an instance of a <code>VerifyUtils</code>.
   */
  VerifyUtils() {
  } // VerifyUtils

  /**
   * Evaluate <code>VerifyException</code> & return <code>ServiceAction</code> variable to set.
   * @param userData The user data given in the service action.
   * @param e The <code>VerifyException</code>
   */
  public static String evaluateException(Map userData, VerifyException e) {
    
    Trace.trace(TRACE_MASKT, "-> VerifyUtils.evaluateException");
    String returnString = SD.CONTINUE;

    // Related problems win over duplicates when both are set. The test is only for null, so an
    // empty list still counts as related.
    if (e.getRelatedProblems() != null) {
      Trace.trace(TRACE_MASKD, "VerifyUtils.evaluateException " + e.getRelatedProblems().size() + " related problem(s) detected");
      returnString = SD.NEW_PROBLEM_DETECTED;
    } else if (e.getDuplicateProblems() != null) {
      Trace.trace(TRACE_MASKD, "VerifyUtils.evaluateException " + e.getDuplicateProblems().size() + " duplicate problem(s) detected");
      returnString = SD.SAME_PROBLEM_DETECTED;
    } else {
      Trace.trace(TRACE_MASKD, "VerifyUtils.evaluateException unrelated problem(s) detected");
      // With neither list set the problem is treated as unrelated.
      returnString = SD.CONTINUE;
    }

    Trace.trace(TRACE_MASKT, "<- VerifyUtils.evaluate, returning: " + returnString);
    return returnString;
  } // evaluateException
   
  /**
   * Tests the serviceable event in the user data with the ProblemVerificationFilter and ProblemMonitor
   * found there; related or duplicate problems are rethrown, unrelated ones are ignored.
   */
  public static void defaultVerify(Map userData) throws VerifyException {
    
    Trace.trace(TRACE_MASKT, "-> VerifyUtils.defaultVerify");
    
    // All three entries must be present for a check to run; if any is missing the method returns
    // without throwing.
    Problem p = (Problem) userData.get("SERVICEABLE_EVENT");
    ProblemMonitor pm = (ProblemMonitor) userData.get("PROBLEM_MONITOR");
    ProblemVerificationFilter pvf = (ProblemVerificationFilter)userData.get("PROBLEM_VERIFICATION_FILTER");
    
    if (p != null) {
      if (pm != null) {
        if (pvf != null) {
          try {
            pvf.test(p,pm,userData);
          } catch (VerifyException ve) {
            Trace.trace(TRACE_MASKF, "VerifyUtils.defaultVerify VerifyException caught: " + ve);
            // Only related or duplicate problems are fatal here; unrelated ones are traced and
            // dropped.
            if (evaluateException(userData,ve).equals(SD.CONTINUE)) {
              Trace.trace(TRACE_MASKF, "VerifyUtils.defaultVerify - unrelated - ignoring");
            } else {
              Trace.trace(TRACE_MASKT, "<-! VerifyUtils.defaultVerify - related or duplicate!");
              // Kept in the user data before rethrowing, so the failure stays readable there after
              // the caller has handled the exception.
              userData.put("VERIFY_FAILURE_EXCEPTION",ve);
              throw ve;
            }
          }
        } else {
          Trace.trace(TRACE_MASKD, "VerifyUtils.defaultVerify no ProblemVerificationFilter defined in user data - skipping verify");
        }
      } else {
        Trace.trace(TRACE_MASKD, "VerifyUtils.defaultVerify no ProblemMonitor defined in user data - skipping verify");
      }
    } else {
      Trace.trace(TRACE_MASKD, "VerifyUtils.defaultVerify no Problem defined in user data - skipping verify");
    }

    Trace.trace(TRACE_MASKT, "<- VerifyUtils.defaultVerify");
  } // defaultVerify


  /**
   * Runs the default Verify method, after waiting secsToWait seconds.
   * During the wait period, the method provides regular progress indicators.
   */
  public static void defaultVerifyWithWait(Map userData, int secsToWait) throws VerifyException {

    if (secsToWait > 0) {
      // An interrupt ends the wait early; the interrupt status is kept and a final check still
      // runs.
      try {
        // Integer division over the four timed steps: 180 seconds gives 45-second waits and
        // 180 seconds of waiting in all; under 4 seconds every wait is zero.
        int waitTime = secsToWait / (progressIndicators.length - 1);
        for (int i=0; i < (progressIndicators.length - 1); i++) {
          // The minutes shown are truncated: 90 seconds reads as 1 minute, 45 seconds as 0.
          VerifyUtils.showBusy(userData, 
              new LocalizableText("Waiting " + (secsToWait / 60) + " minutes for the system to log errors.  Verification progress:  " + progressIndicators[i].toString()));
          Thread.sleep(waitTime*1000);
          // A verify failure during the wait ends it at once; the finally block still removes the
          // busy dialog before the exception propagates.
          VerifyUtils.defaultVerify(userData);
          VerifyUtils.destroyBusy(userData);
        }
        VerifyUtils.showBusy(userData, 
              new LocalizableText("Verification progress:  " + progressIndicators[progressIndicators.length - 1].toString()));
        VerifyUtils.defaultVerify(userData);
        Thread.sleep(1000);  // linger 1 second to allow progress panel to show completion before taking down
      } catch (InterruptedException ie) {
        Thread.currentThread().interrupt();
        VerifyUtils.defaultVerify(userData);
      } finally {
        VerifyUtils.destroyBusy(userData);
      }
    } else {
       // A zero or negative wait means a single immediate check with no progress dialog.
       VerifyUtils.defaultVerify(userData);
    }
  } // defaultVerifyWithWait


  private static void showBusy(Map userData, LocalizableText msg) {
  
    // Dialog failures, including a missing DISPLAY_HANDLE, are swallowed, so showing progress
    // never stops verification.
    try {
      GenericGui guiHandle = (GenericGui)(userData.get("DISPLAY_HANDLE"));
      guiHandle.showBusyDialog(new LocalizableText("Verification progress"), msg, userData);
    } catch (Exception e) {
      // ignore we don't care
    }
  } // showBusy


  private static void destroyBusy(Map userData) {
  
    try {
      GenericGui guiHandle = (GenericGui)(userData.get("DISPLAY_HANDLE"));
      guiHandle.destroyBusyDialog(userData);
    } catch (Exception e) {
      // ignore we don't care
    }
  } // destroyBusy
} // end of class
