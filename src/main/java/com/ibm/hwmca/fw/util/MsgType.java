package com.ibm.hwmca.fw.util;

/**
 * Each constant carries a Swing option pane icon key. These four instances are the only values
 * MessageText.getMsgType returns.
 */
public class MsgType extends Constant {

    /**
     * error message
     * 
     */
    public static final MsgType ERROR_MESSAGE = new MsgType("OptionPane.errorIcon"); //$NON-NLS-1$

    /**
     * warning message
     * 
     */
    public static final MsgType WARNING_MESSAGE = new MsgType("OptionPane.warningIcon"); //$NON-NLS-1$

    /**
     * information message
     * 
     */
    public static final MsgType INFORMATION_MESSAGE = new MsgType("OptionPane.informationIcon");  //$NON-NLS-1$

    /**
     * question message
     * 
     */
    public static final MsgType QUESTION_MESSAGE = new MsgType("OptionPane.questionIcon"); //$NON-NLS-1$

    /*
     * Constructs a MsgType.
     */
    public MsgType(String status) {
        super(status);
    }
}
