package com.ibm.hwmca.fw.servlet.pmod.datamodel;

import com.ibm.hwmca.fw.util.MessageText;

/**
 * Exception thrown by a {@link PmDataValidator} if validation performed on
 * a panel data attribute value fails.
 *
 */
public class ValidationException extends Exception {

  /** The system trace mask identifier controlling traces involving instances of this class */
  public static final String TRACE_MASK = "XPMDVVE";
  
  /**
   * Stays null when the exception is built from a plain String message.
   */
  private MessageText messageText = null;

  /**
   * Creates a new exception.
   *
   * @param messageText to be provided to the GUI so that it can display an explanation to the user as to what the problem
   * was with the user data.
   */
  public ValidationException(MessageText messageText) { 
    // A null messageText throws NullPointerException here, before the field is set. Its toString()
    // becomes the detail message.
    super(messageText.toString());
    this.messageText = messageText;
  } 
  
  /**
   * Creates a new exception.
   *
   * @param message explanation of the validation failure of the user data.
   */
  public ValidationException(String message) { 
    super(message);
  } 
  
  /**
   * Returns the MessageText object for accessing the localized text to be
   * displayed to the client as a partial explanation of the validation failure,
   * or null if none was given.
   */
  public MessageText getMessageText() { 
    return messageText;
  }
}
