/*
 * Replies with a slice of an array as ints: its length, then each value.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

public class ReqGetIntArrayElement extends ReqGetArrayElement {

    protected void readElementsAndReply(Object target, int index, int length)
        throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
    {
        int[] values = new int[length];
        // Array.getInt widens byte, short and char elements, so 'A' is sent as 65; long, float,
        // double or boolean arrays throw first.
        for (int i = 0; i < length; i++) {
            values[i] = Array.getInt(target, i + index);
        }
        sendSuccess();
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            out.writeInt(values[i]);
        }
    }
}
