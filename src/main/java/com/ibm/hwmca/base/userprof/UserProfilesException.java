package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

/**
 * Exception thrown by <code>Users</code> Tasklet when an exception occurs
 * during processing.
 * 
 */
public class UserProfilesException extends RuntimeException {

	/**
	 * Translated/Localized Exception Message
	 */
	private LocalizableText msg;

	/**
	 * Severity of the exception
	 * 
	 * INFORMATION_MESSAGE
	 * WARNING_MESSAGE
	 * ERROR_MESSAGE
	 */
	public MsgType type = MsgType.ERROR_MESSAGE;
	
	/**
	 * Constructor
	 * 
	 * @param data The translated/localized Exception Message
	 */
	public UserProfilesException(LocalizableText data) {
		// The message is kept as given; a null here fails only later, when getLocalizedMessage
		// calls toString on it.
		msg = data;
	}

	/**
	 * Returns the translated/localized Exception Message
	 * 
	 * @return The translated/localized Exception Message (String)
	 */
	public String getLocalizedMessage() {
		return msg.toString();
	}

	/**
	 * Returns the translated/localized Exception Message
	 * 
	 * @return The translated/localized Exception Message (LocalizableText)
	 */
	public LocalizableText getLocalizableText() {
		return msg;
	}

	/**
	 * Returns the exception message type.
	 * 
	 * @return INFORMATION_MESSAGE
	 * WARNING_MESSAGE
	 * ERROR_MESSAGE
	 */
	public MsgType getMsgType() {
		// ERROR_MESSAGE until setMsgType is called; the field is public, so callers may also
		// assign it directly.
		return type;
	}

	/**
	 * Sets the exception message type, either:
	 * 
	 * INFORMATION_MESSAGE
	 * WARNING_MESSAGE
	 * ERROR_MESSAGE
	 * 
	 * @param msgType Exception message type
	 */
	public void setMsgType(MsgType msgType) {
		type = msgType;
	}
}
