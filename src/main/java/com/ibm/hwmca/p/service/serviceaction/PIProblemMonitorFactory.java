/*
 * Supplies a problem monitor by creating the default implementation and initialising it with the
 * caller's data.
 */
package com.ibm.hwmca.p.service.serviceaction;

import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitor;
import com.ibm.hwmca.fw.service.serviceaction.ProblemMonitorFactory;
import com.ibm.hwmca.xfw.service.serviceaction.DefaultProblemMonitor;

import java.util.Map;

public class PIProblemMonitorFactory implements ProblemMonitorFactory {
	public ProblemMonitor create(Map inputData) {
		ProblemMonitor pm = new DefaultProblemMonitor();
		// init runs before the return, so callers receive a monitor that is ready to use.
		pm.init(inputData);
		return pm;
	}
}
