package com.ibm.hwmca.xfw.pa.system;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEventLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * An intermediary class implementing the basic building blocks
 *      for a remote machine system monitor. This class implements the basic
 *      required <code>RemoteSystemStateListener</code> interface and supplies
 *      callbacks to the parent cluster/machine monitor for the various
 *      <code>RemoteSystem</code> classes.
 * 
 */
public abstract class RemoteMachineSystemMonitor implements
        RemoteSystemStateListener, DistributedDataEventLogger
{
  // trace mask
  private static final String                                   TRACE_MASKT = "XPARMSMT";
  private static final String                                   TRACE_MASKF = "XPARMSMF";
  private static final String                                   TRACE_MASKD = "XPARMSMD";

  // remote system manager and related fields
  protected RemoteSystemManager rsm                = RemoteSystemManager
                                                                    .getRemoteSystemManager();
  protected Set                                                 systemSet  = null;
  protected Object                                              setLock    = new Object();
  // system unique key -> whether the system could communicate
  protected Map                                                 communicationMap = null;
  // monitor configuration data
  protected Map                                                 monitorCfgMap  = null;

  // logging related fields
  private static final String	KEY_LOG_MAP   = "LogMap";
  private static final String	KEY_LOG_CLASS = "LogClass";
  private static final String	KEY_LOG_TYPE  = "LogType";
  private static final String	KEY_LOG_USER  = "LogUser";
  private static final String	KEY_LOG_NAME  = "LogName";
  private byte                  logClass      = 0;
  private byte                  logType       = 0;
  private short                 logUser       = 0;
  private String                logName       = "";

  /**
   * ctor
   * @param cfgMap configuration data
   */
  public RemoteMachineSystemMonitor(Map cfgMap)
  {
    // Registers as a listener before reading configuration, so an early return still leaves the
    // monitor subscribed.
    Trace.trace(TRACE_MASKD, "--> ctor");
    // setup our remote system state listener
    RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();
    if (rsm != null)
      rsm.addRemoteSystemStateListener(this);
    // save the monitor config map
    monitorCfgMap = (Map) cfgMap.get(getMonitorCfgMapKey());
    // Without a monitor entry, the log class, type and user stay 0 and the name stays empty.
    if (monitorCfgMap == null)
    {
      Trace.trace(TRACE_MASKT, "monitor configuration key (" + getMonitorCfgMapKey() + ") not found.");
      return;
    } // no map for monitor configuration data
    Map logMap = (Map) monitorCfgMap.get(KEY_LOG_MAP);
    if (logMap == null)
    {
      Trace.trace(TRACE_MASKT, "No log configuration key ("+KEY_LOG_MAP+") found for " + getMonitorCfgMapKey()+".");
      return;
    } // no map for log configuration data
    // set the byte/short log data elements
    logClass = Byte.parseByte((String)logMap.get(KEY_LOG_CLASS), 16);
    logType  = Byte.parseByte((String)logMap.get(KEY_LOG_TYPE), 16);
    // The hex range for a short is -8000 to 7FFF; for example "1A2" gives 418.
    logUser  = Short.parseShort((String)logMap.get(KEY_LOG_USER), 16);
    // set String log name
    logName = (String)logMap.get(KEY_LOG_NAME);
    // Masking prints the unsigned form: a class of -1 traces as "ff", not "ffffffff".
    Trace.trace(TRACE_MASKD, "class="+Integer.toHexString(logClass & 0xff));
    Trace.trace(TRACE_MASKD, "type="+Integer.toHexString(logType & 0xff));
    Trace.trace(TRACE_MASKD, "user="+Integer.toHexString(logUser & 0xffff));
    Trace.trace(TRACE_MASKD, "name="+logName);
    Trace.trace(TRACE_MASKD, "<-- ctor");
  }//ctor

  /**
   * return the monitor configuration map key
   * 
   * @return the monitor configuration map key
   */
  protected abstract String getMonitorCfgMapKey();

  /**
   * Start monitoring
   */
  public abstract void start();

  /**
   * Replaces any earlier map. Each entry records whether the system could communicate at build
   * time, and remoteSystemStateChanged uses it to detect a system coming back online.
   */
  protected void buildCommunicationMap(Set systemSet)
  {
    // reset the map
    communicationMap = new HashMap();

    // setup the current map of systems/communication abilities
    Iterator systemIter = systemSet.iterator();
    RemoteSystem rs = null;
    while (systemIter.hasNext())
    {
      rs = (RemoteSystem) systemIter.next();
      communicationMap.put(rs.getUniqueKey(), new Boolean(rs.canCommunicate()));
    } // setup current/new map
  }// buildCommunicationMap

  /**
   * Synchronizes a set of systems to live data
   * 
   * @param cloneSet
   */
  protected void synchronizeSystems(Set cloneSet)
  {
    Trace.trace(TRACE_MASKD, "--> synchronizeSystems");
    // for each system, sync it with its live data
    Iterator sysIter = cloneSet.iterator();
    RemoteMachineSystem rms = null;

    while (sysIter.hasNext())
    {
      // Every element must be a RemoteMachineSystem, or the cast throws ClassCastException.
      rms = (RemoteMachineSystem) sysIter.next();
      if (rms.canCommunicate())
      {
        Trace.trace(TRACE_MASKD, "synchronizing " + rms.getSystemName());
        // synchronize it
        rms.synchronizeSystem(monitorCfgMap, this);
        if (rsm != null)
          try
          {
            // A failed live update is traced, and the loop moves on to the next system.
            rsm.changeLiveSystem(rms);
          }
          catch (HException he)
          { // error on change
            Trace.trace(TRACE_MASKF, "changeLiveSystem failed for " + rms.getSystemName() + ": " + he);
          }
      }// connected system
      else
        Trace.trace(TRACE_MASKD, "can't communicate/synchronize " + rms.getSystemName());
    } // foreach system
    Trace.trace(TRACE_MASKD, "<-- synchronizeSystems");
  }// synchronizeSystems

  /**
   * The state of the remote system changed and we're notified if it was
   * something we're listening for.
   * 
   * @see com.ibm.hwmca.xfw.pa.system.RemoteSystemStateListener#remoteSystemStateChanged(com.ibm.hwmca.xfw.pa.system.RemoteSystemStateEvent)
   */
  public void remoteSystemStateChanged(RemoteSystemStateEvent rsStateEvent)
  {
    Trace.trace(TRACE_MASKD, "--> remoteSystemStateChanged");
    boolean synchSys = false;

    // see if we know about this system
    RemoteSystem rs = rsStateEvent.getRemoteSystem();
    // systemSet and communicationMap change only while this lock is held. The slow synchronization
    // below runs after the lock is released.
    synchronized (setLock)
    {
      // Events that arrive before systemSet is assigned are dropped.
      if (systemSet == null)
        return;

      // A repeated Add leaves the set unchanged, but it still triggers a sync if the system can
      // communicate.
      if (rsStateEvent.getState() == "Add")
      {
        // could be duplicate 'ADD' request due to timing constraints
        if (!systemSet.contains(rs))
        {
          // add the system
          systemSet.add(rs);
          // update our communication map too
          communicationMap.put(rs.getUniqueKey(), new Boolean(rs.canCommunicate()));
        }
        // if we're reporting the system as active right off the bat
        //  then request the synchronization on it
        synchSys = rs.canCommunicate();
      }// adding a system
      else if (rsStateEvent.getState() == "Change" && communicationMap.containsKey(rs.getUniqueKey()))
      {
        // see if the system is coming back online
        boolean couldCommunicate = ((Boolean) communicationMap.get(rs.getUniqueKey())).booleanValue();
        // system is coming back online
        if (!couldCommunicate && rs.canCommunicate())
          synchSys = true;
        // update the 'could communicate' flag on this system state
        communicationMap.put(rs.getUniqueKey(), new Boolean(rs.canCommunicate()));
      }// changed system
      else if (rsStateEvent.getState() == "Remove")
      {
        // remove the system
        systemSet.remove(rs);
        // A removed system is never synchronized.
        communicationMap.remove(rs.getUniqueKey());
      }// removing a system
    }// sync. on set lock

    // Synchronize any systems we see that need to be refreshed
    //  This could include added and changed systems
    if (synchSys)
    {
      // Runs outside setLock, so a long synchronizeSystem does not block other state events.
      Trace.trace(TRACE_MASKD, "synchronizing " + rs.getSystemName());
      rs.synchronizeSystem(monitorCfgMap, this);
      if (rsm != null)
        try
        {
          rsm.changeLiveSystem(rs);
        }
        catch (HException he)
        { // error on change
          Trace.trace(TRACE_MASKF, "changeLiveSystem failed for " + rs.getSystemName() + ": " + he);
        }
    }// cleared to sync with systems connected

    Trace.trace(TRACE_MASKD, "<-- remoteSystemStateChanged");
  }// remoteSystemStateChanged

  /**
   * Log the provided data.
   * @param data            the data to log
   * @param source          the source of the data
   * @param logAttributes   the log attributes
   */
  public void log(Object data, Object source, LogAttributes logAttributes)
  {
    Trace.trace(TRACE_MASKD, "--> log");
    // create the log
    Log theLog = new Log(logClass, logType, logUser, logName, null, null, null, null);
    // Entry 3 holds the data and entry 4 holds the source.
    theLog.add((byte) 3, data);
    // A RemoteMachineSystem source is logged as its XML text. Any other source is added as-is.
    if (source instanceof RemoteMachineSystem)
    {
      StringBuffer sb = new StringBuffer();
      XMLHelper.outToXML(source, sb, source.getClass());
      theLog.add((byte) 4, sb.toString());
    }
    else
      theLog.add((byte) 4, source);
    // log it
    theLog.log(logAttributes);
    Trace.trace(TRACE_MASKD, "<-- log");
  }//log

  /**
   * (non-Javadoc)
   * @see com.ibm.hwmca.xfw.pa.event.DistributedDataEventLogger#log(com.ibm.hwmca.xfw.pa.event.DistributedDataEvent)
   */
  public void log(DistributedDataEvent event)
  {
    // Errors go to the error log and everything else goes to the info log; the call is the same
    // apart from that.
    if (event.isError())
    {
      Trace.trace(TRACE_MASKD, "Error Event - logging for analysis");
      log(event.getData(), event.getSystem(), LogAttributes.ERROR_LOG);
    }// error log event
    else
    {
      Trace.trace(TRACE_MASKD, "Informational Event - logging only");
      log(event.getData(), event.getSystem(), LogAttributes.INFO_LOG);
    }// info log event
  }// log

  // perform class lookup
  static Class classForName(String className)
  {
    try
    {
      // Turns the checked exception into an Error, so the call can be used in the static
      // initializer below.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }// classForName

  /**
   * Caches the loaded class. Because CLASS_SIGNATURE is built once, classForName runs only once.
   */
  static Class mapClass;
  // dynamically loaded data
  public static final Class[] CLASS_SIGNATURE = new Class[]
                                              {
      mapClass        == null ? mapClass        = classForName("java.util.Map")        : mapClass
}; // CLASS_SIGNATURE
}
