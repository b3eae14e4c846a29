package com.ibm.hwmca.fw.pa.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds on to all the configuration data for a given analysis routine.
 */
public class AnalysisRoutineData {

  String name = null;

  String className = null;

  /**
   * Keeps insertion order and allows duplicate event names.
   */
  List eventNames = new ArrayList();

  /**
   * Stays false unless setLazy is called. Fields are package-private so the config package can
   * fill them.
   */
  boolean lazy = false;
  
  /**
   * Creates a new AnalysisRoutineData object.
   */
  public AnalysisRoutineData() {
  }

  void setName(String name) {
    this.name = name;
  }

  void setClassName(String className) {
    this.className = className;
  }

  void addEventName(String eventName) {
    eventNames.add(eventName);
  }

  void setLazy(boolean value) {
    lazy = value;
  }
  
  public String getName() {
    return name;
  }

  public String getClassName() {
    return className;
  }

  /**
   * This is the live list, not a copy.
   */
  public List getEventNames() {
    return eventNames;
  }
  
  public boolean isLazy() {
    return lazy;
  }

}
