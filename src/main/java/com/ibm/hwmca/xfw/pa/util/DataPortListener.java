package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Queues posted data and hands each item to the registered Java listeners on one daemon thread. It
 * also keeps the C listener registrations that sendData(int, byte[]) uses as targets.
 */
public class DataPortListener {
	private static final String TRACE_MASKT = "XPADLIST";
	private static final String TRACE_MASKF = "XPADLISF";
	private static final String TRACE_MASKD = "XPADLISD";

	/**
	 * The data array is kept by reference, not copied, and dataLength is passed on unchanged.
	 */
	static class PortData {
		public int command;
		public byte[] data;
		public int dataLength;
	}

	static class RegisteredCListener {
		public String sharedObject;
		public String entryPoint;
	}

	// this will hold all entries related to PortData.
	private ArrayList _dataEvent = new ArrayList(4);

	// this will be a list of listeners.
	private ArrayList _listenerList = new ArrayList(4);

	// this object will have the queue that needs to be serviced.
	private Object _requestLock = new Object();

	// this is the singleton.
	private static DataPortListener _myself = null;

	// this is the list of registered C listeners
	private static ArrayList _regCListeners = new ArrayList(2);


	/**
	 * Constructor, should be singleton.
	 */
	private DataPortListener() {
		// Every instance starts its own delivery thread, including the one that main creates
		// directly.
		startThread();
	}

	private void startThread() {
		Thread myThread = new Thread(new Runnable() {
			public void run() {

				Trace.trace(TRACE_MASKD, "request thread running");
				ArrayList clonedList = null;

				while (true) { 
					PortData element = null;

					synchronized(_requestLock) {
						// is there work to do?
						while (_dataEvent.isEmpty()) {
							Trace.trace(TRACE_MASKD, "list is empty");
							try {
								Trace.trace(TRACE_MASKD, "wait");
								_requestLock.wait();
							} catch (InterruptedException ie) {
							}
						}
						// take the oldest event and a snapshot of the listeners
						Trace.trace(TRACE_MASKD, "got something to do. get it.");
						// The oldest entry is taken first, so events reach listeners in post
						// order, one at a time.
						element = (PortData) _dataEvent.remove(0);
						// Handlers run on this snapshot, outside the lock. Adding or removing a
						// listener during delivery affects only later events, and a handler can
						// call addListener or removeListener without blocking.
						clonedList = (ArrayList)_listenerList.clone();
					} // end synchronized

					// notify every listener outside the lock
					Iterator it = clonedList.iterator();
					// Handlers must not throw: an exception escapes run() and ends this thread.
					while (it.hasNext()) {
						Trace.trace(TRACE_MASKD, "calling listener" + it);
						((DataPortListenerInterface)it.next()).handle(element.command,
								element.data, element.dataLength);	  
					}
					clonedList = null;
				}
			} // end run
		});

		// Daemon, so this thread does not keep the JVM running.
		myThread.setDaemon(true);
		myThread.setName("Data Port Listener Thread");
		myThread.start();
	}

	// returns the singleton
	public static synchronized DataPortListener getDataPortListener() {
		if (_myself == null) {
			_myself = new DataPortListener();
		}
		return _myself;
	}

	// save the data for processing later
	private void postIt(int command, byte[] data, int dataLength) {
		Trace.trace(TRACE_MASKD, "post event to the list");
		PortData anElement = new PortData();
		anElement.command = command;
		anElement.data = data;
		anElement.dataLength = dataLength;

		synchronized(_requestLock) {
			_dataEvent.add(anElement);
			// Pairs with the wait in the delivery thread; it must be issued while holding
			// _requestLock.
			_requestLock.notifyAll();
		}

	}

	// message type 1 registers a C listener, any other type is queued for the java listeners
	public static void postData(int messageType, int command, byte[] data, int dataLength) {
		Trace.trace(TRACE_MASKD, "--> Handle get data event");
		Trace.trace(TRACE_MASKD, "messageType = " + messageType);

		// StringTokenizer treats each ';' as a delimiter and skips empty tokens. For example,
		// "lib.so;;entry" registers so="lib.so" and entry="entry". Fewer than two tokens registers
		// nothing, extra tokens are ignored, and a repeated registration is added again.
		if (messageType == 1) {
			// add the listener
			Trace.trace(TRACE_MASKD, "got a register message");
			// Decoded with the platform default charset.
			String dataString = new String(data);
			StringTokenizer st = new StringTokenizer(dataString, ";;");
			RegisteredCListener regCElement = new RegisteredCListener();
			try {
				regCElement.sharedObject = st.nextToken();
				regCElement.entryPoint = st.nextToken();
				Trace.trace(TRACE_MASKD, "adding so   = " + regCElement.sharedObject);
				Trace.trace(TRACE_MASKD, "entry point = " + regCElement.entryPoint);
				_regCListeners.add(regCElement);
			} catch (Exception e) {
				// nothing to do, just go home
			}
		} else {
			// The singleton and its thread are created on the first data message, not at
			// registration.
			DataPortListener dataPortListener = getDataPortListener();
			dataPortListener.postIt(command, data, dataLength);
		}
		Trace.trace(TRACE_MASKD, "<-- Handle data event");
	}

