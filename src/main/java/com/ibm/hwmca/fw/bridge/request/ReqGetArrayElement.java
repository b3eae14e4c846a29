/*
 * Reads a run of elements from a registered array, given its name, a start index and a count. The
 * object must be an array; readElementsAndReply in a subclass then reads the elements and writes
 * the reply while the write lock is held.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Base class for getting array element(s)
 */
public abstract class ReqGetArrayElement extends IncomingServiceRequest {

    String objectName;
    int index;
    int length;

    public void readRequest()
        throws IOException
    {
        objectName = in.readUTF();
        index = in.readInt();
        length = in.readInt();
    }

    public void executeRequest()
        throws IOException
    {
        // lookup the array
        Object target = lookupRegisteredObject(objectName);
        if (target == null) {
            return;
        }
        if (!target.getClass().isArray()) {
            sendError(NativeBridgeException.ERROR_OBJECT_IS_NOT_ARRAY, objectName);
            return;
        }
        try {
            synchronized (getWriteLock()) {
                readElementsAndReply(target, index, length);
                out.flush();
            }
        } catch (IllegalArgumentException e) {
            // The Array accessors throw this when the component type cannot give the requested
            // type; for example, a char reader on an int array.
            sendError(NativeBridgeException.ERROR_ARRAY_IS_OF_WRONG_TYPE,
                      "Array is of type "
                      + target.getClass().getComponentType().getName());
        } catch (ArrayIndexOutOfBoundsException e) {
            sendError(NativeBridgeException.ERROR_ARRAY_INDEX_OUT_OF_BOUNDS,
                      "Index is " + index + ", length is " + length
                      + ", array length is " + Array.getLength(target));
        }
    }

    /**
     * The exceptions listed here are turned into error replies in executeRequest.
     * ReqGetCharArrayElement reads every element before it writes anything, so a failure there
     * leaves no partial reply in front of the error.
     */
    protected abstract void readElementsAndReply(Object target, int index, int length)
        throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException;
}
