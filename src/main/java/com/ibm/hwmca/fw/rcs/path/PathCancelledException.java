package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.HException;

/**
 * This exception is thrown when a path operation is requested but the path
 * has already been (or becomes) cancelled.
 */
public class PathCancelledException extends HException
{
  /**
   * Constructor which creates an exception with a default message.
   */
  public PathCancelledException()
  {
    this("Path Cancelled");
  }

  /**
   * Constructor which creates an exception with a message based on the
   * specified string.
   * 
   * @param str String used as part of exception message.
   */
  public PathCancelledException(String str)
  { super(str); }

  /**
   * Constructor which creates an exception with a message based on the
   * specified cancel reason.
   * 
   * @param reason Reason used as part of exception message.
   */
  public PathCancelledException(PathCancelReason reason)
  { this(reason.toString()); }

  /**
   * Constructor which creates an exception with the specified
   * exception to be nested.
   * 
   * @param exc Exception to include for exception processing.
   */
  public PathCancelledException(Throwable exc)
  { super(exc); }
}
