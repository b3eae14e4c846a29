package com.ibm.hwmca.base.msgs;

import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * Interface implemented by Operating System message listeners
 */
public interface OpSysMsgsListener {

    /**
     * Called with the id of the object whose flash state turned on.
     */
    public void flashOnEvent(ObjectId objId);

    public void flashOffEvent(ObjectId objId);
}
