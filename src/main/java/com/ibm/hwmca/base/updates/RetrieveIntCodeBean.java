package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * The implementation code for the "RetrieveIntCodePanel" panel.
 */
public class RetrieveIntCodeBean
        extends PanelBean
        implements ChangeConsoleIntCodeConstants, UpdatesErrorIds {
    // trace mask constants
    private static final String TRACE_MASKT = "XMCLREBT"; // type tracing
    private static final String TRACE_MASKF = "XMCLREBF"; // flow tracing
    private static final String TRACE_MASKD = "XMCLREBD"; // data tracing

    // variable that represents the current selection status of the radio buttons associated with source options.
    private String m_sSourceOptionsGBSelection[];

    // common framework logging facilities
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "RetrieveIntCodeBean");


    /**
     * Constructor for the RetrieveIntCodeBean object
     */
    public RetrieveIntCodeBean() {
        setBeanName("RetrieveIntCodePanel");
    }


    /**
     * getSourceOptionsGBSelection() returns an array of string values that represent
     * the current selectd choices for the "SourceOptionsGB" group box.
     *
     * This method is called by the panel manager when the PutGroupBoxSelectionRequest is sent.
     */
    public String[]
            getSourceOptionsGBSelection() {
        Trace.trace(TRACE_MASKT, "<> RetrieveIntCodeBean.getSourceOptionsGBSelection()");

        // null until prepare() sets a default selection.
        return m_sSourceOptionsGBSelection;
    }


    /**
     * setSourceOptionsGBSelection() takes an array of string values as an input parameter.
     * These values are used to set the current selection status of the "SourceOptionsGB" group box.
     *
     * This method is called by the panel manager when the PutGroupBoxSelectionResponse is received.
     */
    public void
            setSourceOptionsGBSelection(String[] sSourceOptionsGBSelection) {
        Trace.trace(TRACE_MASKT, "<> RetrieveIntCodeBean.setSourceOptionsGBSelection()");

        // The array is kept as given. Only element 0 is read, by panelAction().
        m_sSourceOptionsGBSelection = sSourceOptionsGBSelection;
    }


    /**
     * getCapabilities() returns an array of Capability objects which this Bean supports.
     */
    public Capabilities
            getCapabilities() {
        return null;
    }


    /**
     * Verifies any changes that need to be validated prior to being saved.
     */
    public void
            verifyChanges() {
    }


    /**
     * Saves data that was changed on the panel associated with this bean.
     */
    public void
            save() {
    }


    /**
     * Loads the data that will be shown on the panel associated with this bean.
     */
    public void
            load() {
        Trace.trace(TRACE_MASKT, "<> RetrieveIntCodeBean.load()");
    }


    /**
     * Performs any operations related to setup that need to occur prior to
     * displaying the panel associated with this bean.
     */
    public void
            prepare() {
        Trace.trace(TRACE_MASKT, "-> RetrieveIntCodeBean.prepare()");

        // get a handle to the user task manager
        UserTaskManager utm = getUserTaskManager();

        // Runs on every prepare(), so the source selection is reset to a default each time the
        // panel is prepared, overwriting any earlier choice.
        if (!CommonSystem.getCommonSystem().isClientOnServerMachine()) {
            Trace.trace(TRACE_MASKD, "[prepare()] Client and server not on same machine. Disable removable media choices.");
            // The remote media choices do not make sense, since a medium inserted in the remote machine
            //  will not be accessible locally. Disable them, and have the user specify IBM.com instead.
            utm.setEnabled("RetrieveFromDiskChoice", false);
            // Both retrieve-from and retrieve-to media choices are disabled. Only the IBM source
            // stays usable.
            utm.setEnabled("RetrieveFromDVDChoice", false);
            utm.setEnabled("RetrieveToDiskChoice", false);
            utm.setEnabled("RetrieveToDVDChoice", false);

            // just in case disk is already selected, make sure IBM.com is.
            setSourceOptionsGBSelection(new String[] {"RetrieveFromIBMChoice"});
        } else {
            Trace.trace(TRACE_MASKD, "[prepare()] Client and server on same machine. Do not disable removable media choices.");
            // On the same machine nothing is disabled, and the disk source becomes the default.
            setSourceOptionsGBSelection(new String[] {"RetrieveFromDiskChoice"});
        }

        // and refresh all of the controls on the panel
        utm.refreshAllElements();

        Trace.trace(TRACE_MASKT, "<- RetrieveIntCodeBean.prepare()");
    }


    /**
     * panelAction() takes a reference to a TaskActionEvent object as an input parameter.
     * This object contains the relevant actionCommand to indicate which button the user
     * selected on the panel.
     *
     * This method is called when a button on the panel is selected.
     */
    public void
            panelAction(TaskActionEvent taskEvent) {
        Trace.trace(TRACE_MASKT, "-> RetrieveIntCodeBean panelAction()");
        String sActionCommand = taskEvent.getActionCommand();
        Trace.trace(TRACE_MASKF, "[panelAction()] action command: '" + sActionCommand + "'.");

        //-------------------------------------------------------------------------
        // handle the "CANCEL" button being pushed
        //-------------------------------------------------------------------------
        if (sActionCommand.equalsIgnoreCase("CANCEL")) {
            Trace.trace(TRACE_MASKD, "[panelAction()] CANCEL action command was received.");
            // Cancel disposes the panel without posting a request.
            dispose();
        }
        //-------------------------------------------------------------------------
        // handle the "OK" button being pushed
        //-------------------------------------------------------------------------
        else if (sActionCommand.equalsIgnoreCase("OKButton")) {
            // store the user object before handing off the task
            UserTaskManager utm = getUserTaskManager();
            // The controls are stored before the selection is read below, as the Remove and
            // Activate panel also does.
            utm.storeAllElements();

            // get the currently selected radio button of the source options group box
            String[] sRadioButtonSelection = getSourceOptionsGBSelection();

            // Requires a non-empty selection. prepare() always seeds a one-element array.
            Trace.trace(TRACE_MASKF, "[panelAction()] The selected radio button is: " + sRadioButtonSelection[0]);

            // create a PanelTaskletRequest
            PanelTaskletRequest ptReq = new PanelTaskletRequest();

            // this stuff is specific to the action command to be executed. Need to pass the task all relevant data as well as the taskevent
            ptReq.setData("event", taskEvent);
            // Only the first selected choice is forwarded, since the group holds a single radio
            // choice.
            ptReq.setData("radioButton", sRadioButtonSelection[0]);

            // post the request which will eventually be handled by the task's activity action
            postTaskletRequest(ptReq);
        }
        //-------------------------------------------------------------------------
        // handle an unexpected action command
        //-------------------------------------------------------------------------
        else {
            // Unknown commands post nothing and leave the panel open.
            Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
        }
        Trace.trace(TRACE_MASKT, "<- RetrieveIntCodeBean panelAction()");
    }
}
