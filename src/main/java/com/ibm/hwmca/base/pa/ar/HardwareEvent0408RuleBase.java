package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;

/**
 * Keeps rules in the order added, and findRule depends on that order.
 */
public class HardwareEvent0408RuleBase  {

	private static final String TRACE_MASKT = "XPALXMLT";
	private static final String TRACE_MASKF = "XPALXMLF";
	private static final String TRACE_MASKD = "XPALXMLD";
	
	private ArrayList rules = new ArrayList();

	public HardwareEvent0408RuleBase() {}

	public void addRule(HardwareEvent0408Rule rule) {
		rules.add(rule);
	}



	/**
	 * Finds the first rule whose return code equals the given one or is the
	 * generic B000XXXX code.
	 * @param  _returnCode the return code to look up
	 * @return the matching rule, or an empty rule if none matches
	 */
	public HardwareEvent0408Rule findRule(String _returnCode) {

		Trace.trace(TRACE_MASKD,"Find rule based of Key message " + _returnCode);
		
		HardwareEvent0408Rule thisRule;

		// Returned when nothing matches, so callers get an empty rule and never null.
		HardwareEvent0408Rule returnRule =  new HardwareEvent0408Rule();

		for (int index=0; index<rules.size(); index++) {
			thisRule = (HardwareEvent0408Rule)rules.get(index);
			
			if (thisRule != null) {
				Trace.trace(TRACE_MASKD, "have a rule to work with" + thisRule.getReturnCode().trim());
			} else {
				Trace.trace(TRACE_MASKD, "do not have a rule to work with");
			}
			
			// The stored code is trimmed but the argument is not, and equals is case-sensitive.
			if (thisRule.getReturnCode().trim().equals(_returnCode)) {
						return thisRule;
				
			} else if (thisRule.getReturnCode().trim().equals("B000XXXX")) {
				returnRule = thisRule;
				return returnRule;
			 }
		} //for loop on rules
		
		return returnRule;
	} //findRule
}
