/*
 * Reads the field with Field.getDouble, which widens smaller numeric types, and replies with eight
 * bytes.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReqGetDoubleField extends ReqGetField {

    protected void readFieldAndReply(Object target, Field field)
        throws IllegalAccessException, IOException
    {
        double value = field.getDouble(target);
        sendSuccess();
        out.writeDouble(value);
    }
}
