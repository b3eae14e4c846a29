/*
 * Replies with a slice of an object array as the names getNameForObject gives its elements: the
 * count, then each name written as UTF.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

public class ReqGetObjectArrayElement extends ReqGetArrayElement {

    protected void readElementsAndReply(Object target, int index, int length)
        throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
    {
        // Array.get would box primitive elements, so primitive arrays are refused here, before any
        // reply is sent.
        if (target.getClass().getComponentType().isPrimitive()) {
            throw new IllegalArgumentException();
        }
        String[] names = new String[length];
        for (int i = 0; i < length; i++) {
            names[i] = getNameForObject(Array.get(target, i + index));
        }
        sendSuccess();
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            out.writeUTF(names[i]);
        }
    }
}
