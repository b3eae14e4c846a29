package com.ibm.hwmca.xfw.updates;

import com.ibm.hwmca.fw.HException;

/**
 * HMC exception that occurs when the dependencies of an update conflict.
 */
public class DependencyException extends HException
{
	public DependencyException(String messageKey)
	{
		// The message key is passed unchanged to HException.
		super(messageKey);
	}
}
