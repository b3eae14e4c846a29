/*
 * Holds a domain name and password as byte arrays in a Serializable object, so the pair can be
 * saved and later handed back for restore. Each setter keeps the array it is given, and each
 * getter returns that same array.
 */
package com.ibm.hwmca.base.domsec;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

public class DomainSecSaveRestoreData implements Serializable, Cloneable
{
  // variable definitions
  /**
   * Trace masks
   */
  private static final String TRACE_MASKT = "HACASRET";
  private static final String TRACE_MASKF = "HACASREF";
  private static final String TRACE_MASKD = "HACASRED";

  /**
   * Both fields stay null until their setters are called, so either getter may return null.
   */
  private byte[] name = null;
  private byte[] password = null;

  public DomainSecSaveRestoreData()
  {
    Trace.trace(TRACE_MASKT, "<> DomainSecSaveRestoreData.DomainSecSaveRestoreData()");
  }

  public byte[] getName()
  {
    Trace.trace(TRACE_MASKT, "<> DomainSecSaveRestoreData.getName()");
    return name;
  }

  public void setName(byte[] name)
  {
    Trace.trace(TRACE_MASKT, "-> DomainSecSaveRestoreData.setName()");
    // Stores the caller's array reference, not a copy, so later changes to that array show through
    // getName.
    this.name = name;
    Trace.trace(TRACE_MASKT, "<- DomainSecSaveRestoreData.setName()");
  }

  public byte[] getPassword()
  {
    Trace.trace(TRACE_MASKT, "<> DomainSecSaveRestoreData.getPassword()");
    return password;
  }

  public void setPassword(byte[] password)
  {
    Trace.trace(TRACE_MASKT, "-> DomainSecSaveRestoreData.setPassword()");
    this.password = password;
    Trace.trace(TRACE_MASKT, "<- DomainSecSaveRestoreData.setPassword()");
  }
}
