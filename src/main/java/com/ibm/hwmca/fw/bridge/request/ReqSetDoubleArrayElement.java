/*
 * Reads double values from the request and writes them into consecutive elements of a registered
 * array, starting at the requested index.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * ReqSetDoubleArrayElement - sets elements of a double array
 *
 * @see ReqSetArrayElement
 */

public class ReqSetDoubleArrayElement
extends ReqSetArrayElement
{

  double[] values;

  public ReqSetDoubleArrayElement()
  {
  }

  protected void readFieldValues(int length)
	throws IOException
  {
    values = new double[length];
    for (int i=0; i<length; i++) values[i] = in.readDouble();
  }

  protected void setElementsAndReply(Object target, int index)
  throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
  {
    // Double widens to no other primitive, so only a double[] target accepts these values; other
    // arrays give the wrong-type error.
    for (int i=0; i<values.length; i++)
      Array.setDouble(target, i+index, values[i]);
    sendSuccess();
  }

}
