package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.base.hmcservc.HmcServicesData;
import com.ibm.hwmca.base.settings.network.FirewallAdmin;
import com.ibm.hwmca.base.settings.network.FirewallAdminException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.TaskErrorIds;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.ManagePersistedObjects;
import com.ibm.hwmca.fw.util.Trace;

/**
 *
 * This class is a specialization of the framework <code>Tasklet</code>.
 * It is used to keep a manager client alive until such time it is specifically
 * requested to terminate.
 */
public class KeepAliveTasklet extends Tasklet
    implements TaskErrorIds
{
    private static final String TRACE_MASKT =
	"XFRMLCTT"; // trace instrumentation

    private static final String TRACE_MASKF =
	"XFRMLCTF"; // trace instrumentation

    private static final String TRACE_MASKD =
	"XFRMLCTD"; // trace instrumentation

    private static final FrameworkClassLogInfo classLogInfo =
	new FrameworkClassLogInfo(
				  (byte) 85,
				  "KeepAlvTlet" );

    /**
     * Guards shutdownReceived and exitStatus. waitForShutdown waits on it and shutdownLocalClient
     * notifies it.
     */
    private static Object shutdownLock = new Object();

    /**
     * Each constructor call overwrites this field, so it holds the most recently created instance.
     */
    public static Tasklet tasklet = null;  // self-reference (so can be called from outside)

    private static boolean shutdownReceived = false;
    private static int exitStatus = 0;
  

    /**
     * Constructor
     */
    public KeepAliveTasklet() {
	super();
	Trace.trace(TRACE_MASKT, "<> KeepAliveTasklet ctor");
	tasklet = this;
    }

    /**
     * The init method for this class.
     * 
     * This method is invoked when the tasklet is initialized for runtime.
     * 
     * @param obj - optional initialization object (unused)
     */
    public void init(Object obj) {
	Trace.trace(TRACE_MASKT, "<> KeepAliveTasklet.init(o)");
    }

    /**
     * The service method which does all the work for this Tasklet.
     * 
     * @param taskletRequest - The tasklet request being submitted
     * @param taskletResponse - The tasklet response to relay back to initiator
     *
     * @throws TaskletException
     */
    public void service( TaskletRequest taskletRequest, 
                         TaskletResponse taskletResponse ) 
         throws TaskletException
    {

	Trace.trace(TRACE_MASKT, "-> KeepAliveTasklet.service()");

	try {
	    
	    // Only the initial request blocks here. Later requests return at once.
	    if (taskletRequest.isInitialRequest()) {
		Trace.trace(TRACE_MASKF, "it is the initial request");

		// if remote operation is enabled, unblock web ports
		if (HmcServicesData.getHmcServicesData().isRemoteOperationEnabled()) {
		    // Web ports are opened only after persisted objects are restored. If the firewall call
		    // fails, it is logged and the wait for shutdown still happens.
		    ManagePersistedObjects.waitForRestore();
		    try {
			FirewallAdmin.getFirewallAdmin().enableWebPorts();
		    } catch (FirewallAdminException e) {
			Trace.trace(TRACE_MASKF, e);
			logException(e);
		    }
		}

		waitForShutdown(taskletResponse);
		
	    }

	} catch (Exception e) {
	    logException(e);
	}
		
	Trace.trace(TRACE_MASKT, "<- KeepAliveTasklet.service()");
     }
    

    /**
     * Processes exceptions raised during processing.
     * 
     * @param exception
     */
    public void logException( Throwable exception ) {
	Trace.trace(TRACE_MASKT, "-> KeepAliveTasklet.logException()");

	Trace.trace(TRACE_MASKT, "processing exception: "+exception);
	new FrameworkLog( classLogInfo, 
			  (short) 61,
			  exception ).log();
	Trace.trace(TRACE_MASKT, "<- KeepAliveTasklet.logException()");
    }

    private void waitForShutdown(TaskletResponse taskletResponse) {
	Trace.trace(TRACE_MASKF, "-> KeepAliveTasklet.waitForShutdown()");
	synchronized(shutdownLock) {
	    // A shutdownLocalClient call made before this point has already set the flag, so the wait
	    // ends at once.
	    while (shutdownReceived == false) {
		try {
		    shutdownLock.wait();
		} catch (InterruptedException e) {
		    // Interrupts are ignored, and the loop also absorbs spurious wakeups. Only
		    // shutdownLocalClient ends the wait.
		    continue;
		}
	    }

	    Trace.trace(TRACE_MASKF, "KeepAliveTasklet: shutdown request received");

	    // The exit status given to shutdownLocalClient is returned to the initiator under the key
	    // "RC".
	    taskletResponse.setData("RC", new Integer(exitStatus));
	    taskletResponse.noAction();
	}
	Trace.trace(TRACE_MASKF, "<- KeepAliveTasklet.waitForShutdown()");
    }

    //
    // called by the requester of the shutdown...
    //
    public static void shutdownLocalClient(int shutdownType, int exitStatus) {
	Trace.trace(TRACE_MASKF, "-> KeepAliveTasklet.shutdownLocalClient()");
	// The status is stored under the same lock as the flag, so a woken waiter always reads the
	// value set by this call. Every thread waiting on the lock is released.
	synchronized(shutdownLock) {
	    shutdownReceived = true;
	    KeepAliveTasklet.exitStatus = exitStatus;
	    shutdownLock.notifyAll();
	}
	Trace.trace(TRACE_MASKF, "<- KeepAliveTasklet.shutdownLocalClient()");
    }
}
