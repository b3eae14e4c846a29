/*
 * Holds one setting, whether VPN connections are allowed, as one lazily created instance shared by
 * the whole process and saved through the PersistenceManager under a fixed name.
 * getInetVpnConfigData reads the stored instance on its first call. If nothing is stored or the
 * read fails, it falls back to a default with the flag off, and it caches whichever instance it
 * gets. Changes made with setAllowVpn stay in memory until persist writes the instance. Writes go
 * through the nested Persistent snapshot that getPersistentData builds, and the protected
 * constructor rebuilds an instance from that snapshot.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class InetVpnConfigData
  implements Persistable
{
  private static final String TRACE_MASKT = "XRCSIVDT";
  private static final String TRACE_MASKF = "XRCSIVDF";
  private static final String TRACE_MASKD = "XRCSIVDD";
  private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)85, "RCS-IVpnData");

  private static final String PERSISTENCE_NAME = "com.ibm.hwmca.fw.rcs.outconn.InetVpnConfigData";
  /**
   * Null until the first getInetVpnConfigData call; guarded by the class lock.
   */
  private static InetVpnConfigData inetVpnConfigData = null;

  /**
   * Defaults to false, which is also the value that a missing or unreadable store yields.
   */
  private boolean allowVpn = false;

  private InetVpnConfigData()
  {
    Trace.trace(TRACE_MASKT, "<> InetVpnConfigData()");
  }

  protected InetVpnConfigData(PersistentData data)
    throws PersistenceException
  {
    // Throws ClassCastException for a snapshot of any other type.
    Persistent persistent = (Persistent)data;
    int version = persistent.version;
    this.allowVpn = persistent.allowVpn;
  }

  public PersistentData getPersistentData() {
    Persistent persistent = new Persistent();
    // Every snapshot is written as version 1.
    persistent.version = 1;
    persistent.allowVpn = this.allowVpn;
    return persistent;
  }

  private static class Persistent
    implements PersistentData
  {
    private static final long serialVersionUID = 2913114916744137419L;
    int version;
    boolean allowVpn;
  }

  public boolean isUpgradeData()
  {
    return true;
  }

  void persist()
  {
    Trace.trace(TRACE_MASKT, "-> persist()");
    // Two persist calls on the same instance never write at once.
    synchronized (this) {
      try {
        PersistenceManager.getPersistenceManager().write(PERSISTENCE_NAME, this);
      }
      catch (PersistenceException pe) {
        // A failed write is only traced; callers cannot tell that it failed.
        Trace.trace(TRACE_MASKF, new StringBuffer().append("Unable to persist: ").append(pe.getMessage()).toString());
      }
    }
    Trace.trace(TRACE_MASKT, "<- persist()");
  }

  /**
   * Static synchronized, so concurrent first calls create at most one instance.
   */
  public static synchronized InetVpnConfigData getInetVpnConfigData()
  {
    Trace.trace(TRACE_MASKT, "-> getInetVpnConfigData()");
    if (inetVpnConfigData == null) {
      PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
      if (persMgr.contains(PERSISTENCE_NAME)) {
        try {
          inetVpnConfigData = (InetVpnConfigData)persMgr.read(PERSISTENCE_NAME);
        } catch (PersistenceException pe) {
          String desc = new StringBuffer().append("Exception restoring persistent data:\n").append(getStackTrace(pe)).toString();
          Trace.trace(TRACE_MASKF, desc);
          // The default is cached, so later calls do not retry the read.
          inetVpnConfigData = new InetVpnConfigData();
        }
      } else {
        String desc = new StringBuffer().append("Persistent data ").append(PERSISTENCE_NAME).append(" unavailable").toString();
        Trace.trace(TRACE_MASKF, desc);
        inetVpnConfigData = new InetVpnConfigData();
      }
    }

    Trace.trace(TRACE_MASKT, "<- getInetVpnConfigData()");
    return inetVpnConfigData;
  }

  public boolean isAllowVpn() {
    return this.allowVpn;
  }

  void setAllowVpn(boolean value) {
    this.allowVpn = value;
  }
  /**
   * Formats the whole stack trace as text for the failure trace.
   */
  private static String getStackTrace(Throwable throwable) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
    throwable.printStackTrace(new PrintStream(baos));
    return baos.toString();
  }
}
