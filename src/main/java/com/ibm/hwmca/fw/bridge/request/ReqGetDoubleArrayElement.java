/*
 * Replies with a slice of a numeric array as doubles: its length, then each value.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

public class ReqGetDoubleArrayElement extends ReqGetArrayElement {

    protected void readElementsAndReply(Object target, int index, int length)
        throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
    {
        double[] values = new double[length];
        // Array.getDouble widens any numeric element, so an int 3 goes out as 3.0; a boolean array
        // throws before any reply.
        for (int i = 0; i < length; i++) {
            values[i] = Array.getDouble(target, i + index);
        }
        sendSuccess();
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            out.writeDouble(values[i]);
        }
    }
}
