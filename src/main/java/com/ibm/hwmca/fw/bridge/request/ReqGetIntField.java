/*
 * Reads the field with Field.getInt, which widens byte, short and char fields, and replies with
 * four bytes.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReqGetIntField extends ReqGetField {

    protected void readFieldAndReply(Object target, Field field)
        throws IllegalAccessException, IOException
    {
        int value = field.getInt(target);
        sendSuccess();
        out.writeInt(value);
    }
}
