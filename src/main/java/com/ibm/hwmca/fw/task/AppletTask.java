package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.taskcontroller.TaskControllerQueue;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.HMCSessionListener;
import com.ibm.hwmca.fw.util.Trace;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class provides the ability for a Task to essentially do a parameterized show of
 * an untyped Applet.
 * <p>Tasks using this class must be a subclass of {@link PresentationTask}.
 *
 */
public abstract class AppletTask extends PresentationTask implements HMCSessionListener {

    private static final String TRACE_MASKT = "XFRMAPTT";
    private static final String TRACE_MASKF = "XFRMAPTF";
    private static final String TRACE_MASKD = "XFRMAPTD";

	private static final String APPLET_START = "<applet archive=\"{0}\" code=\"{1}\" width=\"1\" height=\"1\">";
	private static final String PARAM_TAG = "<param NAME=\"{0}\" VALUE=\"{1}\"/>";
	private static final String APPLET_END = "</applet>";

    /**
     * Shared by every AppletTask in every session; holds the portals whose applet is still shown.
     * Both addApplet and removeApplet lock on the class before touching it.
     */
    private static Set appletPortals = new HashSet();

    /**
     * Adds the indicated panel model task portal.
     *
     * @param portal  The portal.
     */
	private static synchronized void addApplet(PanelModelTaskPortal portal) {
		Trace.trace(TRACE_MASKT, "-> AppletTask.addApplet()");
        appletPortals.add(portal);
		Trace.trace(TRACE_MASKT, "<- AppletTask.addApplet()");
	}

    /**
     * Removes the indicated panel model task portal.
     *
     * @param portal The portal.
     */
	private static synchronized void removeApplet(PanelModelTaskPortal portal) {
		Trace.trace(TRACE_MASKT, "-> AppletTask.removeApplet()");
        appletPortals.remove(portal);

        // The applet manager is reloaded once the last portal of this portal's session is gone.
        // The script goes to the session of that final portal.
        boolean sessionHasApplet = false;
        for (Iterator it = appletPortals.iterator(); it.hasNext();) {
            if (((PanelModelTaskPortal) it.next()).getHMCSession() == portal.getHMCSession()) {
                sessionHasApplet = true;
            }
        }
        if (!sessionHasApplet) {
            String script = "<SCRIPT src=\"/js/applet.js\" type=\"text/javascript\"></SCRIPT>" +
                    "<SCRIPT language='JavaScript'>try { reloadAppletManager(); } catch(e) { }" +
                    "</SCRIPT>";

            TaskControllerQueue.getTaskControllerQueue(portal.getHMCSession()).sendRawScript(script, portal);
        }

		Trace.trace(TRACE_MASKT, "<- AppletTask.removeApplet()");
	}

	private static String escapeScript(String s) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': b.append("\\\\"); break;
				case '\'': b.append("\\'"); break;
				case '\n': b.append("\\n"); break;
				case '\r': b.append("\\r"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}

	public AppletTask(PresentationTaskParms parms) throws IllegalArgumentException {
		super(parms);
		Trace.trace(TRACE_MASKT, "<> AppletTask.ctor()");
	}

	/**
	 * Launch the specified applet as raw Javascript.
	 * This method can be invoked multiple times by the same Task.
	 * @param codeBase archive attribute of the applet
	 * @param code listing name of the Class extending Applet
     * @param parameters parameter names and values for this Applet
	 */
	public void showApplet(String codeBase, String code, Map parameters) {
		Trace.trace(TRACE_MASKT, "-> AppletTask.showApplet()");

        PanelModelTaskPortal portal = getPanelModelTaskPortal();

		StringBuffer appletTag = new StringBuffer();

		// MessageFormat formats non-String arguments itself, so an Integer 1234 is written as
		// "1,234" in a locale that groups digits.
		appletTag.append(MessageFormat.format(APPLET_START, new Object[] {codeBase, code}));

        if (parameters != null) {
            Set parmSet = parameters.keySet();
            if (parmSet.size() > 0) {
                Object[] p = new Object[2];
                // Parameters appear in the map's key iteration order. The array p is reused
                // because each format call consumes it immediately.
                for (Iterator paramNameIt = parmSet.iterator(); paramNameIt.hasNext();) {
                    p[0] = paramNameIt.next();
                    p[1] = parameters.get(p[0]);

                    appletTag.append(MessageFormat.format(PARAM_TAG, p));
                }
            }
        }

		appletTag.append(APPLET_END);

		String script =
			"<SCRIPT src=\"/js/applet.js\" type=\"text/javascript\"></SCRIPT>" +
			"<SCRIPT language='JavaScript'>try { addApplet('"+ escapeScript(appletTag.toString()) +"'); } catch(e) { }" +
			"</SCRIPT>";

        // The portal is added to the shared set before the script is sent. A repeated call with
        // the same portal still leaves one entry in the set.
        addApplet(portal);

		TaskControllerQueue.getTaskControllerQueue(getHMCSession()).sendRawScript(script, portal);
        getHMCSession().taskIsRealized(portal);
        getHMCSession().addHMCSessionListener(this);
		Trace.trace(TRACE_MASKT, "<- AppletTask.showApplet()");
	}

    // HMCSessionListener methods.
    public void sessionDisconnected(HMCSession session) { }

    public void sessionConnected(HMCSession session) { }

    public void sessionDestroyed(HMCSession session) { }

    public void clientConnectivityLost(HMCSession session) { }

    public void clientConnectivityGained(HMCSession session) { }

    public void taskStarted(HMCSession session, PanelModelTaskPortal portal) { }

    public void taskRealized(HMCSession session, PanelModelTaskPortal portal) { }

    /**
     * The listener hears about every task in the session. Only the end of this task's own portal
     * releases the applet and detaches the listener. The other callbacks do nothing.
     */
    public void taskEnded(HMCSession session, PanelModelTaskPortal portal) {
        Trace.trace(TRACE_MASKT, "-> AppletTask.taskEnded()");
        if (portal.equals(getPanelModelTaskPortal())) {
            removeApplet(portal);
            session.removeHMCSessionListener(this);
        }
        Trace.trace(TRACE_MASKT, "<- AppletTask.taskEnded()");
    }


}
