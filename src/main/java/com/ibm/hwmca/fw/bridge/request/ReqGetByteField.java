/*
 * Reads the field with Field.getByte, then replies with success and the single byte.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReqGetByteField extends ReqGetField {

    protected void readFieldAndReply(Object target, Field field)
        throws IllegalAccessException, IOException
    {
        byte value = field.getByte(target);
        sendSuccess();
        out.writeByte(value);
    }
}
