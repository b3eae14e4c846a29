package com.ibm.hwmca.base.rsf.dba;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The class provides the interface to the 3270 text form of the 
 * RSF User Interface to Direct ESA Access
 */
public class DbaTask extends PresentationTask implements DbaErrorIds
{
	private static final String TRACE_MASKT = "XDBAPNLT";
	private static final String TRACE_MASKF = "XDBAPNLF";
	private static final String TRACE_MASKD = "XDBAPNLD";

	// Formatting log info
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
	(byte) -93, "DbaPanel");

	// String to contact DbaTasklet
	private static final String TASKLET_NAME = "com.ibm.hwmca.base.rsf.dba.DbaTasklet";
   
   
	/**
	* Constructor
	* @param parms the presentation task parameters
	* @exception TaskletException when we want to announce problems
	*/
	public DbaTask(PresentationTaskParms parms) throws TaskletException 
	{
		super(parms);
	}

	/**
	 * run() is where we do all the work
	 */
	protected Object runTask() throws Exception 
	{
		Trace.trace(TRACE_MASKT, "DbaTask.run()");

		// Create a Client instance
		Client client = new Client(TASKLET_NAME, null);

		// Init client, and send message to DbaTasklet
		TaskletResponse response = client.init();

		// So we can create & send a request to Launch the emulator
		TaskletRequest request = new TaskletRequest();

		// The same request object carries both messages, and setting "state" again replaces
		// "start" with "stop".
		request.setData("state" , "start");
		response = client.request(request); 

		String target = (String) response.getData("target");
		
		// hangup the DBA tasklet
		request.setData("state" , "stop");
		// A stop makes the tasklet terminate. The path was already closed by the start handling
		// once the emulator ended.
		response = client.request(request); 	
		

		return null;
	}

	public void logException(Throwable t) 
	{
		Trace.trace(TRACE_MASKF, "-> logException("+t+")");

		// Client-side failures go under DBACLIENTERROR, kept apart from the tasklet's
		// DBASERVERERROR.
		FrameworkLog flog = new FrameworkLog(logInfo,DBACLIENTERROR,t);
		flog.log();

		Trace.trace(TRACE_MASKF, "<- logException()");
	}

 
	/**
	 * forceTermination Method comment.
	 * @param reason java.lang.String
	 */
	protected void forceTermination(String reason) 
	{
	}
	 
	 
}
