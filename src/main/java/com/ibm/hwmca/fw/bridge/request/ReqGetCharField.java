/*
 * Reads the field with Field.getChar, then replies with success and the two-byte char.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReqGetCharField extends ReqGetField {

    protected void readFieldAndReply(Object target, Field field)
        throws IllegalAccessException, IOException
    {
        char value = field.getChar(target);
        sendSuccess();
        out.writeChar(value);
    }
}
