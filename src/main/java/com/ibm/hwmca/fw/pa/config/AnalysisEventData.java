package com.ibm.hwmca.fw.pa.config;

/**
 * Holds on to the configuration data for one analysis event: its name and the class of
 * the event.
 */
public class AnalysisEventData {

  String name = null;
  String className = null;

  /**
   * Creates a new AnalysisEventData object.
   */
  public AnalysisEventData() {
  }

  void setName(String name) {
    this.name = name;
  }

  void setClassName(String className) {
    this.className = className;
  }

  public String getName() {
    return name;
  }

  public String getClassName() {
    return className;
  }
}
