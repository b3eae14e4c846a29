/*
 * Replies with a slice of an array as longs: its length, then each value.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

public class ReqGetLongArrayElement extends ReqGetArrayElement {

    protected void readElementsAndReply(Object target, int index, int length)
        throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
    {
        long[] values = new long[length];
        // Array.getLong widens byte, short, char and int elements; float, double or boolean arrays
        // throw before sendSuccess.
        for (int i = 0; i < length; i++) {
            values[i] = Array.getLong(target, i + index);
        }
        sendSuccess();
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            out.writeLong(values[i]);
        }
    }
}
