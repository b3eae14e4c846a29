/*
 * Reads the field with Field.getFloat, which widens smaller numeric types, and replies with four
 * bytes.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReqGetFloatField extends ReqGetField {

    protected void readFieldAndReply(Object target, Field field)
        throws IllegalAccessException, IOException
    {
        float value = field.getFloat(target);
        sendSuccess();
        out.writeFloat(value);
    }
}
