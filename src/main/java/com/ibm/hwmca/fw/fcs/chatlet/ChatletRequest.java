/*
 * Serves as a one-shot meeting point between the thread waiting for this request's answer and the
 * code that delivers it. blockForResponse waits on the request's own monitor until postResponse
 * stores a response or destroy sets the terminate flag, and both wake waiters with notifyAll.
 */
package com.ibm.hwmca.fw.fcs.chatlet;

/**
 * <p>Normal chatlet requests are derived from this class.
 * </p>
 */
public class ChatletRequest extends ChatletPacket {
	
	ChatletResponse response = null;
	boolean terminate = false;
	
	public ChatletRequest() {
		this.requestType = TYPE_REQUEST;
	}
	
	synchronized void postResponse(ChatletResponse response) {
		this.response = response;
		notifyAll();
	}
	
	synchronized void destroy() {
		terminate = true;
		notifyAll();
	}
	
	synchronized ChatletResponse blockForResponse(int timeout) throws ChatletException {
		if (timeout > 0) {
			long startTime = System.currentTimeMillis();
			long relativeWaitTime = (long)timeout;
			while (!terminate && response == null && relativeWaitTime > 0) {
				try { wait(relativeWaitTime); } catch (InterruptedException ie) {}
				// The remaining wait is recomputed from the start time, so early wakeups don't
				// stretch the total; for example, a timeout of 500 with 200 ms elapsed leaves 300.
				relativeWaitTime = (long)timeout - (System.currentTimeMillis() - startTime);
			}
			if (!terminate && response == null) {
				throw new ChatletRequestTimeoutException("Chatlet request timed out, no response.");
			}
		} else {
			while (!terminate && response == null) {
	            try  { wait(); } catch (InterruptedException ie) { ie.printStackTrace();}
		    }	
		}
		if (terminate) throw new ChatletException("Chatlet terminated while response outstanding");
		return response;
	}
}
