package com.ibm.hwmca.fw.pa;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Meta data support for PA
 */
public class MetaData implements Serializable {


    /** Map to hold the meta data objects, created on first use. */
    private Map metaData = null;


    /**
     * Sets a meta data object.
     *
     * @return The object that was overwritten.
     *
     * @param inKey The Meta data key.
     * @param inObj The object to set.
     */
    public synchronized Object setMeta(Object inKey, Object inObj) {
        // The map is created on the first set, so an instance that never gets meta data holds no
        // map.
        if (metaData == null) {
            metaData = new HashMap();
        }
        // Returns the previous value, or null if there was none. A stored null value also returns
        // null, since HashMap allows null keys and values.
        return metaData.put(inKey, inObj);
    }


    /**
     * Returns the object specified by the key.
     *
     * @return Returns the object specified by the key, if it exists.
     *
     * @param inKey The key.
     */
    public synchronized Object getMeta(Object inKey) {
        // Before the first set, every lookup returns null, just as for an absent key.
        if (metaData == null) {
            return null;
        }
        return metaData.get(inKey);
    }


    /**
     * Removes the object identified by the key.
     *
     * @return The object being removed.
     *
     * @param inKey The key.
     */
    public synchronized Object removeMeta(Object inKey) {
        if (metaData == null) {
            return null;
        }
        return metaData.remove(inKey);
    }


    /**
     * Returns an iterator over the meta data keys.
     *
     * @return An iterator over the keys, or <code>null</code> if no meta data was ever set.
     */
    public synchronized Iterator getMetaKeys() {
        // Gives null rather than an empty iterator before the first set, so callers must check.
        if (metaData == null) {
            return null;
        }
        // The iterator walks a copy of the key set taken under this lock, so later changes to the
        // map do not affect it.
        return new ArrayList(metaData.keySet()).iterator();
    }
}
