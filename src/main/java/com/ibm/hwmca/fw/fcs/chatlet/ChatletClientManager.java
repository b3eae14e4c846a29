package com.ibm.hwmca.fw.fcs.chatlet;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsException;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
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
*  Internal "manager"-type class.  Models a connected socket connection to
*  a given remote server (MachineId), one instance per machine.
*/
public final class ChatletClientManager implements ChatletProtocol {

 /**  Our trace flow mask
 */
 private static final String TRACE_MASK = "XFCS-CMF";

 // * Statics (access to *this instance) ***************************************

 /** Statically maintained map of MachineId -> CCM
 */
 private static Map clients = new HashMap();

 /** Transactional ids are unique in the VM for now
 */
 private static int transactionId = 0;

 /** Statically fetch and bump a transactionid
 * @return a new transaction id.
 */
 private static synchronized int getTransactionId() {
   // Post-increment hands out the current value and then bumps it, so the first id is 0. The class
   // lock stops two callers from getting the same id.
   return (transactionId++);
 }

 /** Statically return a new or existing appropriate CCM instance.
 * @param machineId the machine we wish to talk to.
 * @return the instance.
 */
 public static synchronized ChatletClientManager getChatletClientManager(MachineId machineId) {
    // One manager per MachineId, created lazily under the class lock so that concurrent callers
    // for the same machine share one instance. The lookup goes by MachineId equals/hashCode. No
    // connection is made here; that waits for the first registerChatlet.
    if (!clients.containsKey(machineId)) clients.put(machineId, new ChatletClientManager(machineId, new FcsServiceId("FcsChatletService", 1.0)));
    return (ChatletClientManager) clients.get(machineId);
 }

 /** Check if a passed client has already registered with ANY CCM.  If so throw illarg.
 *  Do this for ALL CCM instances before permitting the chatlet to register with the specified one.
 * @param chatletClient the client to check for.
 */
 synchronized void checkAllManagersForClient(ChatletClient chatletClient) 
   throws IllegalArgumentException {
    // Walks every manager in the static map. The first one that already holds the client throws
    // IllegalArgumentException, and the rest are not checked.
    synchronized (ChatletClientManager.class) {
       Iterator it = clients.values().iterator();
       while (it.hasNext()) {
           ((ChatletClientManager)it.next()).checkForClient(chatletClient);
       }
    }
 }

 // * Non-statics (access to this instance) ************************************

 /** The target machine for this CCM instance.
 */
 private MachineId machineId;

 /** The service identifier for this CCM instance.
 */
 private FcsServiceId serviceId;

 /** The socket.
 */
 private Socket sock;

 /** The streams (object)
 */
 private ObjectOutputStream out = null;
 /**
  * Both streams are null until connect() and again after terminate().
  */
 private ObjectInputStream in   = null;

 /** Concurrency lock
 */
 private Object lock;

 /** The pending transactions, associated with their requests so
 * we can deliver driver responses properly.
 */
 private Map pendingRequests; // contains: Integer transactionId -> ChatletRequest

 /** The chatlets and chatlet driving pairs we have associated with this CCM instance.
 */
 static class ChatletStruct {
   ChatletClient chatletClient;
   ChatletClientPortal chatletClientPortal;
   ChatletStruct(ChatletClient chatletClient, ChatletClientPortal chatletClientPortal) {
      this.chatletClient = chatletClient;
      this.chatletClientPortal = chatletClientPortal;
   }
 } 
 /**
  * Each ChatletStruct is stored under two keys. deregisterChatlet finds it by client object, and
  * the receiver finds it by the chatletId carried in an inbound packet.
  */
 private Map chatlets; // contains // 1) ChatletClient -> ChatletStruct 2) Integer chatletId -> ChatletStruct

