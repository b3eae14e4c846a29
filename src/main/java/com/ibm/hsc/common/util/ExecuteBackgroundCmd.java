package com.ibm.hsc.common.util;

import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.util.Enumeration;
import java.util.Hashtable;

/** 
This class defines a thread that executes a shell command in the background.  Commands 
that are executed via this helper class should not require a long time to complete.  A 
trace will be issued by this helper class when the command is issued and when the command 
completes if it is RC != 0 (typically this indicates an unexpected condition).
*/
public class ExecuteBackgroundCmd extends Thread {
	// Internal trace stuff.

	private final static String TRACE_MASKT = "JISCCMDT";
	private final static String TRACE_MASKD = "JISCCMDD";
	private final static String TRACE_MASKF = "JISCCMDF";

	// Attribute name data members.

	private	String			cmd = null;
	private Hashtable	listeners = null;

/**
Constructor. Creates a ExecuteBackgroundCmd object initialized with the command string 
to be executed in the background.
<P>
@param cmd shell command to be executed in the background
*/
public ExecuteBackgroundCmd(String cmd)
{
	super();

	// Data members.

	this.cmd = cmd;
	this.listeners = new Hashtable();
}

/**
 * Runs on this thread after start(), so listeners are called on it rather than on the AWT event
 * thread. The order is callInitiated, the command, then callCompleted. If Exec or a listener
 * throws, the thread ends and the remaining calls are skipped.
 */
public void run(){
	EExecResult		rv = null;

	// The command is traced at level 3 and above, a failure at level 2 and above.
	if (Trace.LEVEL >= 3)
		Trace.trace(TRACE_MASKD, "Issuing command: "+cmd);

	/*
	 * Notify listeners BEFORE executing the command in case the listener
	 * is driving the UI and needs to spin the waiting cursor and
	 * wait for the expected result before allowing additional
	 * updates to the UI.
	 */
	notifyListeners();

	/*
	 * Execute the command.
	 */
	rv = EExec.Exec(cmd);
	// Only a nonzero rc is traced. Every rc, 0 included, is still passed on to callCompleted.
	if (rv.rc != 0) {
		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "Command "+cmd+" failed with a rc of "+rv.rc+".");
	}

	/*
	 * Notify listeners AFTER executing the command so that a
	 * callback method can be invoked to notify the caller that
	 * the command completed.
	 */
	notifyListeners(rv.rc);
}

public void addListener(ExecuteBackgroundCmdListener listener, Object userData) {
	// Listeners are Hashtable keys, so adding one again replaces its userData and it is still
	// notified once. A null listener or null userData throws NullPointerException.
	listeners.put(listener, userData);
}

public void removeListener(ExecuteBackgroundCmdListener listener) {
	listeners.remove(listener);
}

private void notifyListeners() {
	ExecuteBackgroundCmdListener	listener = null;
	Enumeration										keys = null;

	// Hashtable key order is unspecified, so listeners are not called in the order they were
	// added.
	keys = listeners.keys();
	while (keys.hasMoreElements()) {
		listener = (ExecuteBackgroundCmdListener)keys.nextElement();
		listener.callInitiated(this, listeners.get(listener));
	}
}

private void notifyListeners(int rc) {
	ExecuteBackgroundCmdListener	listener = null;
	Enumeration										keys = null;

	keys = listeners.keys();
	while (keys.hasMoreElements()) {
		listener = (ExecuteBackgroundCmdListener)keys.nextElement();
		listener.callCompleted(this, listeners.get(listener), rc);
	}
}

private void notifyListeners(Throwable t) {
	ExecuteBackgroundCmdListener	listener = null;
	Enumeration										keys = null;

	keys = listeners.keys();
	while (keys.hasMoreElements()) {
		listener = (ExecuteBackgroundCmdListener)keys.nextElement();
		listener.callThrowable(this, listeners.get(listener), t);
	}
}

}
