/*
 * Formats a record as only its localized, parameter-substituted message, with no prefix or added
 * newline.
 */
package com.ibm.hwmca.fw.servlet.util.impl;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

class HMCTraceLogFormatter extends Formatter {
	private final HMCTraceLogHandler handler;

	HMCTraceLogFormatter(HMCTraceLogHandler handler) { 
		this.handler = handler;
	}

	public String format(LogRecord record) {
		return formatMessage(record);
	}
}
