/*
 * Holds one shared copy of the outbound connectivity settings in the persistence manager under a
 * single key, and notifies registered listeners when it changes. getOutboundConfig reads the
 * stored entry and falls back to a new default object when none is stored or the read fails.
 * setOutboundConfig holds dataLock while it reads the old value and writes the new one; with
 * listenersLock also held, it then sends an event to each listener. After releasing the lock, it
 * asks data replication to update this key and refreshes connection-info files when the phone
 * details changed. The nested SaveRestore class hooks the same key into save and restore, and
 * routes restores through setOutboundConfig.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.ConnectionInfoManager;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OutboundConfigManager implements OutboundConnectivityConstants {

    private static final String TRACE_MASKT = "XRCSOCMT";
    private static final String TRACE_MASKF = "XRCSOCMF";
    private static final String TRACE_MASKD = "XRCSOCMD";

    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "RCS-ObCfgMgr");

    /**
     * One key is shared by the persistence entry, the replication update in setOutboundConfig and
     * getCustomDataKey, so all three uses must stay the same string.
     */
    private static final String PERSISTENCE_NAME = "com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData";

    /**
     * Created lazily by getOutboundConfigManager, whose static synchronized declaration guards it
     * with the class lock.
     */
    private static OutboundConfigManager outboundConfigMgr = null;

    /**
     * Serializes reads and writes of the stored entry; setOutboundConfig calls getOutboundConfig
     * while holding it, which works because Java monitors are reentrant.
     */
    private Object dataLock = new Object();

    /**
     * Raw list of OutboundConfigListener guarded by listenersLock; it allows duplicates, so a
     * listener added twice is notified twice and needs two removals.
     */
    private List listeners = new ArrayList();

    private Object listenersLock = new Object();

    private OutboundConfigManager() {
        Trace.trace(TRACE_MASKT, "<> OutboundConfigManager()");
    }

    public static synchronized OutboundConfigManager getOutboundConfigManager() {

        Trace.trace(TRACE_MASKT, "-> getOutboundConfigManager()");

        if (outboundConfigMgr == null) {

            outboundConfigMgr = new OutboundConfigManager();

        } // end if outboundConfigMgr not created.

        Trace.trace(TRACE_MASKT, "<- getOutboundConfigManager()");

        return outboundConfigMgr;

    } // end getOutboundConfigManager()

    

    /**
     * Rejects null with IllegalArgumentException; no duplicate check is made.
     */
    public void addOutboundConfigListener(OutboundConfigListener listener) {
        
    	Trace.trace(TRACE_MASKT, "-> addOutboundConfigListener()");

        if (listener == null) {

            throw new IllegalArgumentException("Null listener");

        } // end if listener invalid

        synchronized (listenersLock) {

            listeners.add(listener);

        } // end synchronized (listenersLock)

        Trace.trace(TRACE_MASKT, "<- addOutboundConfigListener()");

    } // end addOutboundConfigListener()

    /**
     * A null listener is ignored; ArrayList.remove drops only the first matching entry and does
     * nothing when the listener is absent.
     */
    public void removeOutboundConfigListener(OutboundConfigListener listener) 
    {
        Trace.trace(TRACE_MASKT, "-> removeOutboundConfigListener()");
        
        synchronized (listenersLock) {

            if (listener != null) {

                listeners.remove(listener);

            } // end if listener valid

        } // end synchronized (listenersLock)

        Trace.trace(TRACE_MASKT, "<- removeOutboundConfigListener()");

    } // end removeOutboundConfigListener()

    
    /**
     * Each call goes back to the persistence manager. When the key is absent, or read throws
     * PersistenceException (which is traced and logged), a new default OutboundConfigData is
     * returned, so callers get an object for both missing and unreadable data.
     */
    public OutboundConfigData getOutboundConfig() 
    {
        PersistenceManager persMgr = null;

        OutboundConfigData outboundConfigData = null;

        Trace.trace(TRACE_MASKT, "-> getOutboundConfig()");

        synchronized (dataLock) {

            persMgr = PersistenceManager.getPersistenceManager();

            if (persMgr.contains(PERSISTENCE_NAME)) {
            	
                try {

                    outboundConfigData = (OutboundConfigData)persMgr.read(PERSISTENCE_NAME); 

                } catch (PersistenceException pe) {
                	
                	Trace.trace(TRACE_MASKF,"PersistenceException: " +  pe.getMessage());

                    new FrameworkLog(classLogInfo, RcsErrorIds.PERSISTENCE_ERROR, pe).log();

                    outboundConfigData = new OutboundConfigData();

                } // end try / catch

            } else {

                outboundConfigData = new OutboundConfigData();

            } // end if persistent data exists.

        } // end synchronized (dataLock)

        Trace.trace(TRACE_MASKT, "<- getOutboundConfig()");

        return outboundConfigData;

    } // end getOutboundConfig()

    /**
     * The data argument must be non-null because the first trace call dereferences it. If the
     * write throws PersistenceException, the error is traced and logged, and listeners,
     * replication and the connection-info refresh are all skipped, since both flags are set only
     * after a successful write.
     */
    public void setOutboundConfig(OutboundConfigData data) 
    {
        PersistenceManager persMgr = null;

        OutboundConfigData prevData = null;

        Trace.trace(TRACE_MASKT, "-> setOutboundConfig()");
        Trace.trace(TRACE_MASKF, data.toString());

        boolean refreshConnInfo = false;
        boolean replicateData = false;

        synchronized (dataLock) {

            try {
                // Read before the write so isPhoneInfoSame can compare old and new phone details;
                // on a first save this is the default object.
                prevData = getOutboundConfig();

                persMgr = PersistenceManager.getPersistenceManager();
                persMgr.write(PERSISTENCE_NAME, data);

                synchronized (listenersLock) {

                    if (listeners.size() > 0) {
                    	// Listeners receive the value read back from persistence after the write
                    	// rather than the caller's argument.
                    	OutboundConfigData dataCopy = getOutboundConfig();
                        OutboundConfigEvent event = new OutboundConfigEvent(this, 1, dataCopy);
                        // Iterates over a snapshot of the list, so a listener that adds or removes
                        // listeners from its callback does not disturb this loop.
                        for (Iterator iterator = new ArrayList(listeners).iterator(); iterator.hasNext();) {
                            OutboundConfigListener listener = (OutboundConfigListener)iterator.next();
                            String className = listener.getClass().getName();
                            Trace.trace(TRACE_MASKF,"-> " + className + ".outboundConfigChanged()");
                            listener.outboundConfigChanged(event);
                            Trace.trace(TRACE_MASKF,"<- " + className + ".outboundConfigChanged()");
                        } // end for each client listener.

                    } // end if fan-out listeners present.

                } // end synchronized (listenersLock)

                // Reached only when the write and every listener callback have completed.
                replicateData = true;

                // if calling home was enabled, the phone number changed and it is being stored
                // properly, then refresh the ConnInfo files.

                if (data.isCallHomeServer() && data.isAllowDial() && !isPhoneInfoSame(prevData, data)) { 

                    refreshConnInfo = true; 

                } // end if calling home enabled, and the phone number has changed

            } catch (PersistenceException pe) {

            	Trace.trace(TRACE_MASKF,"PersistenceException: " +  pe.getMessage());

                new FrameworkLog(classLogInfo, RcsErrorIds.PERSISTENCE_ERROR, pe).log();

            } // end try/catch

        } // end synchronized (dataLock)
        
        if (replicateData) {

            DataRepApp dataRepApp = DataRepApp.getDataRepApp();
            // Skipped when replication is disabled or reports an update in progress.
            if (dataRepApp.isDataRepEnabled() && !dataRepApp.isUpdateInProgress()) {
                dataRepApp.updateCustomDataLevel(PERSISTENCE_NAME);
            }
        }
        
        // Runs after dataLock is released. For example, with call home on, dialing allowed and
        // phone info differing from prevData, the flag is set; changing other settings while the
        // phone info stays equal does not trigger it.
        if (refreshConnInfo) {

            ConnectionInfoManager connInfoMgr = ConnectionInfoManager.getConnectionInfoManager();
            
            connInfoMgr.refreshUpdatableFiles(true);
            

        } // end if calling home enabled, and the phone number has changed.

        Trace.trace(TRACE_MASKT, "<- setOutboundConfig()");

    } // end setOutboundConfig()

    /**
     * Returns the equals result on each argument's getPhoneInfo; copy1's phone info must be
     * non-null for the call to succeed.
     */
    private boolean isPhoneInfoSame(OutboundConfigData copy1, OutboundConfigData copy2) {

        if (copy1.getPhoneInfo().equals(copy2.getPhoneInfo())) {

            return true;

        } else {

            return false;

        } // end if phone info same else not.

    } // end isPhoneInfoSame()

    /**
     * Save/restore hook under PERSISTENCE_NAME; each method goes through the singleton manager
     * rather than touching persistence directly.
     */
    public static class SaveRestore implements CustomizableData {

        public SaveRestore() {

            Trace.trace(TRACE_MASKT, "<> SaveRestore");

        } // end SaveRestore()


        /**
         * The display name and caption come from the DATA_NAME and DATA_CAPTION keys of the
         * OutboundConnMsgs bundle.
         */
        public UIInfo getUIInfo() {   // implements CustomizableData interface.

            LocalizableText name = 
                new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", "DATA_NAME");

            LocalizableText caption = 
                new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", "DATA_CAPTION");

            return new UIInfo(name, caption);

        } // end getUIInfo()


        /**
         * Saves the PersistentData form from getPersistentData, the same form restoreData casts
         * back and wraps in a new OutboundConfigData; when nothing is stored, this is the default
         * object's data.
         */
        public Serializable getSaveableData() {  // implements CustomizableData interface.

            OutboundConfigData outConfigData = null;

            Trace.trace(TRACE_MASKT, "-> getSaveableData()");

            OutboundConfigManager cfgMgr = OutboundConfigManager.getOutboundConfigManager();
            outConfigData = cfgMgr.getOutboundConfig();

            Trace.trace(TRACE_MASKF, outConfigData.toString());

            Trace.trace(TRACE_MASKT, "<- getSaveableData()");

            return outConfigData.getPersistentData();

        } // end getSaveableData()


        /**
         * Restores through setOutboundConfig, so listeners, replication and the connection-info
         * refresh all happen as for a normal change. A non-PersistentData argument, or any
         * exception on the way, is traced and not rethrown.
         */
        public void restoreData(Serializable obj) {   // implements CustomizableData interface.
        	
            Trace.trace(TRACE_MASKT, "-> restoreData()");

            try {

                PersistentData persistentData = (PersistentData)obj;

                OutboundConfigData outConfigData = new OutboundConfigData(persistentData);

                OutboundConfigManager cfgMgr = OutboundConfigManager.getOutboundConfigManager();

                cfgMgr.setOutboundConfig(outConfigData);

            } catch (Exception e) {

                // Restore failures are traced and not rethrown.
                Trace.trace(TRACE_MASKF, "restoreData() failed: " + e.toString());

            } // end try / catch

            Trace.trace(TRACE_MASKT, "<- restoreData()");

        } // end restoreData()


        /**
         * Matches the persistence key so that save/restore and replication address the same entry.
         */
        public String getCustomDataKey() {   // implements CustomizableData interface.

            return PERSISTENCE_NAME;

        } // end getCustomDataKey()


    } // end SaveRestore class


} // end OutboundConfigManager class
