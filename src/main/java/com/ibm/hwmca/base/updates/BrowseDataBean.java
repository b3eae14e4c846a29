/*
 * Backs a read-only panel that shows browse output text under an optional caption. The panel reads
 * the text through the getter and setter pair, prepare puts the title on the "BrowseDataPanel"
 * caption, and panelAction closes the panel on CANCEL or OKButton. The verify, save and load steps
 * do nothing, and getCapabilities reports none. setTitle has to be called before prepare for the
 * caption to change.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * A bean which handles the UI panel used to provide a browse of the update data
 * It is the JavaBean for the BrowseDataPanel.
 */
public class BrowseDataBean extends PanelBean
        implements AnalyzeConsoleIntCodeConstants, UpdatesErrorIds {

    private static final String TRACE_MASKT = "XMCFBDBT";
    private static final String TRACE_MASKF = "XMCFBDBF";
    private static final String TRACE_MASKD = "XMCFBDBD";
    private String               m_sBrowseDataOutput;
    /**
     * Stays null unless setTitle is called, and in that case prepare leaves the caption as it is.
     */
    private String               title = null;

    private static FrameworkClassLogInfo classLogInfo =
            new FrameworkClassLogInfo((byte) 2, "BrowseDataBean");

    public String getBrowseDataOutput() {
        return m_sBrowseDataOutput;
    }

    public void setBrowseDataOutput(String sBrowseDataOutput) {
        m_sBrowseDataOutput = sBrowseDataOutput;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() {
    }

    public void save() {
    }

    public void load() {
    }

    public void prepare() {
        UserTaskManager utm = getUserTaskManager();
        // With a null title the panel keeps whatever caption it already has.
        if (null != title) {
            utm.setCaptionText("BrowseDataPanel", title);
        }
    }

    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> BrowseDataBean.panelAction()");

        try {
            String actionCommand = event.getActionCommand();

            Trace.trace(TRACE_MASKF, "[panelAction()] action command: '" + actionCommand + "'.");

            // Matching ignores case, so "cancel" or "okbutton" also close the panel.
            if (actionCommand.equalsIgnoreCase("CANCEL")) {
                Trace.trace(TRACE_MASKD, "[panelAction()] CANCEL action command was received.");
                dispose();
            }
            else if (actionCommand.equalsIgnoreCase("OKButton")) {
                dispose();
            }
            else {
                // Any other command leaves the panel open and unchanged.
                Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
            }
        }
        catch (Exception e) {
            // Any exception, including the one thrown when the action command is null, is traced
            // and logged, and then the panel is disposed.
            Trace.trace(TRACE_MASKT, "BrowseData.panelAction exception: " + e);
            new FrameworkLog(classLogInfo, (short) -4350, e).log();
            dispose();
        }
        // Reached on every path, including after an exception, since the catch block does not
        // rethrow.
        Trace.trace(TRACE_MASKT, "<- BrowseData.panelAction()");
    }
}
