/*
 * Drives the auto-answer panel through one service method that branches on the request. An initial
 * request builds a bean with the stored login and blank password fields and shows the panel; a
 * disposed or canceled request, or a commit, ends the tasklet after telling the parent when it is
 * a subtasklet. A commit copies the edited login, and the password only when not blank, into the
 * shared AutoAnswerConfigData, which persists each change. Any exception is wrapped in a
 * TaskletException, logged and rethrown.
 */
package com.ibm.hwmca.base.aaconfig;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class AutoAnswerConfigTasklet
    extends PanelTasklet
    implements AutoAnswerConfigErrorIds {
    private static final String TRACE_MASKT = "HAACTLTT";

    private static final String TRACE_MASKF = "HAACTLTF";

    private static final String TRACE_MASKD = "HAACTLTD";
    private static FrameworkClassLogInfo logInfo =
        new FrameworkClassLogInfo(
            (byte) -89,
            "AAConfigTklt");

    private final static String AUIML =
        "com.ibm.hwmca.base.aaconfig.res.AutoAnswerConfigRes";

    private final static String PANEL = "AutoAnswerConfigPanel";

    /**
     * Name under which the parent tasklet receives the dispose notice.
     */
    private final static String PARENT_BEAN = "BASETOWERSETTINGSBEAN";

    public AutoAnswerConfigTasklet() {

        Trace.trace(TRACE_MASKT, "<-> AutoAnswerConfigTasklet()");
    }

    public void service(
        PanelTaskletRequest request,
        PanelTaskletResponse response)
        throws TaskletException {
        Trace.trace(
            TRACE_MASKT,
            "-> service(" + request + ", " + response + ")");
        try {
            if (request.isInitialRequest()) {
                AutoAnswerConfigBean bean = new AutoAnswerConfigBean();
                bean.setBeanName(AutoAnswerConfigBean.BEAN);
                AutoAnswerConfigData data =
                    AutoAnswerConfigData.getAutoAnswerConfigData();
                bean.setLoginEdit(data.getLogin());
                // Password fields start blank so the stored password is never shown; a blank
                // password on commit keeps it.
                bean.setPasswordEdit("");
                bean.setConfirmEdit("");
                response.replace(AUIML, PANEL, bean);
            } else if (request.isDisposed() || request.isCanceled()) {
                // tell the parent that we are done.
                PanelTaskletRequest newRequest = new PanelTaskletRequest();
                newRequest.setDisposed();
                // Only a subtasklet has a parent to notify; either way the tasklet terminates.
                if (isSubtasklet()) {
                    getParent().postRequest(
                        PARENT_BEAN,
                        newRequest);
                }
                response.terminate();
            } else {
                // A request without an action makes the equals call below throw, which the catch
                // turns into a TaskletException.
                String action = (String) request.getData(AutoAnswerConfigBean.ACTION);
                Trace.trace(TRACE_MASKF, "action=" + action);
                if (action.equals(AutoAnswerConfigBean.COMMIT)) {
                    AutoAnswerConfigBean bean =
                        (AutoAnswerConfigBean) request.getData(AutoAnswerConfigBean.BEAN);
                    AutoAnswerConfigData data =
                        AutoAnswerConfigData.getAutoAnswerConfigData();
                    // The login is written on every commit even when unchanged, and each setter
                    // persists on its own, so a new password means two writes.
                    data.setLogin(bean.getLoginEdit());
                    if (!(bean.getPasswordEdit().equals(""))) {
                        data.setPassword(bean.getPasswordEdit());
                    }
                    // inform the parent we are done.
                    PanelTaskletRequest newRequest =
                        new PanelTaskletRequest();
                    newRequest.setDisposed();
                    if (isSubtasklet()) {
                        getParent().postRequest(
                            PARENT_BEAN,
                            newRequest);
                    }
                    response.terminate();
                } else {
                    // Any other action leaves the panel as it is.
                    response.noAction();
                }
            }
        } catch (Exception e) {
            // Wrapping lets a bean or persistence failure reach the framework as the declared
            // TaskletException.
            TaskletException texc = new TaskletException(e);
            new FrameworkLog(logInfo,
            TASKLET_SERVICE_ERROR, texc).log();
            throw texc;
        }
        Trace.trace(TRACE_MASKT, "<- service()");
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelTasklet#logException(java.lang.Throwable)
     */
    public void logException(Throwable throwable) {
        Trace.trace(
            TRACE_MASKT,
            "-> logException(" + throwable + ")");
        new FrameworkLog(logInfo,
         TASKLET_GENERAL_ERROR, throwable).log();
        Trace.trace(TRACE_MASKT, "<- logException()");
    }

}
