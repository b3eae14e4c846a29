/*
 * Runs the server side of one chatlet connection. processConnection wraps the socket in object
 * streams and starts a receiver thread that reads packets in a loop and dispatches them by class.
 * Initial requests load, instantiate and register a named Chatlet under its chatlet id, normal
 * requests run on a fresh service thread against the registered chatlet, and terminate requests
 * remove and destroy it. Every reply copies its request's transaction and chatlet ids and is
 * written under one lock, which also guards the chatlet map and the terminate flag. Any receiver
 * exception, or a failed write in a service thread, calls terminate, which closes the socket and
 * destroys every remaining chatlet.
 */
package com.ibm.hwmca.fw.fcs.chatlet;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This is the class responsible for driving serverside logic per inbound chatlet
 * request. A receiver thread reads packets from the connection, and each normal
 * request is handed to the target Chatlet on its own service thread.
 */
public class ChatletService implements FcsService, ChatletProtocol {

  private static final String     TRACE_MASKF      = "XFCS-SSF";
  /**
   * Pairs a chatlet with the portal it was primed with, so one map entry carries both.
   */
  static class ChatletStruct {
    Chatlet             chatlet;
    ChatletServerPortal chatletServerPortal;

    ChatletStruct(Chatlet c, ChatletServerPortal csp) {
      chatlet = c;
      chatletServerPortal = csp;
    }  	
  }
  private FcsConnection           connection;
  private ObjectOutputStream  out              = null;
  private ObjectInputStream   in               = null;
  private Socket              sock             = null;

  private boolean             terminate        = false;

  /**
   * Maps an Integer chatlet id to its ChatletStruct; every put, get, remove and clear happens
   * while holding lock.
   */
  private Map                 chatlets         = new HashMap();
  /**
   * One monitor guards the chatlet map, the output stream and the terminate flag, so concurrent
   * service threads never interleave packets on the stream.
   */
  private Object              lock = new Object();

  static class ReceiverThread extends Thread {

	private final ChatletService  service;

    ReceiverThread(ChatletService caller) {
      service = caller;
    }

    public void run() {
      Trace.trace(TRACE_MASKF, "Receiver thread starts");
      // The loop ends only once terminate is set, which the catch below does on any exception,
      // including the read failing after terminate has closed the socket.
      while (!service.terminate) {
        try {
          Trace.trace(TRACE_MASKF, "Receiver thread puts up read");
      	  ChatletPacket inPacket = ChatletObjectFactory.readRequest(service.in);
          Trace.trace(TRACE_MASKF, "Receiver thread receives: " + inPacket);
          // The terminate check must come before the ChatletRequest check, because
          // ChatletTerminateRequest extends ChatletRequest and would otherwise be dispatched as a
          // normal request.
          if (inPacket instanceof ChatletInitialRequest) {
            handleInitial((ChatletInitialRequest) inPacket);
          } else if (inPacket instanceof ChatletTerminateRequest) {
            handleTerminate((ChatletTerminateRequest) inPacket);
          } else if (inPacket instanceof ChatletRequest) {
            handleNormal((ChatletRequest) inPacket);
          } else {
            // A packet of any other class gets an error reply tagged with its own ids instead of
            // being dropped.
            ChatletPacket connectErrorResponse = new ChatletErrorResponse(
                SPECIFIC_ERROR_REQUEST_TYPE_UNKNOWN);
            ((ChatletErrorResponse) connectErrorResponse).errorMessage = 
              "Inbound packet was not an initial request or a normal request, uknown";
            Trace.trace(TRACE_MASKF,
            "Error: " + ((ChatletErrorResponse) connectErrorResponse).errorMessage);
            service.writePacket(connectErrorResponse, inPacket);
          }
        } catch (Exception e) {
          Trace.trace(TRACE_MASKF, "Chatlet server receiver catches execption (perhaps during termination processing), cleaning up.");
          service.terminate();
        }
      }
      Trace.trace(TRACE_MASKF, "Receiver thread ends");
    }

