package com.ibm.hwmca.fw.bridge;

import com.ibm.hwmca.fw.bridge.request.CReqExit;
import com.ibm.hwmca.fw.bridge.request.CReqInvokeNativeFunction;
import com.ibm.hwmca.fw.bridge.request.CReqInvokeNativeFunctionByName;
import com.ibm.hwmca.fw.bridge.request.CReqInvokeNativeFunctionBySymbol;
import com.ibm.hwmca.fw.net.LocalSocket;
import com.ibm.hwmca.fw.util.NativeProcess;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * NativeBridge implements the protocol between Java code and native C code.  The two
 * sides of the equation can initiate and accept requests of various sorts.
 */
public class NativeBridge {
	private static final String TRACE_MASKT = "XNBRJNBT";
	private static final String TRACE_MASKF = "XNBRJNBF";
	
	/** Descriptor of fd used in C process to talk to Java */
	private final static int FD_TO_C = 3;
	
	/** 
	 * Global name table, shared by all bridges.
	 */
	static Map globalObjectRegistry = new HashMap();
	
	/**
	 * Name table of this particular bridge.
	 */
	Map localObjectRegistry = new HashMap();
	
	/**
	 * The next name to assign by the auto-assign-a-name facility in 
	 * the local object registry. 
     */
	int autoNameIndex = 0;
	
	/**
	 * The lock that protects localObjectRegistry and related state (eg: autoNameIndex)
	 */
	Object localObjectRegistryLock = new Object();
	
    /** 
     * Map from WeakReference objects to NativeBridge objects
     * (for cleanup on GC).
     */
    static Map referencesToNativeBridge; 
    
    /**
     * Queue that receives the weak references of associated objects once
     * they have been garbage collected.
     */
    static ReferenceQueue referencesQueue;
    
    /** 
     * A lock for some of the state associated with associated (and auto-closing)
     * NativeBridge objects. 
     */
    static Object referencesLock = new Object();
	
	/**
	 * Socket connected to the native process on the other end
	 */
	protected LocalSocket toChildProcess;
	
	/**
	 * The native process started by exec()
	 */
	protected NativeProcess nativeProcess;
	
	/** True when this bridge was created over an existing connection */
	private boolean serverBridge;
	
	/**
	 * Listeners for connection events of the bridge
	 */
	private ArrayList listeners;
	
    /** Connection to the other side of this bridge */
    DataOutputStream out;
    
    /** Used for synchronizing over writes to the connection */
     protected Object writeLock = new Object();
	
	/** Used to generate request IDs */
	int outgoingRequestId = 0;

	/**
	 * Mapping from REQUEST IDS (not NAMES) to instances
	 * of OutgoingServiceRequest 
	 */
	Map outstandingRequests = new HashMap();
	
	/**
	 * Weak reference to an object whose collection should close this bridge.
	 */
	private WeakReference associatedReference;
	
	/**
	 * Creates a bridge that is not yet connected
	 */
	public NativeBridge() {
		// Every bridge registers itself under the fixed local name "local.bridge", so lookups on
		// this bridge resolve that name to the bridge itself.
		registerObject(this, "local.bridge");
	}	
	
	/**
	 * Creates a bridge over an existing connection
	 */
	NativeBridge(LocalSocket connection) throws IOException {
		this();	
		// serverBridge must be set before initializeConnection(), which reads it to choose the
		// reader thread's daemon flag and whether the reader holds the bridge strongly.
		serverBridge = true;	
		initializeConnection(connection);
	}
	
	/**
	 * Convenience method.  This method creates a NativeBridge, fork()s/execs() the 
	 * other side using the passed information, then calls invokeNativeFunction()
	 * on that side with the passed information. 
	 */
	public static Object invokeNativeFunction(NativeProcessParameters processParms,
       									      String sharedObject,
    									      String symbol,
									          Object[] arguments) 
		throws IOException, NativeBridgeException {
		
		// Nothing keeps this bridge after the call returns, so it is closed here.
		NativeBridge nativeBridge = new NativeBridge();
		try {
			nativeBridge.exec(processParms);
			
			return nativeBridge.invokeNativeFunction(sharedObject, symbol, arguments);
		} finally {
			nativeBridge.close();
		}
	}
	
