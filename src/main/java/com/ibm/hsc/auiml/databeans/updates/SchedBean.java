/*
 * Holds the selection of a source choice element and, in create mode, forwards that choice to the
 * tasklet when the parent panel raises an action. load resets the selection to an empty array, and
 * prepare locks the element unless create mode is set. parentalAction stores the element into the
 * model, reads its first entry, wraps it in a map and passes it to sendTaskletRequest, which posts
 * a PanelTaskletRequest.
 */
package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.PISchedulableConstants;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

public class SchedBean extends PanelBean implements PISchedulableConstants {
    /**
     * Defaults to false; it decides both whether prepare leaves the SourceChoice element editable
     * and whether parentalAction sends anything.
     */
    private boolean createMode;
    private static final String TRACE_MASKT = "XUPDSHBT";
    private static final String TRACE_MASKF = "XUPDSHBF";
    private static final String TRACE_MASKD = "XUPDSHBD";
    private static final String CLASS_NAME = "[SchedBean] ";
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)2, "SchedBean");
    /**
     * Suffix joined to getMountPrefix() to address this panel's element in the user task manager.
     */
    private static String SOURCE_CHOICE = "SourceChoice";
    private String[] m_sSourceChoiceSelection;

    public SchedBean() {
    }

    public void setSourceChoiceSelection(final String[] s) throws IllegalUserDataException {
        m_sSourceChoiceSelection = s;
    }

    public String[] getSourceChoiceSelection() {
        return m_sSourceChoiceSelection;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void load() {
        // After load there is no entry at index 0 until the element has been stored again.
        m_sSourceChoiceSelection = new String[]{};
    }

    public void prepare() {
        // Outside create mode the choice is still shown, but it is read-only and disabled.
        if (!createMode) {
            userTaskManager.setReadOnly(getMountPrefix() + SOURCE_CHOICE, true);
            userTaskManager.setEnabled(getMountPrefix() + SOURCE_CHOICE, false);
        }
    }

    public void save() {
    }

    public void setCreateMode(final boolean b) {
        createMode = b;
    }

    public boolean isCreateMode() {
        return createMode;
    }

    public void panelAction(final TaskActionEvent taskActionEvent) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> panelAction() : " + "\n" + "\tBean Name     : " + getBeanName() + "\n" + "\tCurrentElement: " + taskActionEvent.getCurrentElement() + "\n" + "\tElementName   : " + taskActionEvent.getElementName() + "\n" + "\tActionCommand : " + taskActionEvent.getActionCommand());
        Trace.trace(TRACE_MASKT, "<< panelAction()");
    }

    public void parentalAction(final TaskActionEvent taskActionEvent, final PanelBean panelBean) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> parentalAction() : " + "\n" + "\tBean Name     : " + getBeanName() + "\n" + "\tCurrentElement: " + taskActionEvent.getCurrentElement() + "\n" + "\tElementName   : " + taskActionEvent.getElementName() + "\n" + "\tActionCommand : " + taskActionEvent.getActionCommand());
        if (createMode) {
            final String mountPrefix = getMountPrefix();
            // Pushes the panel's current SourceChoice value into the model so that the read of
            // index 0 below sees the user's choice.
            userTaskManager.storeElement(mountPrefix + SOURCE_CHOICE);

            Trace.trace(TRACE_MASKF, CLASS_NAME
                    + "   Source Choice = " + m_sSourceChoiceSelection[0]);

            // Get the data from this panel
            final Map data = new HashMap();
            // Only the first entry is sent; for example, the selection {"x"} gives the map {"Radio
            // Button Selection"="x"}.
            data.put("Radio Button Selection", m_sSourceChoiceSelection[0]);
            // Send the data to the tasklet
            sendTaskletRequest(taskActionEvent.getActionCommand(), data);
        }
        Trace.trace(TRACE_MASKT, "<< parentalAction()");
    }

    /**
     * The request is named after the bean name and the action; for example, bean "Sched" with
     * action "OK" gives "Sched.OK". The same source, action and data are also attached under
     * SOURCE, ACTION and DATA.
     */
    private void sendTaskletRequest(final String action, final Object data) {
        final PanelTaskletRequest taskletRequest =
                new PanelTaskletRequest(getBeanName() + '.' + action);

        taskletRequest.setData("SOURCE", getBeanName());
        taskletRequest.setData("ACTION", action);
        taskletRequest.setData("DATA", data);
        postTaskletRequest(taskletRequest);
    }
}
