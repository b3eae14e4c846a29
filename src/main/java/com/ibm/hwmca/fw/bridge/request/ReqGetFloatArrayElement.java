/*
 * Replies with a slice of an array as floats: its length, then each value.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

public class ReqGetFloatArrayElement extends ReqGetArrayElement {

    protected void readElementsAndReply(Object target, int index, int length)
        throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
    {
        float[] values = new float[length];
        // Array.getFloat widens byte, short, char, int and long elements; double or boolean arrays
        // throw before sendSuccess.
        for (int i = 0; i < length; i++) {
            values[i] = Array.getFloat(target, i + index);
        }
        sendSuccess();
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            out.writeFloat(values[i]);
        }
    }
}
