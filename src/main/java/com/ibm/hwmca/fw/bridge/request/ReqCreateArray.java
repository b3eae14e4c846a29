/*
 * Creates an array whose component class comes from parsing a type string with Signature. Replies
 * with success and the name getNameForObject gives the new array.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Create a new array object
 */
public class ReqCreateArray extends IncomingServiceRequest {

    String componentType;
    int arrayLength;

    public void readRequest()
        throws IOException
    {
        componentType = in.readUTF();
        arrayLength = in.readInt();
    }

    public void executeRequest()
        throws IOException
    {
	Signature signature = new Signature(componentType, bridge);
	Class[] parms = signature.getParameterClasses();
	// The type string must parse to exactly one class; a string that yields none or several is
	// rejected as an illegal signature.
	if (parms.length != 1)
	    {
                sendError(NativeBridgeException.ERROR_ILLEGAL_SIGNATURE_STRING,
			  componentType);
		return;
  	    }
        Object obj = Array.newInstance(parms[0], arrayLength);
        synchronized (getWriteLock()) {
            sendSuccess();
            out.writeUTF(getNameForObject(obj));
            out.flush();
        }
    }
}
