/*
 * Holds one parsed Hde-rule as three mutable strings: its message text, refcode and cause, which
 * UniqueRefCodeParser fills from MESSAGE_NUMBER. UniqueRefCodeRuleBase reads these strings for
 * lookup and grouping.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

public class UniqueRefCodeRule
	extends HardwareEventRule {
	 private final static String TRACE_MASKT =
		    "XPALRULT"; // Test trace
		    private final static String TRACE_MASKF =
		    "XPALRULF"; // Flow trace
		    private final static String TRACE_MASKD =
		    "XPALRULD"; // Debug trace

    private final static boolean UNIT_TEST = true;
	// Fields
	private String messages;
	private String refcode;
	private String cause;
	

	// construction
	
public UniqueRefCodeRule(){
	super();
	// Empty-string defaults keep the getters non-null unless a setter is passed null, so the
	// equals calls in UniqueRefCodeRuleBase work for rules that lack an element.
	messages = new String();
	refcode =  new String();
	cause =  new String();
	
	Trace.trace(TRACE_MASKD, "<--> HardwareEventRule.ctor");
}

public String getMessages() {
	return messages;
}

public void setMessages(String messages) {
	this.messages = messages;
}

public String getRefcode() {
	return refcode;
}

public void setRefcode(String refcode) {
	this.refcode = refcode;
}

public String getCause() {
	return cause;
}

public void setCause(String cause) {
	this.cause = cause;
}

}
