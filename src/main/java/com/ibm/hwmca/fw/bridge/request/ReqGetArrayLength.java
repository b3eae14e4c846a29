/*
 * Replies with the length of a registered array: a success status followed by a four-byte int.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Get the length of an array
 */
public class ReqGetArrayLength extends IncomingServiceRequest {

    String objectName;

    public void readRequest()
        throws IOException
    {
        objectName = in.readUTF();
    }

    public void executeRequest()
        throws IOException
    {
        // lookup the array
        Object target = lookupRegisteredObject(objectName);
        if (target == null) {
            return;
        }
        // Non-arrays are rejected here, since Array.getLength would otherwise throw
        // IllegalArgumentException for them.
        if (!target.getClass().isArray()) {
            sendError(NativeBridgeException.ERROR_OBJECT_IS_NOT_ARRAY, objectName);
            return;
        }
        synchronized (getWriteLock()) {
            sendSuccess();
            out.writeInt(Array.getLength(target));
            out.flush();
        }
    }
}
