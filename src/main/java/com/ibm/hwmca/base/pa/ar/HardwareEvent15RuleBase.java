package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * <p> HardwareEvent15RuleBase holds the rules read for HardwareEvent15
 */
public class HardwareEvent15RuleBase {
		// trace constants
	private static final String TRACE_MASKT = "XPALXMLT";
	private static final String TRACE_MASKF = "XPALXMLF";
	private static final String TRACE_MASKD = "XPALXMLD";
   
	// the rules themselves
	private ArrayList rules = new ArrayList();

	//##################################################################
	//%CD: HardwareEvent15RuleBase.addRule
	//%PN: addRule(HardwareEvent15Rule rule)
	//%MI: rule=HardwareEvent15Rule to add to the rules list
	//##################################################################
	/**
	 * <p> addRule - adding a rule to to this rulebase by adding this to
	 * the list of rules held specific to HardwareEvent15 only
	 */
	public void addRule(HardwareEvent15Rule rule) {
		rules.add(rule);
	}

	//##################################################################
	//%CD: HardwareEvent15RuleBase.findRule
	//%PN: findRule(String refCode)
	//%MI: refCode=String the refcode to match
	//%RE: HardwareEvent15Rule rule which is appropriate for a given refcode
	//%RE        null       if none matches found
	//##################################################################
	/**
	 * <p> findRule is used to identify the relevant rule for
	 *     the given refcode. The first rule with a matching regular
	 *     expression is returned, otherwise the last rule holding a
	 *     "null" refcode entry.
	 */
   	public HardwareEvent15Rule findRule(String refCode) {
   		Trace.trace(TRACE_MASKD,"Find rule based of Key message "+refCode);
		// Holds the latest fallback rule seen. It is returned only when no pattern of any rule
		// matches.
		HardwareEvent15Rule returnRule = null;
		for (int i=0;i < rules.size();i++) {
			HardwareEvent15Rule thisRule = (HardwareEvent15Rule) rules.get(i);
			if (thisRule != null) {
				Trace.trace(TRACE_MASKD,"have a rule to work with"+thisRule.getTypeID().trim());
			} else {
				Trace.trace(TRACE_MASKD,"do not have a rule to work with");
			}
			ArrayList refcodes = thisRule.getRefCode();
			for (int y=0;y<refcodes.size();y++) {
	    	    try {
	    	    	// Pattern.matches needs the whole refcode to match. An invalid pattern or a
	    	    	// null refcode throws inside the try, is only traced, and the scan goes on
	    	    	// with the fallback check.
	    	    	if (Pattern.matches((String) refcodes.get(y),refCode)) {
	    	    		return thisRule;
	    	    	}
	    	    } catch (Exception e) {
	    	    	Trace.trace(TRACE_MASKD,"Error using regular expressions "+e);
	    	    }
	    	    // a "null" entry marks a fallback rule
	    	    if (((String) refcodes.get(y)).equals("null")) {
	    	    	returnRule = thisRule;
	    	    }
	    	}
		}
		return returnRule;
	}
}
