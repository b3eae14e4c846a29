package com.ibm.hwmca.fw.fcs.chatlet;

/**
 * <p>All requests in the Chatlet system generate responses. Normal
 * responses are based off of this class.
 * </p>
 */
public class ChatletResponse extends ChatletPacket {
	public ChatletResponse() {
		requestType = TYPE_RESPONSE;
	}
}
