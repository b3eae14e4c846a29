package com.ibm.hwmca.base.pa;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.interfaces.ServiceDataProvider;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkEvent;
import com.ibm.hwmca.fw.util.WorkListener;
import com.ibm.hwmca.fw.util.WorkPerformer;

/**
 * This is the Work performer that passes the service history summary data
 * request on to the ServiceDataProvider interface of the target.
 * 
 * @see com.ibm.hwmca.fw.interfaces.ServiceDataProvider
 * 
 */
public class GetServiceHistorySummaryData implements WorkPerformer, WorkListener {
	
	private static final String TRACE_MASKT = "XPASHWTT";
	private static final String TRACE_MASKF = "XPASHWTF";
	private static final String TRACE_MASKD = "XPASHWTD";

	private static final String INTERFACE_NAME = "com.ibm.hwmca.fw.interfaces.ServiceDataProvider";

	private ReportListener _listener;
	private UserContext _userContext;

	public GetServiceHistorySummaryData(ReportListener listener) {
		
		Trace.trace(TRACE_MASKD, "Set the Listener");
		_listener = listener;
	}

	/*
	 * Method perform work (Thread)
	 */
	public Object performWork(Object parms) throws Throwable {
		
		//my parms are the target object ids
		ObjectId[] targets = (ObjectId[]) parms;

		// parms must be a non-empty ObjectId array. An empty one throws
		// ArrayIndexOutOfBoundsException. Only the first target supplies the interface, but all
		// targets are passed on.
		Trace.trace(TRACE_MASKD, "--> performWork (Thread)");

		// get the managed object of the first target
		ManagedObject managedTarget = (ManagedObject) ManagedObjectManager.getManagedObjectManager().get(targets[0]);

		// retrieves the interface
		ServiceDataProvider sdp = (ServiceDataProvider) managedTarget.getInterfaceImpl(ServiceDataProvider.class);

		// With no ServiceDataProvider on the first target, the work item fails with an HException
		// instead of sending a request.
		if (sdp == null) {
			Trace.trace(TRACE_MASKD, "couldn't find the interface");
			throw new HException("Couldn't find the " + INTERFACE_NAME + " interface");
		}

		//tell the impl we've got a request coming
		Trace.trace(TRACE_MASKD, "send the request to " + sdp);

		// Results are reported to the listener given at construction. performWork itself always
		// returns null.
		sdp.getServiceHistorySummaryData(targets, _listener);

		//return back to WorkQueue
		return null;
	}



	/**
	 * The method that gets called when the work item completes.
	 */
	public void workCompleted(WorkEvent ev) {
		// A successful work item needs no action here.
		if (ev.hasException()) {
			
			// wrap the failure in an HException and report it to the listener, which wakes the waiter
			_listener.errorReport(new HException(ev.getException()));
		}
	}

}