	/**
	 * Convenience method.  This method creates a NativeBridge, fork()s/execs() the 
	 * other side using the passed information, then calls invokeNativeFunction()
	 * on that side with the passed information.  (Version using the registered
	 * function name)
	 */
	public static Object invokeNativeFunction(NativeProcessParameters processParms,
											  String registeredName,
											  Object[] arguments)
		throws IOException, NativeBridgeException {
			
		NativeBridge nativeBridge = new NativeBridge();
		try {
			nativeBridge.exec(processParms);
			
			return nativeBridge.invokeNativeFunction(registeredName, arguments);	
		} finally {
			nativeBridge.close();
		}
	}
	
	/**
	 * Creates a child process and connects to it using the NativeBridge protocol.
	 * A bi-directional communication channel is established.
	 */ 
	public synchronized void exec(NativeProcessParameters processParms) throws IOException {
		
		// Checked before the socket pair is created, so a second exec() starts no child process
		// and opens no sockets.
		if (toChildProcess != null)
			throw new IllegalStateException("Native Bridge is already connected");
		
		LocalSocket[] socketPair = LocalSocket.getSocketPair();
	
		boolean started = false;
		try {
			// The child's end of the pair appears in the native process as descriptor FD_TO_C (3).
			processParms.addInheritedFd(socketPair[1].getFd(), FD_TO_C);
			
			nativeProcess = NativeProcess.exec(processParms);
			started = true;
		} finally {
			if (!started) {
				try {
					socketPair[0].close();
				} catch (IOException ee) {
					// ignore
				}
				try {
					socketPair[1].close();
				} catch (IOException ee) {
					// ignore
				}
			}
		}
		// The parent drops its copy of the child's end once the child has it. When the child
		// exits, reads on socketPair[0] then see end-of-file instead of blocking on a descriptor
		// the parent still holds open.
		socketPair[1].close();
		
		initializeConnection(socketPair[0]);	
	}
	
	/**
	 * Waits until the other process exits and returns its exit code.
	 */
	public int waitForNativeProcess() throws InterruptedException {
		// nativeProcess is only set by exec(). It is null for a bridge built over an existing
		// connection.
		return nativeProcess.waitFor();
	}

	/**
	 * Registers an object under the "global" naming table
	 */
    public static synchronized void registerGlobalObject(Object object, String name) {
    	// A second registration under the same name replaces the first. The object must not be
    	// null, because the trace below calls getClass() on it.
    	globalObjectRegistry.put(name, object);
    	
		Trace.trace(TRACE_MASKF, 
			"Adding name \""+name+"\" to global object registry." +
			"  Registry now has "+globalObjectRegistry.size()+" entries." +
			"  New item is of class \""+object.getClass().getName()+"\"");	
    }
    
    /**
     * Deregisters a known global object
     */
    public static synchronized void deregisterGlobalObject(String name) {
    	globalObjectRegistry.remove(name);

    	Trace.trace(TRACE_MASKF, 
    		"Removing name \""+name+"\" from global object registry." +
    		"  Registry now has "+globalObjectRegistry.size()+" entries.");	    	
    }
    
    /**
     * Registers an object under the given name in the local object registry of this
     * particular NativeBridge. 
     */
    public void registerObject(Object object, String name) {
    	synchronized(localObjectRegistryLock) {
    		// Same name replaces the earlier entry. The object must not be null, because the trace
    		// below calls getClass() on it.
    		localObjectRegistry.put(name, object);
    		
    		Trace.trace(TRACE_MASKF, 
    			"Adding name \""+name+"\" to local object registry "+toString()+"." +
    			"  Registry now has "+localObjectRegistry.size()+" entries." +
    			"  New item is of class \""+object.getClass().getName()+"\"");	
    	}	  	
    }
    
