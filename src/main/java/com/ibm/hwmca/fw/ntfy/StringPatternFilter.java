/*
 * Passes a text event when its whole field matches a regular expression compiled once in the
 * constructor. A regex that fails to compile leaves the matcher null, and pass then always returns
 * false.
 */
package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.EventObject;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringPatternFilter
extends TextFilter
implements Serializable {
	static final long serialVersionUID = -2414731366644562134L;
	
	private static final String TRACE_MASKT = "XNTYPFIT";
	private static final String TRACE_MASKF = "XNTYPFIF";
	private static final String TRACE_MASKD = "XNTYPFID";
	
	private Pattern _matcher = null;
		
	StringPatternFilter() {
		super();
	}
	
	public StringPatternFilter(String name,
							   int op,
							  String regex,
							  TextField field) {
		super(name, op, regex, field);
		
		Trace.trace(TRACE_MASKT, "-> PatternFilter(" + name + ")");
		
		try {
			_matcher = Pattern.compile(regex);
			
		} catch (PatternSyntaxException e) {
			Trace.trace(TRACE_MASKF, "StringPatternFilter:  invalid regular expression " + regex);
			
			_matcher = null;
		}
	
		Trace.trace(TRACE_MASKT, "<- PatternFilter");
	}
	
	/**
	 * Checks only that the text compiles; the op is ignored.
	 */
	public boolean validateData(int op, String text) {
		try {
			Pattern.compile(text);
			
			return true;
			
		} catch (PatternSyntaxException e) {
			return false;
		}
	}
	
	public boolean pass(EventObject event) {
	    Trace.trace(TRACE_MASKT, "-> pass(" + event + ")");
		if (_matcher == null) {
	    	Trace.trace(TRACE_MASKF, "pass:  returning false because regular expression matcher is null");
			return false;
		}
		
		boolean pass = false;
		
		// Exceptions here are not caught, so a non-text event or null text propagates out of pass
		// instead of giving false.
		String text = getFieldData(((TextBasedEvent) event).getText());
		
		// matches needs the whole field to match: "ERR.*" passes "ERROR 12", but "ERR" does not
		// pass "XERR".
		pass = _matcher.matcher(text).matches();
		
	    Trace.trace(TRACE_MASKT, "<- pass returns " + pass);
		
		return pass;
	}
	
	public StringBuffer parms() {
		StringBuffer parms = super.parms();
		
		parms.append(", regex=");
		// Pattern.toString gives the source regex, and a null matcher prints "null".
		parms.append(String.valueOf(_matcher));
		
		return parms;
	}

}
