/*
 * Keeps the remote service settings in one shared object whose record, made of an enabled flag, an
 * automatic service call flag and a service phone number, is stored by the PersistenceManager
 * under a fixed key. A static initializer builds the shared instance once, when the class loads:
 * from the stored record when one exists, and from built-in defaults when none exists or reading
 * fails. Each setter changes one field while holding the record's lock and then writes the whole
 * record back. restoreOS2Data passes upgrade values in through those same setters, except the
 * enabled value, which goes to the console remote support facility.
 */
package com.ibm.hwmca.base.remsrv;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.upgrddat.MigrateOS2Data;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.NativeString;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class holds the persisted remote service settings.
 * Use the shared instance to retrieve and store this information.
 *
 */
public class RemoteServiceData implements RemoteServiceErrorIds,MigrateOS2Data {
    
    private static final String TRACE_MASKT = "HREMDATT";
    private static final String TRACE_MASKF = "HREMDATF";
    private static final String TRACE_MASKD = "HREMDATD";
    
    /**
     * The static initializer reads the record under this key and persistData writes it, so
     * changing the key loses any record already stored under the old one.
     */
    private static final String PERSIST_KEY = "com.ibm.hwmca.base.remsrv.RemoteServiceData";
    
    /**
     * The serialized record that the PersistenceManager reads and writes; it returns itself as its
     * own persistent form, so the stored object and the live settings are the same instance.
     */
    private static class RemoteServicePersistentData implements Persistable, PersistentData {
        
        private static final long serialVersionUID = 1L;
        
        public boolean enabled = false;
        public boolean autoServiceCall = false;
        public String serviceNumber = null;
        
        public RemoteServicePersistentData() {
        }
        
        /**
         * Copies the three fields from another record; a ClassCastException results if data is not
         * a RemoteServicePersistentData.
         */
        public RemoteServicePersistentData(PersistentData data) 
                throws PersistenceException {
            RemoteServicePersistentData newData = (RemoteServicePersistentData) data;
            enabled = newData.enabled;
            autoServiceCall = newData.autoServiceCall;
            serviceNumber = newData.serviceNumber;
        }
        
        public PersistentData getPersistentData() {
            return this;
        }
        
        /**
         * Always returns true, which marks this record as upgrade data for the persistence
         * framework.
         */
        public boolean isUpgradeData() {
            return true;
        }
        
        public String toString() {
            String text;
            text = "enabled: "+enabled+"\n";
            text += "autoServiceCall: "+autoServiceCall+"\n";
            if (serviceNumber == null) {
                text += "serviceNumber: null";
            } else {
                text += "serviceNumber: "+serviceNumber;
            }
            return text;
        }
        
    }
    
    private static FrameworkClassLogInfo logInfo = 
        new FrameworkClassLogInfo((byte) -110,"RemServData");
    
    /**
     * Never null once the class has loaded, because every branch of the static initializer assigns
     * it.
     */
    private static RemoteServiceData instance;
    
    static {
        // shared instance, loaded from persistence when available
        instance = null;
        // Any failure here, including a stored object of the wrong type that fails the cast, is
        // logged as DATA_INIT_ERROR and leaves the defaults in place, so class loading does not
        // fail.
        try {
            PersistenceManager pm = PersistenceManager.getPersistenceManager();
            if (pm.contains(PERSIST_KEY)) {
                instance = new RemoteServiceData((RemoteServicePersistentData) pm.read(PERSIST_KEY));
            } else {
                instance = new RemoteServiceData();
            }
        } catch (Exception e) {
            instance = new RemoteServiceData();
            new FrameworkLog(logInfo,
                    RemoteServiceErrorIds.DATA_INIT_ERROR, e).log();
        }
        
    }
    
    /**
     * The shared record; setters lock on it and persistData writes it as a whole.
     */
    private RemoteServicePersistentData data = null;
    
    
    /**
     * Defaults used when nothing is stored: both flags off and the built-in service number.
     */
    private RemoteServiceData() {
        Trace.trace(TRACE_MASKT,"-> RemoteServiceData()");
        data = new RemoteServicePersistentData();
        data.enabled = false;
        data.autoServiceCall = false;
        data.serviceNumber = "1-800-555-0100";
        Trace.trace(TRACE_MASKT,"<- RemoteServiceData()");
    }
    
    /**
     * Adopts the record read from persistence as it is, with no copy and no check for null fields.
     */
    private RemoteServiceData(RemoteServicePersistentData data) {
        
        Trace.trace(TRACE_MASKT, "<> RemoteServiceData(" + data + ")");
        
        this.data = data;
    }
    
