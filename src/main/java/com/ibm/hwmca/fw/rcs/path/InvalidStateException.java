package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.HException;

/**
 * This exception is thrown when a path is attempted to be accessed
 * while it is in an invalid state.
 */
public class InvalidStateException extends HException
{
  /**
   * Constructor which creates an InvalidStateException with
   * a default message.
   */
  public InvalidStateException()
  {
    this("Invalid State");
  }

  /**
   * Constructor which creates an InvalidStateException with
   * the specified message.
   * 
   * @param str Message for exception.
   */
  public InvalidStateException(String str)
  { super(str); }

  /**
   * Constructor which creates an InvalidStateException with
   * the received and expected states included in the message.
   * 
   * @param rcvdState The state that was received.
   * @param expState The state that was expected.
   */
  public InvalidStateException(PathState rcvdState, PathState expState)
  { this("Current state '"+rcvdState+"', expected '"+expState+"'"); }

  /**
   * Constructor which creates an InvalidStateException with
   * the specified exception to be nested.
   * 
   * @param exc Exception to include for exception processing.
   */
  public InvalidStateException(Throwable exc)
  { super(exc); }
}
