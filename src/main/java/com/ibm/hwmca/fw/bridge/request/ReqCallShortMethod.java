/*
 * Accepts only methods declared to return primitive short, and replies with success followed by
 * the two-byte value.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Method;

public class ReqCallShortMethod extends ReqCallMethod {

    protected boolean isReturnTypeValid(Method method)
        throws IOException
    {
        boolean valid = (method.getReturnType() == Short.TYPE);
        if (!valid) {
            sendError(NativeBridgeException.ERROR_METHOD_HAS_WRONG_RETURN_TYPE,
                    "Expecting Short return type; " + "found " +
                    method.getReturnType().getName());
        }
        return valid;
    }

    protected void sendReply(Object result)
        throws IOException
    {
        sendSuccess();
        // Method.invoke boxes the short return value, so the result arrives as a Short and is
        // unboxed before it is written.
        out.writeShort(((Short)result).shortValue());
    }
}
