package com.ibm.hwmca.fw.fcs.chatlet;

/**
 * This exception occurs when a synchronous request times out.
 */
public class ChatletRequestTimeoutException extends ChatletException {

  public ChatletRequestTimeoutException(String s) {
    super(s);
  }

  public ChatletRequestTimeoutException(Throwable t) {
    super(t);
  }

}
