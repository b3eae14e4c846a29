/*
 * Backs the email template panel. load copies the template fields out of a shared data map,
 * swapping null for empty strings. prepare then locks the name element when a name is present. The
 * UI framework reads and writes the fields through the getters and setters. panelAction packs the
 * edited values and the command into a tasklet request. OK and Apply are blocked on a blank name
 * and show an error instead.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskMessage;

import java.util.HashMap;
import java.util.Map;

public class EmailTemplatePanelBean extends PanelBean implements
        NotificationConstants {
    private static final String TRACE_MASKT = "XNTYEMTT";

    private static final String TRACE_MASKF = "XNTYEMTF";

    private static final String TRACE_MASKD = "XNTYEMTD";

    private String m_sName;

    private String m_sDesc;

    private String m_sToInput;

    private String m_sFromInput;

    private String m_sSubjectInput;

    private String m_sMessageInput;

    /**
     * Panel data shared with the caller through setData, keyed by the DATA_MAP_* constants; load
     * reads it and panelAction reads the name stored in it.
     */
    private Map data;

    /**
     * Request key carrying the name as it was loaded, next to DATA_MAP_NAME which carries the
     * edited name.
     */
    public static final String DATA_MAP_START_NAME = "DataMapStartName";

    public static final String DATA_MAP_NAME = "DataMapName";

    public static final String DATA_MAP_DESC = "DataMapDesc";

    public static final String DATA_MAP_TO = "DataMapTo";

    public static final String DATA_MAP_FROM = "DataMapFrom";

    public static final String DATA_MAP_SUBJECT = "DataMapSubject";

    public static final String DATA_MAP_MESSAGE = "DataMapMessage";

    /**
     * Element ID suffix for the name field; it is always joined with the mount prefix.
     */
    public static final String TEMPLATE_NAME = "TemplateName";

    /**
     * Maps the action to a CommandName, copies every field into the request and posts it, unless
     * the command is OK or Apply with a blank name.
     */
    public void panelAction(TaskActionEvent a_oActionEvent) {
        Trace.trace(TRACE_MASKT, "-> panelAction()");
        String command = a_oActionEvent.getActionCommand();
        // A null command or the unprefixed "CANCEL" is rewritten to the prefixed cancel button ID,
        // so it goes through the CancelButton branch below.
        if ((command == null) || (command.equals("CANCEL"))) {
            command = getMountPrefix() + "CancelButton";
        }
        // Element values are stored before any field is read below, so the request is built from
        // what the panel holds after this call.
        userTaskManager.storeAllElements();

        // The request ID joins the class name and mount prefix, so each mounted copy of the panel
        // posts under its own ID.
        PanelTaskletRequest request = new PanelTaskletRequest(this.getClass()
                .getName() + getMountPrefix());
        request.setData(
                "CommandSource",
                "EmailTemplatePanel");
        if (command.equals(getMountPrefix() + "OKButton"))
            request.setData(
                    "CommandName",
                    "OKButton");
        else if (command.equals(getMountPrefix() + "ApplyButton"))
            request.setData(
                    "CommandName",
                    "ApplyButton");
        else if (command.equals(getMountPrefix() + "CancelButton"))
            request.setData(
                    "CommandName",
                    "CancelButton");
        else if (command.equals(getMountPrefix() + "SubstVarsButton"))
            request.setData(
                    "CommandName",
                    "SubstVarsButton");

        // The name is trimmed before it is posted and checked, so "  abc " is sent as "abc" and a
        // name of only spaces counts as blank.
        m_sName = m_sName.trim();

        // The start name is the name as loaded into the map, so the receiver can tell a rename:
        // loaded "old" and typed "new" gives start "old" and name "new".
        request.setData(
                DATA_MAP_START_NAME,
                data.get(DATA_MAP_NAME));
        request.setData(
                DATA_MAP_NAME,
                m_sName);
        request.setData(
                DATA_MAP_DESC,
                m_sDesc);
        request.setData(
                DATA_MAP_TO,
                m_sToInput);
        request.setData(
                DATA_MAP_FROM,
                m_sFromInput);
        request.setData(
                DATA_MAP_SUBJECT,
                m_sSubjectInput);
        request.setData(
                DATA_MAP_MESSAGE,
                m_sMessageInput);

        //OK and Apply need a non-blank name; other commands are always posted
        if (!request.getData("CommandName").equals("OKButton")
                && !request.getData("CommandName").equals("ApplyButton")
                || (m_sName != null && !m_sName.trim().equals(""))) {
            this.postTaskletRequest(request);
        } else {
            //put up an error message telling them they didn't put in a name
            //make them put in a name
            TaskMessage tm = new TaskMessage(
                    userTaskManager,
                    new NotificationMessageRes().getString("ntfy.error.blankname"),
                    1);
            tm.invoke();
            // Clears both the name element and the field, so the panel and the bean agree on the
            // empty value.
            userTaskManager.setValue(
                    getMountPrefix() + TEMPLATE_NAME,
                    "");
            m_sName = "";
        }

        Trace.trace(
                TRACE_MASKT,
                "<- panelAction()");
    }

    public void verifyChanges() throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<> verifyChanges()");
    }

    public void save() {
        Trace.trace(TRACE_MASKT, "<> save()");
    }

    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        // A non-empty name makes the name element read-only. An empty name, which load gives when
        // the map had none, leaves it editable.
        if (!m_sName.equals("")) {
            userTaskManager.setReadOnly(
                    getMountPrefix() + TEMPLATE_NAME,
                    true);
        }
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /**
     * Any key that is missing or null in the map becomes "". Only the name default is written back
     * into the map, so panelAction later reads "" as the start name instead of null.
     */
    public void load() {
        // Without a prior setData the bean works on its own empty map.
        if (data == null) {
            data = new HashMap();
        }

        m_sName = (String) data.get(DATA_MAP_NAME);
        m_sDesc = (String) data.get(DATA_MAP_DESC);
        m_sToInput = (String) data.get(DATA_MAP_TO);
        m_sFromInput = (String) data.get(DATA_MAP_FROM);
        m_sSubjectInput = (String) data.get(DATA_MAP_SUBJECT);
        m_sMessageInput = (String) data.get(DATA_MAP_MESSAGE);

        if (m_sName == null) {
            m_sName = "";
            data.put(
                    DATA_MAP_NAME,
                    m_sName);
        }
        if (m_sDesc == null) {
            m_sDesc = "";
        }
        if (m_sToInput == null) {
            m_sToInput = "";
        }
        if (m_sFromInput == null) {
            m_sFromInput = "";
        }
        if (m_sSubjectInput == null) {
            m_sSubjectInput = "";
        }
        if (m_sMessageInput == null) {
            m_sMessageInput = "";
        }

    }

    /**
     * Keeps the caller's map itself, so entries load puts into it are seen by the caller too.
     */
    public void setData(Map a_oPanelData) {
        data = a_oPanelData;
    }

    public String getName() {
        return m_sName;
    }

    public void setName(String a_sName) throws IllegalUserDataException {
        m_sName = a_sName;
    }

    public String getDesc() {
        return m_sDesc;
    }

    public void setDesc(String a_sDesc) throws IllegalUserDataException {
        m_sDesc = a_sDesc;
    }

    public String getToInput() {
        return m_sToInput;
    }

    public void setToInput(String a_sToInput) throws IllegalUserDataException {
        m_sToInput = a_sToInput;
    }

    public String getFromInput() {
        return m_sFromInput;
    }

    public void setFromInput(String a_sFromInput) throws IllegalUserDataException {
        m_sFromInput = a_sFromInput;
    }

    public String getSubjectInput() {
        return m_sSubjectInput;
    }

    public void setSubjectInput(String a_sSubjectInput) throws IllegalUserDataException {
        m_sSubjectInput = a_sSubjectInput;
    }

    public String getMessageInput() {
        return m_sMessageInput;
    }

    public void setMessageInput(String a_sMessageInput) throws IllegalUserDataException {
        m_sMessageInput = a_sMessageInput;
    }
}
