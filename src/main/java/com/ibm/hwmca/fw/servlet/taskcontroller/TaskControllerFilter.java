/*
 * Passes every request down the filter chain first and only afterwards, for HTTP requests that
 * carry a taskId parameter, removes that id from the history of the session's task controller
 * queue. No state is kept in the filter itself.
 */
package com.ibm.hwmca.fw.servlet.taskcontroller;

import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Manages the Task Controller history after a request has been processed.
 * 
 */
public class TaskControllerFilter implements Filter {

	public static final String TRACE_MASK = "HTSKCTL"; //$NON-NLS-1$
	/**
	 * Trace masks are the base mask plus a suffix: T for entry/exit, F for failures, D for debug.
	 */
	public static final String TRACE_MASKT = TRACE_MASK + "T"; //$NON-NLS-1$
	public static final String TRACE_MASKF = TRACE_MASK + "F"; //$NON-NLS-1$
	public static final String TRACE_MASKD = TRACE_MASK + "D"; //$NON-NLS-1$
	public static final String THIS_CLASS = "TaskControllerFilter"; //$NON-NLS-1$

	public void init(FilterConfig filterConfig) {
	}

	/**
	 * The removal runs only after the chain returns, so whatever handles the request still finds
	 * the task id in the history.
	 */
	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain chain) throws IOException, ServletException {

		// Pass the request on
		chain.doFilter(req, resp);

		// Then do our post-processing
		if (req instanceof HttpServletRequest) {
			HttpServletRequest httpReq = (HttpServletRequest) req;
			String taskId = req.getParameter("taskId"); //$NON-NLS-1$
			if (taskId != null) {
				Trace.trace(TRACE_MASKD, THIS_CLASS + ".doFilter:  removing task id " + taskId + " from pending task update set"); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				HMCSession session = HMCSession.getHMCSession(httpReq.getSession());
				TaskControllerQueue tcQueue = TaskControllerQueue.getTaskControllerQueue(session);
				// Sessions without a task controller queue yield null here, and the request then
				// leaves nothing to remove.
				if (tcQueue != null)
					tcQueue.removeFromHistory(taskId);
			}
		}
	}

	public void destroy() {
	}
}