    private void handleInitial(ChatletInitialRequest chatletInitialRequest)
        throws IOException {

    	Trace.trace(TRACE_MASKF, "packet deemed initial request");
        ChatletPacket    connectErrorResponse = null;
        try {
          // Passing false loads the class without running its static initializers, using this
          // class's loader; initialization is left until newInstance.
          Class chatletClass = Class.forName(
              chatletInitialRequest.getChatletClassName(), false,
              ChatletService.class.getClassLoader());
          // The type check comes before instantiation, so a class that is not a Chatlet is never
          // constructed.
          if (Chatlet.class.isAssignableFrom(chatletClass)) {
            // newInstance needs an accessible no-argument constructor; failures are mapped to the
            // illegal-access and instantiation error codes below.
            Chatlet           theChatlet = (Chatlet) chatletClass.newInstance();
            
            // prime the named chatlet with a portal to the client.
            ChatletServerPortal chatletServerPortal = new ChatletServerPortal(service, chatletInitialRequest.chatletId);
            // The portal is set before registration, so the chatlet can already send messages when
            // the first normal request for its id reaches it.
            theChatlet.setChatletServerPortal(chatletServerPortal);
            
            synchronized (service.lock) {
                // An existing entry under the same id is replaced by this one.
                service.chatlets.put(new Integer(chatletInitialRequest.getChatletId()),
                        new ChatletStruct(theChatlet, chatletServerPortal));	
            }
            // A plain ChatletResponse is the success reply.
            connectErrorResponse = new ChatletResponse();
          } else {
            // chatlet class exists, but not derived from correct class
            connectErrorResponse = new ChatletErrorResponse(
                SPECIFIC_ERROR_NAMED_CLASS_NOT_CHATLET);
            ((ChatletErrorResponse) connectErrorResponse).errorMessage = 
              "Named class existed but did not implement the Chatlet interface";
          }

        } catch (IllegalAccessException ie) {
        	Trace.trace(TRACE_MASKF, "IllegalAccessException creating Chatlet server component.");
        	Trace.trace(TRACE_MASKF, ie);
          connectErrorResponse = new ChatletErrorResponse(
              SPECIFIC_ERROR_ILLEGAL_ACCESS_EXCEPTION);
          ((ChatletErrorResponse) connectErrorResponse).errorMessage = ie.toString();
        } catch (InstantiationException ie) {
        	Trace.trace(TRACE_MASKF, "InstantiationException creating Chatlet server component.");
        	Trace.trace(TRACE_MASKF, ie);
          connectErrorResponse = new ChatletErrorResponse(
              SPECIFIC_ERROR_INSTANTIATION_EXCEPTION);
          ((ChatletErrorResponse) connectErrorResponse).errorMessage = ie.toString();
        } catch (ClassNotFoundException cnf) {
        	Trace.trace(TRACE_MASKF, "ClassNotFoundException creating Chatlet server component.");
        	Trace.trace(TRACE_MASKF, cnf);
          connectErrorResponse = new ChatletErrorResponse(
              SPECIFIC_ERROR_CLASS_NOT_FOUND_EXCEPTION);
          ((ChatletErrorResponse) connectErrorResponse).errorMessage = cnf.toString();
        }
        // For each of the caught outcomes exactly one reply is written, carrying the request's
        // transaction and chatlet ids.
        service.writePacket(connectErrorResponse, 
        					chatletInitialRequest);
    }

