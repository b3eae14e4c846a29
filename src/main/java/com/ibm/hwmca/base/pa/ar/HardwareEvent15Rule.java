package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
 * <p> HardwareEvent15Rule extends HardwareEventRule for messagecode 15
 */
public class HardwareEvent15Rule extends HardwareEventRule{
	// trace constants
    private static final String TRACE_MASKT = "XPALRULT";
    private static final String TRACE_MASKF = "XPALRULF";
    private static final String TRACE_MASKD = "XPALRULD";

    private static final boolean UNIT_TEST = true;

    /**
     * Each entry is a regular expression used by HardwareEvent15RuleBase.findRule. The list starts
     * empty, so a rule matches nothing until refcodes are set.
     */
    private ArrayList refCode         = new ArrayList(); 
    private String    extension       = new String();
    private String    txtFields       = new String(); 
    private String    key             = new String(); 
    private String    transmit        = new String();
    private String    typeID          = new String();
    private String    extensionData   = new String();
    /**
     * Kept apart from the inherited messages text; getMessageList reads that text, not this list.
     */
    private ArrayList messageNumber   = new ArrayList();
    
    
//##################################################################
//%CD: HardwareEvent15Rule.ctor
//%PN: ctor()
//##################################################################
/**
 * <p> HardwareEvent15Rule  constructor - just create with super
 */
 	public HardwareEvent15Rule() {
		super();
		Trace.trace(TRACE_MASKD,"<--> HardwareEventRule.ctor");
  	}

	//##################################################################
	//%CD: HardwareEvent15Rule.setKey
	//%PN: setKey(_input)
	//%MI: _input=String the key hold in the ruleBase
	//##################################################################
	/**
	 * <p> setKey - sets the key hold in the ruleBase
	 */
	public void setKey(String _input) {
		key = _input;
	}

	//##################################################################
	//%CD: HardwareEvent15Rule.getKey
	//%PN: getKey()
	//%RE: String key for the ruleBase
	//##################################################################
	/**
	 * <p> getKey - used to return the key hold in the ruleBase
	 */
  	public String getKey() {
  		return key;
  	}

  	//##################################################################
	//%CD: HardwareEvent15Rule.getTransmit
	//%PN: getTransmit()
	//%RE: String transmit hold for the ruleBase
	//##################################################################
	/**
	 * <p> getTransmit - used to return transmit hold in the ruleBase
	 */
  	public String getTransmit() {
		return transmit;
	}

  	//##################################################################
	//%CD: HardwareEvent15Rule.isTransmit
	//%PN: isTransmit()
	//%RE: boolean of transmit
	//##################################################################
	/**
	 * @}  HardwareEvent15Rule.isTransmit Simple isTransmit to check if it is true or false
	 *  based on String Setting, true only for "Y"
	 */
	public boolean isTransmit() {
		// Comparison is exact and case-sensitive, so "y" or "YES" give false. A transmit set to
		// null makes this throw NullPointerException.
		if (getTransmit().equals("Y")) {
			return true;
		} else {
			return false;
	  	}
    }
    
  	/**
	 * @}  HardwareEvent15Rule.setTransmit - used to set the transmit manually if required
	 */
	public void setTransmit(String transmit) {
		this.transmit = transmit;
	}

  	/**
	 * @}  HardwareEvent15Rule.getMessageNumber()
	 */
	public ArrayList getMessageNumber() {
		// The stored list itself is returned, so changes made by the caller change this rule.
		return messageNumber;
	}
	
	/**
	 * @}  HardwareEvent15Rule.setMessageNumber()
	 */
	public void setMessageNumber(ArrayList messageNumber) {
		this.messageNumber = messageNumber;
	}

	/**
	 * <p> getExtension() returns the Extension String
	 */
	public String getExtension() {
		return extension;
	}

	/**
	 * <p> getRefCode() returns an ArrayList containing the
	 * Regular Expressions to compare the refcode strings with
	 */
	public ArrayList getRefCode() {
		return refCode;
	}

	/**
	 * <p> getTxtFields() returns the raw Text Fields string
	 */
	public String getTxtFields() {
		return txtFields;
	}

	/**
	 * <p> setExtension() sets the respective field
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * <p> setRefCode() sets the respective field
	 */
	public void setRefCode(ArrayList refCode) {
		// The list is stored as given, not copied. A null list makes findRule throw
		// NullPointerException when the scan reaches this rule, outside its try block.
		this.refCode = refCode;
	}

	/**
	 * <p> setTxtFields() - sets the respective field
	 */
	public void setTxtFields(String txtFields) {
		this.txtFields = txtFields;
	}
	
	/**
	  * <p> allows other to get the ExtensionData from this rule
	  *
	  * @return - String
	  */
	public String getExtensionData() {
		return extensionData;
	}

	/**
	 * <p> allows others to query the typeID from this rule
	 *
	 * @return - String
	*/
	public String getTypeID() {
		return typeID;
	}
	
	/**
	 * <p> allows the extensionData to be set on this rule
	 *
	 * @param extensionData - String
	*/
	public void setExtensionData(String extensionData) {
		this.extensionData = extensionData;
	}

	/**
	 * <p> allows the typeID to be set on this rule
	 *
	 * @param typeID - String
	*/
	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}
	
}
