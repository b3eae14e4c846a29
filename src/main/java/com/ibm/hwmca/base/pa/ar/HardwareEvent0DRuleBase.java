package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
 * Holds the HardwareEvent0DRules; call findRule(byte, String) to look one up.
 */
public class HardwareEvent0DRuleBase {

	private static final String TRACE_MASKT = "XPALXMLT";
	private static final String TRACE_MASKF = "XPALXMLF";
	private static final String TRACE_MASKD = "XPALXMLD";

	/**
	 * A list of rules.
	 * Note: rules are ordered as found in the XML file, so put the more
	 * important rules first.
	 */
	private ArrayList rules = new ArrayList();

	public HardwareEvent0DRuleBase() {

	}

	public void addRule(HardwareEvent0DRule _rule) {
		rules.add(_rule);
	}

	/**
	 * Returns the first rule whose hex type id matches; a null extensionData
	 * matches any extension, otherwise the rule's non-empty extension data
	 * must equal it. Returns an empty rule if nothing matches.
	 */
	public HardwareEvent0DRule findRule(byte typeID, String extensionData) {

		HardwareEvent0DRule thisRule = null;
		Trace.trace(TRACE_MASKD,
		            "Find rule based of Key message "
			+ HexString.toHex(typeID)
			+ ", "
			+ extensionData);
		// Returned when nothing matches, so callers never get null.
		HardwareEvent0DRule returnRule = new HardwareEvent0DRule();
		byte ruleTypeId = 0;
		for (int i = 0; i < rules.size(); i++) {
			thisRule = (HardwareEvent0DRule) rules.get(i);
			// TYPEID is read as hex text, and only the first byte produced is compared with the
			// argument.
			ruleTypeId = HexString.toHexBytes(thisRule.getTypeID())[0];
			if (thisRule != null) {
				Trace.trace(TRACE_MASKD, "have a rule to work with" + thisRule.getTypeID()+"conver to byteArray= "+ruleTypeId);
				Trace.trace(TRACE_MASKD, "               byteValue = " + HexString.toHex(ruleTypeId));
				Trace.trace(TRACE_MASKD, "             result of compare = " + (ruleTypeId == typeID));
			} else {
				Trace.trace(TRACE_MASKD, "do not have a rule to work with");
			}
			if (ruleTypeId == typeID) {
				Trace.trace(TRACE_MASKD, "our types match");
				// With a non-null extensionData, a type match counts only if the rule's trimmed
				// extension data is non-empty and equal to it. Otherwise the search goes on to
				// later rules.
				if (extensionData != null && !thisRule.getExtensionData().trim().equals("") && thisRule.getExtensionData().trim().equals(extensionData)) {
						Trace.trace(TRACE_MASKD, "extension matched too " + extensionData);
						return thisRule;
				}
				// A null extensionData takes the first rule whose type matches, whatever its
				// extension data.
				if(extensionData == null){
					
						return thisRule;
				}
			}
		}
		return returnRule;
	}
}
