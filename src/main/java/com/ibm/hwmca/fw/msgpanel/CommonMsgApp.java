package com.ibm.hwmca.fw.msgpanel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.HMCSessionListener;
import com.ibm.hwmca.fw.task.PanelDisplayer;
import com.ibm.hwmca.fw.task.PanelInvoker;
import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.HMCUserTaskManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This is the CommonMsgApp which provides an easy interface to create a
 * message box panel.
 */

public class CommonMsgApp implements CommonMsgInterface, PanelInvoker,
        HMCSessionListener {

    private volatile boolean panelDone = false;

    /**
     * Control names of the four panel buttons. The array index is the value passed to doButton and
     * the index into options that show() returns, so at most four options map to a button.
     */
    private static final String BUTTON_NAMES[] = {"AButton", "BButton",
                                                  "CButton",
                                                  "DButton"};

    private static final String PDML_FILE_NAME =
            "com.ibm.hwmca.fw.msgpanel.res.CommonMsgRes";

    private static final String PANEL_NAME = "CommonMsgPanel";

    private static final String SMALL_PANEL_NAME = "SmallMsgPanel";

    private static final String TRACE_MASKT = "XFMSGAPT";

    private static final String TRACE_MASKF = "XFMSGAPF";

    private static final String TRACE_MASKD = "XFMSGAPD";

    /**
     * Index of the last pressed button: 0 to 3 select from options, and 4 means the panel was
     * closed.
     */
    private volatile int buttonPressed = 0;

    private UserTaskManager utm = null;

    private CommonMsgBean bean = null;

    private UserTaskManager parent = null;

    /**
     * The constructor replaces this with the caller's array, which may be null until invoke()
     * picks the defaults.
     */
    private LocalizableText options[] = new LocalizableText[4];

    private LocalizableText title;

    private MessageText message[];

    private String msgId;

    private MsgType type;

    /**
     * Set under this object's monitor by invoke() once utm is fully built. show() waits for it.
     */
    private boolean UTMcreated = false;

    /**
     * Guarded by dispLock. doButton sets it and waitForComplete reads it.
     */
    private boolean panelFinished = false;

    /**
     * Monitor for panelFinished only, separate from the one guarding UTMcreated and panelDone.
     */
    private Object dispLock = new Object();

    /**
     * Instances come only from showMessageBox. This only stores the arguments; a null msgId, type
     * or options is resolved later in invoke(). message[0] is read for tracing, so a null or empty
     * message array throws here.
     */
    private CommonMsgApp(UserTaskManager parent, LocalizableText title,
        MessageText[] message, String msgId, MsgType type,
        LocalizableText[] options) throws HException {
        Trace.trace(TRACE_MASKF, "Here in CommonMsgApp Constructor");
        Trace.trace(TRACE_MASKF, "message = " + message[0]);
        Trace.trace(TRACE_MASKF, "message id = " + msgId);
        Trace.trace(TRACE_MASKF, "message type = " + type);
        this.parent = parent;
        Trace.trace(TRACE_MASKF, "->CommonMsgApp parent = " + parent);
        this.title = title;
        this.message = message;
        this.msgId = msgId;
        this.type = type;
        this.options = options;
        Trace.trace(TRACE_MASKT, "<> CommonMsgApp.ctor()");

    }

    /**
     * This method is used to display a single message panel with the
     * default buttons for its message type.
     *
     * @param parent the parent of the message panel, may be null.
     * @param title the title value which will be displayed on the panel
     *            and on the window manager title bar.
     * @param message the message that is to be displayed on the panel.
     * @return the LocalizableText of the button the user pressed, or
     *            CLOSE_BUTTON if the panel was closed.
     * @throws com.ibm.hwmca.fw.HException is thrown if there is any error
     *             encountered while trying to display this panel.
     */

    public static LocalizableText showMessageBox(UserTaskManager parent,
        LocalizableText title, MessageText message) throws HException {

        return showMessageBox(parent, title, message, null);

    }

    /**
     * This method is used to display a single message panel with the
     * default buttons for the given message type.
     *
     * @param parent the parent of the message panel, may be null.
     * @param title the title value which will be displayed on the panel
     *            and on the window manager title bar.
     * @param message the message that is to be displayed on the panel.
     * @param type the message type - one of the (WARNING_MESSAGE,
     *            INFORMATIONAL_MESSAGE, QUESTION_MESSAGE, ERROR_MESSAGE)
     * @return the LocalizableText of the button the user pressed, or
     *            CLOSE_BUTTON if the panel was closed.
     * @throws com.ibm.hwmca.fw.HException is thrown if there is any error
     *             encountered while trying to display this panel.
     */

    public static LocalizableText showMessageBox(UserTaskManager parent,
        LocalizableText title, MessageText message, MsgType type)
        throws HException {

        return showMessageBox(parent, title, message, type, null);

    }

    /**
     * This method is used to display a single message panel with up to four
     * buttons. If <tt>options</tt> is null the default buttons for the
     * message type are used.
     *
     * @param parent the parent of the message panel, may be null.
     * @param title the title value which will be displayed on the panel
     *            and on the window manager title bar.
     * @param message the message that is to be displayed on the panel.
     * @param type the message type - one of the (WARNING_MESSAGE,
     *            INFORMATIONAL_MESSAGE, QUESTION_MESSAGE, ERROR_MESSAGE)
     * @param options the buttons to be displayed.
     * @return the LocalizableText of the button the user pressed, or
     *            CLOSE_BUTTON if the panel was closed.
     * @throws com.ibm.hwmca.fw.HException if there is an error.
     * @see #OK_BUTTON
     * @see #CANCEL_BUTTON
     * @see #CLOSE_BUTTON
     */

    public static LocalizableText showMessageBox(UserTaskManager parent,
        LocalizableText title, MessageText message, MsgType type,
        LocalizableText[] options) throws HException {
        // A null message throws on getMsgId(), and that exception is rethrown wrapped in
        // HException.
        try {
            MessageText messageArray[] = new MessageText[1];
            messageArray[0] = message;
            return showMessageBox(parent, title, messageArray,
                message.getMsgId(), type, options);
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, e);
            HException hexc = new HException(e);
            throw hexc;
        }
    }

    /**
     * Displays one or more messages. The message type, if not given, is
     * derived from the message id and decides the default buttons:
     * <br>
     * <p>
     * <table>
     * <tr><td>Type</td><td>Buttons</td></tr>
     * <tr><td>W</td><td>OK,CANCEL</td></tr>
     * <tr><td>I</td><td>OK</td></tr>
     * <tr><td>E</td><td>OK</td></tr>
     * <tr><td>Q</td><td>YES,NO</td></tr>
     * </table>
     *
     * @param parent the parent of the message panel, may be null.
     * @param title the panel title.
     * @param message the messages that are to be displayed on the panel.
     * @param msgId the message id, or null to take it from the first message.
     * @return the LocalizableText of the button the user pressed, or
     *            CLOSE_BUTTON if the panel was closed.
     * @see #showMessageBox(com.ibm.ui.framework.UserTaskManager, com.ibm.hwmca.fw.util.LocalizableText, com.ibm.hwmca.fw.util.MessageText[], java.lang.String, com.ibm.hwmca.fw.util.MsgType, com.ibm.hwmca.fw.util.LocalizableText[])
     */

    public static LocalizableText showMessageBox(UserTaskManager parent,
        LocalizableText title, MessageText[] message, String msgId)
        throws HException {

        return showMessageBox(parent, title, message, msgId, null);

    }

    /**
     * Displays one or more messages. If the type is null it is derived from
     * the message id and decides the default buttons:
     * <br>
     * <p>
     * <table>
     * <tr><td>Type</td><td>Buttons</td></tr>
     * <tr><td>W</td><td>OK,CANCEL</td></tr>
     * <tr><td>I</td><td>OK</td></tr>
     * <tr><td>E</td><td>OK</td></tr>
     * <tr><td>Q</td><td>YES,NO</td></tr>
     * </table>
     *
     * @param parent the parent of the message panel, may be null.
     * @param title the panel title.
     * @param message the messages that are to be displayed on the panel.
     * @param msgId the message id, or null to take it from the first message.
     * @param type the message type, or null.
     * @return the LocalizableText of the button the user pressed, or
     *            CLOSE_BUTTON if the panel was closed.
     * @see #showMessageBox(com.ibm.ui.framework.UserTaskManager, com.ibm.hwmca.fw.util.LocalizableText, com.ibm.hwmca.fw.util.MessageText[], java.lang.String, com.ibm.hwmca.fw.util.MsgType, com.ibm.hwmca.fw.util.LocalizableText[])
     */

    public static LocalizableText showMessageBox(UserTaskManager parent,
        LocalizableText title, MessageText[] message, String msgId,
        MsgType type) throws HException {

        return showMessageBox(parent, title, message, msgId, type, null);

    }

    /**
     *
     * @param parent the parent if there is any. This parameter can be null.
     * @param title the panel title.
     * @param message the messages to be displayed.
     * @param msgId the message id, or null to take it from the first message.
     * @param type the type to be used to create the panel, or null to derive
     *            it from the message id.
     * @param options the buttons that should be used in the panel.
     * @throws com.ibm.hwmca.fw.HException if an error occurs.
     */

    public static LocalizableText showMessageBox(UserTaskManager parent,
        LocalizableText title, MessageText[] message, String msgId,
        MsgType type, LocalizableText[] options) throws HException {

        // Each call builds a fresh instance and returns whatever show() returns.
        return (new CommonMsgApp(parent, title, message, msgId, type, options))
            .show();

    }

    /**
     * Displays the message panel and waits for it to be built. Without a
     * parent it also waits until a button is pressed.
     * @return the LocalizableText of the button the user pressed, or
     *         CLOSE_BUTTON if the panel was closed.
     * @throws com.ibm.hwmca.fw.HException if there is an error.
     */
    public LocalizableText show() throws HException {
        Trace.trace(TRACE_MASKT, "-> CommonMsgApp.show()");

        try {
            // The wait below ends only when invoke() sets UTMcreated. Interrupts are ignored, so
            // interrupting the caller does not end it early.
            PanelDisplayer.display(this);
            // Wait until invoke() has created the task manager
            synchronized (this) {
                while (!UTMcreated) {
                    try {
                        wait();
                    }
                    catch (InterruptedException exc) {

                    }
                }
            }
            // utm is non-null here because invoke() assigns it before setting UTMcreated. The
            // press may come while utm.invoke() still runs, so panelDone is cleared before it.
            panelDone = false;
            utm.invoke();

            // With a parent there is no wait for a press, so the result is read from buttonPressed
            // as it stands once invoke() is done.
            if (parent == null) {
                // Without a parent the caller blocks until a button is
                // pressed; on the dispatch thread events are pumped meanwhile
                MsgEventQueue theQueue = null;
                // On the AWT dispatch thread a plain wait() would also block the events that
                // deliver the button press, so events are dispatched through MsgEventQueue
                // instead.
                if (EventQueue.isDispatchThread()) {
                    theQueue = new MsgEventQueue(this);
                }
                while (!panelDone) {
                    try {
                        if (theQueue == null) {
                            // Woken by the notifyAll in doButton when the press is handled on
                            // another thread.
                            synchronized (this) {
                                if (!panelDone) {
                                    wait();
                                }
                            }
                        } else {
                            // Runs without this object's monitor, so doButton can take it on
                            // any thread while events are dispatched here.
                            theQueue.processOneEvent();
                        }
                        Trace
                            .trace(TRACE_MASKF, "buttonPressed = "
                                + buttonPressed);
                    }
                    catch (InterruptedException exc) {

                    }
                }
            }

        }
        catch (Exception exc) {

            Trace.trace(TRACE_MASKF, exc);
            HException hexc = new HException(exc);
            throw hexc;

        }

        LocalizableText returnButton = null;

        // Values 0 to 3 index options and 4 gives CLOSE_BUTTON; any other value returns null.
        if (buttonPressed < 4) {
            returnButton = options[buttonPressed];
        } else if (buttonPressed == 4) {
            returnButton = CLOSE_BUTTON;
        }

        Trace.trace(TRACE_MASKT, "<- CommonMsgApp.show()");

        return returnButton;

    }

    /**
     * Records the pressed index (0 to 3, or 4 for close) and wakes both kinds of waiter: show()
     * through this monitor when there is no parent, and waitForComplete() through dispLock.
     */
    protected void doButton(int whichButton) {

        Trace.trace(TRACE_MASKT, "-> CommonMsgApp.doButton");

        // Written before the notifications so that woken waiters read the new value.
        buttonPressed = whichButton;

        if (parent == null) {
            // Without a parent show() is waiting for the panel to be done
            synchronized (this) {
                panelDone = true;
                notifyAll();
            }
        }

        synchronized (dispLock) {
            panelFinished = true;
            dispLock.notifyAll();
        }

        Trace.trace(TRACE_MASKT, "<- CommonMsgApp.doButton");

    }

    /**
     * This is a utility method which displays a
     * "Unsaved Changes exist do you want to leave?" panel with Options of YES/NO
     *
     * @param parent the parent task from which a panel is to be created.
     * This can be null if there is no parent.
     * @return true if the answer is YES, otherwise false.
     */

    public static boolean showDataChangedConfirmation(UserTaskManager parent) {
        // Any exception, including a failure to display the panel, counts as NO.
        boolean endit;

        try {
            //Display a confirmation Panel
            LocalizableText title = new LocalizableText("com/ibm/hwmca/fw/res/common",
                "cancel.confirm.title");
            LocalizableText msg = new LocalizableText("com/ibm/hwmca/fw/res/common",
                "cancel.confirm.text");
            // Leading spaces pad the message text
            MessageText txt = new MessageText(null,"          "+msg.toString());
            LocalizableText ans = showMessageBox(parent, title, txt,
                MsgType.QUESTION_MESSAGE);

            // Only YES_BUTTON gives true. A closed panel returns CLOSE_BUTTON and falls to the
            // last branch, so it also gives false.
            if (ans == null || ans.equals(NO_BUTTON)) {
                endit = false;
            } else if (ans.equals(YES_BUTTON)) {
                endit = true;
            } else {
                endit = false;
            }

        }
        catch (Exception e) {
            endit = false;
        }

        return endit;
    }

    /**
     * This method builds the message panel's task manager.
     */

    public void invoke() throws HException {
        String msgIdMinusType = null;

        Trace.trace(TRACE_MASKT, "-> CommonMsgApp.invoke()");

        // The whole build runs under this object's monitor, so show() sees utm, options, msgId and
        // type fully set once UTMcreated becomes true.
        synchronized (this) {

            try {

                int forLength = 0;

                boolean multipleLines = false;

                //Determine the message type if necessary.
                if (msgId == null) {
                    // The id and type come from the first message only. Later messages affect
                    // neither the buttons nor the icon.
                    msgId = message[0].getMsgId();
                    msgIdMinusType = message[0].getMsgIdMinusType();
                    if (type == null) {
                        type = message[0].getMsgType();
                    }
                } else {
                    // The last character of an explicit id is dropped for the id label, e.g.
                    // "ABCD1" gives "ABCD". An empty id throws here, and that is wrapped in
                    // HException below.
                    msgIdMinusType = msgId.substring(0, msgId.length() - 1);
                    if (type == null) {
                        type = MessageText.getMsgType(msgId);
                    }
                }
                // An id without a type letter (or a text without an id) shows as information.
                if (type == null) {
                    type = MsgType.INFORMATION_MESSAGE;
                }

                // Defaults when no options are given: a warning gets OK and CANCEL, a question
                // gets YES and NO, and every other type gets OK alone.
                if (options == null) {
                    if (type.equals(MsgType.WARNING_MESSAGE)) {
                        LocalizableText[] localOptions = {OK_BUTTON,
                                                          CANCEL_BUTTON};
                        options = localOptions;
                    } else if (type.equals(MsgType.QUESTION_MESSAGE)) {
                        LocalizableText[] localOptions = {YES_BUTTON,NO_BUTTON};
                        options = localOptions;
                    } else {
                        LocalizableText[] localOptions = {OK_BUTTON};
                        options = localOptions;
                    }
                }

                //Messages longer than 80 characters get line breaks;
                //several messages are separated by two breaks.
                StringBuffer SBMessage = new StringBuffer();
                SBMessage.append("<HTML>");
                forLength = message.length;
                for (int msgCnt = 0; msgCnt < forLength; msgCnt++) {
                    String brokenString = parseMessage(message[msgCnt]
                        .toString());
                    if (msgCnt == 0) {
                        SBMessage.append(brokenString);
                    } else {
                        SBMessage.append("<BR><BR>");
                        SBMessage.append(brokenString);
                    }

                }
                SBMessage.append("</HTML>");

                CommonMsgBean bean = new CommonMsgBean();
                // load() resets both labels to empty strings before the id label is set below.
                bean.load();
                Trace.trace(TRACE_MASKF, "message id = " + msgId);

                this.bean = bean;
                DataBean beans[] = new DataBean[] {this.bean};

                this.bean.setMsgIdLabel(msgIdMinusType);

                Trace.trace(TRACE_MASKF, "PDML file = " + PDML_FILE_NAME);
                Trace.trace(TRACE_MASKF, "PDML panel = " + PANEL_NAME);
                Trace.trace(TRACE_MASKF, "the beans = "+ beans[0]);


                Properties utmProp = new Properties();
                String helpkey = new String();
                String helpInfo = new String();
                forLength = options.length;
                // Help text is looked up under msgId + ".help" in the first message's bundle, e.g.
                // id "ABCD1" uses key "ABCD1.help". The result is passed to the task manager under
                // "@" + PANEL_NAME.
                for (int buttons = 0; buttons < forLength; buttons++) {
                    if (options[buttons].equals(HELP_BUTTON)) {
                        String bundle = message[0].getResourceBundleName();
                        helpkey = msgId+".help";
                        helpInfo = CommonResourceBundle.getString(bundle,
                            Locale.getDefault(), helpkey);
                        Trace.trace(TRACE_MASKF, "HELP KEY = " + helpkey);
                        Trace.trace(TRACE_MASKF, "HELP Info = " + helpInfo);
                        if (helpInfo != helpkey)
                            utmProp.put("@" + PANEL_NAME, helpInfo);
                    }

                }


                   Object userContext = null;
                   // With no parent a null user context takes its place.
                   if (parent != null) {
                       utm = new HMCUserTaskManager(PDML_FILE_NAME,
                                                utmProp,
                                                PANEL_NAME,
                                                beans,
                                                null,
                                                parent);
                   } else {
                       utm = new HMCUserTaskManager(PDML_FILE_NAME,
                                                utmProp,
                                                PANEL_NAME,
                                                beans,
                                                null,
                                                userContext);
                   }

                utm.setCaptionText("MsgTextLabel", SBMessage.toString());

                // The title field has to be set in a special way by using the
                // name of the PDML panel as the control name.
                Trace.trace(TRACE_MASKD, "panel " + PANEL_NAME);
                Trace.trace(TRACE_MASKD, "message title to be set to "
                    + title.toString());
                utm.setCaptionText(PANEL_NAME, title.toString());

                //Make all of the buttons NOT shown by default
                for (int buttons = 0; buttons < 4; buttons++) {
                    utm.setShown(BUTTON_NAMES[buttons], false);
                }

                forLength = options.length;
                // Option i goes to BUTTON_NAMES[i], which is also the index doButton reports, so
                // show() maps a press back to the same option. A HELP option shows the separate
                // HelpButton and leaves its own slot hidden.
                for (int buttons = 0; buttons < forLength; buttons++) {
                    System.out.println("button name is "+ options[buttons].toString());
                    if (options[buttons].equals(HELP_BUTTON)) {
                        System.out.println("show help button");
                        utm.setShown("HelpButton",true);
                        if (helpInfo == helpkey) {
                            utm.setEnabled("HelpButton",false);
                        }
                    } else {
                        utm.setCaptionText(BUTTON_NAMES[buttons],
                            options[buttons].toString());
                        options[buttons] = options[buttons];
                        utm.setShown(BUTTON_NAMES[buttons], true);
                    }
                }

                String typeKey = (String) type.getValue();

                if (type.equals(MsgType.ERROR_MESSAGE)) {
                    utm.setCaptionImageSrc("MsgTextLabel",
                        "com/ibm/hwmca/fw/images/error.gif");
                } else if (type.equals(MsgType.WARNING_MESSAGE)) {
                    utm.setCaptionImageSrc("MsgTextLabel",
                        "com/ibm/hwmca/fw/images/except.gif");
                } else if (type.equals(MsgType.QUESTION_MESSAGE)) {
                    utm.setCaptionImageSrc("MsgTextLabel",
                        "com/ibm/hwmca/fw/images/help.gif");
                } else {
                    utm.setCaptionImageSrc("MsgTextLabel", "com/ibm/hwmca/fw/images/info.gif");
                }

                MsgActionHandler msgActionHandler = new MsgActionHandler();
                // MsgActionHandler reports the "CANCEL" command as button 4, which show() turns
                // into CLOSE_BUTTON; the four buttons come to it as plain actions.
                utm.addCancelListener(msgActionHandler);
                utm.addTaskActionListener(msgActionHandler);

                // The handler finds this instance through the bean, so the link must exist before
                // events arrive. UTMcreated is set last, so show() proceeds only after everything
                // above succeeded.
                this.bean.setApp(this);
                UTMcreated = true;
                notifyAll();
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF, e);
                // On failure the partly built task manager is disposed and UTMcreated stays false.
                if (utm != null) {
                    utm.dispose();
                }
                HException hexc = new HException(e);
                throw hexc;

            }
        }

        Trace.trace(TRACE_MASKT, "<- CommonMsgApp.invoke()");

    }

    //  Utils

    public String parseMessage(String message) {
        // Messages under 80 characters, or ones already containing <br> or <BR>, are returned
        // unchanged. Otherwise words are rejoined with single spaces, and a <br> follows the word
        // that takes a line past 80 characters. For example, twenty 5-letter words (6 characters
        // each with the space) break after the 14th word, at 84 characters. A null message is
        // returned as null through the catch.
        StringBuffer rtrnStringBuffer = null;
        try {
            if ((message.length() < 80) || (message.indexOf("<br>") >= 0)
                || (message.indexOf("<BR>")) >= 0) {
                Trace.trace(TRACE_MASKD,"just returning the message ");
                return message;
            }
            StringTokenizer sT = new StringTokenizer(message);
            StringBuffer sB = new StringBuffer();
            rtrnStringBuffer = new StringBuffer();
            while (sT.hasMoreTokens()) {
                sB.append(sT.nextToken() + " ");
                Trace.trace(TRACE_MASKD,"sb.length is  " + sB.length());
                if (sB.length() > 80) {
                    sB.append("<br>");
                    rtrnStringBuffer.append(sB.toString());
                    sB = sB.delete(0, sB.length());
                }
            }
            // Appends the last partial line, which gets no trailing <br>.
            if (sB != null) {
                rtrnStringBuffer.append(sB.toString());
            }
        }
        catch (Exception e) {
            return message;
        }
        return rtrnStringBuffer.toString();

    }

    /**
     * Blocks until doButton has run for this instance. Interrupts are ignored, so it returns only
     * after a button press or a session disconnect.
     */
    public void waitForComplete() {

        Trace.trace(TRACE_MASKT, "-> CommonMsgApp.waitForComplete()");
        synchronized (dispLock) {
            while (!panelFinished) {

                try {
                    dispLock.wait();
                }
                catch (InterruptedException exc) {

                }

            }
        }
        Trace.trace(TRACE_MASKT, "<- CommonMsgApp.waitForComplete()");

    }

    // PanelInvoker interface methods

    public String getCallerId() {
        return new String("CommonMsgApp");
    }

    // HMCSessionListener interface methods

    public boolean registerAsHMCSessionListener() {
        return true;
    }

    public void sessionConnected(HMCSession session) {
        return;
    }

    public void sessionDisconnected(HMCSession session) {

        Trace.trace(TRACE_MASKT, "-> CommonMsgApp.sessionDisconnected()");
        // A lost session counts as closing the panel. Button 4 releases any waiter in show() or
        // waitForComplete(), and the panel is then disposed.
        this.doButton(4);
        if (utm != null)
            utm.dispose();
        Trace.trace(TRACE_MASKT, "<- CommonMsgApp.sessionDisconnected()");

    }

    public void sessionDestroyed(HMCSession session) {
        return;
    }

    public void clientConnectivityLost(HMCSession session) {
        return;
    }

    public void clientConnectivityGained(HMCSession session) {
        return;
    }

    public void taskStarted(HMCSession session, PanelModelTaskPortal pmTask) {
        return;
    }

    public void taskEnded(HMCSession session, PanelModelTaskPortal pmTask) {
        return;
    }

    public void taskRealized(HMCSession session, PanelModelTaskPortal pmTask) {
        return;
    }

    // Inner class to process AWT events when the invocation is coming
    // from the AWT event queue
    private static class MsgEventQueue extends EventQueue {

        private EventQueue sysQueue;

        private final CommonMsgApp owner;

        MsgEventQueue(CommonMsgApp owner) {
            this.owner = owner;
            sysQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        }

        /**
         * Takes the next event from the system queue, blocking while it is empty, and dispatches
         * it on the current thread. An interrupt just returns, so show() re-checks panelDone.
         */
        private void processOneEvent() {

            try {
                dispatchEvent(sysQueue.getNextEvent());
            }
            catch (InterruptedException exc) {
            }

        }

    }

}
