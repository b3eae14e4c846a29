/*
 * Compares a field's text with the operand by exact equality or lexical String.compareTo order, or
 * passes everything for OP_DONT_CARE. Any exception in pass, including a non-text event failing
 * the cast, gives false.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;
import java.util.EventObject;

public class StringFilter
extends TextFilter
implements Serializable {
	static final long serialVersionUID = 4167138134913259766L;
	
	public static final int[] LEGAL_OPS = {
		OP_EQUALS,
		OP_NOT_EQUALS,
		OP_AFTER,
		OP_BEFORE,
		OP_DONT_CARE
	};
	
	StringFilter() {
		super();
	}
	
	public StringFilter(String name,
			    		int operation,
			    		String operand,
			    		TextField field) {
		super(name, operation, operand, field);
	}

	/**
	 * Checks only the op against LEGAL_OPS; any operand string is accepted.
	 */
	public boolean validateData(int op, String operand) {
		boolean result = true;
				
		if (isLegalOp(op, LEGAL_OPS)) {
			result = true;
			
		} else {
			result = false;
		}
		
		return result;
	}
	
	public boolean pass(EventObject event) {
		boolean result = false;
		
		try {
			String fieldString = getFieldData(((TextBasedEvent) event).getText());
			
			switch (_operation) {
				case OP_EQUALS:
					result = fieldString.equals(_operand);

					break;
					
				case OP_NOT_EQUALS:
					result = !fieldString.equals(_operand);

					break;
					
				case OP_AFTER:
					// Order is lexical, so "10" is before "9" because '1' sorts before '9'.
					result = fieldString.compareTo(_operand) > 0;

					break;
					
				case OP_BEFORE:
					result = fieldString.compareTo(_operand) < 0;

					break;
					
				case OP_DONT_CARE:
					result = true;

					break;
			}
		} catch (Exception e) {}
		
		return result;
	}

}
