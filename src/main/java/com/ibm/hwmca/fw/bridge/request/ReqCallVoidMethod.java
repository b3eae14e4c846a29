/*
 * Accepts only methods declared void; the reply is the success status alone.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Call a void method
 */
public class ReqCallVoidMethod extends ReqCallMethod {

    protected boolean isReturnTypeValid(Method method)
        throws IOException
    {
        boolean valid = (method.getReturnType() == Void.TYPE);
        if (!valid) {
            sendError(NativeBridgeException.ERROR_METHOD_HAS_WRONG_RETURN_TYPE,
                    "Expecting void return type; " + "found " +
                    method.getReturnType().getName());
        }
        return valid;
    }

    protected void sendReply(Object result)
        throws IOException
    {
        // The result is null for a void method and goes unused, so only the status reaches the
        // client.
        sendSuccess();
    }
}
