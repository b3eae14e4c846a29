package com.ibm.hwmca.fw.pa.config;

/**
 * Holds on to the configuration data for the distributed analysis domain.
 */
public class DistributedADData extends AnalysisDomainData {
  
  /**
   * Adds only its tag name. Timeout lookup and parsing come from AnalysisDomainData.
   */
  public final static String TAG_DISTRIBUTED_AD = "distributed-analysis-domain";
  
}
