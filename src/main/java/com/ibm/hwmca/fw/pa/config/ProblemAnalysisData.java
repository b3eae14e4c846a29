/*
 * Top-level holder for the problem analysis configuration. It ties together persistence, remote
 * system providers, the remote system manager, event generators and a list of event managers. A
 * parser in the same package fills it through package-private setters, and public getters expose
 * the results. Each single-valued setter throws a RuntimeException if its field is already
 * non-null, so a repeated tag fails the parse. Event managers instead accumulate in order.
 */
package com.ibm.hwmca.fw.pa.config;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the master class that holds all the configuration data for the problem analysis component.
 */
public class ProblemAnalysisData {

  private PersistenceData persistenceData = null;

  private RemoteSystemProvidersData rsProvidersData = null;

  private RemoteSystemManagerData rsManagerData = null;

  /**
   * An ArrayList, so managers keep the order in which they were added and repeats are kept.
   * getEventManagers returns this same list, not a copy.
   */
  private List eventManagers = new ArrayList();

  private EventGeneratorsData eventGeneratorsData = null;

  /**
   * Creates a new ProblemAnalysisData object.
   */
  public ProblemAnalysisData() {
  }

  void setPersistenceData(PersistenceData persistenceData) {
    // The test is for null, so a first call passing null leaves the field unset and a later call
    // still succeeds.
    if (this.persistenceData != null)
      throw new RuntimeException(
          "Persistence Data is already set, duplicate tags?");
    this.persistenceData = persistenceData;
    return;
  }

  public PersistenceData getPersistenceData() {
    return persistenceData;
  }

  void setRemoteSystemProvidersData(
      RemoteSystemProvidersData rsProvidersData) {
    if (this.rsProvidersData != null)
      throw new RuntimeException(
          "RemoteSystemProviders is already set, duplicate tags?");
    this.rsProvidersData = rsProvidersData;
    return;
  }

  public RemoteSystemProvidersData getRemoteSystemProvidersData() {
    return rsProvidersData;
  }

  void setRemoteSystemManagerData(RemoteSystemManagerData rsManagerData) {
    if (this.rsManagerData != null)
      throw new RuntimeException(
          "RemoteSystemManager is already set, duplicate tags?");
    this.rsManagerData = rsManagerData;
    return;
  }

  public RemoteSystemManagerData getRemoteSystemManagerData() {
    return rsManagerData;
  }

  void addEventManagerData(EventManagerData eventManagerData) {
    eventManagers.add(eventManagerData);
    return;
  }

  public List getEventManagers() {
    return eventManagers;
  }

  void setEventGeneratorsData(EventGeneratorsData eventGeneratorsData) {
    if (this.eventGeneratorsData != null)
      throw new RuntimeException(
          "Event generator data is already set, duplicate tags?");
    this.eventGeneratorsData = eventGeneratorsData;
    return;
  }

  public EventGeneratorsData getEventGeneratorsData() {
    return eventGeneratorsData;
  }

}
