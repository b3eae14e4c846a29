/*
 * Accepts only methods with a reference return type, and replies with success plus the name
 * getNameForObject gives the returned object.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Method;

public class ReqCallObjectMethod extends ReqCallMethod {

    protected boolean isReturnTypeValid(Method method)
        throws IOException
    {
        // Disallow primitive types
        boolean valid = !method.getReturnType().isPrimitive();
        if (!valid) {
            sendError(NativeBridgeException.ERROR_METHOD_HAS_WRONG_RETURN_TYPE,
                    "Expecting an Object return type; " + "found " +
                    method.getReturnType().getName());
        }
        return valid;
    }

    protected void sendReply(Object result)
        throws IOException
    {
        sendSuccess();
        out.writeUTF(getNameForObject(result));
    }
}
