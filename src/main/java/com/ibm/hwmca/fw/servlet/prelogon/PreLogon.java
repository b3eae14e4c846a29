package com.ibm.hwmca.fw.servlet.prelogon;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.ServletRuntime;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The pre-logon servlet (/hmc/preLogon), which the form authenticator lets
 * through from the console itself as the logon user.  It starts the startup
 * application (logo panel, pre-init hooks, tower start, post-init hooks,
 * auto-logon) and sends the browser to its panel.  When the startup
 * application ends, the browser comes back with "done": the pre-logon
 * session is ended and the user is sent to log on.
 */
public class PreLogon extends HttpServlet {

	private static final String TRACE_MASKT = "XUPRLGT";

	private static final String STARTUP_APP_CLASS = "com.ibm.hwmca.fw.system.StartupApp";

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

		ServletRuntime.initializeWebApplication(req, getServletContext());

		if (req.getParameter("done") != null) {
			// The startup application ended: the logon user's session is not the user's. The
			// session of the user who logs on in this window replaces it, also as the console's
			// local session that tasks started for it (a restart hook's completion) open in.
			HttpSession session = req.getSession(false);
			if (session != null) {
				HMCSession.getHMCSession(session).destroy();
				session.invalidate();
			}
			resp.sendRedirect(resp.encodeRedirectURL(req.getContextPath() + "/connect"));
			return;
		}

		ServletRuntime.getRuntime().attachUserContextToServletThread(req);
		HMCSession hmcSession = HMCSession.getHMCSession(req.getSession());

		try {
			PresentationTaskParms params = new PresentationTaskParms();
			params.setData("redirectURL", req.getContextPath() + "/preLogon?done=true");

			Trace.trace(TRACE_MASKT, "Starting the startup application.");
			PresentationTask task = TaskLauncher.startTask(params, STARTUP_APP_CLASS, hmcSession, false);
			PanelModelTaskPortal portal = task.getPanelModelTaskPortal();
			portal.waitForPanel();
			if (portal.isTaskEnded()) {
				Trace.trace(TRACE_MASKT, "The startup application ended without showing a panel.");
				resp.sendRedirect(resp.encodeRedirectURL(req.getContextPath() + "/preLogon?done=true"));
				return;
			}
			resp.sendRedirect(resp.encodeRedirectURL(req.getContextPath() + "/content?taskId=" + task.getTaskId()));
		} catch (Throwable t) {
			if (t instanceof ThreadDeath) {
				throw (ThreadDeath) t;
			}
			Trace.trace(TRACE_MASKT, "Exception starting the startup application.");
			Trace.trace(TRACE_MASKT, t);
			throw new ServletException("The startup application could not be started", t);
		}
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}
}
