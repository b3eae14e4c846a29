/*
 * Reads the field with Field.getBoolean before writing success, then sends the value as one byte.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReqGetBooleanField extends ReqGetField {

    protected void readFieldAndReply(Object target, Field field)
        throws IllegalAccessException, IOException
    {
        boolean value = field.getBoolean(target);
        sendSuccess();
        out.writeBoolean(value);
    }
}
