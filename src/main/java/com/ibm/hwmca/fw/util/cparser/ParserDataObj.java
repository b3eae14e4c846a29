/*
 * Adds to the length-only base the reflective target each data parser calls. That target is the
 * Method, the object it is invoked on, whether a zero field is skipped, and a flag that process
 * sets when it skips.
 */
package com.ibm.hwmca.fw.util.cparser;

import java.lang.reflect.Method;

abstract public class ParserDataObj extends ParserObj
{
	protected Method methodToCall = null;
	protected Object objectToInvoke = null;
	protected boolean skipIfNull = false;
	protected boolean skipped = false;

	public ParserDataObj()
	{
	}

	public void setSkipIfNull(final boolean inSkipIfNull)
	{
		skipIfNull = inSkipIfNull;
	}

	public void setSkipped(final boolean inSkipped)
	{
		skipped = inSkipped;
	}

	public boolean isSkipIfNull()
	{
		return skipIfNull;
	}

	public void setInvokeObject(final Object invokeObject)
	{
		objectToInvoke = invokeObject;
	}

	public boolean wasSkipped()
	{
		return skipped;
	}

	public ParserDataObj(final int inDataLength, final Method inMethod, final Object invokeObject,
			final boolean skipIfNull)
	{
		// This super call runs the subclass's setLength override, so the subclass's length
		// clamping applies here too.
		super(inDataLength);
		setMethod(inMethod);
		setInvokeObject(invokeObject);
		setSkipIfNull(skipIfNull);
	}

	public void setMethod(final Method inputMethod)
	{
		methodToCall = inputMethod;
	}

}