 /** The receiver thread.
 */
 static class ReceiverThread extends Thread {
    ChatletClientManager manager = null;
    boolean terminate = false;
    ReceiverThread(ChatletClientManager mngr) {
       manager = mngr;
    }
    void terminate() {
       terminate = true;
       manager = null;
    }
    /**
     * Reads one packet per pass. Messages go to the client on a fresh thread, and responses wake
     * the thread blocked in sendRequest.
     */
    public void run() {
       Trace.trace(TRACE_MASK, "Receiver thread starts");
       while (!terminate) {
         try {
           Trace.trace(TRACE_MASK, "Chatlet client receiver puts up read...");
           final ChatletPacket packet = ChatletObjectFactory.readResponse(manager.in);
           Trace.trace(TRACE_MASK, "Chatlet client receiver receives: " + packet);
           if (packet instanceof ChatletMessage) {
              Trace.trace(TRACE_MASK, "deemed ChatletMessage");
              // deliver the message to the client in a new thread.
              synchronized (manager.lock) {
                 // The flag is checked again under the lock because terminate() sets it while
                 // holding that same lock.
                 if (terminate) break;
                 // The wire id is boxed to match the Integer key put in by registerChatlet.
                 final ChatletStruct sStruct = (ChatletStruct)manager.chatlets.get(new Integer(packet.chatletId));
                 if (sStruct == null) {
                    Trace.trace(TRACE_MASK, "Warning! inbound object for unknown chatlet entity, ignored");
                 }
                 else {
                    // launch a new thread.
                    new Thread("Chatlet Async Message driver") {
                      public void run() {
                        Trace.trace(TRACE_MASK, "deemed ChatletMessage");
                        // Runs without the manager lock on its own thread, so the callback may
                        // block, for instance in its own sendRequest, while the receiver goes on
                        // reading the response it waits for.
                        sStruct.chatletClient.asynchronousMessage((ChatletMessage)packet);
                      }
                    }.start();
                 }
              } 
           }
           else if (packet instanceof ChatletResponse) {
              Trace.trace(TRACE_MASK, "deemed ChatletResponse");
              ChatletRequest request = null;
              // remove the transactionId from the requests what sent this
              // response.
              synchronized (manager.lock) {
                 if (terminate) break;
                 // Removing the entry, rather than just reading it, lets each transaction id be
                 // answered once. A null means the sender already timed out and removed it, or the
                 // id was never pending.
                 request = (ChatletRequest)manager.pendingRequests.remove(new Integer(packet.transactionId));
              }
              if (request == null) {
                 Trace.trace(TRACE_MASK, "Warning! response for unknown request, ignored (possible orphan from request timeout)");
              }
              else {
                 // cool. enter the response and drive the blocked thread.
                 Trace.trace(TRACE_MASK, "driving request with response");
                 // Posted outside the lock, so the woken sender does not contend with this thread
                 // for it.
                 request.postResponse((ChatletResponse)packet);
              }
           }
           else {
              Trace.trace(TRACE_MASK, "Warning! inbound object wasn't a message or response, ignored");
              continue; // would never happen!!!
           }
         }
         catch (Exception exc) {
           // Probably because we allowed the OIS to shutdown (IOE, EOFE).
           // Just log it and continue on.
           Trace.trace(TRACE_MASK, "Chatlet client receiver catches exception (perhaps during termination processing), cleaning up.");
           // Any read failure, including EOF or a protocol RuntimeException from
           // ChatletObjectFactory, tears down the whole manager. terminate() also sets this
           // thread's flag, so the loop then ends.
           if (manager!=null) manager.terminate();
         }
       }
       Trace.trace(TRACE_MASK, "Client receiver thread ends");
    }
 }
 private ReceiverThread receiver = null;

 // * Methods ******************************************************************

  /** Construction
  */
  private ChatletClientManager(MachineId targetMachine, FcsServiceId fcsServiceId) {
     Trace.trace(TRACE_MASK, "-> ChatletClientManager <ctor>");

     lock = new Object();

     this.machineId = targetMachine;
     this.serviceId = fcsServiceId;

     this.pendingRequests = new HashMap();
     this.chatlets = new HashMap();

     Trace.trace(TRACE_MASK, "<- ChatletClientManager <ctor>");
  }

