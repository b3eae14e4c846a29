/*
 * Reads the field with Field.getLong, which widens smaller integral types, and replies with eight
 * bytes.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReqGetLongField extends ReqGetField {

    protected void readFieldAndReply(Object target, Field field)
        throws IllegalAccessException, IOException
    {
        long value = field.getLong(target);
        sendSuccess();
        out.writeLong(value);
    }
}
