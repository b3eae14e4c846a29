package com.ibm.hwmca.fw.pa.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds on to all the configuration data for the event generators.
 */
public class EventGeneratorsData {

  private final static String TRACE_MASKT = "  T";
  private final static String TRACE_MASKF = "  F";
  private final static String TRACE_MASKD = "  D";

  /**
   * Creates a new EventGeneratorsData object.
   */
  public EventGeneratorsData() { }

  // map of EventGeneratorData's keyed by name
  private Map eventGenerators = new HashMap();
  /**
   * A second generator with the same key silently replaces the first.
   */
  void addEventGeneratorData(String key, EventGeneratorData entry) {
    eventGenerators.put(key, entry);
    return;
  }
  
  /**
   * This is the live map, so changes made by callers show up here.
   */
  public Map getEventGenerators() {
    return eventGenerators;
  }

}
