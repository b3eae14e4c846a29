package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

public class HardwareEvent040DRuleBase {

	private static final String TRACE_MASKT = "XPALXMLT";
	private static final String TRACE_MASKF = "XPALXMLF";
	private static final String TRACE_MASKD = "XPALXMLD";

	/**
	 * A list of rules.
	 * Note: rules are ordered as found in the XML file, so put the more important rules first.
	 */
	private ArrayList rules = new ArrayList();

	public HardwareEvent040DRuleBase() {}

	public void addRule(HardwareEvent040DRule _rule) {
		rules.add(_rule);
	}

	/**
	 * Returns the first rule whose type id and extension data match, or an empty rule if none does.
	 */
	public HardwareEvent040DRule findRule(byte typeID, String extensionData) {

		HardwareEvent040DRule thisRule = null;
		Trace.trace(TRACE_MASKD, "Find rule based of Key message " + typeID + ", " + extensionData);
		// Callers get this empty rule rather than null when nothing matches.
		HardwareEvent040DRule returnRule = new HardwareEvent040DRule();
		
		for (int i = 0; i < rules.size(); i++) {
			thisRule = (HardwareEvent040DRule) rules.get(i);          
			if(thisRule != null){
				Trace.trace(TRACE_MASKD, "have a rule to work with" + thisRule.getReturnCode().trim());       
			}else{
				Trace.trace(TRACE_MASKD, "do not have a rule to work with");
			}
			
			// TYPEID is parsed as a decimal int on every call, so a blank or non-numeric value
			// throws. The byte argument is signed, so only TYPEIDs from -128 to 127 can match.
			// Extension data must be equal, and only the rule's side is trimmed.
			if ( (Integer.parseInt(thisRule.getTypeID().trim())) == (int)typeID && thisRule.getExtensionData().trim().equals(extensionData)) {
					return thisRule;               
			}
		}
		return returnRule;
	}
}
