/*
 * Starts native child processes through a JNI library and learns of their ending from a local
 * socket listener. A non-orphan NativeProcess registers its pid in a static map. A daemon thread
 * accepts one connection per ended child, removes that pid's entry and records the result. waitFor
 * blocks on the object's monitor until that thread sets processEnded and calls notifyAll. Orphans
 * are never registered, so their exit cannot be waited on or read.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.net.LocalServerSocket;
import com.ibm.hwmca.fw.net.LocalSocket;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NativeProcess
{
    // Signal names: kill -l
    public static final int SIGHUP  =  1;
    public static final int SIGINT  =  2;
    public static final int SIGQUIT =  3;
    public static final int SIGKILL =  9;
    public static final int SIGUSR1 = 10;
    public static final int SIGUSR2 = 12;
    public static final int SIGTERM = 15;
    public static final int SIGSTOP = 19;


	/**
	 *	Trace key used by this class
	 */
    private static final String TRACE_MASKT = "XNPRJNPT"; //$NON-NLS-1$

	/**
	 *	Alternate trace key
	 */
    private static final String TRACE_MASKF = "XNPRJNPF"; //$NON-NLS-1$

    /**
     * Per-process state; exitValue, processTerminationException and processEnded are written by
     * the listener thread in processChildResult.
     */
    int pid=-1;
    boolean orphan;
    int exitValue;
    boolean   processEnded;
    IOException processTerminationException;

    /**
     * Only non-orphans are registered, so the listener can match a later report for this pid; a
     * report for an orphan's pid is logged as unknown.
     */
    protected NativeProcess(int pid, boolean orphan) {
    	Trace.trace(TRACE_MASKT, "Instantiating NativeProcess object " + this.toString() + " for pid " + pid); //$NON-NLS-1$ //$NON-NLS-2$

    	this.pid = pid;
    	this.orphan = orphan;
    	if (!orphan)
    		trackRunningChild(pid, this);
    }

    private static native void staticNativeInit();

    public static native NativeProcess exec(NativeProcessParameters parms) throws IOException;

     /**
      * The loop re-checks processEnded after each wake-up, so a spurious wake-up does not end the
      * wait; wait releases the monitor that processChildResult needs to set the flag.
      */
     public synchronized int waitFor() throws InterruptedException {
     	if (orphan)
     		throw new IllegalStateException("Cannot wait on an orphan process"); //$NON-NLS-1$

     	Trace.trace(TRACE_MASKT, "Waiting for native process " + this.toString() + "(pid==" + pid + ") to end."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    	while (!processEnded)
    		wait();

    	return exitValue();
    }


    /**
     * Like java.lang.Process, reading the value before the end is reported throws
     * IllegalThreadStateException instead of blocking.
     */
    public synchronized int exitValue() {
    	if (orphan)
    		throw new IllegalStateException("Cannot get exit value for an orphan process"); //$NON-NLS-1$

    	if (!processEnded)
    		throw new IllegalThreadStateException("Process has not yet ended"); //$NON-NLS-1$
    	return exitValue;
    }

    /**
     * Only sends SIGTERM and returns at once; if the child dies from it, the listener records 128
     * + 15 = 143.
     */
    public void destroy() {
    	Trace.trace(TRACE_MASKT, "Destroying native process " + this.toString() + "(pid==" + pid + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	signal(SIGTERM);
    }

    public native void signal(int signalNumber);



	///// Support for tracking all exiting child processes

	private static boolean trackingListenerStarted;
	private static Object childPidToNativeProcessMapLock = new Object();
	private static Map childPidToNativeProcess = new HashMap();
	private static String childListeningSocketPath;
	private static LocalServerSocket listeningSocket;


	// Status codes reported for an ended child.
	private static final int REPORT_PROCESS_EXITED_NORMALLY = 'N';
	private static final int REPORT_PROCESS_ENDED_DUE_TO_SIGNAL = 'S';
	private static final int REPORT_SHEPHERD_ERROR = 'E';


    static {
    	try {
    		System.loadLibrary("jniNativeProcess");  //$NON-NLS-1$
    		staticNativeInit();
    		ensureTrackingListenerStarted();
    	} catch (UnsatisfiedLinkError e) {
    		System.err.println(("Unable to load native method library " + "\"jniNativeProcess\"" + ":") + e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    	} catch (IOException e) {
    		System.err.println("Error creating Native Process children listening socket: " + e); //$NON-NLS-1$
    	} catch (HException e) {
    		System.err.println("Error creating Native Process children listening socket: " + e); //$NON-NLS-1$
		}
    }


	/**
	 * The flag is set before any socket work, so a failure below is not retried by later calls. A
	 * leftover socket file is removed before binding. The daemon thread does not keep the JVM
	 * running.
	 */
	private static synchronized void ensureTrackingListenerStarted() throws IOException, HException {
		if (trackingListenerStarted)
			return;

		trackingListenerStarted = true;

		String dir = BaseFileControl.getFilePath("domainsocket");  //$NON-NLS-1$
		new File(dir).mkdirs();
		childListeningSocketPath = dir + "nativeProcessChildrenListener"; //$NON-NLS-1$
		LocalServerSocket.removeSocket(childListeningSocketPath);

		listeningSocket = new LocalServerSocket(childListeningSocketPath);

		Thread thread = new Thread(new Runnable() {
			public void run() {
				trackChildren();
			}
		}, "Native Process listener for tracking children"); //$NON-NLS-1$

		thread.setDaemon(true);
		thread.start();
	}


	/**
	 * Connections are handled one at a time on this thread; an accept failure is printed and the
	 * loop goes on, so the thread never returns.
	 */
	private static void trackChildren() {
		Trace.trace(TRACE_MASKT, "Listening for native process endings."); //$NON-NLS-1$
		while (true) {
			LocalSocket sock;
			try {
				sock = listeningSocket.accept();
			} catch (IOException e) {
				System.err.println("Error accepting Native Process children socket connection."); //$NON-NLS-1$
				e.printStackTrace();
				continue;
			}
			processChildResult(sock);
		}
    }

    /**
     * A report is an int pid and an int status code, then an int exit code for 'N', an int signal
     * number for 'S', or a UTF string for 'E'. Any other status sets no value but still marks the
     * process ended.
     */
    private static void processChildResult(LocalSocket sock) {
    	try {
    		Trace.trace(TRACE_MASKT, "Processing native process completion"); //$NON-NLS-1$

    		DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));

    		int pid = in.readInt();

    		// The lookup removes the entry, so each pid is resolved once; an unknown pid throws
    		// before the status is read, and the connection is then closed.
    		NativeProcess nativeProcess = getNativeProcessFromPid(pid);
    		if (nativeProcess == null)
    			throw new IOException("Received termination information on unknown child with pid==" + pid); //$NON-NLS-1$

    		int status=in.readInt();

    		switch (status) {
    			case REPORT_PROCESS_EXITED_NORMALLY:
    				nativeProcess.exitValue = in.readInt();
					Trace.trace(TRACE_MASKT,
    							"NativeProcess " + //$NON-NLS-1$
    							nativeProcess.toString() + ": " + //$NON-NLS-1$
    							"child with pid==" + pid + " exited normally with status==" + nativeProcess.exitValue); //$NON-NLS-1$ //$NON-NLS-2$
    				break;

    			case REPORT_PROCESS_ENDED_DUE_TO_SIGNAL:
    				// Signal endings use 128 plus the signal number, e.g. SIGKILL (9) gives 137.
    				nativeProcess.exitValue = 128 + in.readInt();
					Trace.trace(TRACE_MASKT,
    							"NativeProcess " + //$NON-NLS-1$
    							nativeProcess.toString() + ": " + //$NON-NLS-1$
    							"child with pid==" + pid + " exited due to signal " + (nativeProcess.exitValue-128)); //$NON-NLS-1$ //$NON-NLS-2$
    				break;

    			case REPORT_SHEPHERD_ERROR:
    				String s = in.readUTF();
    				nativeProcess.processTerminationException = new IOException("Error starting process: " + s); //$NON-NLS-1$
					Trace.trace(TRACE_MASKT,
    							"NativeProcess " + //$NON-NLS-1$
    							nativeProcess.toString() + ": " + //$NON-NLS-1$
    							"child with pid==" + pid + " exited with error \"" + s + "\""); //$NON-NLS-1$ //$NON-NLS-2$
    				break;
    		}

			// This is the monitor waitFor waits on; calling notifyAll without holding it would
			// throw IllegalMonitorStateException.
			synchronized(nativeProcess) {
				nativeProcess.processEnded = true;
				nativeProcess.notifyAll();
			}
    	} catch (IOException e) {
    		Trace.trace(TRACE_MASKT, "IOException processing a Native Process child socket connection:"); //$NON-NLS-1$
    		Trace.trace(TRACE_MASKT, e);
    	} finally {
    		try {
    			sock.close();
    		} catch (Exception e) {
    			Trace.trace(TRACE_MASKT, e);
    		}
    	}
    }


    private static NativeProcess getNativeProcessFromPid(int pid) {
    	synchronized(childPidToNativeProcessMapLock) {
    		return (NativeProcess)childPidToNativeProcess.remove(new Integer(pid));
    	}
    }

    private static void trackRunningChild(int pid, NativeProcess nativeProcess) {
    	synchronized(childPidToNativeProcessMapLock) {
    		childPidToNativeProcess.put(new Integer(pid), nativeProcess);
    		Trace.trace(TRACE_MASKT, "Tracking new child with pid==" + pid + " for NativeProcess " + nativeProcess.toString()); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    }



}
