/*
 * Holds the parsed configuration of one event manager: its name, a ConfigurationData map, analysis
 * domains, analysis events, analysis routines and remote system providers. A parser in the same
 * package fills it through package-private setters, and the remote system providers setter is
 * public. The configuration, events and routines setters each throw a RuntimeException on a second
 * call, treating it as a duplicate tag. The name, domain map and provider setters simply
 * overwrite.
 */
package com.ibm.hwmca.fw.pa.config;

import java.util.Map;

/**
 * Holds on to all the configuration data for an event manager.
 */
public class EventManagerData {

  private final static String TRACE_MASKT = "  T";
  private final static String TRACE_MASKF = "  F";
  private final static String TRACE_MASKD = "  D";

  private String name = null;

  /**
   * Creates a new EventManagerData object.
   */
  public EventManagerData() {
  }
  
  void setName(String name) {
    this.name = name;
    return;
  }

  public String getName() {
    return name;
  }

  /**
   * Starts as an empty ConfigurationData, so readers get an empty object when no configuration tag
   * is parsed.
   */
  private ConfigurationData configurationData = new ConfigurationData();
  
  /**
   * Tracks whether setConfigData was called rather than testing for null, because
   * configurationData starts non-null. The events and routines setters test their own field for
   * null instead.
   */
  private boolean cfgInitialized = false;
  
  void setConfigData(ConfigurationData configurationData) {
    if (cfgInitialized)
      throw new RuntimeException("Configuration data already set, duplicate tags?");
    cfgInitialized = true;
    this.configurationData = configurationData;
    return;
  }
  
  public ConfigurationData getConfigurationData() {
    return configurationData;
  }

  // map of analysis domains (needs to be a map since it's one of many)
  private Map analysisDomainMap = null;

  // the analysis events
  private AnalysisEventsData analysisEventsData = null;

  // the analysis routines
  private AnalysisRoutinesData analysisRoutinesData = null;

  void setAnalysisDomainMap(Map adMap) {
    analysisDomainMap = adMap;
    return;
  }

  public Map getAnalysisDomainMap() {
    return analysisDomainMap;
  }

  // remote system providers
  private Map rsProviders = null;

  void setEventsData(AnalysisEventsData analysisEventsData) {
    if (null != this.analysisEventsData)
      throw new RuntimeException("Analysis events data is already set, duplicate tags?");
    this.analysisEventsData = analysisEventsData;
    return;
  }

  public AnalysisEventsData getAnalysisEventsData() {
    return analysisEventsData;
  }

  void setAnalysisRoutinesData(AnalysisRoutinesData analysisRoutinesData) {
    if (null != this.analysisRoutinesData)
      throw new RuntimeException(
          "Analysis routines data is already set, duplicate tags?");
    this.analysisRoutinesData = analysisRoutinesData;
    return;
  }

  public AnalysisRoutinesData getAnalysisRoutinesData() {
    return analysisRoutinesData;
  }

  public void setRemoteSystemProviders(Map rsProviders) {
    this.rsProviders = rsProviders;
    return;
  }

  public Map getRemoteSystemProviders() {
    return rsProviders;
  }

}
