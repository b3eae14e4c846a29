package com.ibm.hwmca.fw.fcs;

import com.ibm.hwmca.fw.HException;

/**
 * The FcsException object is thrown to indicate a problem that occurred in a
 * method related to the Framework Communication Service.
 */

public class FcsException extends HException
{
	private final static String TRACE_MASKT = "XFCSEXCT";
	private final static String TRACE_MASKD = "XFCSEXCD";	
	private final static String TRACE_MASKF = "XFCSEXCF";


	/**
	 * Carries only a message; the other constructor wraps an underlying cause.
	 */
	public FcsException(String message)
	{
		super(message);
	}

	public FcsException(Throwable cause)
	{
		super(cause);
	}

}
