/*
 * Resolves each incoming object name to a registered object and stores the results into
 * consecutive elements of a registered array, starting at the requested index.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * ReqSetObjectArrayElement - sets elements of an object array
 *
 * @see ReqSetArrayElement
 */

public class ReqSetObjectArrayElement
extends ReqSetArrayElement
{

  String[] objectNames;

  public ReqSetObjectArrayElement()
  {
  }

  protected void readFieldValues(int length)
	throws IOException
  {
    objectNames = new String[length];
    for (int i = 0; i < length; i++) objectNames[i] = in.readUTF();
  }

  protected void setElementsAndReply(Object target, int index)
  throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
  {
    // All names are resolved before any element is written, so an unknown name leaves the array
    // untouched.
    Object[] values = new Object[objectNames.length];
    for (int i=0; i<objectNames.length; i++)
    {
        values[i] = bridge.lookupRegisteredObject(objectNames[i]);
        // The name "null" with nothing registered under it yields a null element; any other
        // unknown name sends an error and ends the request.
        if (values[i] == null && !objectNames[i].equals("null"))
        {
            sendError(NativeBridgeException.ERROR_NO_SUCH_OBJECT_NAME, objectNames[i]);
            return;
        }
    }
    for (int i=0; i<values.length; i++)
      Array.set(target, i+index, values[i]);
    sendSuccess();
  }

}
