/*
 * Filters text-based events by reading one field as an integer and testing it against a range or a
 * set of numbers. validateData parses the operand into _operands, and pass then reads them. If
 * _operands was never set, every operation throws and pass returns false.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;
import java.util.EventObject;
import java.util.StringTokenizer;

public class NumericCollectionFilter extends TextFilter implements Serializable
{
	static final long serialVersionUID = -4100738304551610717L;

	/** between, not between, in, not in
	 */
	public static final int[] LEGAL_OPS = 
	{
		100, 
		101, 
		1000, 
		1001 
	};
	
	private int[] _operands;
	
	NumericCollectionFilter()
	{
		super();
	}
	
	public NumericCollectionFilter(String name, int operation, String operand, TextField field)
	{
		super(name, operation, operand, field);
	}
	
	public boolean pass(EventObject event)
	{
		if(!super.pass(event))
		{
			return false;
		}
		
		boolean result = false;
		
		try
		{
			// Any failure is swallowed and leaves result false, such as a non-numeric field or
			// unset operands.
			int fieldValue = Integer.parseInt(getFieldData(((TextBasedEvent) event).getText()));
			
			switch(_operation)
			{
				case OP_BETWEEN:
					// Both bounds are exclusive: with operands {10,20}, 15 passes but 10 and 20 do
					// not, and the not-between case also rejects the bounds.
					result = (_operands[0] < fieldValue) && (fieldValue < _operands[1]);
					break;
				case OP_NOT_BETWEEN:
					result = (_operands[0] > fieldValue) || (fieldValue > _operands[1]);
					break;
				case OP_IN:
					result = opIn(fieldValue);
					break;
				case OP_NOT_IN:
					result = !opIn(fieldValue);
					break;
			}
		} 
		catch(Exception e)
		{
		}

		return result;
	}
	
	private boolean opIn(int fieldValue)
	{
		for(int i = 0; i < _operands.length; i++)
		{
			if(fieldValue == _operands[i])
			{
				return true;
			}
		}
		
		return false;
	}
	
	public boolean validateData(int op, String operand)
	{
		boolean result = false;

		if(TextFilter.isLegalOp(op, LEGAL_OPS))
		{
			try
			{
				// The parsed operands are stored even when the count check below fails. A range
				// needs exactly two numbers; a set takes any count.
				_operands = parseOperand(operand);
				result = (TextFilter.isTertiaryOp(op) && (_operands.length == 2))
					|| TextFilter.isMultiOp(op);
			} 
			catch(Exception e)
			{
			}
		}
		
		return result;
	}
	
	/** The first character of the operand is the delimiter between the numbers
	 */	
	private int[] parseOperand(String operand)
	{
		// With operand ",10,20" the delimiter is a comma, which gives {10,20}. An empty operand
		// throws here.
		StringTokenizer tokens = new StringTokenizer(operand, operand.substring(0, 1));
		int[] operands = new int[tokens.countTokens()];
		
		for(int i = 0; i < operands.length; i++)
		{
			operands[i] = Integer.parseInt(tokens.nextToken());
		}
		
		return operands;
	}
}