    private void handleNormal(ChatletRequest chatletRequest) throws IOException {
    	Trace.trace(TRACE_MASKF, "packet deemed normal request");
    	ChatletStruct chatletStruct = null;
    	synchronized (service.lock) {
            // Only the lookup holds the lock; the thread is started after the lock is released, so
            // a slow chatlet never blocks registration or writes.
            chatletStruct = (ChatletStruct) service.chatlets.
                                get(new Integer(chatletRequest.getChatletId()));	
    	}
        if (chatletStruct != null) {
            Trace.trace(TRACE_MASKF, "popping service thread");
            // Each request gets its own thread, so requests for one chatlet can run at the same
            // time and their replies can come back out of request order, each tagged with its
            // transaction id.
            ServiceThread serviceThread = new ServiceThread(service, 
                    							   chatletStruct, 
                    							   chatletRequest);
            serviceThread.setName("Chatlet request service thread");
            serviceThread.start();
        } else {
        	// An id with no registered chatlet, including one already terminated, gets an error
        	// reply rather than a thread.
        	ChatletPacket connectErrorResponse = new ChatletErrorResponse(SPECIFIC_ERROR_IDENTIFIER_NOT_FOUND);
        	((ChatletErrorResponse)connectErrorResponse).errorMessage = 
        		"Chatlet id specified in request does not refer to a known Chatlet instance";
        	Trace.trace(TRACE_MASKF,"Error: " + ((ChatletErrorResponse)connectErrorResponse).errorMessage);
        	service.writePacket(connectErrorResponse, chatletRequest);
        }
    }

    private void handleTerminate(ChatletRequest chatletrequest) throws IOException {
    	Trace.trace(TRACE_MASKF, "packet deemed terminate request");
    	
    	ChatletResponse chatletReponse = null;
    	ChatletStruct chatletStruct = null;
    	synchronized (service.lock) {
        	Object removed = null;
            // Removing under the lock means later normal requests for this id get the not-found
            // error; a service thread already started keeps its own reference to the struct.
            removed = service.chatlets.remove(new Integer(chatletrequest.getChatletId()));
        	chatletStruct = (ChatletStruct)removed;
    	}
    	if (chatletStruct != null) {
    		try {
    			// Exceptions from destroy are ignored, and the client still gets a success reply.
    			chatletStruct.chatlet.destroy();
			} catch (Exception e) {
			}
    		chatletReponse = new ChatletResponse();
    	} else {
    		// An unknown or already removed id produces an error reply instead of a success reply.
    		chatletReponse = new ChatletErrorResponse(SPECIFIC_ERROR_UNABLE_TO_LOCATE_TERMINATE_TARGET);
    		((ChatletErrorResponse)chatletReponse).errorMessage = 
    			"Specified ChatletId did not reference a valid Chatlet object";
    	}
    	service.writePacket(chatletReponse, chatletrequest);
    }
  }

  /**
   * Runs one request against its chatlet and writes the reply, turning chatlet failures into error
   * responses.
   */
  static class ServiceThread extends Thread {
	
    ChatletStruct  chatletStruct;
    ChatletRequest chatletRequest;
    private final ChatletService  service;

    ServiceThread(ChatletService callback, ChatletStruct cs, ChatletRequest chatletRequest) {
      this.service = callback;
      this.chatletStruct = cs;
      this.chatletRequest = chatletRequest;
    }

    public void run() {
      try {
        ChatletResponse chatletResponse;
        try {
          Trace.trace(TRACE_MASKF, "Driving request() method for: "+chatletRequest);
          // Any Exception thrown by request becomes an error response, so only a failed write
          // reaches the outer catch.
          chatletResponse = chatletStruct.chatlet.request(chatletRequest);
        } catch (Exception e) {
          // report the failure to the client as an error response
          chatletResponse = new ChatletErrorResponse(
              SPECIFIC_ERROR_EXCEPTION_DRIVING_REQUEST_METHOD);
          ((ChatletErrorResponse) chatletResponse).errorMessage = "Caught exception driving chatlet's request() method: "+e.toString();
        	Trace.trace(TRACE_MASKF,"Error: " + ((ChatletErrorResponse)chatletResponse).errorMessage);
          	Trace.trace(TRACE_MASKF, e);
        }
        // If the service has already terminated, writePacket drops this reply without error.
        service.writePacket(chatletResponse, chatletRequest);
      } catch (IOException e) {
    	Trace.trace(TRACE_MASKF, "Caught IOExcption, cleaning up.");
        // A failed write tears down the whole connection and all chatlets on it, not just this
        // request.
        service.terminate();
      }
    }
  }

