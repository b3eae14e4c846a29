/*
 * Reads length chars starting at index, then replies with the count and each char as two bytes.
 * For example, index 2 and length 3 send elements 2 to 4.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

public class ReqGetCharArrayElement extends ReqGetArrayElement {

    protected void readElementsAndReply(Object target, int index, int length)
        throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
    {
        StringBuffer values = new StringBuffer(length);
        for (int i = 0; i < length; i++) {
            values.append(Array.getChar(target, i + index));
        }
        sendSuccess();
        out.writeInt(length);
        out.writeChars(values.toString());
    }
}
