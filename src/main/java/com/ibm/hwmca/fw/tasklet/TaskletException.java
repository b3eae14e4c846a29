package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.HException;

/**
 * This exception is thrown when an exceptional condition has occurred in a 
 * Tasklet.
 */
public class TaskletException extends HException {

  /** 
   * Constructor.
   * @param text an exception message.
   */
  public TaskletException(String text) {
    super(text);
  }

  /** 
   * Constructor.
   * @param cause the exception cause.
   */
  public TaskletException(Throwable cause) {
    // Keeps the given throwable as the cause, as passed to HException.
    super(cause);
  }

}
