package com.ibm.hwmca.fw.snmp;

import com.ibm.hwmca.api.SNMPException;
import com.ibm.hwmca.api.SNMPNoSuchNameException;
import com.ibm.hwmca.fw.dpi.DpiConnection;
import com.ibm.hwmca.fw.dpi.DpiHandler;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Singleton that routes DPI requests to the handler with the longest matching registered prefix.
 */
public class SnmpManager
  implements DpiHandler, SnmpErrorIds
{
  ////////////////////////////////////////////////////////////
  // Trace Masks
  ////////////////////////////////////////////////////////////
  private static final String TRACE_MASKD = "XSNMPMRD";		// XSNMPMR Detail
  private static final String TRACE_MASKT = "XSNMPMRT";		// XSNMPMR Triple
  private static final String TRACE_MASKF = "XSNMPMRF";		// XSNMPMR Flow

  ////////////////////////////////////////////////////////////
  // Private Instance Variables
  ////////////////////////////////////////////////////////////
  private static SnmpManager instance;
  private DpiConnection conn;
  private HashMap handlers;


  /**
   * Private constructor of this class. This class is a Singleton class, so the 
   * only way to create an instance of this class, is to call the static method
   * <code>SnmpManager.getSnmpManager()</code>.
   *
   */
  private SnmpManager()
  {
    Trace.trace(TRACE_MASKT,"-> SnmpManager.<init>");

    // A failure here is logged, not thrown. The instance is still created, and a later register on
    // a missing or closed connection surfaces as SNMPException.
    try
    {
      conn = new DpiConnection(this);
      conn.openConnection();
    }
    catch (Exception e)
    {
      Trace.trace(TRACE_MASKF,e);
      new FrameworkLog(logInfo,DPI_CONNECTION_ERROR,e).log();
    }

    // Created whether or not the connection opened.
    handlers = new HashMap();

    Trace.trace(TRACE_MASKT,"<- SnmpManager.<init>");
  }


  /**
   * <p>This method is the accessor to the singleton instance of this class.
   * This method implements the 'lazy <code>SnmpManager</code> instantiation' pattern.
   *
   */
  public static synchronized SnmpManager getSnmpManager()
  {
    // The synchronized method ensures only one instance is built across threads.
    if (instance == null)
    {
      instance = new SnmpManager();
    }

    return instance;
  }


  /**
   * <p>This method is the registration mechanism for the package.
   * It registers an SNMP handler for the MIB subtree at the given oid.
   *
   */
  public void register(String oid, SnmpHandler handler)
    throws SNMPException
  {
    Trace.trace(TRACE_MASKT,"-> SnmpManager.register: oid=["+oid+"].");

    try
    {
      // DPI registration comes first. If it throws, no handler is stored.
      conn.registerSubTree(oid);

      // Keys are stored without a leading dot. An empty oid throws here and becomes SNMPException.
      if(oid.charAt(0)=='.')
        oid = oid.substring(1);

      // Registering the same oid again replaces the earlier handler.
      handlers.put(oid,handler);
    }
    catch (Exception ex)
    {
      Trace.trace(TRACE_MASKF,"Error registering mib subtree");
      Trace.trace(TRACE_MASKD,ex);

      // The cause is only traced. The SNMPException always carries code 0.
      throw new SNMPException("Error registering mib subtree", 0);
    }

    Trace.trace(TRACE_MASKT,"<- SnmpManager.register: oid=["+oid+"].");
  }


  /**
   * <p>This method is the un-registration mechanism for the package.
   * It removes the SNMP handler registered for the MIB subtree at the given oid.
   *
   */
  public void unregister(String oid)
    throws SNMPException
  {
    Trace.trace(TRACE_MASKT,"-> SnmpManager.unregister: oid=["+oid+"].");

    try
    {
      // If the DPI unregister throws, the handler stays in the map.
      conn.unregisterSubTree(oid);

      // Handlers are stored without a leading '.'
      String key = oid;
      if(key != null && key.startsWith("."))
        key = key.substring(1);

      // Removing a key that is not present does nothing.
      handlers.remove(key);
    }
    catch(Exception ex)
    {
      Trace.trace(TRACE_MASKF,"Error unregistering mib subtree");
      Trace.trace(TRACE_MASKF,ex);

      throw new SNMPException("Error unregistering mib subtree", 0);
    }

    Trace.trace(TRACE_MASKT,"<- SnmpManager.unregister: oid=["+oid+"].");
  }

  
  /**
   * <p>Handles SNMP Get requests by passing the request
   * to the appropriate SnmpHandler.
   *
   */
  public Object get(String oid)
    throws SNMPException
  {
    Trace.trace(TRACE_MASKT,"-> SnmpManager.get: oid=["+oid+"].");
    SnmpHandler handler = getHandlerForOid(oid);
    Object retVal = null;

    if(handler != null)
    {
        // The handler receives the oid as requested, not the stripped key.
        retVal = handler.get(oid);
        Trace.trace(TRACE_MASKT,"<- SnmpManager.get: oid=["+oid+"].");
        return retVal;
    }
    else
    {
      // No registered key is a prefix of oid.
      throw new SNMPNoSuchNameException("no handler found");
    }
  }

		
  /**
   * Handles SNMP GET NEXT requests by passing the request
   * to the appropriate SnmpHandler.
   *
   */
  public Object[] getNext(String oid)
    throws SNMPException
  {
    Trace.trace(TRACE_MASKT,"-> SnmpManager.getNext: oid=["+oid+"].");
    SnmpHandler handler = getHandlerForOid(oid);
    Object[] retVal = null;

    if(handler != null)
    {
        retVal = handler.getNext(oid);
        Trace.trace(TRACE_MASKT,"<- SnmpManager.getNext: oid=["+oid+"].");
        return retVal;
    }
    else
    {
      throw new SNMPNoSuchNameException("no handler found");
    }
  }


  /**
   * Handles SNMP SET requests by passing the request
   * to the appropriate SnmpHandler.
   *
   */
  public void set(String oid, Object value)
    throws SNMPException
  {
    Trace.trace(TRACE_MASKT,"-> SnmpManager.set: oid=["+oid+"].");
    SnmpHandler handler = getHandlerForOid(oid);

    if(handler != null)
    {
        handler.set(oid, value);
    }
    else
    {
      throw new SNMPNoSuchNameException("no handler found");
    }

    Trace.trace(TRACE_MASKT,"<- SnmpManager.set: oid=["+oid+"].");
  }


  /**
   * Handles successful registration requests.
   *
   */
  public void successfulRegister(String oid)
  {
    // Only traced; nothing else changes on success.
    Trace.trace(TRACE_MASKT,"successfuly registered oid "+oid);
  }


  /**
   * Handles failed registration requests.
   *
   */
  public void failedRegister(String oid)
  {
    Trace.trace(TRACE_MASKT,"failed to register oid: "+oid);
    // Logged at info level with no exception attached.
    new FrameworkLog(logInfo,FAILED_REGISTER_ERROR,null).log(FrameworkLogAttributes.INFO_LOG);
  }


  /** 
   * Lookup an SnmpHandler with the supplied SNMP OID. 
   * 
   * @param oid            The SNMP OID used to lookup the SnmpHandler.
   * 
   * @return SnmpHandler   The associated SnmpHandler.
   */
  private SnmpHandler getHandlerForOid(String oid)
  {
    // Picks the longest key that oid starts with at a component boundary. With keys "1.3.6.1.4.1.2" and "1.3.6.1.4.1.2.6",
    // the oid "1.3.6.1.4.1.2.6.42.1" goes to the second. An empty map returns null.
    Iterator entries;
    Map.Entry entry;
    SnmpHandler handler = null;
    int matchLen = 0;
	
    entries = handlers.entrySet().iterator();
    while(entries.hasNext())
    {
        entry = (Map.Entry)entries.next();
        String key = (String)entry.getKey();
        if(oid.startsWith(key)
           && (oid.length() == key.length() || key.endsWith(".") || oid.charAt(key.length()) == '.'))
        {
            // Two different keys of equal length cannot both be prefixes of oid, so no tie arises.
            if(key.length() > matchLen)
            {
                handler = (SnmpHandler)entry.getValue();
                matchLen = key.length();
            }
        }
    }
    return handler;
  }
}
