package com.ibm.hwmca.fw.pa.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds on to all the configuration data for the analysis routines.
 */
public class AnalysisRoutinesData {

  private final static String TRACE_MASKT = "  T";
  private final static String TRACE_MASKF = "  F";
  private final static String TRACE_MASKD = "  D";
  
  /**
   * Creates a new AnalysisRoutinesData object.
   */
  public AnalysisRoutinesData() { }

  // hash map to hold the anaylsis routine data
  private Map analysisRoutines = new HashMap();
  /**
   * A second routine with the same name silently replaces the first.
   */
  void addAnalysisRoutineData(String name, AnalysisRoutineData analysisRoutineData) {
    analysisRoutines.put(name, analysisRoutineData);
    return;
  }
  
  /**
   * This is the live map, so changes made by callers show up here.
   */
  public Map getAnalysisRoutines() {
    return analysisRoutines;
  }

}
