package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.event.MicroCodeLevel20a0b;
import com.ibm.hwmca.base.pa.incident.HmcIncident;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * Finds a B0000002 incident in a pool that also holds one of the listed A0 refcodes, rewrites its
 * refcode and raises its priority.
 */
public class MicroCodeAnalysisRA extends CommonServiceAnalysisRoutine
                              implements ProblemAnalysisEventListener
{


  // The trace mask for this CLASS
  private static final String TRACE_MASKT = "XPAM2ART";
  private static final String TRACE_MASKF = "XPAM2ARF";
  private static final String TRACE_MASKD = "XPAM2ARD";

  // Incident information
  private boolean    criticalProblem    = false;

  // Call Home parameters
  private boolean   runSeIML = false;
  private boolean   runSeDump = false;
  
  private byte eventClass = EVENT_FROM_C_CODE;
  private short errorId = 0;
  private short errorReason = 0;
  private byte eventType = 0;
  private byte[] logData = null;
  private String eventLogId = null;
  private Date eventTime = null;
  
  // Event class for microcode data events
  public static final byte EVENT_FROM_C_CODE = 10;  
  
  private Calendar currentCalendar = Calendar.getInstance();

  //Type 20 Machine ID of affected CEC
  private String cecid = null;

  private int compRc = 0;

  private CommonServiceIncident incident = null;

  /**
   * This method is the class constructor.
   */
  public MicroCodeAnalysisRA() {
    //------------------------------------------------
    // Trace the request.
    //------------------------------------------------
    Trace.trace(TRACE_MASKD,"<-> ctor");
  }

  /**
   * This method is invoked to perform problem analysis 
   * of a hardware event.
   * 
   */
  public void analyze(ProblemAnalysisEvent event) {
    //
    // Step 1. trace that analyze() was called.
    //
    Trace.trace(TRACE_MASKD, "--> analyze()");
 
    // Get the individual event data from the data payload
    // of the context event.
    MicroCodeLevel20a0b mcl20a0b = (MicroCodeLevel20a0b) event;
    
    IncidentPool thisIP = getAnalyzingIncidentPool(mcl20a0b.getIncidentPoolId());
    
    Iterator ipIterator = thisIP.iterator();
    HmcIncident theIncident;
    // Only read when rc_b2_detect is true, and by then it has been replaced by a pooled incident.
    HmcIncident incidentHolder = new HmcIncident();
    CommonProblem problemHolder = null;
    boolean rc_b2_detect = false;
    // Never reset inside the loop, so once one A0 code is seen it stays true for every later
    // incident.
    boolean rc_a0_test = false;
    boolean rc_a0_detect = false;
    // Matches substrings anywhere in each refcode, not only whole refcodes.
    while(ipIterator.hasNext()) {
      theIncident = (HmcIncident)ipIterator.next();
      CommonProblem theProblem = theIncident.getProblem();
      Trace.trace(TRACE_MASKF, ": RFE Ref = "+theProblem.getRefcode());
      if ((theProblem.getRefcode().indexOf("A002") != -1)) {
        rc_a0_test = true;
      }
      if ((theProblem.getRefcode().indexOf("A00A") != -1)) {
        rc_a0_test = true;
      }      
      if ((theProblem.getRefcode().indexOf("A025") != -1)) {
        rc_a0_test = true;
      }
      if ((theProblem.getRefcode().indexOf("A042") != -1)) {
        rc_a0_test = true;
      }
      if ((theProblem.getRefcode().indexOf("A061") != -1)) {
        rc_a0_test = true;
      }
      if ((theProblem.getRefcode().indexOf("A081") != -1)) {
        rc_a0_test = true;
      }                  
      if ((theProblem.getRefcode().indexOf("A09A") != -1)) {
        rc_a0_test = true;
      }
      // If several incidents contain B0000002, the last one in iterator order is the one kept and
      // updated.
      if ((theProblem.getRefcode().indexOf("B0000002") != -1)) {
        //Store items to be updated
        incidentHolder = theIncident;
        problemHolder = theProblem;
        rc_b2_detect=true;
      }
      rc_a0_detect |= rc_a0_test;
    }
    Trace.trace(TRACE_MASKF,": rc_a0 = "+rc_a0_detect);
    Trace.trace(TRACE_MASKF,": rc_b2 = "+rc_b2_detect);
    
    //Now see if we need to be changing RFE for an incident in this incident pool
    if(rc_a0_detect & rc_b2_detect) {
      //8 + RFE minus leading B
      String tempRefCode = new StringBuffer().append("8").append(problemHolder.getRefcode().substring(1)).toString();
      problemHolder.setRefcode(tempRefCode);
      // Runs only once per pool, because the rewritten refcode no longer contains B0000002 and a
      // later analyze will not match it again.
      incidentHolder.setPriority(incidentHolder.getPriority() + 1.0f);
      Trace.trace(TRACE_MASKT,": (a0 & b2 detected, rfe updated!)");
      Trace.trace(TRACE_MASKT,": refcode="+tempRefCode+" priority = "+incidentHolder.getPriority());
    }
    else {
      Trace.trace(TRACE_MASKT,": (a0 & b2 not detected, rfe not updated!)");
    }


    Trace.trace(TRACE_MASKT,": <-- analyze()");
        
  } // End analyze( ... );

} // End public class MicroCode...
