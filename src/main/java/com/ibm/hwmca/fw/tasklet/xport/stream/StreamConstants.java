package com.ibm.hwmca.fw.tasklet.xport.stream;

public interface StreamConstants
{
	/**
	 * The index into the connections for the control connection
	 */
	public final static int CONTROL_CONNECTION = 0;

	/**
	 * The index into the connections for the data connection
	 */
	public final static int DATA_CONNECTION = 1;

}
