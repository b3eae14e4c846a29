/*
 * Forwards log records to Trace.trace under a trace mask chosen by severity: SEVERE and WARNING
 * are level 1, FINE and CONFIG level 2, and every other level, including INFO, level 3. If the
 * record's source class, walked up to its outermost declaring class, has a static seven-character
 * String named TRACE_MASK, the mask becomes that string plus T, F or D for levels 1, 2 or 3;
 * otherwise a fixed default per level is used. A thrown exception attached to the record is traced
 * after the message under the same mask.
 */
package com.ibm.hwmca.fw.servlet.util.impl;

import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class HMCTraceLogHandler extends Handler {
	public HMCTraceLogHandler(Logger logger) {
		setFormatter(new HMCTraceLogFormatter(this));
		setLevelToMatch(logger);
	}

	private void setLevelToMatch(Logger logger) {
		logger.setLevel(Level.ALL);  //filtering supported by HMCTraceLogHandler, not logging framework
	}

	public void publish(LogRecord record) {
		if (!isLoggable(record))
			return;
		int hmcLevel = loggingToHMCLevel(record.getLevel());
		if (hmcLevel > 3)
			return;
		String traceMask = (hmcLevel == 1) ? "XTLGUNKT" : (hmcLevel == 2) ? "XTLGUNKF" : "XTLGUNKD";
		String msg;
		try {
			msg = getFormatter().format(record);
			if (record.getSourceClassName() != null) {
				// Any failure to load the class or find or read the field keeps the default mask.
				try {
				Class sourceClass = Class.forName(record.getSourceClassName());
				Class containingClass;
				// Walks up nested classes so that a record from Outer$Inner uses Outer's
				// TRACE_MASK.
				while ((containingClass = sourceClass.getDeclaringClass()) != null) {
					sourceClass = containingClass;
				}
				Field maskField = sourceClass.getDeclaredField("TRACE_MASK");
				if (Modifier.isStatic(maskField.getModifiers())) {
					// setAccessible allows a private TRACE_MASK to be read, and the null target
					// works because the field is static.
					maskField.setAccessible(true);
					Object value = maskField.get(null);
					if (value instanceof String) {
						String s = (String)value;
						if (s.length() == 7) {
							traceMask = s + ((hmcLevel == 1) ? 'T' : (hmcLevel==2) ? 'F' : 'D');
						}
					}
				}
				} catch (Exception ex) {
					//ignore
				}
			}
		} catch (Exception ex) {
			reportError(null,ex,ErrorManager.FORMAT_FAILURE);
			return;
		}
		try {
			Trace.trace(traceMask, msg);

			Throwable t = record.getThrown();
			if (t != null) {
				Trace.trace(traceMask, t);
			}
		} catch (Exception e) {
			reportError(null,e,ErrorManager.WRITE_FAILURE);
		}
	}

	private int loggingToHMCLevel(Level level) {
		if (level == Level.SEVERE || level == Level.WARNING) 
			return 1; 
		else if (level == Level.FINE || level == Level.CONFIG) 
			return 2; 
		else
			return 3;
	}

	public void flush() {
	}

	public void close() throws SecurityException {
	}
}
