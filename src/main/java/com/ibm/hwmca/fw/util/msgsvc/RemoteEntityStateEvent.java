package com.ibm.hwmca.fw.util.msgsvc;

import java.util.EventObject;

/**
 * This event indicates that something changed in the state of a
 * remote entity accepting messages for certain MessageIds on behalf 
 * of the MessageService.
 *
 */
public class RemoteEntityStateEvent extends EventObject {

  private static final String TRACE_MASKT = "XMSGRSET";
  private static final String TRACE_MASKF = "XMSGRSEF";
  private static final String TRACE_MASKD = "XMSGRSED";
  
  /** Addition of the remote entity. **/
  public static final String ADD = "Add";

  /** Removal of the remote entity. **/
  public static final String REMOVE = "Remove";

  /** The current state of the remote entity. **/
  private String state = null;

  /** Remote entity to which this event refers. **/
  private RemoteEntity remEntity = null;

  /** Message ID to which the remote entity state pertains. **/
  private MessageId msgId = null;

  /**
   * Constructor for RemoteEntityStateEvent
   * @param state Current state of the remote entity 
   * @param remEntity Remote entity to which this event refers
   * @param msgId Message Id 
   */
  public RemoteEntityStateEvent(String state, 
      RemoteEntity remEntity, MessageId msgId) {
    // EventObject rejects a null source with IllegalArgumentException, so remEntity must not be
    // null.
    super(remEntity);
    this.state = state;
    this.remEntity = remEntity;
    this.msgId = msgId;
  }

  /**
   * Get the state of the remote entity 
   * @return state of the remote entity 
   */
  public String getState() {
    return state;
  }

  /**
   * Get the RemoteEntity associated with this event
   * @return remote entity associated with this event
   */
  public RemoteEntity getRemoteEntity() {
    return remEntity;
  }

  /**
   * Get the MessageId associated with this event
   * @return message Id associated with this event
   */
  public MessageId getMessageId() {
    return msgId;
  }
  
  
  /**
   * Generate a string representation of this event
   * @return string representation of this event
   */
  public String toString() {
    // A null msgId makes this throw NullPointerException. That includes the trace of the event in
    // MessageService.fireRemoteEntityStateChanged.
    return new StringBuffer()
    	.append("State=").append(getState())
    	.append(";RemoteEntity=").append(getRemoteEntity())
    	.append(";MessageId=").append(getMessageId().getId())
    	.toString();
  }
}