    /**
     * Registers an object under a GENERATED name in the local object registry of this
     * particular NativeBridge. 
     */
    public String registerObject(Object object) {
    	String name; 
    	synchronized(localObjectRegistryLock) {
    		 // Generated names count up from "local.0". The lock covers both the increment and the
    		 // put, so two callers never get the same index. The nested registerObject() re-enters
    		 // the same monitor.
    		 name = "local."+(autoNameIndex++);
    		 registerObject(object, name);
    	}
    	return name;
    }
    
    public void deregisterObject(String name) {
    	synchronized(localObjectRegistryLock) {
    		localObjectRegistry.remove(name);
    		Trace.trace(TRACE_MASKF, 
    				"Removing name \""+name+"\" from local object registry "+toString()+"." +
    				"  Registry now has "+localObjectRegistry.size()+" entries.");
    	}
    }
    
    
    /**
	 * Associates an object with this bridge, so that the bridge is closed once the
	 * object is no longer referenced.  Pass null to clear.
     */
    public void setCloseWhenNotReferenced(Object object) {
    	WeakReference oldReference;
    	synchronized(this) {
    		// Any earlier association is dropped first, even when the new object is null.
    		oldReference = associatedReference;
    		if (associatedReference != null) {
    			associatedReference.clear();
    			associatedReference = null;
    		}
    	}
    	
    	if (oldReference != null) {
    		synchronized (referencesLock) {
    			referencesToNativeBridge.remove(oldReference);
    		}
    	}
    	
    	if (object == null) {
    		return;
    	}
    	
    	// Lock order here is referencesLock, then this bridge.
    	synchronized (referencesLock) {
    		if (referencesToNativeBridge == null) {
				initializeReferenceHandling();
			}

			synchronized (this) {
				// Registering with referencesQueue makes the reference appear on the queue once
				// the object is collected.
				associatedReference = new WeakReference(object, referencesQueue);
				referencesToNativeBridge.put(associatedReference, this);
			}
    	}
    }
    
    /**
     * Wraps up a socket connection to the other side and starts the thread
     * that reads from it.
     */
    private synchronized void initializeConnection(LocalSocket connection)
    	throws IOException {
    	
		if (toChildProcess != null) {
			throw new IllegalStateException("Native Bridge is already connected");
		}
		
		toChildProcess = connection;
		
		Trace.trace(TRACE_MASKT, 
			"Initializing NativeBridge socket connection "+toString()+
			" on fd=="+toChildProcess.getFd());
		
		// Output is buffered, so every writer must flush; sendOutgoingRequest() does so after each
		// packet.
		out = new DataOutputStream(
			new BufferedOutputStream(toChildProcess.getOutputStream()));
					
		Thread serviceThread = new Thread(new ServiceReader(this, serverBridge),
		"Native Bridge Socket Reader for fd=="+toChildProcess.getFd());
		// A client bridge's reader is a daemon so it does not keep the JVM alive. A server
		// bridge's reader is not a daemon and, through ServiceReader, also keeps the bridge
		// reachable.
		if (!serverBridge)
			serviceThread.setDaemon(true);
			
		serviceThread.start();	
		
		// Listeners run while this bridge's monitor is held.
		fireConnectionInitializedEvent();	
    }
    

    
    /**
     * Sets up the reference queue and its handler thread on first use.
     */
    private static void initializeReferenceHandling() {
		synchronized (referencesLock) {
			referencesToNativeBridge = new HashMap();

			referencesQueue = new ReferenceQueue();
			
			Thread handler = new Thread(
				new Runnable() {
					public void run() {
						processAssociatedReferences();
					}
				},
			"Native Bridge Reference Handler");
			// Daemon, because this loop never ends.
			handler.setDaemon(true);
			handler.start();
		}
    }
	
	/**
	 * This method runs in its own thread and handles the situation where
	 * user objects that have been passed to setCloseWhenNotReferenced() get 
	 * garbage collected.
	 */
	private static void processAssociatedReferences() {		
		while (true) {
			try {
				// Blocks until a collected referent's reference is enqueued. A reference not found
				// in the map is ignored.
				Reference ref = referencesQueue.remove();
				NativeBridge bridge;
				synchronized (referencesLock) {
					bridge = (NativeBridge)referencesToNativeBridge.remove(ref);
				}
				
				if (bridge != null) {
					// close() runs outside referencesLock, so listener callbacks never hold it.
					bridge.close(new IOException("Associated reference was garbage collected"));
				}
			} catch (InterruptedException ee) { 
			}
		}
	}
	
