/*
 * Loops over the select panel until the user leaves with a non-OK action or a follow-on panel
 * returns OK. On OK, the first selected value chooses the exchanged-parts panel for
 * "PartsExchangedRB" and the description panel for anything else. Both get the same userData, and
 * its LAST_PANEL_ACTION entry carries each panel's last action back to this loop and to the
 * caller.
 */
package com.ibm.hwmca.xfw.repair.panel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.panel.repair.SelectPanelBean;

import java.util.Map;

public class SelectPanelHandler {
    private static final String TRACE_MASKT = "XRVX045T";
	private static final String TRACE_MASKF = "XRVX045F";
	private static final String TRACE_MASKD = "XRVX045D";
    private SynchronousPanelTasklet displayHandle;

    public SelectPanelHandler(SynchronousPanelTasklet displayHandle)
        throws HException {
        Trace.trace(TRACE_MASKT, "<- SelectPanelHandler ctor");
        this.displayHandle = displayHandle;
    }

    public void display(Map userData)
        throws HException {
        Trace.trace(TRACE_MASKT, "-> SelectPanelHandler.display");

        String[] selection;
        SelectPanelBean pb = new SelectPanelBean();
        boolean done = false;
        while (!done) {
            // The returned bean is passed back in on the next pass rather than a new one.
            pb = (SelectPanelBean) displayHandle.replace(
                XFConstants.RES_FILE_NAME, "SelectPanel", pb);

            userData.put(
                XFConstants.LAST_PANEL_ACTION,
                pb.getActionCommand().toUpperCase());

            // Upper-casing makes the test case-insensitive, so an action of "OkButton" still
            // counts as OK.
            if (pb.getActionCommand().toUpperCase().equals("OKBUTTON")) {
                selection = pb.getSelectBGSelection();
                // OK with nothing selected just shows the panel again.
                if (selection == null || selection.length == 0) {
                    continue;
                }

                if (selection[0].equals("PartsExchangedRB")) {
                    new SelExchPartsPanelHandler(displayHandle).display(userData);
                }
                else {
                    new DescPanelHandler(displayHandle).display(userData);
                }
                // This reads what the child handler left under LAST_PANEL_ACTION; anything other
                // than OK brings the select panel back.
                if (((String) userData.get(XFConstants.LAST_PANEL_ACTION))
                    .equals(XFConstants.OK_BUTTON)) {
                    done = true;
                }
            }
            else {
                done = true;
            }
        }

        Trace.trace(TRACE_MASKT, "<- SelectPanelHandler.display");
    }
}
