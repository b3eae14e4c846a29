/*
 * Console-wide client that lists the names of the CECs and frames, each as a Vector.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.HSCException;

import java.util.Vector;

public interface HSCConsoleClient
{
	public Vector getCecNames()
		throws HSCException;

	public Vector getFrameNames()
		throws HSCException;
}
