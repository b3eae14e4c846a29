package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.PathManager;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.path.InvalidStateException;
import com.ibm.hwmca.fw.rcs.path.PathCancelReason;
import com.ibm.hwmca.fw.rcs.path.PathCancelledException;
import com.ibm.hwmca.fw.rcs.path.PathCancelledListener;
import com.ibm.hwmca.fw.rcs.path.PathFailedException;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.rcs.path.PathPriority;
import com.ibm.hwmca.fw.rcs.path.PathState;
import com.ibm.hwmca.fw.rcs.path.TestVpnPath;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * The <i>TestInternetVpnThread</i> represents the background thread dedicated
 * to testing an Internet VPN connection. At the beginning and end of testing,
 * a message is posted indicating the current status of the connection test.
 * 
 * <i>TestInternetVpnThread</i> extends Thread and therefore represents a Java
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
 * <ul><li>Detailed flow -- XRCSTVTF
 * <li>Trace points      -- XRCSTVTT
 * <li>Data              -- XRCSTVTD
 * </ul></i>
 */
public class TestInternetVpnThread extends Thread
		           		           implements OutboundConnectivityConstants,
                                              PathCancelledListener
{
	//***********************************************************************
	// CONSTANTS
	//***********************************************************************
	
	// Tracing.

	/** Trace group for trace points. */
	private static final String TRACE_MASKT = "XRCSTVTT";

	/** Trace group for tracing detailed flow. */
	private static final String TRACE_MASKF = "XRCSTVTF";

	/** Trace group for data tracing. */
	private static final String TRACE_MASKD = "XRCSTVTD";

	/** Logging class information */
	private static final FrameworkClassLogInfo classLogInfo =
		new FrameworkClassLogInfo
			((byte) 85,
		     "RCS-TsInThr");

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
	
	/** Path platform. */
	private PathPlatform platform;
	
	/** Test path. */
	TestVpnPath testPath = null;
	
	/** Flag indicating if test was successful */
	private boolean success = false;

	//*************************************************************************
    // CONSTRUCTORS
    //*************************************************************************

	/**
	 * Creates a new <i>TestInternetVpnThread</i> with the specified
	 * tasklet and platform.
	 * 
	 * @param tasklet Originating tasklet.
	 * @param platform Path platform. 
	 */
	public TestInternetVpnThread(PanelTasklet tasklet, PathPlatform platform)
	{
		// The creation time in the thread name tells successive test threads apart in traces and
		// thread dumps.
		super("RCS Test Internet VPN Thread " + (new Date()));
		
		// Save parameters.
		originTasklet = tasklet;
		this.platform = platform;
		
		// Create path to be tested.
		LocalizableText desc =
			new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs",
		                        "TEST_INTERNET",
		                        null);
		// The path is built here rather than in run(), so cancel() can reach its identifier even
		// before the thread has started.
		testPath = new TestVpnPath(PathPriority.HIGH, desc);
		
		Trace.trace(TRACE_MASKT, "<> TestInternetVpnThread()");
			
	} // end of TestInternetVpnThread(PanelTasklet, PathPlatform)


	//*************************************************************************
	// THREAD RUN METHOD
	//*************************************************************************

	/**
	 * Tests Internet VPN connectivity.
	 * <p>
	 * First a BEGIN message is posted. A TestComplete command is posted last.
	 * </p>
	 */
	public void run()
	{
		Trace.trace(TRACE_MASKT, "-> Test beginning");

		// Inform user that test has started.
		updateStatus("TEST_BEGIN", null);
		
		// Only an ACTIVE state after open() sets success; each handled exception leaves it false
		// and falls through to the final status and the TestComplete request below.
		try
		{
			// Wait for path to become available.
			updateStatus("CONNECTION_WAITING", null);
			testPath.waitForAvailability();
			// The cancel listener is registered only after waitForAvailability() has returned.
			testPath.setCancelListener(this);

			// Path should now be in the INITIALIZED state so try to open it.
			updateStatus("CONNECTION_OPENING", null);
			// open() returning normally is not enough for success; the state check below decides
			// it.
			testPath.open();
			
			// Test succeeds only if the opened path is active.
			if (testPath.getPathIdentifier().getState() == PathState.ACTIVE)
				success = true;
			
			// Close path.
			updateStatus("CONNECTION_CLOSING", null);
			// On the normal path the path is closed here; the first three catch blocks only post a
			// status, and only the generic handler calls close() again.
			testPath.close();
		
		}
		catch (InvalidStateException ise)
		{
			Trace.trace(TRACE_MASKF, "Invalid path state");
			// CONNECTION_FAILED takes one substitution; an empty string adds no detail, unlike the
			// generic handler, which supplies the exception message.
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
			// An exception with message "timeout" gives "(timeout)"; a null message gives "(null)"
			// through string concatenation.
			subst[0] = "(" + e.getMessage() + ")";
			updateStatus("CONNECTION_FAILED", subst);			
			
			// Attempt to close path.
			updateStatus("CONNECTION_CLOSING", null);
			// success is not reset here, so an exception thrown by close() after the ACTIVE check
			// still ends in TEST_SUCCESS.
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
			// Posted after the final TEST_SUCCESS or TEST_FAILED status, so the bean sees the
			// result before completion.
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setSource(getUniqueTaskletSource());
			request.setData("Source", "TestInternetVpnPanel");
			request.setData("Command", "TestComplete");
			// A failed post is only traced and logged under 1940; the thread still ends normally.
			originTasklet.postRequest("TestInternetVpnBean", request);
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
			// cancel() runs on the caller's thread; it cancels through the path manager by
			// identifier rather than acting on testPath directly.
			PathManager pathMgr = PathManager.getPathManager();
			pathMgr.cancelPath(testPath.getPathIdentifier(),
			                   PathCancelReason.USER);
		}
		catch (IllegalArgumentException iae)
		{
			// The manager rejects a path it does not hold; this is treated as nothing to cancel.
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
		// Reached through the listener set in run(); it only posts a status, and run() still
		// reports the test result itself.
		Trace.trace(TRACE_MASKT, "-> pathCancelled()");

		// Respond to cancel, if necessary.
		updateStatus("CONNECTION_CANCELED", null);

		Trace.trace(TRACE_MASKT, "<- pathCancelled()");

	} // end of pathCancelled(PathCancelReason)

	//*************************************************************************
	// HELPER METHOD
	//*************************************************************************

	/**
	 * Posts a message to the <i>TestInternetVpnBean</i> to update the status
	 * of the Internet VPN connection test. The status message is in the form of
	 * a resource key/substitute value pair package which is contained in a
	 * <i>LocalizableText</i> object.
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
			// Every status line is a separate request with its own source ID; the text stays a
			// LocalizableText until the bean calls toString().
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setSource(getUniqueTaskletSource());
			request.setData("Source", "TestInternetVpnPanel");
			request.setData("Command", "UpdateStatus");
			request.setData("StatusInfo", msg);
			originTasklet.postRequest("TestInternetVpnBean", request);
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
	 * @return Integer to uniquely identify the source of a tasklet request.
	 */
	private Object getUniqueTaskletSource()
	{
		// IDs are pre-incremented, so the first is 1, then 2, 3 and so on; past Integer.MAX_VALUE
		// the int wraps to a negative value.
		synchronized (TestInternetVpnThread.class)
		{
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
		// The 1024-byte buffer is only an initial size and grows as needed; toString() decodes
		// with the platform default charset.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
		t.printStackTrace(new PrintStream(baos));

		return baos.toString();
		
	} // end of getStackTrace(Throwable)

	//*************************************************************************

} // end of class TestInternetVpnThread