  /**
   * Used by the server portal to obtain the machine id of this connection.
   */
  FcsConnection getConnection() {
    return connection;
  }
  
  // this is the entry point into the chatlet system on the
  // serverside, it sets up object streams over the connection's
  // socket and starts the receiver thread.
  public void processConnection(FcsConnection connection) {
  	Trace.trace(TRACE_MASKF, "-> ChatletService.processConnection()");

    this.connection = connection;
    try {
      sock = connection.getSocket();
      // The output stream is created and flushed before the input stream so its serialization
      // header goes out first; ObjectInputStream's constructor blocks reading the peer's header,
      // and two sides both opening input first would wait on each other forever.
      this.out = new ObjectOutputStream(new BufferedOutputStream(sock.getOutputStream()));
      out.flush();
      this.in = new ObjectInputStream(new BufferedInputStream(sock.getInputStream()));
      Thread receiver = new ReceiverThread(this);
      receiver.setName("Chatlet Svr receiver");
      receiver.start();
    } catch (IOException ioe) {
        Trace.trace(TRACE_MASKF, "Caught IOExcption, cleaning up.");
    	try { sock.close(); } catch (Exception e) {}
    	// The failure is rethrown unchecked after closing the socket, and no receiver thread is
    	// left running.
    	throw new RuntimeException("IOException setting up out/in data streams in ChatletService", ioe);
    }

  	Trace.trace(TRACE_MASKF, "<- ChatletService.processConnection()");
  }
  
  void writePacket(ChatletPacket packet) throws IOException {
    Trace.trace(TRACE_MASKF, "writePacket("+packet+")");
    synchronized (lock) {
      // After terminate the stream fields are null, so this check also keeps the write from
      // touching them; the packet is dropped with only a trace.
      if (!terminate) {
        // reset clears the stream's table of already written objects, so an object sent again is
        // serialized with its current state rather than as a back-reference, and the table doesn't
        // grow without bound.
        out.reset();
        packet.writeToStream(out);
        out.flush();  
      } else {
    	Trace.trace(TRACE_MASKF, "terminate in progress, ignoring send request.");
      }
    }
  }

  private void writePacket(ChatletPacket packet, ChatletPacket inPacket)  throws IOException {
    Trace.trace(TRACE_MASKF, "writePacket("+packet+","+inPacket+")");
    // Copying both ids from the inbound packet lets the client pair this reply with its request.
    packet.transactionId = inPacket.transactionId;
    packet.chatletId = inPacket.chatletId;
    writePacket(packet);
  }

  /**
   * Reached from the receiver and from service threads, possibly more than once; a repeat call
   * finds sock null, the close throws inside the try and is ignored, and the map is already empty.
   */
  void terminate() {
  	Trace.trace(TRACE_MASKF, "-> terminate()");
    synchronized (lock) {
      terminate = true;
      // Closing the socket makes the receiver's blocked read fail, so its loop sees terminate and
      // ends.
      try { sock.close(); } catch (Exception e) { 
      } finally {
        sock = null;
        in = null;
        out = null;  
      }
      // destroy all remaining chatlets
      for (Iterator chatletIterator = chatlets.values().iterator(); 
      			   chatletIterator.hasNext(); ) {
        // An exception from one chatlet's destroy is ignored so the remaining chatlets are still
        // destroyed.
        try {
		  ((ChatletStruct)chatletIterator.next()).chatlet.destroy();
        } catch (Exception e) {}
      }
      // Clearing under the lock means any later lookup by the receiver finds no chatlet.
      chatlets.clear();
    }
  	Trace.trace(TRACE_MASKF, "<- terminate()");
  }
}
