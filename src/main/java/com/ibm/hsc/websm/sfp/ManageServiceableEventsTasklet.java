/*
 * Opens the Select Serviceable Events panel and routes every later request on it. On the initial
 * request it shows a busy dialog and pushes a handler onto the panel-handler stack inherited from
 * MultiPanelTasklet. It then loads the choices into a fresh data bean and replaces the response
 * with that panel. Later requests go to whichever handler is on top of the stack. If the choices
 * can't be loaded, an SFP error box is shown, the handler is popped and the task ends.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * This Class launches the Select Serviceable Events Panel
 */
public class ManageServiceableEventsTasklet extends MultiPanelTasklet {
    
    private static final String SELECT_EVENT_AUIML = "com.ibm.hsc.auiml.databeans.sfp.SFPSelectServiceableEventsAuiml";
    private static final String SELECT_EVENT_DATA_BEAN_NAME = "SFPSelectServiceableEvents";

    /**
     * Create a ManageServiceableEventsTasklet
     */
    public ManageServiceableEventsTasklet() {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ManageServiceableEventsTasklet.c-tor()");

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ManageServiceableEventsTasklet.c-tor()");
    }

    /**
     * Launches and manages the Select Serviceable Events panel from Manage Serviceable Events button.
     */
    public void service(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException {
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ManageServiceableEventsTasklet.service()");
        if (req.isInitialRequest()) {
            if (3 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKD, "ManageServiceableEventsTasklet.service() handling initial request");

            showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SERVICE_FOCAL_POINT"),
                new LocalizableText("com.ibm.hwmca.base.res.text", "eventmon.busy.text"));
            
            // Pushed before the panel is shown so later requests find it through peekPanelHandler;
            // the finally block below pops it again if no panel gets shown.
            pushPanelHandler(new SelectServiceableEventsPanelHandler());
            
            SFPSelectServiceableEventsBean selectEventBean = new SFPSelectServiceableEventsBean();
            
            try {
                selectEventBean.populateChoices();
                resp.replace(SELECT_EVENT_AUIML, SELECT_EVENT_DATA_BEAN_NAME, selectEventBean);
            } catch (SFPException se) {
                showSFPErrorMessageBox(se);
            } finally {
                // A TaskletException from closing the busy dialog is dropped so the response check
                // below still runs.
                try {
            	    destroyBusyDialog();
                } catch (TaskletException te) {
                }
                // The response stays unset when populateChoices throws, whether with an
                // SFPException or anything else passing through this finally. Popping undoes the
                // push above, so the stack is empty again when the task ends.
                if (!resp.isResponseSet()) {
                    popPanelHandler();
                    resp.terminate();
                }
	    }
        } else {
            // Relies on the handler pushed by the initial request; peekPanelHandler returns null
            // when the stack is empty.
            PanelHandler ph = peekPanelHandler();
            ph.service(req, resp, this);
        }
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-ManageServiceableEventsTasklet.service()");
    }

    /**
     * Logs the exception that caused the tasklet failure.
     *
     * @param t exception that occurred and caused the tasklet failure
     */
    public void logException(Throwable t) {
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ManageServiceableEventsTasklet.logException()");
        if (3 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKD, "ManageServiceableEventsTasklet: processing exception: " + t);
        // The Throwable is wrapped in an HException so it can be logged under
        // SelectServiceableEvent's log info.
        AusMicrocodeLog log = new AusMicrocodeLog(SelectServiceableEvent._logInfo, (short) 1, new HException(t));
        log.log();
	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ManageServiceableEventsTasklet.logException()");
    }
    
    private static final String TRACE_MASKT = "JSEVENTT";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKD = "JSEVENTD";
}
