package com.ibm.hwmca.fw.fcs.chatlet;

import com.ibm.hwmca.fw.fcs.MachineId;

import java.io.IOException;

/**
 * <p>This is how the Chatlet component communicates to the client. Typical use
 * of this class will be to obtain machine identification,
 * and to send asynchronous messages.
 * </p>
 */
public class ChatletServerPortal {
	int chatletId;
	ChatletService service;
	
	ChatletServerPortal(ChatletService service, int chatletId) {
		this.service = service;
		this.chatletId = chatletId;
	}
	
	int getChatletId() {
		return chatletId;
	}
	
	public MachineId getMachineId() {
		return service.getConnection().getMachineId();
	}

	public void sendMessage(ChatletMessage chatletMessage) throws ChatletException {
		try {
			chatletMessage.setChatletId(chatletId);
			service.writePacket(chatletMessage);
		} catch (IOException ioe) {
			throw new ChatletException(ioe);
		}
	}
}
