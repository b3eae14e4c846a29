/*
 * Backs the advanced modem settings panel: it holds the selected port and modem options and the
 * modem init string, tracks whether the user altered any of them, and turns button presses into
 * tasklet requests. prepare fills each choice from the panel manager using the stored element ids
 * and then clears the changed flag. panelAction handles OK by validating the init string and
 * recording the selected element ids before posting a commit that carries this bean. It handles
 * Modem Test by posting a test request, and Cancel by confirming that changes will be discarded
 * before posting a cancel.
 */
package com.ibm.hwmca.base.modemcfg;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class AdvancedModemConfigBean extends PanelBean implements ModemConfigErrorIds, 
                ModemConfigActions {
    private static final String TRACE_MASKT = "HMCGABNT";

    private static final String TRACE_MASKF = "HMCGABNF";

    private static final String TRACE_MASKD = "HMCGABND";

    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
                    (byte) 0xa7, "ModemCfgABen");

    /**
     * Patterns rejected by findInvalidInitCode. A '?' stands for any one character, and letters
     * match regardless of case.
     */
    private static final String[] INVALID_INIT_CODES = { "L?", "X?", "V?", "H?",
                    "&E4", "&E5", "&E11" };

    private static final String BAD_INIT_CODE_TITLE = "modemcfg.badInitCode.title";

    private static final String BAD_INIT_CODE_ERROR = "modemcfg.badInitCode.error";

    private static final String BAD_INIT_STRING_TITLE = "modemcfg.badInitString.title";

    private static final String BAD_INIT_STRING_WARNING = "modemcfg.badInitString.warning";

    /**
     * Set by every Choice or Edit setter whose new value differs from the old one, and never
     * cleared by those setters; only prepare resets it. Cancel uses it to decide whether to ask
     * before discarding.
     */
    private transient boolean   changed;

    /**
     * Each option is kept twice: the transient Choice value shown on the panel, and the
     * non-transient Id naming the selected panel element. Only the Ids and initString survive
     * serialization of the bean.
     */
    private transient String    portSpeed;

    private String              portSpeedId;

    private transient String    dataBits;

    private String              dataBitsId;

    private transient String    parity;

    private String              parityId;

    private transient String    stopBits;

    private String              stopBitsId;

    private transient String    flowControl;

    private String              flowControlId;

    private transient String    blindDial;

    private String              blindDialId;

    private transient String    speakerVolume;

    private String              speakerVolumeId;

    private String              initString;

    public String getPortSpeedChoice() {
        return portSpeed;
    }

    public void setPortSpeedChoice(String s) {
        // Every Choice and Edit setter follows this pattern. It calls equals on the new value, so
        // a null argument throws NullPointerException, and replacing a still-null old value counts
        // as a change.
        changed = changed | !s.equals(portSpeed);
        portSpeed = s;
    }

    public String getPortSpeedId() {
        return portSpeedId;
    }

    public void setPortSpeedId(String s) {
        portSpeedId = s;
    }

    public String getDataBitsChoice() {
        return dataBits;
    }

    public void setDataBitsChoice(String s) {
        changed = changed | !s.equals(dataBits);
        dataBits = s;
    }

    public String getDataBitsId() {
        return dataBitsId;
    }

    public void setDataBitsId(String s) {
        dataBitsId = s;
    }

    public String getParityChoice() {
        return parity;
    }

    public void setParityChoice(String s) {
        changed = changed | !s.equals(parity);
        parity = s;
    }

    public String getParityId() {
        return parityId;
    }

    public void setParityId(String s) {
        parityId = s;
    }

    public String getStopBitsChoice() {
        return stopBits;
    }

    public void setStopBitsChoice(String s) {
        changed = changed | !s.equals(stopBits);
        stopBits = s;
    }

    public String getStopBitsId() {
        return stopBitsId;
    }

    public void setStopBitsId(String s) {
        stopBitsId = s;
    }

    public String getFlowControlChoice() {
        return flowControl;
    }

    public void setFlowControlChoice(String s) {
        changed = changed | !s.equals(flowControl);
        flowControl = s;
    }

    public String getFlowControlId() {
        return flowControlId;
    }

    public void setFlowControlId(String s) {
        flowControlId = s;
    }

    public String getBlindDialChoice() {
        return blindDial;
    }

    public void setBlindDialChoice(String s) {
        changed = changed | !s.equals(blindDial);
        blindDial = s;
    }

    public String getBlindDialId() {
        return blindDialId;
    }

    public void setBlindDialId(String s) {
        blindDialId = s;
    }

    public String getSpeakerVolumeChoice() {
        return speakerVolume;
    }

    public void setSpeakerVolumeChoice(String s) {
        changed = changed | !s.equals(speakerVolume);
        speakerVolume = s;
    }

    public String getSpeakerVolumeId() {
        return speakerVolumeId;
    }

    public void setSpeakerVolumeId(String s) {
        speakerVolumeId = s;
    }

    public String getInitStringEdit() {
        return initString;
    }

    public void setInitStringEdit(String s) {
        changed = changed | !s.equals(initString);
        initString = s;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void save() {
    }

    public void load() {
        Trace.trace(TRACE_MASKT, "--> load()");
        Trace.trace(TRACE_MASKT, "<-- load()");
    }

    /** Prepare the Bean before showing it on a Panel.
     */
    public void prepare() {
        Trace.trace(TRACE_MASKT, "--> prepare()");
        // Each choice is read from the panel manager by the element id held in the matching Id
        // field, so the values come from whatever Ids are stored at this point. The init string is
        // not refreshed here.
        setPortSpeedChoice(userTaskManager.getValue(portSpeedId));
        setDataBitsChoice(userTaskManager.getValue(dataBitsId));
        setParityChoice(userTaskManager.getValue(parityId));
        setStopBitsChoice(userTaskManager.getValue(stopBitsId));
        setFlowControlChoice(userTaskManager.getValue(flowControlId));
        setBlindDialChoice(userTaskManager.getValue(blindDialId));
        setSpeakerVolumeChoice(userTaskManager.getValue(speakerVolumeId));
        // The setter calls above mark the bean changed whenever a loaded value differs from the
        // previous one, so the flag is cleared here to make the freshly loaded state the baseline.
        changed = false;
        Trace.trace(TRACE_MASKT, "<-- prepare()");
    }

    /** Handler for user actions on the panel elements
     */
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "--> panelAction(" + event + ")");
        try {
            String element = event.getElementName();
            Trace.trace(TRACE_MASKT, "element=" + element);
            if (element.equals("OkButton")) {
                // Stores the panel's element values before the init string is read below.
                userTaskManager.storeAllElements();
                // The prefix check ignores case, so atz passes. A string such as Z only triggers a
                // warning, and choosing Yes goes on with the commit. A null init string throws
                // here and ends in the generic catch below.
                if (!getInitStringEdit().toUpperCase().startsWith("AT")) {
                    LocalizableText ans = CommonMsgApp
                                    .showMessageBox(userTaskManager,
                                                    new BaseMessageTitle(
                                                                    BAD_INIT_STRING_TITLE),
                                                    new BaseMessageText(
                                                                    BAD_INIT_STRING_WARNING),
                                                    null,
                                                    new LocalizableText[] {
                                                                    CommonMsgInterface.YES_BUTTON,
                                                                    CommonMsgInterface.NO_BUTTON });
                    if (ans.equals(CommonMsgInterface.NO_BUTTON)) { return; }
                }
                // Unlike the prefix warning, a forbidden code blocks the commit outright. The
                // matched text, for example L2 from ATL2, is inserted into the error message.
                String ret = findInvalidInitCode(getInitStringEdit());
                if (ret != null) {
                    CommonMsgApp
                                    .showMessageBox(
                                                    userTaskManager,
                                                    new BaseMessageTitle(
                                                                    BAD_INIT_CODE_TITLE),
                                                    new BaseMessageText(
                                                                    BAD_INIT_CODE_ERROR,
                                                                    new String[] { ret }));
                    return;
                }
                // Each group name is built as tab + option + Choice, for example
                // PortSetupTab.PortSpeedChoice. The first selected element name in that group
                // becomes the new Id. An empty selection makes [0] throw, which lands in the
                // generic catch.
                setPortSpeedId(userTaskManager.getSelectedElementNames("PortSetupTab."
                                + PORT_SPEED + "Choice")[0]);
                setDataBitsId(userTaskManager.getSelectedElementNames("PortSetupTab."
                                + DATA_BITS + "Choice")[0]);
                setParityId(userTaskManager.getSelectedElementNames("PortSetupTab."
                                + PARITY + "Choice")[0]);
                setStopBitsId(userTaskManager.getSelectedElementNames("PortSetupTab."
                                + STOP_BITS + "Choice")[0]);
                setFlowControlId(userTaskManager
                                .getSelectedElementNames("ModemSetupTab."
                                                + FLOW_CONTROL + "Choice")[0]);
                setBlindDialId(userTaskManager
                                .getSelectedElementNames("ModemSetupTab."
                                                + BLIND_DIAL + "Choice")[0]);
                setSpeakerVolumeId(userTaskManager
                                .getSelectedElementNames("ModemSetupTab."
                                                + SPEAKER_VOLUME + "Choice")[0]);
                // The commit request carries this bean along with the chosen Ids and init string.
                // It is posted only after every check above has passed.
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setData(SOURCE, ADVANCED_BEAN);
                request.setData(ACTION, COMMIT);
                request.setData(BEAN, this);
                postTaskletRequest(request);
            }
            // This is a separate if rather than else-if, but an element name matches at most one
            // of the three buttons, so each event posts at most one request.
            if (element.equals("ModemTestButton")) {
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setData(SOURCE, ADVANCED_BEAN);
                request.setData(ACTION, TEST_MODEM);
                request.setData(BEAN, this);
                postTaskletRequest(request);
            } else if (element.equals("CancelButton")) {
                // Stores the panel values first, so that changed reflects any edits made since
                // prepare.
                userTaskManager.storeAllElements();
                if (changed) {
                    boolean ans = CommonMsgApp
                                    .showDataChangedConfirmation(userTaskManager);
                    // Declining the confirmation throws IllegalUserDataException, which the first
                    // catch rethrows, so no cancel request is posted.
                    if (!ans) {
                        Trace.trace(TRACE_MASKF,
                                        "throw IllegalUserDataException <-- panelAction()");
                        throw new IllegalUserDataException();
                    }
                }
                // Unlike the commit request, the cancel request carries no bean.
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setData(SOURCE, ADVANCED_BEAN);
                request.setData(ACTION, CANCEL);
                postTaskletRequest(request);
            }
        } catch (IllegalUserDataException e) {
            // Rethrown unchanged so that the general handler below does not log it or dispose the
            // bean.
            throw e;
        } catch (Exception e) {
            (new FrameworkLog(logInfo, (short) 6, e)).log();
            // Any other failure, such as a null init string or an empty selection above, is logged
            // and the bean is disposed instead of the exception propagating.
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<-- panelAction()");
    }

    /** Returns the first invalid code ('?' matches any character) found in the init string, or null. */
    private static String findInvalidInitCode(String init) {
        Trace.trace(TRACE_MASKT, "-> findInvalidInitCode(" + init + ")");
        // Codes are tried in array order and the first hit is returned, so for ATL2X1 the result
        // is L2, not X1.
        for (int i = 0; i < INVALID_INIT_CODES.length; i++) {
            String code = INVALID_INIT_CODES[i];
            int matchIndex = 0;
            Trace.trace(TRACE_MASKD, "   checking for " + code);
            // Scans once per code with no backtracking. matchIndex counts how many code characters
            // have matched in a row, and a mismatch resets it to zero without retrying the current
            // character as a new start.
            for (int initIndex = 0; initIndex < init.length(); initIndex++) {
                Trace.trace(TRACE_MASKD, "   checking "
                                + init.toUpperCase().charAt(initIndex) + " against "
                                + code.toUpperCase().charAt(matchIndex));
                // The '?' test uses the raw code character, while other characters are compared
                // after upper-casing both sides, so atl1 matches L? the same way ATL1 does.
                if (code.charAt(matchIndex) == '?'
                                || init.toUpperCase().charAt(initIndex) == code
                                                .toUpperCase().charAt(matchIndex)) {
                    Trace.trace(TRACE_MASKD, "   match!");
                    if (++matchIndex == code.length()) {
                        // initIndex sits on the last matched character, so the slice starts
                        // matchIndex-1 characters back. For ATL2 and L?, initIndex 3 and
                        // matchIndex 2 give substring(2, 4), which is L2.
                        String ret = init.substring(initIndex - matchIndex + 1, initIndex + 1);
                        Trace.trace(TRACE_MASKT, ret
                                        + " <- findInvalidInitCode()");
                        return ret;
                    }
                } else {
                    // On a mismatch at an '&', the next character is skipped as well. So in AT&L1,
                    // the L after the '&' is never tried against L?, and the string passes that
                    // code.
                    if (init.charAt(initIndex) == '&') initIndex++;
                    matchIndex = 0;
                }
            }
        }
        Trace.trace(TRACE_MASKT, "null <- findInvalidInitCode()");
        return null;
    }
}
