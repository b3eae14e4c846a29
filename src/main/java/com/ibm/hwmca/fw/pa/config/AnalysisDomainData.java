package com.ibm.hwmca.fw.pa.config;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.xml.ClassConfigData;

import java.util.Map;

/**
 * Holds on to all the configuration data for an analysis domain.  This is the abstract
 * base class used by the other domains (local, distributed, and console).
 */
public abstract class AnalysisDomainData extends ClassConfigData {

  private final static String TRACE_MASKT = "XPAADDTT";
  private final static String TRACE_MASKF = "XPAADDTF";
  private final static String TRACE_MASKD = "XPAADDTD";

  /** The timeout values holder inner tag */
  public final static String DOMAIN_CFG_TIMEOUT="TimeoutValues";
  
  /** Constant for the Microcode analysis timeout value */
  public final static String DTO_MICROCODE_ANALYSIS="MicroCodeAnalysis";
  /** Constant for the hardware analysis timeout value */
  public final static String DTO_HARDWARE_ANALYSIS="HardwareAnalysis";
  /** Constant for the event manager synchronization timeout value */
  public final static String DTO_SYNCHRONIZATION="SynchronizationDelay";
  /** Constant for the problem synchronization timeout value */
  public final static String DTO_PROBLEM_SYNCHRONIZATION="ProblemSynchronizationDelay";
  /** Constant for the initial dde analysis timeout value */
  public final static String DTO_INITIAL_DDE_ANALYSIS="InitialDDEAnalysis";
  
  /**
   * public method to get the desired timeout value identified by key.
   * @param timeoutKey - the timeout value to be retrieved.
   * @return (int) the timeout value retrieved.  -1 == the value is malformed or missing.
   */
  public int getTimeoutValue(String timeoutKey) {
    
    // the timeout value map should never be null - if it is, the xml is malformed.
    Map timeOutMap = (Map) getConfigData().get(DOMAIN_CFG_TIMEOUT);

    // timeout value defaults to "zero" until we get a value.
    int timeoutValue = 0;
    
    try {
      // A missing key gives null, and new Integer(null) throws NumberFormatException, just as text
      // like "abc" does. A missing timeout map or a non-String value throws another exception,
      // which is traced in full below.
      timeoutValue = new Integer((String) timeOutMap.get(timeoutKey)).intValue();
    } catch (Exception e) {
      
      Trace.trace(TRACE_MASKT, "<-> getTimeoutValue: error parsing key (" + 
        timeoutKey + ")");
      
      // determine the type of error.
      if (e instanceof NumberFormatException) {
        Trace.trace(TRACE_MASKT, "missing or badly formatted value");
      } else {
        // go to trace log to find out what happened.
        Trace.trace(TRACE_MASKT, e);
      }
      
      // set the value to -1 if an error occurs.
      timeoutValue = -1;

    }

    // This is either the parsed number ("30" gives 30) or -1 on any error. A configured "-1"
    // therefore looks the same as an error, and the initial 0 is never returned.
    return timeoutValue;
    
  }
  
}
