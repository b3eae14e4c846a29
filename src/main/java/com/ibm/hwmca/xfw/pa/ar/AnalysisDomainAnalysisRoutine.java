package com.ibm.hwmca.xfw.pa.ar;

import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Root class for all analysis domain analysis routine implementations.
 * 
 */
public abstract class AnalysisDomainAnalysisRoutine extends CommonServiceAnalysisRoutine
	implements
	ProblemAnalysisEventListener {

  private static final String TRACE_MASKT = "XPAADART";
  private static final String TRACE_MASKF = "XPAADARF";
  private static final String TRACE_MASKD = "XPAADARD";
  


  /**
   * Constructor
   *
   */
  public AnalysisDomainAnalysisRoutine() {

    // No state is set here. The PASystem node stays null until setSystem is called, so getSystem
    // returns null before that.
    Trace.trace(TRACE_MASKD, "<-> ctor");


  } // end constructor()


} // end class AnalysisDomainAnalysisRoutine
