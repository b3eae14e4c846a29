package com.ibm.hwmca.fw.fcs.chatlet;

/**
* ChatletMessage is an asynchronous message from the remote chatlet.
* It is delivered to the client via a callback instead of as a
* response to a request.
*/
public final class ChatletMessage extends ChatletResponse {  
 public ChatletMessage() {
     // The subtype stays 0. Type 2 makes readResponse build a ChatletMessage, which the receiver
     // delivers as a callback.
     requestType = TYPE_ASYNC_MESSAGE; // message
 }
}