  /** Connect the socket and streams, create the receiver thread if necessary.
  * @throws IOException on stream/socket error
  * @throws FcsException if the connection could not be established
  */
  private void connect() 
    throws IOException, FcsException {
     Trace.trace(TRACE_MASK, "-> connect()");
     // receiver doubles as the connected flag. It is non-null only between a successful connect
     // and terminate().
     synchronized(lock) {
       if (receiver==null) {
         Trace.trace(TRACE_MASK, "connecting...");
         FcsConnection conn = FcsConnection.connect(machineId, serviceId);
         Trace.trace(TRACE_MASK, "... back, getting socket and forming streams");
         sock = conn.getSocket();
         out = new ObjectOutputStream(new BufferedOutputStream(sock.getOutputStream()));
         // The stream header is flushed before the input stream is built, because the
         // ObjectInputStream constructor blocks until it reads the peer's header. If both ends
         // waited to read first, neither would ever write.
         out.flush();
         in = new ObjectInputStream(new BufferedInputStream(sock.getInputStream()));
         Trace.trace(TRACE_MASK, "starting receiver thread");
         receiver = new ReceiverThread(this);
         receiver.setName("Chatlet Client receiver (" + machineId + ")");
         receiver.start();
       }
       else Trace.trace(TRACE_MASK, "already connected");
     }
     Trace.trace(TRACE_MASK, "<- connect()");
  }

  /** Send a request object over the socket.
  * @param chatletRequest the request to send
  * @param timeout a timeout value
  * @throws ChatletException if region unavailable/managers already shutdown
  */
  ChatletResponse sendRequest(ChatletRequest chatletRequest, int timeout)
    throws ChatletException
   {
    // The id is taken before the shutdown check, so a rejected send still consumes one.
    chatletRequest.setTransactionId(getTransactionId());
    Trace.trace(TRACE_MASK, "-> sendRequest(" + chatletRequest + ")");
    if (receiver != null) {
       Integer requestKey = new Integer(chatletRequest.getTransactionId());
       try {
         synchronized (lock) {
            if (receiver == null) throw new ChatletException("Manager is shutdown, send rejected");
            // register the request as pending
            pendingRequests.put(requestKey, chatletRequest);
            // then write the request onto the socket.
            out.reset();
            chatletRequest.writeToStream(out);
            out.flush();
         }
         // park our thread waiting for response or timeout
         Trace.trace(TRACE_MASK, "blocking waiting for response...");
         // the method below will throw ChatletException if the
         // remote side was bought down before our response came
         // in.  It will throw ChatletRequestTimeoutException if the
         // request timed out.
         ChatletResponse response = chatletRequest.blockForResponse(timeout);
         Trace.trace(TRACE_MASK, "<- sendRequest()");
         return response;
       }
       catch (ChatletRequestTimeoutException ctoExc) {
         // A timeout drops only this request and leaves the connection up. A late response is
         // later ignored by the receiver as unknown.
         Trace.trace(TRACE_MASK, "Caught ChatletRequestTimeoutExcption, removing request (creating orphan)");
         // try to delete the request from pending, this will be a no-op 
         // if it was removed by a race with the other side
         synchronized (lock) { pendingRequests.remove(requestKey); }
         throw ctoExc;
       }
       catch (ChatletException chaExc) {
         Trace.trace(TRACE_MASK, "Caught ChatletExcption, probably IOException while blocked, cleaning up.");
         // Any other failure while sending or waiting shuts down the whole manager, including
         // every other chatlet on this machine.
         terminate();
         throw chaExc;
       }
       catch (IOException ioExc) {
         Trace.trace(TRACE_MASK, "Caught IOExcption, cleaning up.");
         terminate();
         throw new ChatletException(ioExc);
       }
    }
    Trace.trace(TRACE_MASK, "manager is shutdown, ignoring send request.");
    throw new ChatletException("Manager is shutdown, send rejected");
  }

