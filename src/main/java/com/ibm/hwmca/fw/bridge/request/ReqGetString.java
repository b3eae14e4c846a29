/*
 * Encodes a registered String with the subclass's charset, and replies with the byte count
 * followed by the bytes.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;

/**
 * Get the contents of a String
 */
public abstract class ReqGetString extends IncomingServiceRequest {

    String objectName;

    public void readRequest()
        throws IOException
    {
        objectName = in.readUTF();
    }

    public void executeRequest()
        throws IOException
    {
        // lookup the string
        Object target = lookupRegisteredObject(objectName);
        if (target == null) {
            return;
        }
        if (!(target instanceof String)) {
            sendError(NativeBridgeException.ERROR_OBJECT_IS_NOT_A_STRING, objectName);
            return;
        }
        // extract bits
        byte[] bytes = ((String)target).getBytes(getCharset());
        synchronized (getWriteLock()) {
            sendSuccess();
            // The prefix counts bytes, not chars. In UTF-8 "é" takes two bytes, so that one-char
            // string is sent with length 2.
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    protected abstract String getCharset();
}
