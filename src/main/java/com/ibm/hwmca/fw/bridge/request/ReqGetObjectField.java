/*
 * Reads the field as an Object, boxing primitives, and replies with success and the name
 * getNameForObject gives the value.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReqGetObjectField extends ReqGetField {

    protected void readFieldAndReply(Object target, Field field)
        throws IllegalAccessException, IOException
    {
        Object value = field.get(target);
        sendSuccess();
        out.writeUTF(getNameForObject(value));
    }
}
