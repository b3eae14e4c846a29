/*
 * Replies with a slice of an array as shorts: its length, then each value.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

public class ReqGetShortArrayElement extends ReqGetArrayElement {

    protected void readElementsAndReply(Object target, int index, int length)
        throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
    {
        short[] values = new short[length];
        // Array.getShort accepts byte and short arrays only; any other type, or an index outside
        // the array, throws before sendSuccess.
        for (int i = 0; i < length; i++) {
            values[i] = Array.getShort(target, i + index);
        }
        sendSuccess();
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            out.writeShort(values[i]);
        }
    }
}
