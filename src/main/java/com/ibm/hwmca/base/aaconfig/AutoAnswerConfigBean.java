/*
 * Backs the auto-answer login panel with three text values: login, password and password
 * confirmation. Each setter raises a shared changed flag when the new value differs, and prepare
 * clears it. On OK, panelAction stores the panel fields into the bean, rejects an empty login or a
 * password that differs from its confirmation with a message box, and otherwise posts a commit
 * request carrying this bean to the tasklet. On Cancel it asks the user to confirm discarding
 * edits when the flag is set, then disposes the panel.
 */
package com.ibm.hwmca.base.aaconfig;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class AutoAnswerConfigBean extends PanelBean implements
        AutoAnswerConfigErrorIds {
    private static final String TRACE_MASKT = "HAACBENT";

    private static final String TRACE_MASKF = "HAACBENF";

    private static final String TRACE_MASKD = "HAACBEND";

    public static final String BEAN = "bean";

    public static final String ACTION = "action";
    
    public static final String COMMIT = "commit";

    public static final String CANCEL = "cancel";

    private static final String NO_LOGIN_TITLE = "aaconfig.noLogin.title";

    private static final String NO_LOGIN_ERROR = "aaconfig.noLogin.error";

    private static final String PASSWORD_TITLE = "aaconfig.password.title";

    private static final String PASSWORD_ERROR = "aaconfig.password.error";
    private static FrameworkClassLogInfo logInfo =
        new FrameworkClassLogInfo(
            (byte) -89,
            "AAConfigBean");

    /**
     * Once true it stays true until prepare; for example, setting the login from "a" to "b" and
     * back to "a" still leaves it true.
     */
    private transient boolean changed;

    private String m_sLoginEdit;

    private String m_sPasswordEdit;

    private String m_sConfirmEdit;

    public String getLoginEdit() {
        return m_sLoginEdit;
    }

    public void setLoginEdit(String login) {
        // Comparing from the argument side means a null argument throws NullPointerException,
        // while a null current value simply counts as a change.
        changed |= !login.equals(m_sLoginEdit);
        m_sLoginEdit = login;
    }

    public String getPasswordEdit() {
        return m_sPasswordEdit;
    }

    public void setPasswordEdit(String password) {
        changed |= !password.equals(m_sPasswordEdit);
        m_sPasswordEdit = password;
    }

    public String getConfirmEdit() {
        return m_sConfirmEdit;
    }

    public void setConfirmEdit(String confirm) {
        changed |= !confirm.equals(m_sConfirmEdit);
        m_sConfirmEdit = confirm;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void save() {
    }

    public void load() {
        Trace.trace(TRACE_MASKT, "-> load()");

        Trace.trace(TRACE_MASKT, "<- load()");
    }

    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        // Clearing here means only setter calls made after prepare count as user edits when Cancel
        // is pressed.
        changed = false;

        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");
        try {
            String element = event.getElementName();
            Trace.trace(TRACE_MASKT, "element=" + element);
            if (element.equals(getMountPrefix() + "OkButton")) {
                // ok pressed
                userTaskManager.storeAllElements();

                //verify changed data
                if (getLoginEdit().equals("")) {
                    CommonMsgApp.showMessageBox(
                            userTaskManager,
                            new BaseMessageTitle(NO_LOGIN_TITLE),
                            new BaseMessageText(NO_LOGIN_ERROR));
                    // Returning leaves the panel open and posts nothing to the tasklet.
                    return;
                }

                // Two blank fields pass this check; the tasklet then keeps the stored password.
                if (!getPasswordEdit().equals(getConfirmEdit())) {
                    CommonMsgApp.showMessageBox(
                            userTaskManager,
                            new BaseMessageTitle(PASSWORD_TITLE),
                            new BaseMessageText(PASSWORD_ERROR));
                    return;
                }

                // inform the tasklet
                PanelTaskletRequest request = new PanelTaskletRequest();
                // The tasklet reads these two keys back with the same constants to find the commit
                // and the edited values.
                request.setData(ACTION, COMMIT);
                request.setData(BEAN, this);
                postTaskletRequest(request);

            } else if (
                element.equals(getMountPrefix() + "CancelButton")) {
                // cancel pressed
                userTaskManager.storeAllElements();

                //check for changed data
                if (changed) {
                    boolean ans =
                        CommonMsgApp.showDataChangedConfirmation(
                            userTaskManager);
                    // Declining keeps the panel's edits; the exception is rethrown by the first
                    // catch below, so the generic handler neither logs it nor disposes the panel.
                    if (!ans) {
                        Trace.trace(
                            TRACE_MASKF,
                            "throw IllegalUserDataException <- panelAction()");
                        throw new IllegalUserDataException();
                    }
                }

                dispose();
            }
        } catch (IllegalUserDataException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure is logged under BEAN_ERROR and the panel is closed.
            new FrameworkLog(logInfo,
            BEAN_ERROR, e).log();
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }
}
