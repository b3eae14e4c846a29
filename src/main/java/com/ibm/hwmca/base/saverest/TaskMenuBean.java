package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

public class TaskMenuBean extends PanelBean {

    // trace settings
    private final static String TRACE_MASKT = "XSRDTMBT";

    private final static String TRACE_MASKF = "XSRDTMBF";

    private final static String TRACE_MASKD = "XSRDTMBD";

    // The list that contains the modes to choose from
    private ActionDescriptor[] m_adModeGroup;

    // List containing the Selected Mode to run
    private ActionDescriptor[] m_adModeGroupSelection;

    /**
     * Set the selection for the Menu list.
     * 
     * @param selected
     *            the array of selected items
     */
    public void setModeGroupSelection(ActionDescriptor[] selected) {
        Trace.trace(TRACE_MASKT, "-> setModeGroupSelection()");
        if ((selected != null) && (selected.length > 0)) {
            m_adModeGroupSelection = selected;
        }
        Trace.trace(TRACE_MASKT, "<- setModeGroupSelection()");
    }

    /**
     * Notification that an action has occurred that needs processing.
     * In case of Task Menu Bean, this method only traces.
     * 
     * @param event
     *            Task action event that occurred.
     * 
     * @see com.ibm.ui.framework.TaskActionEvent
     */
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> panelAction()");
        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    /**
     * Prepare the <CODE>PanelBean</CODE>.
     */
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        Trace.trace(TRACE_MASKT, "<- prepare()");

    }

    /**
     * Load <CODE>PanelBean</CODE> with initial information.
     */
    public void load() {
        Trace.trace(TRACE_MASKT, "<> load()");
    }

    /**
     * Verify changes in the <CODE>PanelBean</CODE>. In case of
     * Task Menu Bean, this method does nothing.
     */
    public void verifyChanges() {
        Trace.trace(TRACE_MASKT, "<> verifyChanges()");
    }

    /**
     * Save changes from inventory in the <CODE>PanelBean</CODE> In case of
     * Task Menu Bean, this method does nothing.
     */
    public void save() {
        Trace.trace(TRACE_MASKT, "<> save()");
    }

    /**
     * Returns the ModeGroup List
     * 
     * @return ActionDescriptor[] array
     */
    public ActionDescriptor[] getModeGroupList() {
        return m_adModeGroup;
    }

    /**
     * Returns the array of ActionDescriptors for the ModeGroup Selection
     * 
     * @return ActionDescriptor[] array
     */
    public ActionDescriptor[] getModeGroupSelection() {
        return m_adModeGroupSelection;
    }

}
