package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Asks the server-side ClassIdTasklet for a class's implemented-class list when this VM is a
 * client and cannot answer locally.
 */
public class ClassIdClient
{

	/* The tasklet client for talking to the server part of this capability. */
	private Client taskletClient = null;

	/** Trace masks and debug labels. */
	private static final String TRACE_MASKT = "XFRMOICT";
	private static final String TRACE_MASKF = "XFRMOICF";
	private static final String TRACE_MASKD = "XFRMOICD";

	/** Class logging information. */
	private static final FrameworkClassLogInfo	classLogInfo =
		new FrameworkClassLogInfo((byte) 0x55, "ClassIdClient");

	/** Logging error identifier. */
	private static final short TASKLET_ERR = (short) 0x00e0;


	/**
	 * Constructor used to initialize the tasklet client to talk to the server
	 * side class id tasklet.
	 */
	public ClassIdClient ()
	{
		Trace.trace(TRACE_MASKT, "-> ClassIdClient");

		try
		{
			// If creation fails, the error is logged and taskletClient may stay null, in which
			// case later requests fail.
			this.taskletClient = new Client ("com.ibm.hwmca.fw.managed.ClassIdTasklet", null);
			this.taskletClient.init();
		}
		catch (TaskletException exc)
		{
			Trace.trace(TRACE_MASKF, "Exception caught trying to create the logger tasklet client");
			new FrameworkLog(classLogInfo, TASKLET_ERR, exc).log();
		}

		Trace.trace(TRACE_MASKT, "<- ClassIdClient");
	} /* End of constructor */


	/**
	 * The finalize method called to enable us to terminate the tasklet
	 * client connection.
	 */
	public void finalize()
	{
		if (this.taskletClient != null)
		{
			// The tasklet connection is closed only when this object is finalized.
			this.taskletClient.terminate();
		}
	} /* End of finalize() */

	/**
	 * Returns the set of all the classes that the given class implements.
	 */
	public String[] getImplementedClasses (ClassId id)
	    throws HException
	{
		Trace.trace(TRACE_MASKT, "-> getImplementedClasses(id=" +
			id + ")");

		TaskletRequest request = new TaskletRequest();
		// The keys "ClassId" and "Result" must match the ones read and written in
		// ClassIdTasklet.service().
		request.setData("ClassId", id);
		TaskletResponse response = this.taskletClient.request(request);
		String[] result = (String[]) response.getData("Result");

		Trace.trace(TRACE_MASKT, "<- getImplementedClasses()");

		return result;
	}


} /* End of ClassIdClient class */
