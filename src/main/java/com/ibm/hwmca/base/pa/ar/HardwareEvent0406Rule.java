/*
 * Holds the settings of one 0406 hardware event rule as strings, a message-number list and an int,
 * each exposed through plain getters and setters and starting as an empty string, an empty list or
 * zero. HardwareEvent0406RuleBase.findRule selects rules by comparing their error id.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

public class HardwareEvent0406Rule extends HardwareEventRule
{
  //Trace Constants
  private static final String TRACE_MASKT = "XPALRULT";
  private static final String TRACE_MASKF = "XPALRULF";
  private static final String TRACE_MASKD = "XPALRULD";

  private static final boolean UNIT_TEST = true;
   
  private String refCode = new String();

  private String extension = new String();

  private String txtFields = new String();

  /**
   * findRule matches this with equals, so case and spacing must agree exactly; a rule whose error
   * id is DEFAULT serves as the fallback when no rule matches.
   */
  private String errorId = new String();
  
  private String key = new String();

  //if transmit is Y the event is transmitted
  private String transmit = new String();

  //list of messages that will match this rule
  private ArrayList messageNumber = new ArrayList();

  /**
   * new Integer(0).intValue() is just 0, so the field starts at zero until setTrueValue changes
   * it.
   */
  private int trueValue =  new Integer(0).intValue();
  
  
  
  public HardwareEvent0406Rule()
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
    // Only the exact text Y makes this true; lowercase or padded values do not.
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

  public int getTrueValue()
  {
    return trueValue;
  }

  public void setMessageNumber(ArrayList messageNumber)
  {
    this.messageNumber = messageNumber;
  }

  public void setTrueValue(int trueValue)
  {
    this.trueValue = trueValue;
  }

  public String getErrorId()
  {
    return errorId;
  }

  public String getExtension()
  {
    return extension;
  }

  public String getRefCode()
  {
    return refCode;
  }

  public String getTxtFields()
  {
    return txtFields;
  }

  public void setErrorId(String errorId)
  {
    this.errorId = errorId;
  }

  public void setExtension(String extension)
  {
    this.extension = extension;
  }

  public void setRefCode(String refCode)
  {
    this.refCode = refCode;
  }

  public void setTxtFields(String txtFields)
  {
    this.txtFields = txtFields;
  }
 
}
