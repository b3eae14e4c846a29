/*
 * A singleton hands out the remote-service enablement data stored in the persistence manager under
 * one fixed name, writes replacement data back, and answers whether remote service is on for one
 * system. Reads and writes are serialized on a single lock object. Persistence failures are logged
 * and not rethrown, and a failed or missing read yields fresh empty data. isRemoteServiceEnabled
 * reads the stored data again on every call and treats a system with no entry as enabled.
 */
package com.ibm.hwmca.p.remsrv;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

/**
 * Maintains the remote service enablement settings
 */
public class RemoteServiceManager {
    private static final String TRACE_MASKT = "XRSFRSMT";
    private static final String TRACE_MASKF = "XRSFRSMF";
    private static final String TRACE_MASKD = "XRSFRSMD";

    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 0x55, "RSF-RmSrvMgr");

    /**
     * The name used to identify the RemoteServiceData in the PersistenceManager
     */
    private static final String PERSISTENCE_NAME = "com.ibm.hwmca.p.remsrv.RemoteServiceData";

    /**
     * The singleton remote service manager
     */
    private static RemoteServiceManager remoteSrvMgr = null;

    /**
     * Lock object that protects access to the stored remote service data.
     */
    private Object dataLock = new Object();

    /**
     * Constructor.
     */
    private RemoteServiceManager() {
        Trace.trace(TRACE_MASKT, "<> RemoteServiceManager()");
    }
    
    /**
     * The remote service manager
     */
    public synchronized static RemoteServiceManager getRemoteServiceManager() {
        Trace.trace(TRACE_MASKT, "-> getRemoteServiceManager()");
        // The instance is created inside a synchronized static method, so concurrent first callers
        // still share one manager.
        if (remoteSrvMgr == null) {
            remoteSrvMgr = new RemoteServiceManager();  
        }
        
        Trace.trace(TRACE_MASKT, "<- getRemoteServiceManager()");
        return remoteSrvMgr;
    }

    
    /**
     * Get the stored RemoteServiceData
     */
    public RemoteServiceData getRemoteServiceData() {
        Trace.trace(TRACE_MASKT, "-> getRemoteServiceData()");
        RemoteServiceData remoteSrvData = null;
        // Holding the lock keeps the contains check and the read together, so a concurrent
        // setRemoteServiceData cannot write between them.
        synchronized (dataLock) {
            PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
            if (persMgr.contains(PERSISTENCE_NAME)) {
                try {
                    remoteSrvData = (RemoteServiceData)persMgr.read(PERSISTENCE_NAME);
                } 
                catch (PersistenceException pe) {
                    // A failed read is logged and replaced by empty data, so callers see no
                    // entries and every system counts as enabled.
                    new FrameworkLog(classLogInfo, (short) 1138, pe).log();
                    remoteSrvData = new RemoteServiceData();
                }
            }
            else {
                // Nothing has been stored yet, so a new object with an empty enablement map is
                // returned.
                remoteSrvData = new RemoteServiceData();
            }
        }
        
        Trace.trace(TRACE_MASKT, "<- getRemoteServiceData()");
        return remoteSrvData;
    }
    
    
    
    /**
     * Set the RemoteServiceData
     */
    public void setRemoteServiceData(RemoteServiceData data) {
        Trace.trace(TRACE_MASKT, "-> setRemoteServiceData()");
        // data must not be null, since toString is called on it before anything is written.
        Trace.trace(TRACE_MASKF, data.toString());
        synchronized (dataLock) {
            try {
                PersistenceManager.getPersistenceManager().write(PERSISTENCE_NAME, data);
            } 
            catch ( PersistenceException pe ) {
                // The write failure is only logged, so the caller cannot tell that the new
                // settings were not stored.
                new FrameworkLog(classLogInfo, (short) 1138, pe).log();
            }
        }
        
        Trace.trace(TRACE_MASKT, "<- setRemoteServiceData()");
    }
    
    
    /**
     * Check if remote support is enabled for a specific system
     */
    public boolean isRemoteServiceEnabled(String type, String model, String serial) {
        Trace.trace(TRACE_MASKT, "-> isRemoteServiceEanbled(" + type + "," + model + "," + serial + ")");
        // Starts as true so a system with no entry in the map is reported as enabled.
        boolean isEnabled = true;
        
        RemoteServiceData remoteSrvData = getRemoteServiceData();      
        Map enablement = remoteSrvData.getEnablement(); 
        // The key joins the three values as type-model/serial; for example type 2094, model S18
        // and serial 12345 give "2094-S18/12345".
        String key = type + "-" + model + "/" + serial;
        if (enablement.containsKey(key)) {
            // Each value in the map must be a Boolean, otherwise the cast throws
            // ClassCastException.
            isEnabled = ((Boolean)enablement.get(key)).booleanValue();
        }

        Trace.trace(TRACE_MASKT, "<- isRemoteServiceEanbled() " + isEnabled);
        return isEnabled;
    }
}
