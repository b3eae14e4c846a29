package com.ibm.hwmca.fw.bridge.request;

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
            sendError(6,
                    "Expecting void return type; " + "found " +
                    method.getReturnType().getName());
        }
        return valid;
    }

    protected void sendReply(Object result)
        throws IOException
    {
        sendSuccess();
    }
}
