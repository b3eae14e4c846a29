/*
 * Replies to a request for a slice of a byte array with its length, then each value.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

public class ReqGetByteArrayElement extends ReqGetArrayElement {

    protected void readElementsAndReply(Object target, int index, int length)
        throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
    {
        byte[] values = new byte[length];
        // Array.getByte accepts only byte arrays; reading everything first makes bad input throw
        // before sendSuccess.
        for (int i = 0; i < length; i++) {
            values[i] = Array.getByte(target, i + index);
        }
        sendSuccess();
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            out.writeByte(values[i]);
        }
    }
}
