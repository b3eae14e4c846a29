package com.ibm.hwmca.fw.fcs.chatlet;

import com.ibm.hwmca.fw.util.Trace;

/**
* Client-side portal to a remote chatlet.
* Contains all comms functions.
*/
public final class ChatletClientPortal {

 /**  Our trace flow mask
 */
 private static final String TRACE_MASK = "XFCS-CPF";

 /** Chatlet ids are increased monotonically through the running of this VM.
 */
 private static int theChatletId = 0;
 /**
  * Ids start at 0 and are never reused in this VM. The id is both the wire chatletId and the
  * manager's map key.
  */
 private static synchronized int getNextChatletId() {
    return (theChatletId++);
 }

 /**  The id of this chatlet.  Taken from the "pool" (class static
 *   monotonically increasing value) at construction
 */
 private int chatletId = 0;

 /**  The CCM driving this portal.  Single instance reference.
 */
 private ChatletClientManager manager;

 /**  The ChatletClient we are driving the portal for.
 */
 private ChatletClient chatletClient;

 /**  Termination flag.
 */
 private boolean terminate = false;

 // * Methods ******************************************************************

 /**  Construct with manager instance reference and ChatletClient instance
 *  reference.
 */
 ChatletClientPortal(ChatletClientManager manager, ChatletClient chatletClient) {
   this.manager = manager;
   this.chatletClient = chatletClient;
   this.chatletId = getNextChatletId();
 }

  /**  Send the passed request across the socket connection.
  * @param chatletRequest the chatlet request to send.
  * @throws ChatletException if the manager rejects the request, or if
  * the request times out.
  * @return the respponse if successful and a response properly comes back from the server.
  */
  public ChatletResponse sendRequest(ChatletRequest chatletRequest) 
    throws ChatletException {
    Trace.trace(TRACE_MASK, "-> sendRequest(" + chatletRequest + ")");
    // Passes -1 instead of a positive timeout; what it means is left to
    // ChatletRequest.blockForResponse.
    ChatletResponse rspn = sendRequest(chatletRequest, -1);
    Trace.trace(TRACE_MASK, "<- sendRequest(" + chatletRequest + ")");
    return rspn;
  }

  /**  Send the passed request across the socket connection, timeboxing the request.
  * @param chatletRequest the chatlet request to send.
  * @param timeout the maximum time in milliseconds to allow the request to
  * block (non-negative/non-zero)
  * @throws ChatletException if the manager rejects the request.
  * @throws ChatletRequestTimeoutException if the request times out.
  * @return the respponse if successful and a response properly comes back from the server.
  */
  public ChatletResponse sendRequest(ChatletRequest chatletRequest, int timeout) 
    throws ChatletException {
    Trace.trace(TRACE_MASK, "-> sendRequest(" + chatletRequest + ", " + timeout + ")");
    // Stamps this portal's id on the caller's request, overwriting any earlier value, so the reply
    // and the server side match this portal.
    chatletRequest.setChatletId(chatletId);
    ChatletResponse rspn = manager.sendRequest(chatletRequest, timeout);
    Trace.trace(TRACE_MASK, "<- sendRequest(" + chatletRequest + ", " + timeout + ")");
    return rspn;
  }

  /**  Retrieve the manager (CCM) for this portal (should be only one)
  * @return the one and only manager instance for this portal.
  */
  public ChatletClientManager getManager() {
    return (manager);
  }

  /**  Terminate this portal.  Destroys the client, then sends
  *   a terminate request to the remote side.  Only done once.
  */
  void terminate() 
    throws ChatletException {
    // The flag turns repeated calls into no-ops, for example deregisterChatlet followed by a
    // manager terminate().
    if (!terminate) {
       terminate = true;
       try {
        // The client is destroyed first and its exceptions are ignored, so the terminate request
        // is still attempted.
        chatletClient.destroy();
       }
       catch (Exception notNormal) {}
       sendRequest(new ChatletTerminateRequest());
    }
  }

  /**  Flow the initial request to the remote server to create
  *   our twin.
  * @throws ChatletException on error
  */
  void flowInitialRequest()
    throws ChatletException {
     Trace.trace(TRACE_MASK, "-> flowInitialRequest()");
     ChatletResponse response = sendRequest(new ChatletInitialRequest(chatletClient.getRemoteChatletClass()));
     // Only an error response fails setup; any other response type counts as success.
     if (response instanceof ChatletErrorResponse) 
       throw new ChatletException("An error occured setting up the remote Chatlet, cause:" + response);
     Trace.trace(TRACE_MASK, "<- flowInitialRequest()");
  }

  /**  Accessor for chatlet Id
  *  return the id of this chatlet.
  */
  int getChatletId() {
    return chatletId;
  }
 
}
