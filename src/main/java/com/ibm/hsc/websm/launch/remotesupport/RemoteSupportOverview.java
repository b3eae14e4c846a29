/*
 * Represents the remote support overview as a management object whose key is the object name given
 * at construction. getInstance rebuilds such an object from a reference by copying that
 * reference's key, producing a new object on every call.
 */
package com.ibm.hsc.websm.launch.remotesupport;

import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

/**
 * Management object for the remote support overview.
 */
public class RemoteSupportOverview extends MObjectImpl {
	private static final String TRACE_MASKT = "JREMSUPT";
	private static final String TRACE_MASKD = "JREMSUPD";
	private static final String TRACE_MASKF = "JREMSUPF";

	private static final String FRAME_CLASS_NAME_KEY = "FrameOv.classname";

	public RemoteSupportOverview(String objectName) throws Throwable {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"-> RemoteSupportOverview.RemoteSupportOverview()");
		setKey(objectName);
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,
					"<- RemoteSupportOverview.RemoteSupportOverview()");
	}
	
	public static String getClassName() {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverview.getClassName()");
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverview.getClassName()");
		// Returns the literal label "Remote Support" rather than the Java class name.
		return "Remote Support";
	}

	public static MObjectImpl getInstance(MOXReference mo) throws Throwable {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> RemoteSupportOverview.getInstance()");
		// Only the reference's key is carried over; nothing else from the reference reaches the
		// new object.
		String name = mo.getKey();
		RemoteSupportOverview obj_rem_support = new RemoteSupportOverview(name);
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- RemoteSupportOverview.getInstance()");
		return obj_rem_support;
	}
}
