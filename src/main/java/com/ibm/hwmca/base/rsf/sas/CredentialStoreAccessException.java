/*
 * Signals a failure while reading or writing a credential store; the no-argument form supplies a
 * default message, and the others pass a message or cause to HException.
 */
package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.fw.HException;

public class CredentialStoreAccessException extends HException
{
	public CredentialStoreAccessException()
	{
		this("Exception accessing credential store");
	}
	public CredentialStoreAccessException(String msg)
	{
		super(msg);
	}
	public CredentialStoreAccessException(Throwable cause)
	{
		super(cause);
	}
	
	
}