  /**  Register a chatlet entity with this CCM instance.
   *   A ChatletClientPortal will be constructed and driven for
   *   this client by this CCM.
  * @param chatletClient the chatlet client instance to register.
  * @throws ChatletException if region unavailable/managers already shutdown/ncfe etc
  */
  public void registerChatlet(ChatletClient chatletClient) 
    throws ChatletException {
     Trace.trace(TRACE_MASK, "-> registerChatlet()");
     // there is a race hazard between two threads registering the same
     // client instance with two different CCMs.  I guess we put up with this
     // for now.
     checkAllManagersForClient(chatletClient);
     ChatletClientPortal chPort;
     synchronized (lock) {
         // The portal is entered in both maps before connecting, so inbound packets for its id can
         // already be routed.
         chPort = new ChatletClientPortal(this, chatletClient);
         ChatletStruct chStruct = new ChatletStruct(chatletClient, chPort);
         chatlets.put(chatletClient, chStruct);
         chatlets.put(new Integer(chPort.getChatletId()), chStruct);
         try {
          // while we have the lock connect.  Will return immediately
          // if we are already connected (i.e. some other chatlet
          // grabbed the lock first
          connect();
         }
         catch (IOException ioExc) {
           Trace.trace(TRACE_MASK, "IOException while connecting, rethrowing as ChatletException");
           terminate();
           throw new ChatletException(ioExc);
         }
         catch (FcsException fcsExc) {
           Trace.trace(TRACE_MASK, "FcsException while connecting, rethrowing as ChatletException");
           terminate();
           throw new ChatletException(fcsExc);
         }
     }
     // Sent outside the lock because it blocks for a response, and the receiver must take the lock
     // before it can deliver that response.
     chPort.flowInitialRequest();
     // The client gets its portal only after the remote side answered with something other than an
     // error response.
     chatletClient.setChatletClientPortal(chPort);
     Trace.trace(TRACE_MASK, "<- registerChatlet()");
  }

 /**  Check a passed client and see if it appears registered.
  * @param chatletClient the chatlet client to check for.
  */
 void checkForClient(ChatletClient chatletClient) throws IllegalArgumentException {
   // Matches on the ChatletClient key stored by registerChatlet, using the client object's own
   // equality.
   if (chatlets.containsKey(chatletClient)) throw new IllegalArgumentException("Passed chatlet client already appears registered with a manager");
 }

  /**  Deregister a chatlet entity from this CCM.
  * @param chatletClient the chatlet to deregister.
  * @throws ChatletException if region unavailable/managers already shutdown/ncfe etc
  */
  public void deregisterChatlet(ChatletClient chatletClient ) 
    throws ChatletException {
    Trace.trace(TRACE_MASK, "-> deregisterChatlet()");
    try {
     ChatletStruct chStruct = null;
     synchronized (lock) { 
         // An unknown client throws an unchecked IllegalArgumentException, and the finally below
         // still runs.
         if (!chatlets.containsKey(chatletClient)) throw new IllegalArgumentException("No such chatlet client registered");
         chStruct = (ChatletStruct)chatlets.remove(chatletClient);
         chatlets.remove(new Integer(chStruct.chatletClientPortal.getChatletId()));
     }
     // Terminating the portal destroys the client and sends a terminate request. Any failure is
     // dropped, so the client always ends up with a null portal.
     try    { chStruct.chatletClientPortal.terminate(); }
     catch (Exception anything) {}
     finally { chStruct.chatletClient.setChatletClientPortal(null); }
    }
    finally {
      // terminate manager if we removed last chatlet.
      if (chatlets.isEmpty()) {
         Trace.trace(TRACE_MASK, "no chatlets now exist, doing terminate on this manager.");
         terminate();
      }
    }
    Trace.trace(TRACE_MASK, "<- deregisterChatlet()");
  }

  /** Terminate this CCM the hard way.
  */
  private void terminate() {
     Trace.trace(TRACE_MASK, "-> terminate()");
     synchronized (lock) {
        if (receiver!=null) {
           // The flag and the manager reference are cleared before the socket is closed. The
           // receiver's read, which then fails, does not call terminate() again.
           receiver.terminate();
           receiver = null;
        }
        try   { sock.close(); }
        catch (Exception e) {}
        finally {
           sock = null;
           in = null;
           out = null;
        }
        Iterator e = pendingRequests.values().iterator();
        // Destroying a pending request is what releases its blocked sender with a
        // ChatletException.
        while (e.hasNext())
          ((ChatletRequest)e.next()).destroy();
        pendingRequests.clear();
        e = chatlets.values().iterator();
        while (e.hasNext()) {
          ChatletStruct chStruct = (ChatletStruct)e.next();
          if (null != chStruct.chatletClientPortal)
          try {
            // This runs the client's destroy(). Its terminate request is then rejected because
            // receiver is already null, and that exception is dropped here.
            chStruct.chatletClientPortal.terminate();
          } catch (Exception anything) {}
          finally {
               chStruct.chatletClientPortal = null;
          }
        }
        chatlets.clear();
     }
     Trace.trace(TRACE_MASK, "<- terminate()");
  }

}
