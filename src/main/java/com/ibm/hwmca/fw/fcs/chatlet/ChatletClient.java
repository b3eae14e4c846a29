package com.ibm.hwmca.fw.fcs.chatlet;

/**
 * Interface that must be implemented by all local clients which wish to make use
 * of the remote chatlet facility.
 */
public interface ChatletClient
{
 /**
 * Used to retrieve the class name of the remote Chatlet implementation which
 * should be created on the remote server.
 */
 String getRemoteChatletClass();

 /**
 * Called once the remote chatlet is created to notify
 * the client implementation of its portal to the remote chatlet.
 *
 * @param portal the ChatletClientPortal which will allow the client instance
 * to talk to the remote chatlet.
 */
 void setChatletClientPortal(ChatletClientPortal portal);

 /**
 * Called with an inbound asynchronous message from the remote chatlet.
 *
 * @param message the inbound asynchronous message.
 */
 void asynchronousMessage(ChatletMessage message);

 /**
 * Used to indicate to a client that its remote chatlet is shutting down.
 * Client should terminate any threads and cleanup.  Client should
 * orphan its reference to the ChatletClientPortal.  Method returns after
 * post-termination cleanup is done.  No further commnunication will occur with
 * the client instance.
 */
 void destroy();
}
