package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.base.ntfy.NotificationErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.ntfy.eventchain.ChainedObject;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.HashMap;

/**
 * MonitoredHashMap prevents overwriting entries whose keys are already used.  This
 * prevents accidental removal of objects in things like Configuration.  It
 * also makes sure startables get started and stopped after put/remove.
 * Otherwise it acts just like a HashMap.
 **/
public class MonitoredHashMap extends HashMap implements Serializable, NotificationErrorIds {
    static final long serialVersionUID = -5866936357262447632L;
    
    private static final String TRACE_MASKT = "XNTYMHMT";
    private static final String TRACE_MASKF = "XNTYMHMF";
    private static final String TRACE_MASKD = "XNTYMHMD";
    
    public static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 65, "ntfytsklet");
    
    /**
     * Track any new Map elements as being added.
     * Check for duplicate key additions as well.
     * @throws DuplicateNameException if there is an existing name.
     **/
    public Object put(Object key, Object value) {
        Trace.trace(TRACE_MASKT, "-> put(" + key + ")");
        // An existing key throws instead of being overwritten, and nothing is started. Use replace
        // to swap a value.
        if (containsKey(key)) {
            throw new DuplicateNameException(this, key);
        }
        // The value is started before it is stored. A failed start is only logged, and the value
        // is still stored.
        if (value instanceof Startable) {
            startStartable((Startable) value);
        }
        Trace.trace(TRACE_MASKT, "<- put");
        return super.put(key, value);
    }
    
    /**
     * This removes the entry associated with key.<br>
     * A removed ChainedObject is marked deleted, and a removed
     * Startable is stopped.
     * @param key Key of element to remove.
     * @return The object removed or null if no such key found.
     **/
    public Object remove(Object key) throws IllegalArgumentException {
        Trace.trace(TRACE_MASKT, "-> remove(" + key + ")");
        Object result = null;

        // A missing key returns null and nothing is marked or stopped. An existing value is marked
        // deleted and stopped before leaving the map.
        if (containsKey(key)) {
            Object value = get(key);
            // setDeleted on the object and logically remove it
            if (value instanceof ChainedObject) {
                ((ChainedObject) value).setDeleted();
            }
            if (value instanceof Startable) {
                stopStartable((Startable) value);
            }
            // Remove the Entry from the list.
            result = super.remove(key);
        }
        
        Trace.trace(TRACE_MASKT, "<- remove");
        return result;
    }
    
    /**
     * Return what was previously at the entry.
     * This replaces it in the case where there was already a mapping at that key.
     * Disconnects the old object and connects the new one.
     **/
    public Object replace(Object key, Object newValue) {
        Trace.trace(TRACE_MASKT, "-> replace(" + key + ") with " + newValue);
        Object result;
        // For an existing key the old value is stopped before the new one is started. For an
        // absent key the value is started and stored, as put does.
        if (containsKey(key)) {
            Trace.trace(TRACE_MASKF, "replace:  found key " + key);
            Object oldValue = get(key);
            if (oldValue instanceof Startable) {
                stopStartable((Startable) oldValue);
            }            
            if (newValue instanceof Startable) {
                startStartable((Startable) newValue);
            }

            Trace.trace(TRACE_MASKF, "replace:  oldValue is " + oldValue);
            result = super.put(key, newValue);   
            Trace.trace(TRACE_MASKF, "replace:  stored new object at key");
            // The replacement link is set only when both values are ChainedObjects, and only after
            // the new value is in the map.
            if (oldValue instanceof ChainedObject && newValue instanceof ChainedObject) {
                Trace.trace(TRACE_MASKF, "replace:  about to call setReplaced");
                ((ChainedObject) oldValue).setReplaced((ChainedObject) newValue);
                Trace.trace(TRACE_MASKF, "replace:  back from setReplaced");
            }
        } else {
            if (newValue instanceof Startable) {
                startStartable((Startable) newValue);
            }
            result = super.put(key, newValue);
        }
        
        Trace.trace(TRACE_MASKT, "<- replace");
        return result;
    }
    
    private void startStartable(Startable obj)  {
        try {
            // The isStarted checks here and in stopStartable mean repeated calls do not start or
            // stop twice. Exceptions are logged at INFO level and never reach put, remove or
            // replace.
            if (!obj.isStarted()) {
                obj.start();
            }
        }
        catch (Exception e) {
            new FrameworkLog(_logInfo, (short) -32737, e).log(LogAttributes.INFO_LOG);
        }
            
    }
    
    private void stopStartable(Startable obj) {
        try {
            if (obj.isStarted()) {
                obj.stop();
            }
        }
        catch (Exception e) {
            new FrameworkLog(_logInfo, (short) -32736, e).log(LogAttributes.INFO_LOG);
        }
    }
}
