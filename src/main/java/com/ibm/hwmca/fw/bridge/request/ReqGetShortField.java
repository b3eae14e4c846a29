/*
 * Reads the field with Field.getShort, which widens byte fields, and replies with two bytes.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReqGetShortField extends ReqGetField {

    protected void readFieldAndReply(Object target, Field field)
        throws IllegalAccessException, IOException
    {
        short value = field.getShort(target);
        sendSuccess();
        out.writeShort(value);
    }
}
