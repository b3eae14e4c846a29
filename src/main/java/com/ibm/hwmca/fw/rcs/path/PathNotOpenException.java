package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.HException;

/**
 * This exception is thrown when path is not in the open state.
 */
public class PathNotOpenException extends HException
{
  /**
   * Constructor which creates an exception with a default message.
   */
  public PathNotOpenException()
  {
    this("Path Not Open");
  }

  /**
   * Constructor which creates an exception with the specified message.
   * 
   * @param str Message for exception.
   */
  public PathNotOpenException(String str)
  { super(str); }

  /**
   * Constructor which creates an exception with the specified exception
   * to be included for nested exception processing.
   * 
   * @param exc Exception to be included for exception processing.
   */
  public PathNotOpenException(Throwable exc)
  { super(exc); }
}
