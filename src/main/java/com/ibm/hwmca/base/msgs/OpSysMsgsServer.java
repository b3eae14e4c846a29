package com.ibm.hwmca.base.msgs;

import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.List;

/**
 * Interface implemented by an agent that encapsulates flash message function.<br>
 * Message users use this interface to register for changes in flash state.<br>
 */
public interface OpSysMsgsServer {

    /**
     * Listeners register per object id, so one listener can watch several objects.
     */
    public void registerListener(OpSysMsgsListener listener, ObjectId objId);

    public void unregisterListener(OpSysMsgsListener listener, ObjectId objId);

    /**
     * Each query below may throw OpSysMsgsServerException for the given object.
     */
    public boolean isInterfaceAvailable(ObjectId objId) throws OpSysMsgsServerException;

    public List getCurrentMsgs(ObjectId objId) throws OpSysMsgsServerException;

    public boolean hasMsgs(ObjectId objId) throws OpSysMsgsServerException;

    public boolean isFlashOn(ObjectId objId) throws OpSysMsgsServerException;

}