	// add java objects that want data call backs
	public void addListener(DataPortListenerInterface listener) {
		Trace.trace(TRACE_MASKF, "<--> adding listener " + listener);
		synchronized(_requestLock) {
			if (_listenerList.contains(listener)) {
				Trace.trace(TRACE_MASKF, listener + " is already in the list don't add");
			} else {
				Trace.trace(TRACE_MASKF, "added " + listener);
				_listenerList.add(listener);
			}
		}
	}

	// remove registered java objects
	public void removeListener(DataPortListenerInterface listener) {
		Trace.trace(TRACE_MASKF, "<--> removing data listener " + listener);
		synchronized(_requestLock) {
			_listenerList.remove(listener);
		}
	}

	// send data to the native targets through the native bridge.
	private static int sendDataMessage(int messageType, int command, byte[] data, String target, int targetCount) throws HException {
		// A new bridge is created and exec'd on each call. The target is "so;entry;" repeated
		// targetCount times. Any failure is rethrown wrapped in an HException.
		Object result = null;
		Trace.trace(TRACE_MASKT, "--> sendDataMessage");
		try {
			NativeBridge bridge = new NativeBridge();
			NativeProcessParameters nativeProcessParameter = new NativeProcessParameters(
			"actzNativeBridgeMain");
			bridge.exec(nativeProcessParameter);
			// create the args.
			Object[] args = {
					// send the messageType
					new Integer(messageType), // messageType
					// send my cmd
					new Integer(command), // command
					// send my my data buffer
					data, // data.
					// send the target buffer
					target.getBytes(), // shared object names and entry points, each followed by ;
					// send the target count
					new Integer(targetCount)
			};
			result = bridge.invokeNativeFunction("libiqypdata", "java_xp_data_receive", args);
			Trace.trace(TRACE_MASKD, "ended with result = " + result );

		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "got exception");
			Trace.trace(TRACE_MASKD, e );
			throw new HException(e);
		}

		Trace.trace(TRACE_MASKT, "<-- sendDataMessage");
		if (result instanceof Integer) {
			return (Integer)result;
		} else {
			// a result that is not an Integer is reported as 0
			return 0;
		}
	}

	public static int sendData(int command, byte[] data) throws HException {
		// set the targets...
		int length = _regCListeners.size();
		Iterator crlIt = _regCListeners.iterator();
		StringBuffer sb = new StringBuffer();

		while(crlIt.hasNext()){
			RegisteredCListener element = (RegisteredCListener)crlIt.next();
			// For example, two registrations give "a.so;f1;b.so;f2;".
			sb.append(element.sharedObject.concat(";")
					.concat(element.entryPoint).concat(";"));
		}
		Trace.trace(TRACE_MASKD, "sb = " + sb);

		return sendDataMessage(1, command, data, sb.toString(), length);
	}

	public static int sendData(int command, byte[] data, String sharedObject, String entryPoint) throws HException {
		Trace.trace(TRACE_MASKD, "--> sendData");
		String target = sharedObject + ";" + entryPoint + ";";
		Trace.trace(TRACE_MASKD, "target is " + target);
		return sendDataMessage(1, command, data, target, 1);
	}

	/**
	 * entryPoints must have at least as many elements as sharedObjects; extra entry points are
	 * ignored and the count is sharedObjects.length.
	 */
	public static int sendData(int command, byte[] data, String[] sharedObjects, String[] entryPoints) throws HException {
		Trace.trace(TRACE_MASKD, "--> sendData mulitple targets");
		StringBuffer targets = new StringBuffer();
		Trace.trace(TRACE_MASKD, "got " + sharedObjects.length + " targets to process");
		for (int i = 0; i < sharedObjects.length; i++) {
			Trace.trace(TRACE_MASKD, "i=" + i);
			Trace.trace(TRACE_MASKD, "sharedObjects=" + sharedObjects[i]);
			Trace.trace(TRACE_MASKD, "entry point=" + entryPoints[i]);
			targets.append(sharedObjects[i]).append(";").append(entryPoints[i]).append(";");
		}
		Trace.trace(TRACE_MASKD, "targets are " + targets);
		return sendDataMessage(1, command, data, targets.toString(), sharedObjects.length);
	}

	public static void main(String[] args) {
		int rc = 0;
		try {
			Trace.trace(TRACE_MASKD, "send out the data");
			// This instance starts its own thread, but the static sendData below does not use it.
			DataPortListener dpl = new DataPortListener();

			// create the simulated data;
			String message = "This is a test message";
			String[] libs = {
					"libiqypdata.so",
					"libiqypdata.so",
					"libiqypdata.so"
			};
			String[] entries = {
					"xp_data_test1",
					"xp_data_test2",
					"xp_data_test3"
			};
			rc = sendData(1, message.getBytes(), libs, entries);
			Trace.trace(TRACE_MASKD, "got rc = " + rc);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "exception");
			Trace.trace(TRACE_MASKD, e);
			System.out.println(e);
		}

	}
}
