package com.ibm.hwmca.fw.fcs.chatlet;

/**
*
* Interface which must be implemented by all chatlets that are created on
* a remote server (on which you are not executing).
*/
public interface Chatlet 
{

 /**
 * Sets the Chatlet server portal for interaction with the local chatlet system.
 * 
 * @param portal the ChatletServerPortal passed from the local chatlet
 *  infrastructure.
 */
 void setChatletServerPortal(ChatletServerPortal portal);

 /**
 * Used to indicate to a Chatlet that it should prepare for destruction
 * and do any necessary cleanup (e.g. cancel threads or communications with
 * other remote chatlets etc).  Chatlet should then orphan its reference
 * to the ChatletServerPortal.  Method returns after post-termination cleanup is
 * done.  No further commnunication will occur with the client instance.
 */
 void destroy();

 /**
 * Receives a request from the remote chatlet entity.
 * 
 * @param request the request object received.
 * @return the response object.  Must not be null.
 */
 ChatletResponse request(ChatletRequest request);
}
