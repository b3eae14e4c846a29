package com.ibm.hwmca.fw.util.msgsvc;

/**
 * MessageSubscriber is implemented by those interested in Messages.
 * 
 */
public interface MessageSubscriber {

  /**
   * Callback mechanism for clients of MessageService.  Called with the Message
   * as well as the sender.
   * @param msg Message.
   * @param sender Sender (raw identifier).
   */
  public void receiveMessage(Message msg, Object sender);
}
