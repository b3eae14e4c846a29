/*
 * Fills a type-five panel with a message and problem-data fields. Callers add caption/value
 * entries and set the message before prepare runs. prepare writes the message text into the
 * inherited output, then hands the collected entries, the output fields and their names to the
 * shared loader.
 */
package com.ibm.hwmca.xfw.panel.pa.rsfok;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.pa.TypeFiveBean;
import com.ibm.hwmca.xfw.panel.pa.XFramePanelUtils;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;

public class RSFOkBean extends TypeFiveBean {

    protected String DISABLED_CONSTRUCTS[] = null;

    /**
     * Five field names, one for each output field handed to the loader.
     */
    protected static final String OUTPUT_FIELD_NAMES[] = { "Output0", "Output1", "Output2", "Output3", "Output4", };

    protected ArrayList problemDataContent = new ArrayList();

    protected LocalizableText message = null;

    public void addProblemData(CaptionValuePairing entry) {
        problemDataContent.add(entry);
    }

    public void setMessage(LocalizableText message) {
        this.message = message;
    }

    public void prepare() {
        userTaskManager.setCaptionText("TypeFivePanel", "Problem Analysis");
        // With no message set, the output becomes an empty string rather than null.
        m_sMessageOutput = (message == null ? "" : message.toString());

        XFramePanelUtils.loadFieldData(getMountPrefix(), problemDataContent, output, OUTPUT_FIELD_NAMES,
                userTaskManager);
    }

    public void panelAction(TaskActionEvent event) {
        XFramePanelUtils.handleGenericAction(event, this);
    }

}
