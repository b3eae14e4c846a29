/*
 * Replies to a request for a slice of a boolean array with its length, then each value.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

public class ReqGetBooleanArrayElement extends ReqGetArrayElement {

    protected void readElementsAndReply(Object target, int index, int length)
        throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
    {
        boolean[] values = new boolean[length];
        // All values are read before sendSuccess, so a bad index or a non-boolean array throws
        // before any reply goes out.
        for (int i = 0; i < length; i++) {
            values[i] = Array.getBoolean(target, i + index);
        }
        sendSuccess();
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            out.writeBoolean(values[i]);
        }
    }
}