	/**
	 * Invokes a native function that is implemented using the shared
	 * library name and symbol name specified.
	 * @return The value returned by the native function
	 */
	public Object invokeNativeFunction(String sharedObject, 
									   String symbol,
									   Object[] arguments)
									   throws IOException, NativeBridgeException {
		
		CReqInvokeNativeFunction request = new CReqInvokeNativeFunctionBySymbol(this, 
			sharedObject, symbol, arguments);

		// close() completes every outstanding request with an IOException, so a wait here ends
		// even if no response arrives.
		sendOutgoingRequest(request);
		request.waitForResponse();
		return request.getFunctionResult();		
	}
	
	/**
	 * Invokes a native function that is implemented using the
	 * previous registered function name specified.  
	 * @return The value returned by the native function
	 */
	public Object invokeNativeFunction(String registeredName, Object[] arguments)
		throws IOException, NativeBridgeException {
		
		CReqInvokeNativeFunction request = new CReqInvokeNativeFunctionByName(this, 
			registeredName, arguments);
					
		sendOutgoingRequest(request);
		request.waitForResponse();
		return request.getFunctionResult();
	}
	
	/**
	 * This request asks the other side to exit.
	 * Note that we DON'T wait for a response to this. 
	 */
	public void sendRequestToExit()
		throws IOException {
		
		// Exit requests are never recorded as outstanding, so nothing waits for them.
		OutgoingServiceRequest request = new CReqExit();
		sendOutgoingRequest(request);
	}
	 
	/**
	 * Closes the connection.  It's okay if the connection was never established (or is already 
	 * broken).  Closing the connection lets the native side's reads notify it that the
	 * connection is broken.
	 */
	public void close() {
		StringWriter buffer = new StringWriter();
		PrintWriter stack = new PrintWriter(buffer);
		// The exception is only used to capture the caller's stack for the trace; it is not
		// thrown.
		new Exception("Stack trace").printStackTrace(stack);
		stack.flush();
		Trace.trace(TRACE_MASKT, "Call to close(), from:");
		Trace.trace(TRACE_MASKT, buffer.toString());
		
		close(null);
	}
	
	/**
	 * Closes the connection, taking the reason as a parameter; pending requests
	 * and listeners are notified with it.
	 */
	void close(IOException reason) {
		if (toChildProcess != null) {	
			if (reason == null) {
				Trace.trace(TRACE_MASKT, 
					"Closing connection to C process for bridge "+toString());
			} else {
				Trace.trace(TRACE_MASKT, 
					"Closing connection to C process for bridge "+
					toString()+", using I/O exception:");
				// EOFException is the normal sign of the peer closing, so its stack is not traced.
				if (!(reason instanceof EOFException))
					Trace.trace(TRACE_MASKT, reason);
			}
		}
		
		synchronized(this) {
			associatedReference = null;
			
			// close() can run several times: explicitly, from the reader, from request threads,
			// from the reference handler and from finalize(). The socket is closed once, but
			// listeners hear connectionClosed on every call.
			if (toChildProcess != null) {
				try {
					toChildProcess.close();
				} catch (IOException ee) {
					// ignore
				}
				toChildProcess = null;
			}
			
			// Wake up any pending requests waiting for responses
			for (Iterator iterator = outstandingRequests.values().iterator();
				iterator.hasNext(); ) {
				
				OutgoingServiceRequest request = 
					(OutgoingServiceRequest)iterator.next();
				
				// The reason is replaced only when a request is pending. A plain close with
				// nothing pending passes null to listeners.
				if (reason == null)
					reason = new IOException("Connection closed");
				
				request.setResponseComplete(reason);
			}
			
			// Cleared so a later response to one of these ids finds no request.
			outstandingRequests.clear();
		}
		
		fireConnectionClosingEvent(reason);			
	}
	
