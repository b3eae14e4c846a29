/*
 * Filters text events by reading a fixed text field as a decimal int and comparing it with a
 * stored operand. validateData checks the op against LEGAL_OPS and parses the operand into _int.
 * pass first applies the base TextFilter test, then slices and parses the event text and compares
 * it using the op. Any parse or slicing failure in pass returns false.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;
import java.util.EventObject;

public class NumericFilter
extends TextFilter
implements Serializable {
	static final long serialVersionUID = 2421284452750134469L;
	
	public static final int[] LEGAL_OPS = {
		OP_EQUALS,
		OP_NOT_EQUALS,
		OP_GREATER_THAN,
		OP_LESS_THAN,
		OP_GREATER_THAN_OR_EQUAL,
		OP_LESS_THAN_OR_EQUAL,
		OP_DONT_CARE
	};
	
	/**
	 * Parsed operand, assigned only in validateData, so it holds 0 or the value from the last
	 * successful call.
	 */
	private int _int;
	
	NumericFilter() {
		super();
	}
	
	public NumericFilter(String name,
						 int operation,
						 String operand,
						 TextField field) {
		super(name, operation, operand, field);
	}
	
	public boolean validateData(int op, String operand) {
		boolean result = false;
		
		if (isLegalOp(op, LEGAL_OPS)) {
			try {
				// "0042" parses to 42, while " 42" or "4.2" throws NumberFormatException, leaving
				// _int unchanged and the result false.
				_int = Integer.parseInt(operand);
				result = true;
				
			} catch (Exception e) {}
		}
		
		return result;
	}

	public boolean pass(EventObject event) {
		if (!super.pass(event)) return false;
		
		boolean result = false;
		
		try {
			// The field text is parsed as it is, so padding such as "  7" throws and the catch
			// leaves result false.
			int fieldValue = Integer.parseInt(getFieldData(((TextBasedEvent) event).getText()));
			
			switch (_operation) {
				case OP_EQUALS:
					result = (fieldValue == _int);

					break;
					
				case OP_NOT_EQUALS:
					result = (fieldValue != _int);

					break;
				
				case OP_GREATER_THAN:
					result = (fieldValue > _int);
					
					break;
					
				case OP_LESS_THAN:
					result = (fieldValue < _int);

					break;
					
				case OP_GREATER_THAN_OR_EQUAL:
					result = (fieldValue >= _int);
					
					break;
					
				case OP_LESS_THAN_OR_EQUAL:
					result = (fieldValue <= _int);

					break;
					
				case OP_DONT_CARE:
					result = true;
					
					break;
					
			}
			
		} catch (Exception e) {}
		
		return result;
	}

}
