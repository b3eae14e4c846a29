/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.ibm.hwmca.fw.ui;

public class InvalidIdException extends RuntimeException {

  public InvalidIdException(String message) {
    super(message);
  }
}
