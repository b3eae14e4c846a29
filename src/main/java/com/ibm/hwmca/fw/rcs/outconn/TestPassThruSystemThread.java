package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.PathManager;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;
import com.ibm.hwmca.fw.rcs.path.InvalidStateException;
import com.ibm.hwmca.fw.rcs.path.PathCancelReason;
import com.ibm.hwmca.fw.rcs.path.PathCancelledException;
import com.ibm.hwmca.fw.rcs.path.PathCancelledListener;
import com.ibm.hwmca.fw.rcs.path.PathFailedException;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.rcs.path.PathPriority;
import com.ibm.hwmca.fw.rcs.path.PathState;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.rcs.path.TestL2tpPath;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * The <i>TestPassThruSystemThread</i> represents the background thread dedicated
 * to testing the connection to a pass-through system. At the beginning and end
 * of testing, a message is posted indicating the status of the connection test.
 * 
 * <i>TestPassThruSystemThread</i> extends Thread and therefore represents a Java
 * thread.
 * <p>
 * </p>
 * <b>Logs:</b>
 * <p>
 * </p>
 * This class uses the following log id(s): <i>
 * <ul>
 * <li> 1940
 * <li> 1942
 * </i>
 * <p>
 * </p><b>Traces:</b>
 * <i>
 * <ul><li>Detailed flow -- XRCSTPTF
 * <li>Trace points      -- XRCSTPTT
 * <li>Data              -- XRCSTPTD
 * </ul></i>
 */
