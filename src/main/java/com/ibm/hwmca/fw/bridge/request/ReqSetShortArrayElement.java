/*
 * Reads short values from the request and writes them into consecutive elements of a registered
 * array, starting at the requested index.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * ReqSetShortArrayElement - sets elements of a short array
 *
 * @see ReqSetArrayElement
 */

public class ReqSetShortArrayElement
extends ReqSetArrayElement
{

  short[] values;

  public ReqSetShortArrayElement()
  {
  }

  protected void readFieldValues(int length)
	throws IOException
  {
    values = new short[length];
    for (int i=0; i<length; i++) values[i] = in.readShort();
  }

  protected void setElementsAndReply(Object target, int index)
  throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
  {
    // Short widens to int, long, float and double, so those arrays also accept the values.
    for (int i=0; i<values.length; i++)
      Array.setShort(target, i+index, values[i]);
    sendSuccess();
  }

}
