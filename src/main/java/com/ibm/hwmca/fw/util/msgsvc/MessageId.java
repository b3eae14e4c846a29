package com.ibm.hwmca.fw.util.msgsvc;

import java.io.Serializable;

/**
 * an MessageId is something fired in asynchronous notification.
 * an id represents what kind of event this is intended to 
 * and provides the means to describe what kinds of event
 * data is coming in.
 */
public class MessageId implements java.io.Serializable
{
  /**
   * the trace constant for class tracing.
   */
  private static final String TRACE_MASKT = "XMSGID T";
  private static final String TRACE_MASKF = "XMSGID F";
  private static final String TRACE_MASKD = "XMSGID D";
  
  public static final String LVLA_DD = "DD";
  public static final String LVLA_PA = "PA";
  public static final String LEVEL_SEPARATOR = ".";
                                                                                
  // fields
  private String id = "";

  /**
   * creates an MessageId.
   */
  public MessageId (String theId)
  {
    id = theId;
  }

  /**
   * sets the string ID identifying this event type.
   * this string should be unique to ensure that it
   * is not confused with events from other entities
   * that may be delivered to the same recipient.
   * @param theId the ID of the event.	
   */
  public void setId(String theId)
  {
    id = theId;
  }

  /**
   * gets the string ID identifying this event type.
   * @return theId the ID of the event.	
   */
  public String getId()
  {
    return id;
  }                                                                                

  public boolean equals (Object obj)
  {
    boolean areEqual = false;
    if (obj instanceof MessageId)
    {
      areEqual = getId().equals(((MessageId)obj).getId());
    }
    return(areEqual);
  }

  public int hashCode()
  {
    return getId().hashCode();
  }
}
