package com.ibm.hwmca.fw.util.msgsvc;

/**
 * Partition ids known to the MessageService.
 */
public interface MsgSvcPartition {

  /**
   * This is the same id MessageService uses for its intra-JVM partition.
   */
  public static final String LOCAL = "local";

  public static final String FCS = "fcs";
}
