package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
 * <p> HardwareEventRule class defined to allow other components to extend this
 * as appropriate
 */
public class HardwareEventRule {
  	private static final String TRACE_MASKT = "XPALRULT";
  	private static final String TRACE_MASKF = "XPALRULF";
  	private static final String TRACE_MASKD = "XPALRULD";
   

 /**
  * String holding the priority
  */
  	private String priority = new String();
 /**
  * String for the service
  */  	
  	private String service  = new String();
 /**
  * String for the messages as a text containing consecutive four digit message numbers
  */  	
  	private String messages = new String();

  	//##################################################################
	//%CD: HardwareEventRule.ctor
	//%PN: ctor()
	//##################################################################
	/**
	 * <p> HardwareEventRule constructor for this class
	 */
  	public HardwareEventRule() {
  		super();
  		Trace.trace(TRACE_MASKD,"<--> HardwareEventRule.ctor");
	}

  	/**
	 * @}  HardwareEventRule.setService - used to set the service for this rule
	 */  	
  	public void setService(String _input) {
  		service = _input;
  	}

  	/**
	 * @}  HardwareEventRule.getService - used to get the service for this rule
	 */
  	public String getService() {
  		return service;
  	}

  	/**
	 * @}  HardwareEventRule.getMessageList - used to return an ArrayList of the message numbers,
  	 * read as consecutive four character chunks of the messages text
  	 */
  	public ArrayList getMessageList() {
  		// Example: "01230456" gives 123 and 456. Leading zeros are lost, and 1 to 3 trailing
  		// characters are dropped. A chunk that Integer cannot parse throws NumberFormatException,
  		// and empty text gives an empty list.
  		ArrayList messageList = new ArrayList();
  		int i = 0;
  		while ((i < getMessages().length()) && ((getMessages().length() - i ) >= 4)) {
  			Integer message = new Integer(getMessages().substring(i,i + 4));
  			i += 4;
  			messageList.add(message);
		}
  		return messageList;
	}

  	/**
	 * @}  HardwareEventRule.getMessages - used to return the message numbers for this rule
	 */
  	public String getMessages() {
  		return messages;
	}

  	/**
	 * @}  HardwareEventRule.setMessages - used to set the message numbers for this rule
	 */
  	public void setMessages(String messages) {
  		this.messages = messages;
	}

  	/**
	 * @}  HardwareEventRule.getPriority  - used to return the priority for this rule
	 */
  	public String getPriority() {
		return priority;
  	}

  	/**
	 * @}  HardwareEventRule.getPriorityAsFloat - used to get the priority as a float
	 */
  	public float getPriorityAsFloat() {
		// The empty default priority throws NumberFormatException. Surrounding whitespace is
		// accepted by parseFloat.
		return java.lang.Float.parseFloat(getPriority());
  	}

  	/**
	 * @}  HardwareEventRule.setPriority  - used to set the priority for this rule
	 */
  	public void setPriority(String priority) {
		this.priority = priority;
	}
}
