package com.ibm.hwmca.fw.pa.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds on to all the configuration data for the analysis events.
 */
public class AnalysisEventsData {

  private final static String TRACE_MASKT = "  T";
  private final static String TRACE_MASKF = "  F";
  private final static String TRACE_MASKD = "  D";

  /**
   * Creates a new AnalysisEventsData object.
   */
  public AnalysisEventsData() {
  }

  // hash map to hold the analysis event data
  private Map analysisEvents = new HashMap();

  /**
   * A second entry with the same name silently replaces the first.
   */
  void addAnalysisEventData(String name, AnalysisEventData analysisEventData) {
    analysisEvents.put(name, analysisEventData);
    return;
  }

  /**
   * This is the live map, so changes made by callers show up here.
   */
  public Map getAnalysisEvents() {
    return analysisEvents;
  }

}
