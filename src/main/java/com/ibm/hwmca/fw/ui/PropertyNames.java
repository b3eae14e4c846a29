/*
 * Pairs a fully qualified class name with the property names wanted for that class, and splits the
 * name at its last dot.
 */
package com.ibm.hwmca.fw.ui;

import java.io.Serializable;

public class PropertyNames implements Serializable
{
	private String fullClassName;
	private String[] propertyNames;

	public PropertyNames(String fullClassName, String[] propertyNames)
	{
		this.fullClassName = fullClassName;
		this.propertyNames = propertyNames;
	}

	public String getFullClassName()
	{
		return fullClassName;
	}

	public String[] getPropertyNames()
	{
		return propertyNames;
	}

	public String
	    getClassName()
	{
		return fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
	}

	public String
	    getPackageName()
	{
		// For a name with no dot, lastIndexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException, while getClassName returns the whole name.
		return fullClassName.substring(0, fullClassName.lastIndexOf('.'));
	}
}
