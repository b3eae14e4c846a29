/*
 * Reads a run of boolean values from the request and writes them into consecutive elements of a
 * registered boolean array, starting at the requested index.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * ReqSetBooleanArrayElement - sets elements of a boolean array
 *
 * @see ReqSetArrayElement
 */

public class ReqSetBooleanArrayElement
extends ReqSetArrayElement
{

  boolean[] values;

  public ReqSetBooleanArrayElement()
  {
  }

  protected void readFieldValues(int length)
	throws IOException
  {
    values = new boolean[length];
    for (int i=0; i<length; i++) values[i] = in.readBoolean();
  }

  protected void setElementsAndReply(Object target, int index)
  throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
  {
    // Element i goes to index+i, so index 3 with two values fills elements 3 and 4.
    for (int i=0; i<values.length; i++)
      Array.setBoolean(target, i+index, values[i]);
    sendSuccess();
  }

}