    /**
     * A PersistenceException is logged as DATA_PERSIST_ERROR and not rethrown, so the caller's
     * in-memory change stays even when the stored record still holds the old value.
     */
    private void persistData() {
        
        Trace.trace(TRACE_MASKT,"-> persistData()");
        
        try {
            
            PersistenceManager pm = PersistenceManager.getPersistenceManager();
            pm.write(PERSIST_KEY, (Persistable) data);
            
        } catch (PersistenceException e) {
            new FrameworkLog(logInfo,
                        RemoteServiceErrorIds.DATA_PERSIST_ERROR, e).log();
        }
        
        Trace.trace(TRACE_MASKT,"<- persistData()");
    }
    
    /**
     * @return the shared instance of this object
     */
    public static RemoteServiceData getRemoteServiceData() {
        return instance;
    }
    
    /**
     * @param enabled  call home capability enabled/disabled toggle
     */
    public void setEnabled(boolean enabled) {
        
        Trace.trace(TRACE_MASKT,"-> setEnabled("+enabled+")");
        
        // Holding the record's lock across the change and the write means two concurrent setters
        // cannot interleave their updates and writes.
        synchronized (data) {
            data.enabled = enabled;
            persistData();                
        }
        
        Trace.trace(TRACE_MASKT,"<- setEnabled()");
    }
    
    /**
     * @return call home capability enabled/disabled toggle
     */
    public boolean isEnabled() {
       
        Trace.trace(TRACE_MASKT,"<> isEnabled()");
        // Reads the record without taking its lock.
        return data.enabled;
    }
    
    /**
     * @param enabled auto-service mode toggle
     */
    public void setAutoServiceCall(boolean enabled) {
        
        Trace.trace(TRACE_MASKT,"-> setAutoServiceCall("+enabled+")");
        
        synchronized (data) {
            data.autoServiceCall = enabled;
            persistData();                
        }
        
        Trace.trace(TRACE_MASKT,"<- setAutoServiceCall()");
    }
    
    /**
     * @return auto-service mode toggle
     */
    public boolean isAutoServiceCall() {
        
        Trace.trace(TRACE_MASKT,"<> isAutoServiceCall()");
        return data.autoServiceCall;
    }
    
    /**
     * @param number  Customer Service call phone number
     */
    public void setServiceNumber(String number) {
        
        Trace.trace(TRACE_MASKT,"-> setServiceNumber("+number+")");
        
        synchronized (data) {
            data.serviceNumber = number;
            persistData();               
        }
                
        Trace.trace(TRACE_MASKT,"<- setServiceNumber()");
    }

    
    /**
     * @return Customer Service call phone number
     */
    public String getServiceNumber() {
        
        Trace.trace(TRACE_MASKT,"-> getServiceNumber()");
        
        Trace.trace(TRACE_MASKT,data.serviceNumber+" <- getServiceNumber()");
        return data.serviceNumber;
    }
    
    /**
     * @see com.ibm.hwmca.fw.upgrddat.MigrateOS2Data#restoreOS2Data(java.lang.Object, java.lang.String)
     */
    public void restoreOS2Data(Object os2Data, String simName) throws UpgradeDataException {
        Trace.trace(TRACE_MASKT,"-> restoreOS2Data("+os2Data+","+simName+")");
        
        // The local array hides the data field for the rest of this method; the cast fails with a
        // ClassCastException unless os2Data is a byte array.
        byte[] data = (byte[])os2Data;
        // Each recognised simName maps to exactly one setting; any other name is ignored.
        if (simName.equals("XMRC_RSF_PHONE_NUMBERS")) {
            setServiceNumber((new NativeString(data,1,35)).toString());
        } else if (simName.equals("XMRC_RSF_ENABLED")) {
            // The enabled value goes to the console remote support facility rather than to this
            // record, and it is silently dropped when no console facility exists.
            RemoteSupportFacility rsf = 
                RsfManager.getRsfManager().getConsoleRsf();
            if (rsf!=null) {
                rsf.setCallHomeEnabled(data[0]!=0);
            }
        } else if (simName.equals("XMRC_PA_AUTO_AUTH")) {
            // Any nonzero first byte counts as enabled; an empty array throws
            // ArrayIndexOutOfBoundsException.
            setAutoServiceCall(data[0]!=0);
        }
        
        Trace.trace(TRACE_MASKT,"<- restoreOS2Data()");
    }

}
