/*
 * Creates filters for plain string fields, choosing the filter class from the op.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;

public class StringField
extends TextField
implements Serializable {
	static final long serialVersionUID = -7000663123509005193L;
	
	StringField() {
		super();
	}
	
	public StringField(String name, int start, int end) {
		super(name, start, end);
	}

	public TextFilter getFilter(String name,
							    int operation,
							    String operand) {
		TextFilter filter = null;
		
		// Checked before isBinaryOp because OP_MATCHES lies inside the binary range and would
		// otherwise get a StringFilter.
		if (TextFilter.isRegularExpressionOp(operation)) {
			filter = new StringPatternFilter(name, operation, operand, this);
			
		} else if (TextFilter.isBinaryOp(operation)) {
			filter = new StringFilter(name, operation, operand, this);
			
		} else {
			// Between and in ops land here. An op outside every range is rejected by the
			// TextFilter constructor with IllegalArgumentException.
			filter = new StringCollectionFilter(name, operation, operand, this);
		}
		
		return filter;
	}
}