public class TestPassThruSystemThread extends Thread
			  			              implements OutboundConnectivityConstants,
                                                 PathCancelledListener
{
	//***********************************************************************
	// CONSTANTS
	//***********************************************************************
	
	// Tracing.

	/** Trace group for trace points. */
	private static final String TRACE_MASKT = "XRCSTPTT";

	/** Trace group for tracing detailed flow. */
	private static final String TRACE_MASKF = "XRCSTPTF";

	/** Trace group for data tracing. */
	private static final String TRACE_MASKD = "XRCSTPTD";

	/** Logging class information */
	private static final FrameworkClassLogInfo classLogInfo =
		new FrameworkClassLogInfo
			((byte) 85,
		     "RCS-TsPtThrd");

    //*************************************************************************
    // CLASS VARIALBES
    //*************************************************************************
	
	/** Source ID. Each unique tasklet request must have a unique ID.  */
	private static int uniqueTaskletSource = 0;

	//*************************************************************************
    // INSTANCE VARIABLES
    //*************************************************************************
	
	/** Originating tasklet. */
	private PanelTasklet originTasklet;
	
	/** Pass-through information. */
	private PassthruInfo passthruInfo;
	
	/** Path platform. */
	private PathPlatform platform;
	
	/** Test path. */
	RcsPath testPath = null;
	
	/** Flag indicating if test was successful */
	private boolean success = false;
	
	//*************************************************************************
    // CONSTRUCTORS
    //*************************************************************************

	/**
	 * Creates a new <i>TestPassThruSystemThread</i> with the specified
	 * tasklet, PassthruInfo and platform.
	 * 
	 * @param tasklet Originating tasklet.
	 * @param passthruInfo Pass-through information.
	 * @param platform Path platform. 
	 * 
	 * @see com.ibm.hwmca.fw.rcs.conndata.PassthruInfo
	 */
	public TestPassThruSystemThread(PanelTasklet tasklet,
	                                PassthruInfo passthruInfo,
	                                PathPlatform platform)
	{
		// The creation time in the name separates this thread from other test threads in traces.
		super("RCS Test Pass-Through System Thread " + (new Date()));
		
		// Save parameters.
		originTasklet = tasklet;
		this.passthruInfo = passthruInfo;
		this.platform = platform;
		
		// Create path to be tested.
		Object[] subst = new Object[1];
		// passthruInfo must be non-null; its IP address fills the TEST_PASSTHRU text and is also
		// the target handed to the L2TP test path.
		subst[0] = passthruInfo.getIpAddress();
		LocalizableText desc =
			new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs",
		                        "TEST_PASSTHRU",
		                        subst);
		
		// Built in the constructor, so cancel() has a path identifier even if run() has not
		// started.
		testPath = new TestL2tpPath(platform,
		                            PathPriority.HIGH,
		                            desc,
		                            passthruInfo.getIpAddress());
		
		Trace.trace(TRACE_MASKT, "<> TestPassThruSystemThread()");
			
	} // end of TestPassThruSystemThread(PanelTasklet, PassthruInfo, PathPlatform)


	//*************************************************************************
	// THREAD RUN METHOD
	//*************************************************************************

	/**
	 * Tests pass-through system connectivity.
	 * <p>
	 * First a BEGIN message is posted. A TestComplete command is posted last.
	 * </p>
	 */
	public void run()
	{
		Trace.trace(TRACE_MASKT, "-> Test beginning");

		// Inform user that test has started.
		updateStatus("TEST_BEGIN", null);
		
		// success becomes true only when the path is ACTIVE after open(); every handled exception
		// leaves it false and continues to the result and TestComplete posts.
		try
		{
			// Wait for path to become available.
			updateStatus("CONNECTION_WAITING", null);
			testPath.waitForAvailability();
			// The listener is attached only once waitForAvailability() has returned.
			testPath.setCancelListener(this);

			// Path should now be in the INITIALIZED state so try to open it.
			updateStatus("CONNECTION_OPENING", null);
			// A normal return from open() is not success by itself; the state check follows.
			testPath.open();
			
			// Test succeeds only if the opened path is active.
			if (testPath.getPathIdentifier().getState() == PathState.ACTIVE)
				success = true;
			
			// Close path.
			updateStatus("CONNECTION_CLOSING", null);
			// Normal close; the first three catch blocks do not close again, while the generic
			// handler does.
			testPath.close();
		
		}
		catch (InvalidStateException ise)
		{
			Trace.trace(TRACE_MASKF, "Invalid path state");
			// One substitution slot; it is left empty for path state and path failure cases.
			Object[] subst = new Object[1];
			subst[0] = "";
			updateStatus("CONNECTION_FAILED", subst);
		}
		catch (PathCancelledException pce)
		{
			Trace.trace(TRACE_MASKF, "Path already canceled");
			updateStatus("CONNECTION_CANCELED", null);
		}
		catch (PathFailedException pfe)
		{
			Trace.trace(TRACE_MASKF, "Path failed");
			Object[] subst = new Object[1];
			subst[0] = "";
			updateStatus("CONNECTION_FAILED", subst);
		}
		catch (Exception e)
		{
			// Trace error.
			Trace.trace(TRACE_MASKF, getStackTrace(e));
	
			// Log error.
			(new FrameworkLog(classLogInfo,
							  RcsErrorIds.UNCAUGHT_ERROR,
							  e)).log();
			
			// Update status.
			Object[] subst = new Object[1];
			// A message "refused" is shown as "(refused)"; a null message becomes "(null)".
			subst[0] = "(" + e.getMessage() + ")";
			updateStatus("CONNECTION_FAILED", subst);			
			
			// Attempt to close path.
			updateStatus("CONNECTION_CLOSING", null);
			// success keeps its value, so an exception from the close() above after an ACTIVE
			// check still reports TEST_SUCCESS.
			testPath.close();
		}
		
		// Update status and complete test.
		if (success)
			updateStatus("TEST_SUCCESS", null);
		else
			updateStatus("TEST_FAILED", null);

		// Inform bean that test is complete.
		try
		{
			// Sent after the result status, so the bean sees TEST_SUCCESS or TEST_FAILED before it
			// re-enables Start.
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setSource(getUniqueTaskletSource());
			request.setData("Source", "TestPassThruSystemPanel");
			request.setData("Command", "TestComplete");
			// This name must match the one the bean uses as its source, "TestPassThruSystemrBean",
			// spelled the same way.
			originTasklet.postRequest("TestPassThruSystemrBean", request);
		}
		catch (TaskletException te)
		{
			Trace.trace(TRACE_MASKF, getStackTrace(te));
			(new FrameworkLog(classLogInfo,
							  RcsErrorIds.TASKLET_ERROR,
							  te)).log();
		}

		Trace.trace(TRACE_MASKT, "<- Test ending");
		
	} // end of run()
	
	//*************************************************************************

	/**
	 * Stops the connection before the connection is complete.
	 */
	public void cancel()
	{
		Trace.trace(TRACE_MASKT, "-> cancel()");
		
		try
		{
			// Runs on the caller's thread and cancels by identifier through the path manager.
			PathManager pathMgr = PathManager.getPathManager();
			pathMgr.cancelPath(testPath.getPathIdentifier(),
			                   PathCancelReason.USER);
		}
		catch (IllegalArgumentException iae)
		{
			// A path the manager does not hold is only traced; nothing else happens.
			Trace.trace(TRACE_MASKF, "Path not canceled because it is not managed");
		}

		Trace.trace(TRACE_MASKT, "<- cancel()");
		
	} // end of cancel()
	
	//*************************************************************************
	// PATH CANCEL LISTENER INTERFACE METHOD
	//*************************************************************************

	/**
	 * Called when the path being initialized has been cancelled.
	 * 
	 * @param reason Reason why the path cancelled.
	 */
	public void pathCancelled(PathCancelReason reason)
	{
		// Only reports the cancel; run() still posts the final result and TestComplete.
		Trace.trace(TRACE_MASKT, "-> pathCancelled()");

		// Respond to cancel, if necessary.
		updateStatus("CONNECTION_CANCELED", null);

		Trace.trace(TRACE_MASKT, "<- pathCancelled()");

	} // end of pathCancelled(PathCancelReason)

	//*************************************************************************
	// HELPER METHOD
	//*************************************************************************

	/**
	 * Posts a message packaged in a <i>LocalizableText</i> object. These
	 * pass-through system connection test status messages are sent to the
	 * test pass-through system panel bean.
	 * 
	 * @param msgKey Key of message to be displayed.
	 * @param subst Array of substitute values referenced by message.
	 * 
	 * @see com.ibm.hwmca.fw.util.LocalizableText
	 * @see com.ibm.hwmca.fw.rcs.outconn.OutboundConnectivityConstants
	 */
    private void updateStatus(String msgKey, Object[] subst)
    {
    	// Create message.
		LocalizableText msg =
			new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs",
		                        msgKey,
		                        subst);

		// Send update.
		try
		{
			// Each status update gets its own source ID and carries the LocalizableText for the
			// bean to render.
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setSource(getUniqueTaskletSource());
			request.setData("Source", "TestPassThruSystemPanel");
			request.setData("Command", "UpdateStatus");
			request.setData("StatusInfo", msg);
			originTasklet.postRequest("TestPassThruSystemrBean", request);
		}
		catch (TaskletException te)
		{
			Trace.trace(TRACE_MASKF, getStackTrace(te));
			(new FrameworkLog(classLogInfo,
							  RcsErrorIds.TASKLET_ERROR,
							  te)).log();
		}
		
    } // end of updateStatus(String, Object[])
    
	//*************************************************************************

	/**
	 * Returns the next unique source ID for <i>Tasklet</i> requests.
	 * 
	 * @return Object to uniquely identify the source of a tasklet request.
	 */
	private Object getUniqueTaskletSource()
	{
		synchronized (TestPassThruSystemThread.class)
		{
			// Pre-increment makes 1 the first ID; the int wraps negative after Integer.MAX_VALUE.
			uniqueTaskletSource++;
			return new Integer(uniqueTaskletSource);
		}
		
	} // end of getUniqueTaskletSource()

	//*************************************************************************

	/**
	 * Returns a stack trace for the specified throwable object.
	 *
	 * @param t Object for which a stack trace is needed.
	 * @return String containing stack trace information.
	 */
	public String getStackTrace(Throwable t)
	{
		// The 1024 bytes are a starting size only; the text is decoded with the platform default
		// charset.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
		t.printStackTrace(new PrintStream(baos));

		return baos.toString();
		
	} // end of getStackTrace(Throwable)

	//*************************************************************************

} // end of class TestPassThruSystemThread