	/**
	 * Processes an incoming request from C code.  Called from NativeBridge.ServiceReader.
	 */
	protected void processIncomingRequest(final IncomingServiceRequest request)
		throws IOException {

		// The request body is read on the reader thread before branching, so the stream is
		// positioned at the next packet. Only execution moves to another thread.
		request.readRequest();	
		
		if (request.isRequestQuick()) {
			// Quick requests run on the reader thread and hold up all further reads until they
			// finish.
			request.executeRequest();
		} else {
			Thread requestThread = new Thread(
				new Runnable() {
					public void run() {
						try {
							request.executeRequest();
						} catch (IOException e) {
							Trace.trace(TRACE_MASKT, 
								"Got an I/O exception processing (non-quick) " +
								"request from C code (id=="+request.getRequestId()+"):");
							Trace.trace(TRACE_MASKT, e);
							// A failure in any request closes the whole bridge.
							close(e);
						} catch (Exception e) {
							Trace.trace(TRACE_MASKT, 
								"Got an unexpected exception processing (non-quick) " +
								"request from C code (id=="+request.getRequestId()+"):");
							Trace.trace(TRACE_MASKT, e);
							close(new IOException(e.toString()));
						}
					}
				},
			"NativeBridge processing request "+
			request.getRequestId()+" for bridge "+toString());
			requestThread.start();	
		}
	}
	
	/**
	 * Looks up a name in the global registered object table.
	 */
	public static synchronized Object lookupGlobalRegisteredObject(String name) {
		return globalObjectRegistry.get(name);
	}
	
	/**
	 * Looks up a name in THIS PARTICULAR BRIDGE's registered object table
	 * (which also has GENERATED names).
	 */
	public Object lookupLocalRegisteredObject(String name) {
		synchronized(localObjectRegistryLock) {
	 		return localObjectRegistry.get(name);
		}	
	 }
	 
	 /**
	  * Do local then global lookup of a known registered object
	  */
	 public Object lookupRegisteredObject(String name) {
	 	// Local names shadow global ones.
	 	Object o = lookupLocalRegisteredObject(name);	
	 	if (o != null)
	 	  	return o;
	 	  	  
	 	return lookupGlobalRegisteredObject(name);
	 }
	 
	 /**
	  * Get some sort of reasonable sync for writes over the channel
	  */
	 Object getWriteLock() {
	 	return writeLock;
	 }
	
	/**
	 * Sends an outgoing request to C code and records it as outstanding
	 * unless it is an exit request.
	 */
	protected synchronized void sendOutgoingRequest(OutgoingServiceRequest request)
		throws IOException {
		
		// Ids start at 0 per bridge and are assigned under this bridge's monitor.
		request.setRequestId(outgoingRequestId++);
		
		Trace.trace(TRACE_MASKT,
				"Sending a request of type "+
				request.getClass().getName()+" to C code on bridge "+toString());

		// The header is one byte with type 1, an int id and a short code, then the request body.
		// The write lock keeps it from interleaving with other writers that share out.
		synchronized (getWriteLock()) {
			// packet type 1: request
			out.writeByte(ServiceRequest.PACKET_REQUEST_TYPE);
			out.writeInt(request.getRequestId());
			out.writeShort(request.getRequestCode());
			
			request.writeRequest(out);

			out.flush();
			
			// request code 3 (exit) gets no response
			if (request.getRequestCode() != 3)
				outstandingRequests.put(new Integer(request.getRequestId()),
										request);
		}
	}
	
	/**
	 * Removes and returns the OutgoingServiceRequest associated with an
	 * outstanding request (presumably one that just got sent to the other side)
	 * and we have gotten a response for it.
	 */
	synchronized OutgoingServiceRequest removeOutstandingRequest(int requestId) {
		// Keys are boxed Integers, matching those put by sendOutgoingRequest().
		return (OutgoingServiceRequest)outstandingRequests.remove(
			new Integer(requestId));
	}
	
