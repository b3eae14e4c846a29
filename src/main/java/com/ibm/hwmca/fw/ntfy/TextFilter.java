/*
 * Base for field filters: holds the field, an op code and the raw operand, and defines op codes
 * grouped into numeric ranges. The constructor rejects unknown ops, a null operand or a null
 * field. Subclasses check the operand in validateData and test events in pass.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;
import java.util.EventObject;

public abstract class TextFilter
extends DescriptiveObject
implements Serializable {

	static final long serialVersionUID = -4019336499599921706L;

	/**
	 * Binary ops are 0 to 9, tertiary ops 100 to 101 and multi ops 1000 to 1001. Each is* test
	 * compares against these bounds, so a new op must stay inside its range.
	 */
	public static final int FIRST_BINARY_OP = 0;
	
	public static final int OP_EQUALS = 0;
	public static final int OP_NOT_EQUALS = 1;
	public static final int OP_AFTER = 2;
	public static final int OP_BEFORE = 3;
	public static final int OP_GREATER_THAN = 4;
	public static final int OP_LESS_THAN = 5;
	public static final int OP_GREATER_THAN_OR_EQUAL = 6;
	public static final int OP_LESS_THAN_OR_EQUAL = 7;
	public static final int OP_MATCHES = 8;
	public static final int OP_DONT_CARE = 9;
	
	public static final int LAST_BINARY_OP = 9;
	
	public static final int FIRST_TERTIARY_OP = 100;
	
	public static final int OP_BETWEEN = 100;
	public static final int OP_NOT_BETWEEN = 101;

	public static final int LAST_TERTIARY_OP = 101;
	
	public static final int FIRST_MULTI_OP = 1000;
	
	public static final int OP_IN = 1000;
	public static final int OP_NOT_IN = 1001;
	
	public static final int LAST_MULTI_OP = 1001;
	
	public static boolean isBinaryOp(int op) {
		return FIRST_BINARY_OP <= op && op <= LAST_BINARY_OP;
	}
	
	public static boolean isTertiaryOp(int op) {
		return FIRST_TERTIARY_OP <= op && op <= LAST_TERTIARY_OP;
	}

	public static boolean isMultiOp(int op) {
		return FIRST_MULTI_OP <= op && op <= LAST_MULTI_OP;
	}

	public static boolean isRegularExpressionOp(int op) {
		return op == OP_MATCHES;
	}
	
	/**
	 * Range test over all groups, so 50 fails while 8 and 1001 pass.
	 */
	public static boolean isLegalOp(int op) {
		return isBinaryOp(op) || isTertiaryOp(op) || isMultiOp(op);
	}
	
	/**
	 * Membership test against a subclass's own list, so OP_IN fails against StringFilter's list.
	 */
	public static boolean isLegalOp(int op, int[] legalOps) {
		for (int i = 0; i < legalOps.length; i++) {
			if (op == legalOps[i]) return true;
		}
		
		return false;
	}

	protected TextField _field;
	protected int _operation;
	
	protected String _operand;
	
	TextFilter() {
		super();
	}
	
	public TextFilter(String name,
					  int operation,
					  String operand,
					  TextField field) {
		super(name, "");
		
		if (!isLegalOp(operation)) throw new IllegalArgumentException("Unknown operation:  " + operation);
		if (operand == null) throw new IllegalArgumentException("Null operand is not permitted.");
		if (field == null) throw new IllegalArgumentException();
		
		_field = field;
		_operation = operation;
		_operand = operand;
	}
	
	public TextField getField() {
		return _field;
	}
	
	public int getOperation() {
		return _operation;
	}
	
	public String getOperand() {
		return _operand;
	}
	
	public String getFieldData(String data) throws IllegalArgumentException {
		// Subclass pass methods that catch exceptions turn this into false.
		if (data == null) throw new IllegalArgumentException("Text filters require String data.");
		
		return _field.getSubstring(data);
	}
	
	public abstract boolean validateData(int op, String operand);
	
	public boolean pass(EventObject event) {
		// The inherited pass must also hold, as well as the event being text based.
		return super.pass(event) && event instanceof TextBasedEvent;
	}

}
