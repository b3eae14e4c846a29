/*
 * Reads long values from the request and writes them into consecutive elements of a registered
 * array, starting at the requested index.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * ReqSetLongArrayElement - sets elements of a long array
 *
 * @see ReqSetArrayElement
 */

public class ReqSetLongArrayElement
extends ReqSetArrayElement
{

  long[] values;

  public ReqSetLongArrayElement()
  {
  }

  protected void readFieldValues(int length)
	throws IOException
  {
    values = new long[length];
    for (int i=0; i<length; i++) values[i] = in.readLong();
  }

  protected void setElementsAndReply(Object target, int index)
  throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
  {
    // Long widens only to float and double, so int[] or narrower targets give the wrong-type
    // error.
    for (int i=0; i<values.length; i++)
      Array.setLong(target, i+index, values[i]);
    sendSuccess();
  }

}