	/**
	 * Add a Native Bridge listener to this bridge
	 */
	public synchronized void addNativeBridgeListener(NativeBridgeListener listener) {
		if (listeners == null) {
			listeners = new ArrayList(1);
		}
		
		listeners.add(listener);
	}
	
	/**
	 * Remove a listener from this bridge.  Does nothing if the listener was not
	 * there.
	 */
	public synchronized void removeNativeBridgeListener(NativeBridgeListener listener) {
		if (listeners == null)
			return;
		
		listeners.remove(listener);
	}
	
	/**
	 * Notify the listeners that the connection has been established
	 */
	private synchronized void fireConnectionInitializedEvent() {
		if (listeners == null)
			return;

		// Iterating over a copy lets a listener add or remove listeners during its callback.
		ArrayList listenersCopy = (ArrayList)listeners.clone();
		
		for (Iterator iterator = listenersCopy.iterator(); iterator.hasNext(); ) {
			NativeBridgeListener listener = (NativeBridgeListener)iterator.next();
			listener.connectionEstablished(this);
		}
	}
	
	/**
	 * Notify the listeners that the connection has been (or is about to be) closed
	 */
	private synchronized void fireConnectionClosingEvent(IOException reason) {
		if (listeners == null)
			return;
			
		ArrayList listenersCopy = (ArrayList)listeners.clone();
		
		for (Iterator iterator = listenersCopy.iterator(); iterator.hasNext(); ) {
			NativeBridgeListener listener = (NativeBridgeListener)iterator.next();
			listener.connectionClosed(this, reason);
		}
	}
	
	/**
	 * Closes the connection when the bridge is finalized
	 */
	protected void finalize() throws Throwable {
		Trace.trace(TRACE_MASKT, "Closing Native Bridge connection due to finalization");
		// Passes null, so with no request pending, listeners get no reason.
		close(null);
	}
	
	/**
	 * Reads requests and responses from the connection and handles them
	 * for the NativeBridge class.
	 * 
	 * Maintains a weak reference to the bridge being handled; for server
	 * bridges a strong reference is kept as well.
	 */
	private static class ServiceReader implements Runnable {
		/**
		 * A weak reference only, so a client bridge can be collected while its reader runs.
		 */
		WeakReference bridgeReference;
		NativeBridge strongBridgeReference;
		DataInputStream in;
		DataOutputStream out;
		
		public ServiceReader(NativeBridge bridge, boolean serverBridge) {
			bridgeReference = new WeakReference(bridge);
			
			// A server bridge stays reachable through its reader for as long as the connection is
			// read.
			if (serverBridge)
				strongBridgeReference = bridge;
		}
		
