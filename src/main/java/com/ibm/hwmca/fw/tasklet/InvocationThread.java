/*
 * Runs one display unit's invoke() on its own named thread, tracing through the owning PanelTask
 * before and after; any Exception from invoke() is traced and reported to that PanelTask as an
 * abnormal termination.
 */
package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.tasklet.impl.XFrameUtils;
import com.ibm.hwmca.fw.tasklet.xport.AbnormalTaskletTerminationException;
import com.ibm.hwmca.fw.util.Trace;

class InvocationThread extends Thread {
	private final PanelTask.DisplayUnit displayUnit;
	private final PanelTask panelTask;
	InvocationThread(PanelTask panelTask, String name, PanelTask.DisplayUnit displayUnit) {
		super(name);
		this.panelTask = panelTask;
		this.displayUnit = displayUnit;
	}
	
	public void run() {
		try {
			panelTask.trace(XFrameUtils.getTraceArgSB()
						.append("InvocationThread calling invoke() on ")
						.append(displayUnit));
			
			displayUnit.invoke();
		} catch (Exception e) {
			Trace.trace("XTSKCPTT", "Tasklets: exception from invoke() method. Calling abnormalTerminate()");
			panelTask.trace(XFrameUtils.getTraceArgSB()
			.append(" display() Exception!\n")
			.append(XFrameUtils.getStackTrace(e)));

			// The exception is handled here rather than rethrown, so the closing trace below still
			// runs; only Exception subclasses are caught, not Errors.
			panelTask.abnormalTerminate(
					new AbnormalTaskletTerminationException(e));
		}
		panelTask.trace(XFrameUtils.getTraceArgSB()
				.append("InvocationThread thread for ").append(displayUnit).append(" ** ENDs **"));
	}
}
