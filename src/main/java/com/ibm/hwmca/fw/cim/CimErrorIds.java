package com.ibm.hwmca.fw.cim;

/**
 * Provide common CIM Error Ids.
 */
public interface CimErrorIds {

  /**
    Class creation failure.
   */
  public static final short CCG_CLASS_CREATE_ERR        = (short)0x0290;

} // CimErrorIds
