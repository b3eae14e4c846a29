package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Method;

public class ReqCallShortMethod extends ReqCallMethod {

    protected boolean isReturnTypeValid(Method method)
        throws IOException
    {
        boolean valid = (method.getReturnType() == Short.TYPE);
        if (!valid) {
            sendError(6,
                    "Expecting Short return type; " + "found " +
                    method.getReturnType().getName());
        }
        return valid;
    }

    protected void sendReply(Object result)
        throws IOException
    {
        sendSuccess();
        out.writeShort(((Short)result).shortValue());
    }
}
