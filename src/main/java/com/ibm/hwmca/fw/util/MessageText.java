package com.ibm.hwmca.fw.util;

import java.io.Serializable;

/**
 * Localizable text that carries an external message ID.
 * 
 * An external message ID is made of a product ID, a message sequence number
 * and a one-letter type ID. When no message ID is given on construction, the
 * ID is taken from the start of the display text.
 */
public class MessageText extends LocalizableText implements Serializable {

	/**
	 * Null means the type is worked out from the last character of the message ID each time it is
	 * asked for.
	 */
	private MsgType msgType = null;

	private String msgId = null;

	/**
	 * Constructs a MessageText.
	 * 
	 * @param bundleName
	 *            name of the resource bundle
	 * @param key
	 *            text key that will map to a presentable text value
	 */
	public MessageText(String bundleName, String key) {
		this(bundleName, key, (Object[]) null);
	}

	/**
	 * Constructs a MessageText.
	 * 
	 * @param bundleName
	 *            name of the resource bundle
	 * @param key
	 *            text key that will map to a presentable text value
	 * @param substitution
	 *            optional objects to be substituted into the presentable text
	 */
	public MessageText(String bundleName, String key, Object[] substitution) {
		super(bundleName, key, substitution);
	}

	/**
	 * Constructs an empty MessageText.
	 */
	public MessageText() {
	}

	/**
	 * Constructs a MessageText with an explicit message type and message ID.
	 */
	public MessageText(String bundleName, String key, Object[] substitution,
			MsgType msgType, String msgId) {
		super(bundleName, key, substitution);

		this.msgType = msgType;
		this.msgId = msgId;
	}

	/**
	 * Returns the defined message type for the message.
	 * 
	 * @return <code>MsgType</code>
	 * 
	 * @see MsgType
	 * 
	 */
	public MsgType getMsgType() {

		// If a message type was not specified on construction then
		// calculate it.
		if (msgType == null) {
			// based on last character of the external message ID
			return getMsgType(getMsgId());
		}
		// An explicit type always wins, even if the ID's last letter says otherwise.
		return msgType;
	}

	/**
	 * Returns a MsgType corresponding to the type character at the end of the
	 * passed string, or <code>null</code> if the character is not a known
	 * type.
	 * 
	 * @param inString
	 *            external message ID
	 * 
	 * @return MsgType
	 * 
	 * @see MessageText#getMsgType
	 * 
	 */
	public static MsgType getMsgType(String inString) {

		// The match ignores case, so "ABC1234e" and "ABC1234E" both give ERROR_MESSAGE. A null
		// argument throws NullPointerException.
		if (inString.toUpperCase().endsWith("I")) {
			return MsgType.INFORMATION_MESSAGE;
		} else if (inString.toUpperCase().endsWith("W")) {
			return MsgType.WARNING_MESSAGE;
		} else if (inString.toUpperCase().endsWith("Q")) {
			return MsgType.QUESTION_MESSAGE;
		} else if (inString.toUpperCase().endsWith("E")) {
			return MsgType.ERROR_MESSAGE;
		}
		return null;
	}

	/**
	 * Returns the message text.
	 * 
	 * @return presentable text without the message ID
	 * 
	 * @see MessageText#getMsgText
	 * 
	 */
	public String toString() {
		return getMsgText();
	}

	/**
	 * Gets the actual message text without message ID information.
	 * 
	 * @return actual message text
	 * 
	 */
	public String getMsgText() {

		// Without an explicit ID, the text is taken to start with a 9-character ID plus one
		// separator, so the message begins at index 10. Text of 10 or fewer characters gives "".
		if (msgId == null) {
			String msgText = super.toString();

			// the message ID is part of the text, so remove the first 10
			// characters from the message text
			if (10 < msgText.length()) {
				return msgText.substring(10);
			} else {
				return "";
			}
		} else {
			return super.toString();
		}
	}

	/**
	 * Gets just the message ID without the message text.
	 * 
	 * @return just the message id
	 * 
	 */
	public String getMsgId() {

		if (msgId == null) {
			String msgText = super.toString();

			// use at most the first 9 characters
			int endIndex = msgText.length();
			// Text shorter than 9 characters is returned whole as the ID.
			if (endIndex > 9) {
				endIndex = 9;
			}

			return msgText.substring(0, endIndex);
		} else {
			return msgId;
		}
	}

	/**
	 * Gets just the message ID without the message type.
	 * 
	 * @return just the message id
	 * 
	 */
	public String getMsgIdMinusType() {

		if (msgId == null) {
			// This needs at least 8 characters of text, otherwise substring throws. The ninth
			// character, the type letter, is dropped.
			return super.toString().substring(0, 8);
		} else {
			// A trailing type letter on an explicit ID is dropped as well.
			if (getMsgType(msgId) != null) {
				return msgId.substring(0, msgId.length() - 1);
			}
			return msgId;
		}
	}

}
