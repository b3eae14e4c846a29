/*
 * Handler that shows formatted log records in a LogOutputWindow, passing each text along with the
 * record's level. Four display switches (sequence, time, thread, source) are read at construction
 * from a per-user preferences node for this package, and each setter stores its new value there
 * and flushes at once. publish formats a record with the inner formatter, writes the formatter's
 * header once before the first message, then the message, then any thrown stack trace including
 * nested servlet and JSP root causes. Formatting failures drop the record, and write failures are
 * reported to the error manager.
 */
package com.ibm.hwmca.fw.servlet.util.impl;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.ErrorManager;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;

/**
 * GuiLogHandler associates the log handler with the application framework log
 * file viewer.
 */
public class GuiLogHandler extends Handler {
	boolean doneHeader;

	boolean showSource;
	boolean showTime;
	boolean showSequence;
	boolean showThread;

	LogOutputWindow logOutputWindow;

	/**
	 * Initialized before the constructor body runs, which then reads the display switches from
	 * this node.
	 */
	Preferences userPrefs = Preferences.userNodeForPackage(guiLogHandlerClass == null ? (guiLogHandlerClass = classForName("com.ibm.hwmca.fw.servlet.util.impl.GuiLogHandler")) : guiLogHandlerClass);

	public GuiLogHandler() {
		// When nothing is stored yet, only the time prefix is shown.
		showSource = userPrefs.getBoolean("guiloghandler.showSource", false);
		showTime = userPrefs.getBoolean("guiloghandler.showTime", true);
		showSequence = userPrefs.getBoolean("guiloghandler.showSequence", false);
		showThread = userPrefs.getBoolean("guiloghandler.showThread", false);

		setFormatter(new GuiFormatter());

		logOutputWindow = new LogOutputWindow(this, userPrefs);
	}

	void setShowSource(boolean show) {
		showSource = show;
		userPrefs.putBoolean("guiloghandler.showSource", show);
		try {
			// Flushing saves the choice right away; a backing store failure leaves the in-memory
			// setting changed but unsaved.
			userPrefs.flush();
		} catch (BackingStoreException e) {
			//ignore
		}
	}

	boolean getShowSource() {
		return showSource;
	}

	void setShowTime(boolean show) {
		showTime = show;
		userPrefs.putBoolean("guiloghandler.showTime", show);
		try {
			userPrefs.flush();
		} catch (BackingStoreException e) {
			//ignore
		}
	}

	boolean getShowTime() {
		return showTime;
	}

	void setShowSequence(boolean show) {
		showSequence = show;
		userPrefs.putBoolean("guiloghandler.showSequence", show);
		try {
			userPrefs.flush();
		} catch (BackingStoreException e) {
			//ignore
		}
	}

	boolean getShowSequence() {
		return showSequence;
	}

	void setShowThread(boolean show) {
		showThread = show;
		userPrefs.putBoolean("guiloghandler.showThread", show);
		try {
			userPrefs.flush();
		} catch (BackingStoreException e) {
			//ignore
		}
	}

	boolean getShowThread() {
		return showThread;
	}

	public void publish(LogRecord record) {
		if (!isLoggable(record))
			return;
		String msg;
		try {
			msg = getFormatter().format(record);
		} catch (Exception ex) {
			// A record that cannot be formatted is reported and not shown at all.
			reportError(null,ex,ErrorManager.FORMAT_FAILURE);
			return;
		}
		try {
			// The header goes out once, before the first message, with SEVERE as its level.
			if (!doneHeader) {
				String header = getFormatter().getHead(this);
				if (header.length() > 0)
					logOutputWindow.addText(header, Level.SEVERE);
				doneHeader=true;
			}
			logOutputWindow.addText(msg, record.getLevel());

			Throwable t = record.getThrown();
			if (t != null) {
				StringWriter buffer = new StringWriter();
				PrintWriter writer = new PrintWriter(buffer);
				t.printStackTrace(writer);
				// follow the root-cause chain of servlet and JSP exceptions
				while (t != null) {
					// Only servlet and JSP exceptions are unwrapped; a ServletException wrapping a
					// JspException wrapping an IOException prints three traces and stops at the
					// IOException.
					if (t instanceof ServletException) {
						t = ((ServletException)t).getRootCause();
					} else if (t instanceof JspException) {
						t = ((JspException)t).getRootCause();
					} else {
						break;
					}
					if (t != null) {
						writer.println();
						writer.println("Caused by:");
						t.printStackTrace(writer);
					}
				}
				writer.flush();
				logOutputWindow.addText(buffer.toString(), record.getLevel());
			}
		} catch (Exception e) {
			reportError(null,e,ErrorManager.WRITE_FAILURE);
		}
	}

	public void flush() {
	}

	public void close() throws SecurityException {
		// Closing the handler resets the output window.
		logOutputWindow.reset();
	}

	static Class guiLogHandlerClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

	private class GuiFormatter extends Formatter {
		DateFormat dateFormat;
		FieldPosition fillerPosition;

		/**
		 * Builds one line from optional "sequence, time, Thread==id, Class.method(), " prefixes
		 * followed by the message; for source class a.b.Foo and method bar the source part is
		 * "Foo.bar(), ".
		 */
		public String format(LogRecord record) {

			// Each thread reuses its own buffer, so clearing it here keeps earlier lines out;
			// toString copies the text before the next reuse.
			StringBuffer sb = (StringBuffer)formatBuffer.get();
			sb.setLength(0);

			if (showSequence) {
				sb.append(record.getSequenceNumber());
				sb.append(", ");
			}
			if (showTime) {
				// SimpleDateFormat is not thread-safe, so its lazy creation and every use share
				// this lock.
				synchronized (this) {
				if (dateFormat == null) {
					dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
					fillerPosition = new FieldPosition(0);
				}
				dateFormat.format(new Date(record.getMillis()), sb, fillerPosition);
				}
				sb.append(", ");
			}
			if (showThread) {
				sb.append("Thread==");
				sb.append(record.getThreadID());
				sb.append(", ");
			}
			if (showSource && record.getSourceClassName() != null) {
				String className = record.getSourceClassName();
				int lastDot = className.lastIndexOf('.');
				if (lastDot == -1)
					sb.append(className);
				else
					sb.append(className.substring(lastDot+1));
				if (record.getSourceMethodName() != null) {
					sb.append('.');
					sb.append(record.getSourceMethodName());
					sb.append("()");
				}
				sb.append(", ");
			}

			sb.append(formatMessage(record));

			// Ends each entry with a newline, adding one only when the message does not already
			// end with one.
			if (sb.length() == 0 || sb.charAt(sb.length()-1) != '\n')
				sb.append('\n');

			return sb.toString();
		}
	}

	/**
	 * One StringBuffer per thread, starting at 200 characters, so formatting does not allocate a
	 * new buffer per record.
	 */
	private static ThreadLocal formatBuffer = new ThreadLocal() {
		protected Object initialValue() {
			return new StringBuffer(200);
		}
	};
}
