/*
 * Holds the dial-out settings, a flag that allows dialing and a list of phone entries, as one
 * lazily created instance shared by the whole process and saved through the PersistenceManager
 * under a fixed name. getDialConfigData reads the stored instance on its first call. If nothing is
 * stored or the read fails, it falls back to a default instance and caches it. The setters change
 * only memory, and persist has to be called afterwards to write the state. State goes to and from
 * the store through the nested Persistent snapshot: getPersistentData fills one, and the protected
 * constructor rebuilds an instance from one.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.base.rsf.conndata.DunDialInfo;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DialConfigData
  implements Persistable
{
  private static final String TRACE_MASKT = "XRCSDCDT";
  private static final String TRACE_MASKF = "XRCSDCDF";
  private static final String TRACE_MASKD = "XRCSDCDD";
  private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)85, "RCS-DialData");

  private static final String PERSISTENCE_NAME = "com.ibm.hwmca.fw.rcs.outconn.DialConfigData";
  /**
   * Null until the first getDialConfigData call, which never leaves it null; guarded by the class
   * lock.
   */
  private static DialConfigData dialConfigData = null;

  private boolean allowDial = false;
  /**
   * Null until it is set or restored; getPhoneInfo treats null as an empty list, and each element
   * is cast to DunDialInfo whenever the list is copied.
   */
  private List phoneInfo;
  /**
   * The same value, 5, is the initial capacity of the empty list that getPhoneInfo returns.
   */
  public static final int MAX_PHONE_NUMBERS = 5;

  private DialConfigData()
  {
    Trace.trace(TRACE_MASKT, "<> DialConfigData()");
  }

  protected DialConfigData(PersistentData data)
    throws PersistenceException
  {
    // Throws ClassCastException for a snapshot that this class's getPersistentData did not
    // produce.
    Persistent persistent = (Persistent)data;
    int version = persistent.version;
    this.allowDial = persistent.allowDial;
    // The restored list is adopted as it is, without cloning its entries.
    this.phoneInfo = persistent.phoneInfo;
  }

  public PersistentData getPersistentData() {
    Persistent persistent = new Persistent();
    // Every snapshot is written as version 1.
    persistent.version = 1;
    persistent.allowDial = this.allowDial;
    // The snapshot holds the live list itself, not a copy.
    persistent.phoneInfo = this.phoneInfo;
    return persistent;
  }

  private static class Persistent
    implements PersistentData
  {
    private static final long serialVersionUID = -8797285636559185683L;
    int version;
    boolean allowDial;
    List phoneInfo;
  }

  public boolean isUpgradeData()
  {
    return true;
  }

  void persist()
  {
    Trace.trace(TRACE_MASKT, "-> persist()");
    // Holds the same monitor as the phone-list accessors, so a write never overlaps a copy of the
    // list.
    synchronized (this) {
      try {
        PersistenceManager.getPersistenceManager().write(PERSISTENCE_NAME, this);
      }
      catch (PersistenceException pe) {
        // A failed write is only traced; the caller is not told, and the in-memory state stays as
        // it was.
        Trace.trace(TRACE_MASKF, new StringBuffer().append("Unable to persist: ").append(pe.getMessage()).toString());
      }
    }

    Trace.trace(TRACE_MASKT, "<- persist()");
  }

  /**
   * Static synchronized, so concurrent first calls create at most one instance.
   */
  public static synchronized DialConfigData getDialConfigData()
  {
    Trace.trace(TRACE_MASKT, "-> getDialConfigData()");
    if (dialConfigData == null) {
      PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
      if (persMgr.contains(PERSISTENCE_NAME)) {
        try {
          dialConfigData = (DialConfigData)persMgr.read(PERSISTENCE_NAME);
        } catch (PersistenceException pe) {
          String desc = new StringBuffer().append("Exception restoring persistent data:\n").append(getStackTrace(pe)).toString();
          Trace.trace(TRACE_MASKF, desc);
          // The default instance has dialing off and no list, and it is cached, so later calls do
          // not retry the read.
          dialConfigData = new DialConfigData();
        }
      } else {
        String desc = new StringBuffer().append("Persistent data ").append(PERSISTENCE_NAME).append(" unavailable").toString();
        Trace.trace(TRACE_MASKF, desc);
        dialConfigData = new DialConfigData();
      }
    }

    Trace.trace(TRACE_MASKT, "<- getDialConfigData()");
    return dialConfigData;
  }

  public boolean isAllowDial() {
    return this.allowDial;
  }

  void setAllowDial(boolean value) {
    this.allowDial = value;
  }

  public List getPhoneInfo() {
    List copy;
    synchronized (this) {
      // A null list yields a new empty list rather than null.
      if (this.phoneInfo == null) {
        return new ArrayList(5);
      }
      copy = new ArrayList();
      Iterator iterator = this.phoneInfo.iterator();
      while (iterator.hasNext()) {
        // Each entry is cloned, so edits to the returned list or its entries leave the stored list
        // unchanged.
        copy.add(((DunDialInfo)iterator.next()).clone());
      }
    }
    return copy;
  }

  void setPhoneInfo(List phoneInfo) {
    synchronized (this) {
      // The caller's list is copied entry by entry; a null list throws NullPointerException before
      // the field changes.
      List copy = new ArrayList(phoneInfo.size());
      Iterator iterator = phoneInfo.iterator();
      while (iterator.hasNext()) {
        copy.add(((DunDialInfo)iterator.next()).clone());
      }
      // Only replaces the field; persist must be called to save it.
      this.phoneInfo = copy;
    }
  }

  /**
   * Renders the whole stack trace as text for the failure trace.
   */
  private static String getStackTrace(Throwable throwable) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
    throwable.printStackTrace(new PrintStream(baos));
    return baos.toString();
  }
}
