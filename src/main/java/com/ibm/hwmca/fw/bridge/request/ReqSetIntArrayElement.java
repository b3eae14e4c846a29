/*
 * Reads int values from the request and writes them into consecutive elements of a registered
 * array, starting at the requested index.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * ReqSetIntArrayElement - sets elements of an int array
 *
 * @see ReqSetArrayElement
 */

public class ReqSetIntArrayElement
extends ReqSetArrayElement
{

  int[] values;

  public ReqSetIntArrayElement()
  {
  }

  protected void readFieldValues(int length)
	throws IOException
  {
    values = new int[length];
    for (int i=0; i<length; i++) values[i] = in.readInt();
  }

  protected void setElementsAndReply(Object target, int index)
  throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
  {
    // Int widens to long, float and double, so those arrays also accept the values.
    for (int i=0; i<values.length; i++)
      Array.setInt(target, i+index, values[i]);
    sendSuccess();
  }

}
