/*
 * Reads a block of bytes from the request and copies them into consecutive elements of a
 * registered array, starting at the requested index.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * ReqSetByteArrayElement - sets elements of a byte array
 *
 * @see ReqSetArrayElement
 */
public class ReqSetByteArrayElement
extends ReqSetArrayElement
{

  byte[] values;

  public ReqSetByteArrayElement()
  {
  }

  protected void readFieldValues(int length)
	throws IOException
  {
    values = new byte[length];
    // Fills the whole buffer in one call rather than reading element by element.
    in.readFully(values);
  }

  protected void setElementsAndReply(Object target, int index)
  throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
  {
    for (int i=0; i<values.length; i++)
      Array.setByte(target, i+index, values[i]);
    sendSuccess();
  }

}
