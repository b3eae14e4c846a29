package com.ibm.hwmca.fw.msgpanel;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;

/**
 * Data bean backing the common message panel.
 */
public class CommonMsgBean implements DataBean {

    /**
     * Set by CommonMsgApp.invoke() so that MsgActionHandler can route button presses back to the
     * instance that built the panel.
     */
    private CommonMsgApp cma;
    private String m_sMsgTextLabel;
    /**
     * Holds the message id without its last character.
     */
    private String m_sMsgIdLabel;

    public CommonMsgApp getApp() {
        return cma;
    }

    public void setApp(CommonMsgApp cma) {
        this.cma = cma;
    }

    /**
     * Only load() writes this; CommonMsgApp puts the message text on the task manager as a caption
     * instead.
     */
    public String getMsgTextLabel() {
        return m_sMsgTextLabel;
    }

    public void setMsgTextLabel(String sMsgTextLabel) {
        m_sMsgTextLabel = sMsgTextLabel;
    }

    public String getMsgIdLabel() {
        return m_sMsgIdLabel;
    }

    public void setMsgIdLabel(String sMsgIdLabel) {
        m_sMsgIdLabel = sMsgIdLabel;
    }

    /**
     *
     * This method is required by the DataBean interface. This bean does not
     * provide editing capabilities information, so it returns
     * <code>null</code>.
     *
     */
    public Capabilities getCapabilities() {
        return null;
    }


    /**
     *
     * This method is required by the DataBean interface. Nothing is verified
     * by this bean.
     *
     */
    //===========================================================================
    public void verifyChanges() {
    }


    /**
     *
     * This method is required by the DataBean interface. Nothing is saved by
     * this bean.
     *
     */
    //===========================================================================
    public void save() {
    }


    /**
     *
     * This method is required by the DataBean interface. It resets the
     * message text and id labels to empty strings.
     *
     */
    //===========================================================================
    public void load() {
        m_sMsgTextLabel = "";
        m_sMsgIdLabel = "";
    }

}
