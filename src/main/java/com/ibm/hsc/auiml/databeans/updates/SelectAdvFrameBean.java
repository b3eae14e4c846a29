package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * <code>SelectAdvFrameBean</code> is a model or controlling element for the "Update
 * Firmware - Advanced" UI panel.  <code>SelectAdvFrameBean</code>'s primary duties
 * are (1) to hold the selected firmware source <code>String[]</code> when it
 * is set, and (2) to handle the OK and Cancel actions of the panel.  When OK is
 * pushed, the <code>panelAction()</code> method passes the user's choice on via
 * a <code>PanelTaskletRequest</code>.
 */
public class SelectAdvFrameBean extends PanelBean implements FirmwareUpdateConstants,
    PIUpdateErrorIds {
    private static final String TRACE_MASKT = "XUPDSFBT";
    private static final String TRACE_MASKF = "XUPDSFBF";
    private static final String TRACE_MASKD = "XUPDSFBD";
    private static FrameworkClassLogInfo classLogInfo = 
        new FrameworkClassLogInfo((byte)2, "SelectAdvFrameBean");
    
    // The field used to hold the selection
    private String[] m_sFrameBGSelection;

    /**
     * Constructor
     */
    public SelectAdvFrameBean() {
    }
    

    /**
     * This method sets the frame selection into the model.
     *
     * @param s selection set into the model
     */
    public void setFrameBGSelection( String[] s) throws IllegalUserDataException {
        m_sFrameBGSelection = s;
    }
     
    
    /**
     * This returns the <code>String[] </code> from this object to the caller.
     *
     * @return the String selected in the Frame Selection UI panel.
     */
    public String[] getFrameBGSelection() {
        // Return the selection to the caller
        return m_sFrameBGSelection;
    }

    /**
     * No capabilities are provided for this panel.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Implement verifyChanges.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }


    /**
     * Implement load.
     */
    public void load() {
        // The default selection is the mount prefix plus "TargetItem". OK posts this value unless
        // the selection is replaced first.
        m_sFrameBGSelection = new String[] { getMountPrefix() + "TargetItem" };
    }


    /**
     * Implement save.
     */
    public void save() {
    }


    /**
     * This handles action events left over from the framework.  This method 
     * decides whether to ignore the event or handle it, then gets the source 
     * of the event and takes an appropriate action.
     * <p>
     * This overrides <code>panelAction</code> in <code>PanelBean</code>.
     *
     */
    public void panelAction(TaskActionEvent taskActionEvent) {
        Trace.trace(TRACE_MASKT, "-> SelectAdvFrameBean.panelAction()");
        try {
            String actionCommand = taskActionEvent.getActionCommand();
            Trace.trace(TRACE_MASKF, 
                        " [panelAction()] action command: '" + actionCommand + 
                        "'.");

            // Matched by suffix, so a command with any prefix before CancelButton or CANCEL still
            // cancels.
            if (actionCommand.endsWith("CancelButton") || 
                actionCommand.endsWith("CANCEL")) {
                // CANCEL is an exit operation, so take the necessary cleanup
                // step.
                Trace.trace(TRACE_MASKD, 
                            " [panelAction()] CANCEL action command was received.");
                this.dispose();
            } else if (actionCommand.endsWith("OKButton")) {
                // Update the data model for each field in the UI panel.
                getUserTaskManager().storeAllElements();

                // Create a tasklet request as the listener of this event.
                PanelTaskletRequest tr = new PanelTaskletRequest();

                // Create an attribute/value pair in the TR and post it.
                tr.setData("command", "OKButton");
                // Only the first element is sent. A null or empty selection throws here, and the
                // catch below logs it and disposes the panel.
                tr.setData("button", m_sFrameBGSelection[0] );
                this.postTaskletRequest(tr);
            } else {
                // Other commands are traced and have no other effect.
                Trace.trace(TRACE_MASKF, 
                            "[panelAction()] Ignore the unexpected action command.");
            }
        } catch (Exception e) {
             // Any failure while handling the action is traced, logged with this class's context
             // and message number, and ends with the panel disposed.
             Trace.trace(TRACE_MASKT, 
                         " [panelAction()] exception: " + e);
             // Use framework logging with the classLogInfo as a context.
             short messageNumber = SELECT_ADV_FRAME_PANEL_ACTION_ERROR;
             new FrameworkLog(classLogInfo, messageNumber, e).log();
             this.dispose();
        }

        Trace.trace(TRACE_MASKT, "<- SelectAdvFrameBean.panelAction()");
    }
}
