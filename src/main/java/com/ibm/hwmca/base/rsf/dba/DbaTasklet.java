/*
 * Serves tasklet requests keyed by their "state" value. On "start" it creates and opens a
 * ZDbaCommPath, reads the remote address from the path's connection info, runs the 3270 emulator
 * through the launch script against that address with output on the requesting user's host, blocks
 * until the process exits, then closes the path. askForPath and releasePath share the path and
 * ipAddress fields, so the path is held only while the emulator runs. "stop" only terminates,
 * "error" releases any held path and terminates, and any other or missing state gets noAction.
 */
package com.ibm.hwmca.base.rsf.dba;

import com.ibm.hwmca.base.rsf.connserv.ZDbaCommPath;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.connserv.PathRequestInfo;
import com.ibm.hwmca.fw.connserv.TcpConnectionInfo;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.NativeProcess;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.util.Date;

/**
 * DbaTasklet keeps track of a connection used by DbaTask
 */
public class DbaTasklet extends Tasklet implements DbaErrorIds
{

	private static final String TRACE_MASKT = "XDBASRVT";
	private static final String TRACE_MASKF = "XDBASRVF";
	private static final String TRACE_MASKD = "XDBASRVD";

	// Formatting log info
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
	(byte) -93,"DbaServer");

	private static final String LAUNCH_SCRIPT = "xlaunch";

	private static final String EMULATOR_NAME = "x3270";
	private static final String EMULATOR_PARM = "-once";
	private static final String EMULATOR_PARM_2A = "-display";
	
   
    /**
     * Set by askForPath only after the path opens, cleared by releasePath, and passed as the
     * emulator's last argument.
     */
    private String ipAddress;
 
    /**
     * The path currently held, or null; releasePath closes it and sets it back to null, so a later
     * release only traces.
     */
    private ZDbaCommPath path = null;

    public DbaTasklet() 
    {
		Trace.trace(TRACE_MASKT, "<> DbaTasklet()");

    }

    /**
     * init(Object)
     *  
     */
    public void init(Object o) 
    {
		Trace.trace(TRACE_MASKT, "<> DbaTasklet.init()");
	
    }

    /**
     * service(TaskletRequest,TaskletResponse)
     *  
     */
    public void service(TaskletRequest request, TaskletResponse response)
			throws TaskletException 
	{
		Trace.trace(TRACE_MASKT, "-> DbaTasklet.service()");

		// What is the request? start, stop or error
		String state = (String) request.getData("state");

		if (state != null) {
		 
			// Receiving "Start" triggers activity

			if (state.equals("start")) 
			{
				Trace.trace(TRACE_MASKD, "  got a start ");

				// askForPath returns false on any failure; then no emulator starts and the reply
				// is terminate rather than noAction.
				if (askForPath()) {
					// Form the command which will invoke the emulator
					// as a native exec and wait till its gone

					try{ 
					Date now = new Date();
					
					InetAddress ownAddress  =  UserContext.getCurrentUserContext().getAddress();;
					String theUser = UserContext.getCurrentUserContext().getUserid();
					
					String[]  emulatorCmd =  {
						LAUNCH_SCRIPT, 
						EMULATOR_NAME,
						EMULATOR_PARM,
						EMULATOR_PARM_2A,ownAddress.getHostAddress() + ":" + 0,  
						ipAddress 
						};
											
					Trace.trace(TRACE_MASKF,now.toString()+" user ["+theUser+"] starting " + emulatorCmd[0] + " " + emulatorCmd[1]+ " " + emulatorCmd[2]+ " " + emulatorCmd[3]+ " " + "for "+emulatorCmd[4]);
						
					NativeProcessParameters params = new NativeProcessParameters(emulatorCmd);
	
					NativeProcess nativeProc = NativeProcess.exec(params);
										
					// Flag 1 logs the starting message; any other value logs the stopping one.
					logInfo(1);

					// Now wait for the emulator to terminate
					nativeProc.waitFor();
					
					// Released only after waitFor returns, so the connection stays open for the
					// emulator's whole lifetime.
					releasePath();
					
					Trace.trace(TRACE_MASKF, now.toString()+" user ["+theUser+"] terminating " + emulatorCmd[0] + " " + "for "+emulatorCmd[4]);
						
					logInfo(2);	
						

					}
					catch(Throwable t )
					{
						// not much we can go with
						Trace.trace(TRACE_MASKD, "caught throwable "+t);
						// Any failure after askForPath succeeded still releases the path, so the
						// connection does not stay open.
						releasePath();
					}
				
				// noAction is sent whether the emulator run finished normally or threw.
				response.noAction();
					
				} 
				else 
				{
					Trace.trace(TRACE_MASKF, "no path available, terminating ");	
					response.terminate(); // terminate this trip
				}
			} 
			else if (state.equals("stop")) 
			{
				Trace.trace(TRACE_MASKD, " got a stop, terminate link ");
				// A start that got a path has already released it before replying, so stop only
				// ends the link.
				response.terminate();
			} 
			else if (state.equals("error")) 
			{
				Trace.trace(TRACE_MASKD, " got an error , report & terminate link ");
				
				// Releasing with no path held only traces, so an error reply is harmless when
				// nothing is open.
				releasePath();
				
				response.terminate();
			}
			else 
			{
				response.noAction();
			}	
		} 
		else 
		{
				Trace.trace(TRACE_MASKF, "null parm; noAction ");	
			response.noAction();
		}

		Trace.trace(TRACE_MASKT, "<- DbaTasklet.service()");

	}

 
	public void logException(Throwable t) 
	{
		Trace.trace(TRACE_MASKT, "-> DbaTasklet.logException("+t+")");

		// The throwable is wrapped in an HException before logging under the server error id.
		HException he = new HException(t);
		FrameworkLog flog = new FrameworkLog(logInfo, DBASERVERERROR, he);
		flog.log();

		Trace.trace(TRACE_MASKT, "<- DbaTasklet.logException()");
	}


	public void logInfo(int flag) 
	{
		Trace.trace(TRACE_MASKT, "-> DbaTasklet.logInfo()");

		short id = 0;
		
		// Only flag 1 selects the starting message.
		if (flag == 1)
			id = DBASERVERINFOSTARTING;
		else
			id = DBASERVERINFOSTOPPING;

		FrameworkLog flog = new FrameworkLog(logInfo, id);
		flog.log(FrameworkLogAttributes.INFO_LOG);

		Trace.trace(TRACE_MASKT, "<- DbaTasklet.logInfo()");
	}

	private boolean  askForPath( )
	{
			boolean pathAvailable = false;
			Trace.trace(TRACE_MASKF, "-> DbaTasklet.askForPath"); 
			
		try
		{
			// Build the path request
			PathRequestInfo reqInfo = new PathRequestInfo("local", new Date(),  new LocalizableText("DBA00003Description"));

			// Create a ZDbaCommPath and tell it to proceed
			path = new ZDbaCommPath (2, reqInfo);

			// Blocks until the path can be used; open then connects, and connection info is read
			// only after that succeeds.
			path.waitForAvailability();

			path.open();
			
			// ZCommPath wraps the base dial-up info in a ZDialupTcpConnectionInfo; only its IP
			// address is used here.
			TcpConnectionInfo connection = path.getConnectionInfo();
			ipAddress = connection.getIpAddress();
			
			pathAvailable =  true;

		}
		catch(Throwable t )
		{
			// Any Throwable from creating, waiting, opening or reading the info leaves
			// pathAvailable false.
			Trace.trace(TRACE_MASKF, "<- DbaTasklet.askForPath- exception "+t); 
		}			
		
		Trace.trace(TRACE_MASKF, "<- DbaTasklet.askForPath("+pathAvailable+")");
		
		return pathAvailable;
	}
	
	private void releasePath()
	{
		
		Trace.trace(TRACE_MASKF, "-> DbaTasklet.releasePath"); 
		
		// Cleared first, so the address is gone even if close then throws.
		ipAddress = null;

		try{
			
			if (path != null)
			{
				path.close();
				path = null; 
			} else {
				Trace.trace(TRACE_MASKF, "don't think there was a path to release "); 
			
			}
			
		}
		catch( Throwable t)
		{
			Trace.trace(TRACE_MASKF, "<- DbaTasklet.releasePath- exception "+t); 
			// If close throws, path is not reset to null and the failure is logged under the
			// server error id.
			logException(t);	
		}			

		Trace.trace(TRACE_MASKF, "<- DbaTasklet.releasePath"); 

		
	}
}
