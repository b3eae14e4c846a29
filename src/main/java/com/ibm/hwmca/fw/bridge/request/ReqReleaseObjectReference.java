package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;
import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;

/**
 * Service request -- release a reference to a previously registered object
 */
public class ReqReleaseObjectReference
extends IncomingServiceRequest
{

	String objectName;

	public ReqReleaseObjectReference()
	{
	}
	

	/**
	 * @see IncomingServiceRequest#readRequest()
	 */
	public void readRequest()
	throws IOException
	{
		objectName = in.readUTF();
	}

	/**
	 * @see IncomingServiceRequest#executeRequest()
	 */
	public void executeRequest()
	throws IOException
	{
        // Look in the local registry first, then in the global one.
        Object obj = bridge.lookupLocalRegisteredObject(objectName);
        if (obj != null)
            bridge.deregisterObject(objectName);
        else
        {
            obj = NativeBridge.lookupGlobalRegisteredObject(objectName);
            if (obj == null)
            {
                sendError(NativeBridgeException.ERROR_NO_SUCH_OBJECT_NAME, objectName);
                return;
            }
            else
                NativeBridge.deregisterGlobalObject(objectName);
        }
		synchronized(getWriteLock())
		{
			sendSuccess();
			out.flush();
		}
	}

}
