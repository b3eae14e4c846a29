package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.HException;

/**
 * This exception is thrown when the opening of a path fails.
 */
public class PathFailedException extends HException
{
  /**
   * Constructor which creates a PathFailedException with
   * a default message.
   */
  public PathFailedException()
  {
    this("Path Failed");
  }

  /**
   * Constructor which creates a PathFailedException with
   * the specified message.
   * 
   * @param str Message for exception.
   */
  public PathFailedException(String str)
  { super(str); }

  /**
   * Constructor which creates a PathFailedException with
   * the specified exception to be nested.
   * 
   * @param exc Exception to include for exception processing.
   */
  public PathFailedException(Throwable exc)
  { super(exc); }
}
