package com.ibm.hwmca.fw.pa.config;

/**
 * Holds on to all the configuration data for the persistence data.
 */
public class PersistenceData {

  private ProblemManagerData problemManagerData;

  /**
   * Creates a new PersistenceData object.
   */
  public PersistenceData() {
  }

  /**
   * Set-once is checked by null. A second non-null call throws, but a null argument leaves it
   * open.
   */
  void setProblemManagerData(ProblemManagerData problemManagerData) {
    if (this.problemManagerData != null)
      throw new RuntimeException(
          "ProblemManagerData is already set, duplicate tags?");
    this.problemManagerData = problemManagerData;
    return;
  }

  public ProblemManagerData getProblemManagerData() {
    return problemManagerData;
  }

}
