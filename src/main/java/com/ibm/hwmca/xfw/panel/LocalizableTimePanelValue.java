/*
 * Holds a millisecond timestamp that defaults to the creation time, and renders it as the
 * default-locale time, a space, then the date, so time comes before date in the text.
 */
package com.ibm.hwmca.xfw.panel;

import java.text.DateFormat;
import java.util.Date;

public class LocalizableTimePanelValue implements PanelValue {
	private long _time = 0;
	
	public LocalizableTimePanelValue(long time) {
		_time = time;
	}
	
	public LocalizableTimePanelValue() {
		this(System.currentTimeMillis());
	}
	
	public String toString() {
		DateFormat df = DateFormat.getDateInstance();
		DateFormat tf = DateFormat.getTimeInstance();
		Date theDate = new Date(_time);
		return new StringBuffer().append(tf.format(theDate)).append(" ").append(df.format(theDate)).toString();
	}
}
