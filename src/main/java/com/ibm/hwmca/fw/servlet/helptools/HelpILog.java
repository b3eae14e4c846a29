package com.ibm.hwmca.fw.servlet.helptools;

import com.ibm.hwmca.fw.util.Trace;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;

/**
 * This class implements a Plugin log object.  This tells the plugins where to
 * write the log messages (like error, warning, ...).  The most recently
 * created instance is kept as the singleton.
 */
class HelpILog implements ILog {

	private static final String TRACE_MASKT = "HELPAPPT";
	private static final String TRACE_MASKF = "HELPAPPF";
	private static final String TRACE_MASKD = "HELPAPPD";

	Plugin plugin;
	/**
	 * Holds only the most recently constructed instance. It stays null until one is built, and all
	 * books registered afterwards share it.
	 */
	private static ILog singleton;

	/**
	 * Constructor, which makes the newly created instance the singleton.
	 *
	 * @param plugin The plugin to which this log applies.
	 */
	HelpILog(Plugin plugin) {
		this.plugin = plugin;
		// Each new instance replaces the previous singleton.
		singleton = this;
	}

	/**
	 * Gets the singleton, assuming it has been created.
	 *
	 * @return The <code>HelpILog</code> singleton.
	 */
	public static ILog getLogger() {
		return singleton;
	}

	/**
	 * Registers a new listener for log events.  Listeners are ignored.
	 *
	 * @param listener The listener to add.
	 */
	public void addLogListener(ILogListener listener) {
		// Nothing here.
	}

	/**
	 * Returns the plugin associated with this <code>HelpILog</code> instance.
	 *
	 * @return The associated plugin.
	 */
	public Plugin getPlugin() {
		return plugin;
	}

	/**
	 * Writes a log message to the trace.  For a multi-status, each child
	 * status is traced.
	 *
	 * @param status An IStatus object describing the message to log.
	 */
	public void log(IStatus status) {
		// For a multi-status only the children are traced, not the parent's own message.
		if (status.isMultiStatus()) {
			IStatus[] children = status.getChildren();
			for (int i = 0; i < children.length; i++) {
				traceStatus(children[i]);
			}
		} else {
			traceStatus(status);
		}
	}

	/**
	 * Traces a status object.
	 */
	private void traceStatus(IStatus status) {
		int severity = status.getSeverity();
		StringBuffer msg = new StringBuffer();
		String mask;
		msg.append("Help web app ");
		// Errors and unknown severities (for example CANCEL) use the T mask, warnings the F mask,
		// and info and ok the D mask.
		if (severity == IStatus.ERROR) {
			mask = TRACE_MASKT;
			msg.append("error: ");
		} else if (severity == IStatus.WARNING) {
			mask = TRACE_MASKF;
			msg.append("warning: ");
		} else if (severity == IStatus.INFO || severity == IStatus.OK) {
			mask = TRACE_MASKD;
			msg.append((severity == IStatus.INFO) ? "info: " : "ok: ");
		} else {
			mask = TRACE_MASKT;
			msg.append("UNKNOWN SEVERITY: ");
		}
		msg.append("Code=");
			msg.append(status.getCode());
			msg.append(", ");
			msg.append(status.getMessage());
			Trace.trace(mask, msg.toString());
			Throwable excp = status.getException();
			if (excp != null) {
				Trace.trace(mask, excp);
			}
	}

	/**
	 * Removes a listener from the list.  This doesn't do anything because there
	 * are no listeners being maintained by this object.
	 *
	 * @param listener The listener to remove.
	 */
	public void removeLogListener(ILogListener listener) {
		// Nothing here.
	}

}
