/*
 * Decodes a length-prefixed block of bytes into a String with the subclass's charset. Replies with
 * success and the name getNameForObject gives the String.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;

import java.io.IOException;

/**
 * Create a new String object from a byte array
 */
public abstract class ReqCreateString extends IncomingServiceRequest {

    byte[] bytes;

    public void readRequest()
        throws IOException
    {
        int len = in.readInt();
        bytes = new byte[len];
        in.readFully(bytes);
    }

    public void executeRequest()
        throws IOException
    {
        // An unknown charset name makes this constructor throw UnsupportedEncodingException, an
        // IOException, before anything is written.
        String str = new String(bytes, getCharset());
        synchronized (getWriteLock()) {
            sendSuccess();
            out.writeUTF(getNameForObject(str));
            out.flush();
        }
    }

    protected abstract String getCharset();
}
