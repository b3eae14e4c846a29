package com.ibm.hwmca.fw.util.msgsvc;

import java.io.Serializable;

/**
 * a Message is a container for events that
 * can be delivered locally or remotely.
 * the event contains an id for the event being 
 * generated and a serializable payload that holds
 * the event details.
 */
public class Message
  implements java.io.Serializable
{
  /**
   * the trace constant for class tracing.
   */
  private static final String TRACE_MASKT = "XMSG   T";
  private static final String TRACE_MASKF = "XMSG   F";
  private static final String TRACE_MASKD = "XMSG   D";

  // fields
  private MessageId    id      = null;
  private Serializable payload = null;

  /**
   * creates a message.
   */
  public Message (MessageId theId, Serializable thePayload)
  {
    id      = theId;
    payload = thePayload;
  }

  /**
   * sets an MessageId object associated with this message.
   * @param theId the MessageId object to be set.
   */
  public void setMessageId(MessageId theId)
  {
    id = theId;
  }

  /**
   * retrieves the MessageId object associated with this message.
   * @return the MessageId object for this message.
   */
  public MessageId getMessageId()
  {
    return id;
  }

  /**
   * sets a serializable object that represents the 
   * details of this message.  this should represent 
   * all the data being communicated by this message.
   * @param thePayload the payload object to be set.
   */
  public void setPayload (java.io.Serializable thePayload)
  {
    payload = thePayload;
  }

  /**
   * retrieves the Serializable object associated with this message.
   * @return the Serializable object for this message.
   */
  public Serializable getPayload()
  {
    return payload;
  }
}
