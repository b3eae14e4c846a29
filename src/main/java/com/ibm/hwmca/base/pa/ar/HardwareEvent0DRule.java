/*
 * Holds one rule for the 0D hardware-event rule base, adding its own key, transmit, type id,
 * extension and message fields to HardwareEventRule. HardwareEvent0DRuleBase.findRule reads
 * getTypeID as hex text through HexString.toHexBytes and compares only the first byte with the
 * event type, then checks getExtensionData. These fields are private to this class, so its getters
 * return only what its own setters stored.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

public class HardwareEvent0DRule extends HardwareEventRule {

	private static final String TRACE_MASKT = "XPALRULT";
	private static final String TRACE_MASKF = "XPALRULF";
	private static final String TRACE_MASKD = "XPALRULD";

	private static final boolean UNIT_TEST = true;

	/**
	 * Every string starts empty, so the unmatched rule that findRule returns reports "" from each
	 * getter here, including its type id.
	 */
	private String refCode = new String();
	private String extension = new String();
	private String txtFields = new String();
	private String key = new String();
	private String transmit = new String();
	private String typeID = new String();
	private String extensionData = new String();
	private ArrayList messageNumber = new ArrayList();

	public HardwareEvent0DRule() {
		super();
		Trace.trace(TRACE_MASKD, "<--> HardwareEventRule.ctor");
	}

	public void setKey(String _input) {
		key = _input;
	}

	public String getKey() {
		return key;
	}

	public String getTransmit() {
		return transmit;
	}

	/**
	 * Only the exact, case-sensitive value "Y" gives true.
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

	public ArrayList getMessageNumber() {
		return messageNumber;
	}

	public void setMessageNumber(ArrayList arrayList) {
		messageNumber = arrayList;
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
