package com.ibm.hwmca.fw.pa.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds on to a map of configuration data.
 */
public class ConfigurationData {

  /** The map that holds the configuration data. */
  protected Map configurationData = new HashMap();

  /**
   * Records that the setter has run, not that the map is non-null. Passing null still counts as
   * set.
   */
  private boolean cfgInitialized = false;
  
  /**
   * Creates a new ConfigurationData object.
   */
  public ConfigurationData() { }
  
  /** tag for the outer structure of LIR configuration data.*/
  public final static String EM_CFG_LIR = "LIRConfiguration";
  
  /** 
   * a set of values to hold on to for the different LCMs.  Must match the XML tags
   * in the configuration file.
   */
  public final static String LCM_BER_SS_TIME = "BER Static";
  public final static String LCM_BER_NSS_TIME = "BER NonSwitch";
  public final static String LCM_NBER_SS_TIME = "NBER Static";
  public final static String LCM_NBER_NSS_TIME = "NBER NonSwitch";
  public final static String LCM_BOX_TIME = "Box failure";
  public final static String LCM_BOX_COUNT = "Max Num Pools";
  public final static String LCM_BER_DUP_TIME = "BER Lookback";
  public final static String LCM_NBER_DUP_TIME = "NBER Lookback";
    
  /**
   * Return the configuration data map.
   * @return configuration map
   */
  public Map getConfigurationData() {
    return configurationData;
  }
  
  /**
   * Sets the configuration data map.
   * @param configurationData configuration data to set
   */
  public void setConfigurationData(Map configurationData) {
    // Accepts a single call only. A second call, such as one from a repeated tag, throws. Until
    // then, the getter returns the initial empty map.
    if (cfgInitialized)
      throw new RuntimeException("Configuration data already set, duplicate tags?");
    cfgInitialized = true;
    // Keeps the caller's map itself, so later changes to it show up here.
    this.configurationData = configurationData;
  }

}
