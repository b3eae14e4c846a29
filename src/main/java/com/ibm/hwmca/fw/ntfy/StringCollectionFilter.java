/*
 * Filters text events by a field's string against several operands: strictly between two bounds,
 * outside them, or in or not in a list. validateData splits the operand on its first character and
 * checks the count for the op. pass applies the base test, slices the field and compares,
 * returning false on any exception.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;
import java.util.EventObject;
import java.util.StringTokenizer;

public class StringCollectionFilter
extends TextFilter
implements Serializable {
	static final long serialVersionUID = 2768955975814819801L;
	
	public static final int[] LEGAL_OPS = {
		OP_BETWEEN,
		OP_NOT_BETWEEN,
		OP_IN,
		OP_NOT_IN
	};
	
	private String[] _operands;
	
	StringCollectionFilter() {
		super();
	}
	
	public StringCollectionFilter(String name,
								  int op,
								  String operand,
								  TextField field) {
		super(name, op, operand, field);
	}

	public boolean pass(EventObject event) {
		if (!super.pass(event)) return false;
		
		boolean result = false;
		
		try {
			String fieldValue = getFieldData(((TextBasedEvent) event).getText());
		
			switch (_operation) {
				case OP_BETWEEN:
					// Both bounds are exclusive: with bounds "b" and "d", "c" passes but "b" and
					// "d" do not.
					result = (_operands[0].compareTo(fieldValue)) < 0 &&
					                  (fieldValue.compareTo(_operands[1])) < 0;
					
					break;
					
				case OP_NOT_BETWEEN:
					result = (_operands[0].compareTo(fieldValue)) > 0 ||
					                  (fieldValue.compareTo(_operands[1])) > 0;
					
					break;
					
				case OP_IN:
					result = opIn(fieldValue);
					
					break;
					
				case OP_NOT_IN:
					result = !opIn(fieldValue);
					
					break;
			}
		} catch (Exception e) {}
		
		return result;
	}
	
	private boolean opIn(String fieldValue) {
		for (int i = 0; i < _operands.length; i++) {
			if (fieldValue.equals(_operands[i])) return true;
		}
					
		return false;
	}
	
	public boolean validateData(int op, String operand) {
		boolean result = false;
		
		if (isLegalOp(op, LEGAL_OPS)) {
			try {
				_operands = parseOperand(operand);
				
				// Between ops need exactly two operands and in ops accept any count. The array is
				// stored even when this returns false.
				result = (isTertiaryOp(op) && _operands.length == 2) || isMultiOp(op);
				
			} catch (Exception e) {}
		}
		
		return result;
	}
	
	// The first character of the operand is the delimiter for the rest.
	private String[] parseOperand(String operand) {
		// ",red,green" splits on ',' into ["red", "green"]. Empty tokens are skipped, and an empty
		// operand throws here, so validateData returns false.
		StringTokenizer tokens = new StringTokenizer(operand, operand.substring(0, 1));
		String[] operands = new String[tokens.countTokens()];
		
		for (int i = 0; i < operands.length; i++) {
			operands[i] = tokens.nextToken();
		}
		
		return operands;
	}
}
