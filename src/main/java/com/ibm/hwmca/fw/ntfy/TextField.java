/*
 * Abstract fixed-position field of a text line, defined by start and end character indexes, whose
 * subclasses create matching filters.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;

public abstract class TextField
implements Serializable {
	static final long serialVersionUID = -3762109424228608631L;
	
	private int _start;
	private int _end;
	
	private String _name;
	
	TextField() {
		super();
	}
	
	public TextField(String name,
					 int start,
				   	 int end) {
		_start = start;
		_end = end;
		_name = name;
	}
	
	public int getStart() {
		return _start;
	}
	
	public int getEnd() {
		return _end;
	}
	
	public String getName() {
		return _name;
	}
	
	public String getSubstring(String text) {
		// End is exclusive: start 1 and end 4 on "ABCDEF" give "BCD". Text shorter than end throws
		// StringIndexOutOfBoundsException.
		return text.substring(_start, _end);
	}
	
	public abstract TextFilter getFilter(String name, int operation, String operand);

}
