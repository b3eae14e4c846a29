/*
 * Holds one hardware-event rule as string properties set from the rule file, with helpers that
 * decode them. HardwareEvent040DXMLParser builds one per Hde-rule element and sets its fields from
 * child tags. HardwareEvent040DRuleBase keeps the rules in file order, and its findRule matches on
 * the type id, parsed as a decimal integer, and on the trimmed extension data. Callers then read
 * isTransmit, getMessageList and getPriorityAsFloat, which decode the stored strings again on each
 * call.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

public class HardwareEvent040DRule {
	private static final String TRACE_MASKT = "XPALRULT";
	private static final String TRACE_MASKF = "XPALRULF";
	private static final String TRACE_MASKD = "XPALRULD";

	private static final boolean UNIT_TEST = true;

	/**
	 * Every string property starts empty, so a tag absent from the file, or the empty rule
	 * findRule returns when nothing matches, gives "" rather than null from its getter.
	 */
	private String refCode = new String();
	private String extension = new String();
	private String txtFields = new String();
	private String returnCode = new String();
	private String key = new String();
	private String priority = new String();
	private String transmit = new String();
	private String service = new String();
	private String messages = new String();
	private String typeID = new String();
	private String extensionData = new String();
	private ArrayList messageNumber = new ArrayList();
	private int trueValue = 0;

	public HardwareEvent040DRule() {
		Trace.trace(TRACE_MASKD, "<--> HardwareEventRule.ctor");
	}

	public void setKey(String _input) {
		key = _input;
	}

	public String getKey() {
		return key;
	}

	public void setService(String _input) {
		service = _input;
	}

	public String getService() {
		return service;
	}

	public String getTransmit() {
		return transmit;
	}

	/**
	 * Only the exact, case-sensitive value "Y" counts; "y", " Y" or an empty transmit all give
	 * false.
	 */
	public boolean isTransmit() {
		boolean transmitOK = false;
		if (getTransmit().equals("Y")) {
			transmitOK = true;
		}

		return transmitOK;
	}

	public void setTransmit(String transmit) {
		this.transmit = transmit;
	}

	/**
	 * Splits the messages string into 4-digit message numbers.
	 */
	public ArrayList getMessageList() {
		ArrayList messageList = new ArrayList();
		Trace.trace(TRACE_MASKD, "-->getMessageList " + getMessages() + "length = " + getMessages().length());
		Integer message = null;
		int i = 0;
		// Reads four characters at a time and parses each as a decimal Integer. A trailing piece
		// shorter than four is dropped, so "00120034567" gives [12, 34], and an empty string gives
		// an empty list. A non-numeric group throws NumberFormatException.
		while (i < getMessages().length() && (getMessages().length() - i) >= 4) {
			message = new Integer(getMessages().substring(i, i + 4));
			i = i + 4;
			messageList.add(message);
		}
		Trace.trace(TRACE_MASKD, "<--getMessageList size = " + messageList.size());
		return messageList;
	}

	public String getMessages() {
		return messages;
	}

	public void setMessages(String messages) {
		this.messages = messages;
	}

	public String getPriority() {
		return priority;
	}

	/**
	 * Each letter's alphabet index n becomes 1 - n/26, scaled by 100, 10 and 1 for the first,
	 * second and third letter. "AAA" gives 100 + 10 + 1 = 111, and "BAA" gives about 96.15 + 10 +
	 * 1 = 107.15, so earlier letters give higher values.
	 */
	public float getPriorityAsFloat() {
		// convert from characters to number string A--Z or A..Z
		String s1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		double ret_val = 0;
		// A character outside upper-case A-Z gets index -1, which lifts that digit above its "A"
		// value. The third lookup takes everything from index 2, so a two-letter priority scores
		// it as index 0, like "A", and a shorter priority throws StringIndexOutOfBoundsException.
		double codeA = s1.indexOf(this.getPriority().substring(0, 1)); // get
																		// the
																		// 1st
																		// char
																		// of
																		// the
																		// input
																		// string
		double codeB = s1.indexOf(this.getPriority().substring(1, 2)); // get
																		// the
																		// 2nd
																		// char
																		// of
																		// the
																		// input
																		// string
		double codeC = s1.indexOf(this.getPriority().substring(2)); // get the
																		// 3rd
																		// char
																		// of
																		// the
																		// input
																		// string

		Trace.trace(TRACE_MASKD, "getAsFloat a  = " + codeA + " b= " + codeB + " c=" + codeC);

		double h = (1.0 - codeA / 26.0) * 100.0;
		double t = (1.0 - codeB / 26.0) * 10.0;
		double o = 1.0 - codeC / 26.0;

		ret_val = h + t + o;

		Double temp = Double.valueOf(ret_val);

		Trace.trace(TRACE_MASKD, "getAsFloat hundreds  = " + h + " tens= " + t + " ones=" + o);
		Trace.trace(TRACE_MASKD, "getAsFloat temp  = " + temp);
		Trace.trace(TRACE_MASKD, "getAsFloat return value  = " + Float.parseFloat(temp.toString()));

		// Converting through the Double's decimal string rounds the sum to the nearest float.
		return Float.parseFloat(temp.toString());
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public ArrayList getMessageNumber() {
		return messageNumber;
	}

	public int getTrueValue() {
		return trueValue;
	}

	public void setMessageNumber(ArrayList arrayList) {
		messageNumber = arrayList;
	}

	public void setTrueValue(int i) {
		trueValue = i;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getExtension() {
		return extension;
	}

	public String getRefCode() {
		return refCode;
	}

	public String getTxtFields() {
		return txtFields;
	}

	public void setReturnCode(String string) {
		returnCode = string;
	}

	public void setExtension(String string) {
		extension = string;
	}

	public void setRefCode(String string) {
		refCode = string;
	}

	public void setTxtFields(String string) {
		txtFields = string;
	}

	public String getExtensionData() {
		return extensionData;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setExtensionData(String string) {
		extensionData = string;
	}

	public void setTypeID(String string) {
		typeID = string;
	}

}
