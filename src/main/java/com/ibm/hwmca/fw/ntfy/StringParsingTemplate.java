/*
 * Named template holding the ordered TextFields used to cut a line of text into fields; the given
 * array is kept and returned as the same reference.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;

public class StringParsingTemplate
extends DescriptiveObject
implements Serializable {
	static final long serialVersionUID = 427262825184629403L;
	
	private TextField[] _fields;
	
	StringParsingTemplate() {
	  super();
	}
	
	public StringParsingTemplate(String name,
		     				     String description,
		     				     TextField[] fields) {
		super(name, description);
	
		_fields = fields;
	}
	
	public TextField[] getFields() {
		return _fields;
	}

}
