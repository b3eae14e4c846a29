/*
 * Shows the status panel for the problem stored under "PROBLEM" in userData, which must be a
 * CommonProblem, and loops until the user leaves with a non-OK action or finishes a path. Choosing
 * "ProblemNotRepairedRB" flags PROBLEM_NOT_FIXED, sets the problem type to "2" and reports the
 * change to the ProblemManager. Any other choice hands off to the description panel, and the loop
 * ends only if that panel returns OK.
 */
package com.ibm.hwmca.xfw.repair.panel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.panel.repair.StatusPanelBean;

import java.util.Map;

public class StatusPanelHandler {
    private static final String TRACE_MASKT = "XRVX046T";
	private static final String TRACE_MASKF = "XRVX046F";
	private static final String TRACE_MASKD = "XRVX046D";

    private SynchronousPanelTasklet displayHandle;

    public StatusPanelHandler(SynchronousPanelTasklet displayHandle) {
        Trace.trace(TRACE_MASKT, "<> StatusPanelHandler ctor");
        this.displayHandle = displayHandle;
    }

    public void display(Map userData) throws HException {
        Trace.trace(TRACE_MASKT, "-> StatusPanelHandler.display()");

        StatusPanelBean pb = new StatusPanelBean();
        // The panel shows the problem's number; load() clears it on its first call, so that runs first.
        pb.load();
        pb.setProbNumOutput(String.valueOf(((CommonProblem) userData.get("PROBLEM")).getProblemNumber()));

        boolean done = false;
        while (!done) {
            pb = (StatusPanelBean) displayHandle.replace(
                XFConstants.RES_FILE_NAME,
                "StatusPanel",
                pb);

            // The action is upper-cased once, then used both as the stored LAST_PANEL_ACTION and
            // for the OK test.
            String event = pb.getActionCommand().toUpperCase();

            userData.put(XFConstants.LAST_PANEL_ACTION, event);

            if (event.equals("OKBUTTON")) {
                String[] selection = pb.getStatusBGSelection();

                // OK with no selection leaves done false, so the status panel is shown again.
                if (selection != null && selection.length > 0) {
                    if (selection[0].equals("ProblemNotRepairedRB")) {
                        userData.put(
                            XFConstants.PROBLEM_NOT_FIXED,
                            Boolean.TRUE);
                        CommonProblem commonProblem =
                            (CommonProblem) userData.get("PROBLEM");
                        // The type is changed first so that changed() reports the problem with its
                        // new type.
                        commonProblem.setProblemType("2");
                        ProblemManager pm =
                            ProblemManager.getProblemManager();
                        pm.changed(commonProblem);
                        done = true;
                    }
                    else {
                        DescPanelHandler dph =
                            new DescPanelHandler(displayHandle);
                        dph.display(userData);

                        // This reads what the description handler left under LAST_PANEL_ACTION; if
                        // it is not OK, the loop shows the status panel again.
                        if (((String) userData.get
                            (XFConstants.LAST_PANEL_ACTION))
                            .equals(XFConstants.OK_BUTTON)) {
                            done = true;
                        }
                    }
                }
            }
            else {
                done = true;
            }
        }

        Trace.trace(TRACE_MASKT, "<- StatusPanelHandler.display()");
    }
}
