/*
 * Reads char values one by one from the request and writes them into consecutive elements of a
 * registered char array from the requested index.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * ReqSetCharArrayElement - sets elements of a char array
 *
 * @see ReqSetArrayElement
 */
public class ReqSetCharArrayElement
extends ReqSetArrayElement
{

  char[] values;

  public ReqSetCharArrayElement()
  {
  }

  protected void readFieldValues(int length)
	throws IOException
  {
    values = new char[length];
    for (int i = 0; i < length; i++) values[i] = in.readChar();
  }

  protected void setElementsAndReply(Object target, int index)
  throws IllegalArgumentException, ArrayIndexOutOfBoundsException, IOException
  {
    // Component types that char cannot widen to, such as byte, throw IllegalArgumentException
    // here.
    for (int i=0; i<values.length; i++)
      Array.setChar(target, i+index, values[i]);
    sendSuccess();
  }

}
