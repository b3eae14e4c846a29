package com.ibm.hwmca.fw.fcs.chatlet;

/**
 * <p>This class is a marker class signifying to the Chatlet Server
 * that the client has no use for the instance and it would like
 * to destroy it. The destroy() method will be called, and a normal
 * response will be returned to the caller.</p>
 */
final class ChatletTerminateRequest extends ChatletRequest {
	ChatletTerminateRequest() {
        requestType = ChatletRequest.TYPE_REQUEST;
	    requestSubType = ChatletRequest.SUBTYPE_TERMINATE;
  	}
}
