package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * A HSCPanelTasklet which can display multiple panels.  
 * Panels are displayed based on the top item on the panel
 * handler stack.  When a new panel is displayed, a panel
 * handler must be pushed on the stack.  The peekPanelHandler()
 * method is then called to determine the panel handler to
 * use to service the response.  When a panel closes, the same
 * panel handler that was used to service the open panel
 * request is popped off the stack.
 */
public abstract class MultiPanelTasklet extends HSCPanelTasklet {

    /**
     * Used as a stack whose top is the last element. Each push must be matched by exactly one pop,
     * either when its panel closes or when it fails to open.
     */
    private LinkedList handlerStack = new LinkedList();

    public MultiPanelTasklet() {}

    /**
     * Adds the panel specified by the panel handler to the stack.
     * @param panelHandler handler of panel to add to the stack
     */
    public void pushPanelHandler(PanelHandler panelHandler) {
        // Appends at the end, which is the top that peekPanelHandler and popPanelHandler read.
        handlerStack.addLast(panelHandler);
    }

    /**
     * Removes a panel handler from the top of the stack.
     * @return The removed PanelHandler, or null if the stack is empty.
     */
    public PanelHandler popPanelHandler() {
        // An empty stack yields null instead of NoSuchElementException, so callers must handle
        // null.
        PanelHandler popHandler = null;
        try {
            popHandler = (PanelHandler)handlerStack.removeLast();
        } catch (NoSuchElementException nsee) {
        }
        return popHandler;
    }

    /**
     * Returns the top PanelHandler in the stack (the handler of the panel
     * currently being displayed).
     * @return Top PanelHandler in the stack, or null if the stack is empty.
     */
    public PanelHandler peekPanelHandler() {
        // Leaves the stack unchanged. An empty stack yields null rather than an exception.
        PanelHandler topHandler = null;
        try {
            topHandler = (PanelHandler)handlerStack.getLast();
        } catch (NoSuchElementException nsee) {
        }
        return topHandler;
    }

    /**
     * Displays the specified SFPException in an error
     * message box.
     * @param sfpe Exception to display
     * @return Returns button pressed, which should be OK
     */
    public LocalizableText showSFPErrorMessageBox(SFPException sfpe) throws TaskletException {
        // Only the exception's key is used to pick the message; nothing else from the exception is
        // shown.
        return showSFPErrorMessageBox(sfpe.getKey());
    }

    /**
     * Displays the message specified by the key in an error
     * message box.
     * @param key Error message key
     * @return Returns button pressed, which should be OK
     */
    public LocalizableText showSFPErrorMessageBox(String key) throws TaskletException {
        return showSFPMessageBox(key, MsgType.ERROR_MESSAGE, "SFP_MESSAGE_ERROR_TITLE");
    }

    /**
     * Displays the message specified by the key in an informational
     * message box.
     * @param key Informational message key
     * @return Returns button pressed, which should be OK
     */
    public LocalizableText showSFPInfoMessageBox(String key) throws TaskletException {
        return showSFPMessageBox(key, MsgType.INFORMATION_MESSAGE, "SFP_MESSAGE_INFO_TITLE");
    }

    /**
     * Displays the message specified by the key in
     * a message box.
     * @param key Message key
     * @param msgType Message box type
     * @param titleKey Message box title 
     * @return Returns button pressed, which should be OK
     */
    private LocalizableText showSFPMessageBox(String key, MsgType msgType, String titleKey) throws TaskletException {
        // The title is looked up in SFPResourceBundle and the message text in
        // SFPResourceBundleMessages, so titleKey and key belong to different bundles.
        return showMessageBox(true,
                              new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", titleKey),
                              new HSCLocalizableMsg(msgType,
                                                    "S",
                                                    "com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
                                                    key,
                                                    null));
    }

}