		public void run() {
			try {
				NativeBridge bridge = (NativeBridge)bridgeReference.get();				
				if (bridge == null)
					return;
				
				in = new DataInputStream(
					new BufferedInputStream(bridge.toChildProcess.getInputStream()));
				out = bridge.out;
				
				Trace.trace(TRACE_MASKT,
					"Reading native bridge socket requests for bridge "+
					bridge.toString());
					
				// We can't hang onto the bridge reference while blocked in a read
				while (true) {
					// Cleared before each blocking read so this thread never pins the bridge. It
					// is fetched again after every read and the loop ends if it is gone.
					bridge = null; // need to test bridge reference after blocking
					// Each packet starts with a type byte and an int request id.
					int packetType = in.readByte();
					int requestId = in.readInt();

					switch (packetType) {
					case ServiceRequest.PACKET_REQUEST_TYPE: // request
						Trace.trace(TRACE_MASKT,
							"Got an incoming request from C code (id=="+requestId+")");
						// Read unsigned, matching the short written by sendOutgoingRequest().
						int requestCode = in.readUnsignedShort();
								
						bridge = (NativeBridge)bridgeReference.get();
						if (bridge == null)
							return;

						IncomingServiceRequest request =
							IncomingServiceRequest.createRequest(requestCode);

						Trace.trace(TRACE_MASKT,
							"Created request of type "+request.getClass().getName()+
							" for bridge "+bridge.toString());

						request.setRequestId(requestId);
						request.setInfo(bridge, in, out);
						bridge.processIncomingRequest(request);
						break;

					case ServiceRequest.PACKET_RESPONSE_TYPE: // response
						Trace.trace(TRACE_MASKT,
							"Got an incoming response from C code (to request id=="+
							requestId+")");

						bridge = (NativeBridge)bridgeReference.get();
						if (bridge == null)
							return;

						int statusCode = in.readInt();	
						Trace.trace(TRACE_MASKT,
							"Response status code is "+statusCode+" (bridge "+
							bridge.toString()+")");
						String errorMessage = null;
							
						// Failed responses carry a message and system/component return codes
						boolean returnCodesSet = false;		
						int systemReturnCode = -1;
						int componentReturnCode = -1;
						
						// A failed response carries a UTF message, then the system and component
						// return codes. A system code of -1 means neither code is set.
						if (statusCode != 0) {		
							errorMessage = in.readUTF();	
							Trace.trace(TRACE_MASKT,
								"Response error message is \""+errorMessage+"\"");
	
							systemReturnCode = in.readInt();
	   						componentReturnCode = in.readInt();
	   						
	 						if (systemReturnCode != -1)
	 							returnCodesSet = true;
	   								
	   						if (returnCodesSet) {
	    						Trace.trace(TRACE_MASKT,
	    							"Response system return code == "+
	    							systemReturnCode+", component return code == "+
	    							componentReturnCode);	
	 						}		
						}
	 							
	 					OutgoingServiceRequest outstandingRequest = 
	 						bridge.removeOutstandingRequest(requestId);
	 							
	 					// A failed response to an unknown id is skipped, since its body is already
	 					// consumed. A successful one is fatal, because only the matching request
	 					// object knows how to read its payload.
	 					if (outstandingRequest == null) {
	 						if (statusCode == 0) {
	 							throw new IOException("Response to unknown request");
	 						}
	 						continue;
	 					}	
	 						
	 					try {
	 						outstandingRequest.setInfo(bridge, in, out);
	 						if (statusCode == 0) {
	 							Trace.trace(TRACE_MASKT, "Processing successful response");
	 							outstandingRequest.processSuccessfulResponse();
	 							outstandingRequest.setResponseComplete();
	 						} else {
	 							Trace.trace(TRACE_MASKT, "Processing failed response");
	 							outstandingRequest.processFailedResponse(statusCode,
	 								errorMessage);
	 							if(returnCodesSet)
	 								outstandingRequest.setFailedResponseReturnCodes(systemReturnCode,componentReturnCode);
	 							outstandingRequest.setResponseComplete();
	 						}
	 					} catch (IOException e) {
	 						// Notify still-waiting thread that this request failed
	 						Trace.trace(TRACE_MASKT, "Got IOException processing response: "+e);
	 						Trace.trace(TRACE_MASKT, e);
	 						// The waiting thread is woken with the error, and rethrowing then
	 						// closes the bridge.
	 						outstandingRequest.setResponseComplete(e);
	 						throw e; 
	 					} 
					break;
	 				
	 				default:		
	 					throw new IOException("Unknown packet type.  Received byte of 0x"+
	 						Integer.toHexString(packetType&0xff)+" and request id of "+
	 						requestId);
					}
				}
			} catch (IOException e) {
				if (e instanceof EOFException) {
					Trace.trace(TRACE_MASKT, 
						"Native Bridge socket connection was closed (perhap by peer)");
				} else {
					Trace.trace(TRACE_MASKT, 
						"Got IOException in Java Native Bridge socket reader thread: "+e);
					Trace.trace(TRACE_MASKT, e);
				}
									
				// Closing is skipped if the bridge is already gone.
				NativeBridge bridge = (NativeBridge)bridgeReference.get();	
				if (bridge == null)
					return;
					
				bridge.close(e);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKT, 
					"Got Exception in Java Native Bridge socket reader thread: "+e);
				Trace.trace(TRACE_MASKT, e);

				NativeBridge bridge = (NativeBridge)bridgeReference.get();	
				if (bridge == null)
					return;				
				bridge.close(new IOException(e.toString()));	
			}
		}
	}	
}
