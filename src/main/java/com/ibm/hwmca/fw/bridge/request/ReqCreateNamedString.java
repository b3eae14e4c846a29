/*
 * Decodes a length-prefixed block of bytes into a String using the charset a subclass names.
 * Registers the String with the bridge under a name the client chose.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;

import java.io.IOException;

/**
 * Create a new String object from a byte array
 */
public abstract class ReqCreateNamedString extends IncomingServiceRequest {

    String objectName;
    byte[] bytes;

    public void readRequest()
        throws IOException
    {
        objectName = in.readUTF();
        int len = in.readInt();
        bytes = new byte[len];
        // readFully blocks until all len bytes arrive, and throws EOFException if the stream ends
        // first.
        in.readFully(bytes);
    }

    public void executeRequest()
        throws IOException
    {
        String str = new String(bytes, getCharset());
        bridge.registerObject(str, objectName);
        synchronized (getWriteLock()) {
            sendSuccess();
            out.flush();
        }
    }

    protected abstract String getCharset();
}
