/*
 * Notification event that carries a line of raw text, which text filters slice into fields;
 * stateString adds that text to the base state description.
 */
package com.ibm.hwmca.fw.ntfy;

import java.util.Calendar;

public class TextBasedEvent
extends NotificationEvent {
	private static final String TRACE_MASKT = "XNTYTBET";
	private static final String TRACE_MASKF = "XNTYTBEF";
	private static final String TRACE_MASKD = "XNTYTBED";
	
	private String _text;
	
	public TextBasedEvent(AbstractSource source,
						  String description,
						  String text,
						  Calendar time) {
		super(source, description, time);
		
		_text = text;
	}
	
	public String getText() {
		return _text;
	}
	
	public StringBuffer stateString() {
		StringBuffer buff = super.stateString();
		
		buff.append(", text=");
		buff.append(_text);
		
		return buff;
	}
}
