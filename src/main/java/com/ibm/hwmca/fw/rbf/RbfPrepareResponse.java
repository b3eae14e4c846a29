/*
 * Carries the outcome of a prepare step as a status code fixed at construction. Only
 * STATUS_READY_TO_HANDLE (0) and STATUS_NOT_CAPABLE (4) are accepted; any other value makes the
 * constructor throw.
 */
package com.ibm.hwmca.fw.rbf;

import java.io.Serializable;

/**
 * Response to a prepare step, carrying a status that tells whether the
 * request can be handled.
 *
 *
 */

public final class RbfPrepareResponse
	implements Serializable
{
	private int status;

	public RbfPrepareResponse(int status)
		throws IllegalArgumentException
	{
		if (!isValidStatus(status))
		{
			throw new IllegalArgumentException("Invalid status value");
		}

		this.status = status;
	}

	private boolean isValidStatus(int status)
	{
		boolean result = false;

		// A value such as 1 or 2 falls to the default branch and is rejected, so getStatus can
		// only ever return 0 or 4.
		switch (status)
		{
			case STATUS_READY_TO_HANDLE :
			case STATUS_NOT_CAPABLE :
				result = true;
				break;

			default :
				result = false;
				break;
		}

		return result;
	}

	public int getStatus()
	{
		return this.status;
	}

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[RbfPrepareResponse: status=" + this.status + "]");
        return buf.toString();
    }

	public static final int STATUS_READY_TO_HANDLE = 0;
	public static final int STATUS_NOT_CAPABLE = 4;
}
