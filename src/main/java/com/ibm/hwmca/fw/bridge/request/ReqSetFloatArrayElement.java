/*
 * Reads float values from the request and writes them into consecutive elements of a registered
 * array, starting at the requested index.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * ReqSetFloatArrayElement - sets elements of a float array
 *
 * @see ReqSetArrayElement
 */
public class ReqSetFloatArrayElement
extends ReqSetArrayElement
{

  float[] values;

  public ReqSetFloatArrayElement()
  {
  }

  protected void readFieldValues(int length)
	throws IOException
  {
    values = new float[length];
    for (int i=0; i<length; i++) values[i] = in.readFloat();
  }

  protected void setElementsAndReply(Object target, int index)
  throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
  {
    // Float widens only to double, so float[] and double[] targets work; any other array gives the
    // wrong-type error.
    for (int i=0; i<values.length; i++)
      Array.setFloat(target, i+index, values[i]);
    sendSuccess();
  }

}
