/*
 * Holds one 0405 hardware event rule: a key, a transmit flag and a list of message-number entries,
 * each set and read through plain accessors. HardwareEvent0405RuleBase.findRule matches a message
 * number against each list entry as a regular expression.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

public class HardwareEvent0405Rule extends HardwareEventRule
{
  //Trace Constants
  private static final String TRACE_MASKT = "XPALRULT";
  private static final String TRACE_MASKF = "XPALRULF";
  private static final String TRACE_MASKD = "XPALRULD";

  private static final boolean UNIT_TEST = true;
  
  private String key = new String();

  //if transmit is Y the event is transmitted
  private String transmit = new String();

  //list of messages that will match this rule
  private ArrayList messageNumber = new ArrayList();

  private String refCode = new String();

  public HardwareEvent0405Rule()
  {
    Trace.trace(TRACE_MASKD, "<--> HardwareEventRule.ctor");
  }

  public void setKey(String _input)
  {
    key = _input;
  }
  
   public String getKey()
  {
    return key;
  }
   
  public String getTransmit()
  {
    return transmit;
  }
 
  public boolean isTransmit()
  {
    // Only the exact, case-sensitive text Y counts as transmit; values such as y or " Y" give
    // false.
    if(getTransmit().equals("Y"))
    {
      return true;
    }
    
    return false; 
  }
  
  public void setTransmit(String transmit)
  {
    this.transmit = transmit;
  }

  public ArrayList getMessageNumber()
  {
    return messageNumber;
  }

  public void setMessageNumber(ArrayList messageNumber)
  {
    // Stores the caller's list itself, not a copy, so later changes to that list change which
    // messages match this rule.
    this.messageNumber = messageNumber;
  }

}
