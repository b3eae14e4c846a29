/*
 * Text field whose contents are compared as numbers; getFilter picks the filter class from the
 * operation.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;

public class NumericField extends TextField implements Serializable
{
	static final long serialVersionUID = -3535909477209905571L;

	NumericField()
	{
		super();
	}

	public NumericField(String name, int start, int end)
	{
		super(name, start, end);
	}

	public TextFilter getFilter(String name, int operation, String operand)
	{
		TextFilter filter = null;

		// Binary operations get a NumericFilter, and all others get a NumericCollectionFilter,
		// whose validateData accepts only its LEGAL_OPS.
		if(TextFilter.isBinaryOp(operation))
		{
			filter = new NumericFilter(name, operation, operand, this);
		}
		else
		{
			filter = new NumericCollectionFilter(name, operation, operand, this);
		}

		return filter;
	}
}
