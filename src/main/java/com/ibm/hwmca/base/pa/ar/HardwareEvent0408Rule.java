/*
 * Holds one hardware event rule read from an XML rule file. The parser fills its return code,
 * reference code, extension, transmit flag and true value from matching tags, and the rule base
 * later picks rules by trimmed return code. String fields start empty, so a rule that lacks a tag
 * still gives non-null getters.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

public class HardwareEvent0408Rule extends HardwareEventRule {
    private static final String TRACE_MASKT = "XPALRULT";
    private static final String TRACE_MASKF = "XPALRULF";
    private static final String TRACE_MASKD = "XPALRULD";

    private static final boolean UNIT_TEST = true;


	/**
	 * The empty defaults matter because findRule trims every stored return code, and it hands back
	 * a new, empty rule when nothing matches.
	 */
	private String refCode = new String();
	private String extension = new String();
	private String txtFields = new String();
	private String returnCode = new String();
	private String key = new String();
	private String transmit = new String();
	
	private ArrayList messageNumber = new ArrayList();
	private int trueValue = 0;

	
	public HardwareEvent0408Rule() {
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
         * Only an exact, case-sensitive "Y" counts: "y", "Y " and an empty transmit all give
         * false.
         */
        public boolean isTransmit() {
          if (getTransmit().equals("Y")) { return true;}
          else { return false; }
        }

	public void setTransmit(String transmit) {
		this.transmit = transmit;
	}
	
	public ArrayList getMessageNumber() {
		return messageNumber;
	}
	
	public int getTrueValue() {
		return trueValue;
	}
	

	
	public void setMessageNumber(ArrayList messageNumber) {
		this.messageNumber = messageNumber;
	}
	
	/**
	 * The parser passes Integer.parseInt of the TRUE tag text, so non-numeric text fails before
	 * this setter runs.
	 */
	public void setTrueValue(int trueValue) {
		this.trueValue = trueValue;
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
	
    public void setReturnCode(String _ref) {
        returnCode = _ref;
    }
	
    public void setExtension(String _ext) {
        extension = _ext;
    }

    public void setRefCode(String _ref) {
        refCode = _ref;
    }

    public void setTxtFields(String _txt) {
        txtFields = _txt;
    }		
		

}
