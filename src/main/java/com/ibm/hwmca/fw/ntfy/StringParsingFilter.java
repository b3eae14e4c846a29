/*
 * Pairs a parsing template with one text filter per template field. The constructor rejects a null
 * template, or a filter array that does not line up with the fields, with
 * IllegalArgumentException.
 */
package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;

public class StringParsingFilter
extends DescriptiveObject
implements Serializable {
	static final long serialVersionUID = -2279147082528550738L;
	
	private StringParsingTemplate _template;
	private TextFilter[] _filters;
	
	StringParsingFilter() {
		super();
	}
	
	public StringParsingFilter(String name,
				   			   String description,
				   			   StringParsingTemplate template,
				   			   TextFilter[] filters) {
		super(name, description);
		
		if (template == null || !validFilters(template, filters)) throw new IllegalArgumentException();
		
		_template = template;
		_filters = filters;
	}
	
	public StringParsingTemplate getTemplate() {
		// Returns the object that getCurrent reports for the stored template, which need not be
		// the instance passed in.
		return (StringParsingTemplate) _template.getCurrent();
	}
	
	public TextFilter[] getFilters() {
		return _filters;
	}

	// Each filter must belong to the template field at the same position.
	private boolean validFilters(StringParsingTemplate template,
								 TextFilter[] filters) {
		TextField[] fields = template.getFields();
		
		// A three-field template with two filters is rejected here.
		if (fields.length != filters.length) return false;
		
		for (int i = 0; i < filters.length; i++) {
			// Fields are compared by identity, so a different but equal TextField does not count.
			if (filters[i].getField() != fields[i]) return false;
		}
		
		return true;
	}
}
