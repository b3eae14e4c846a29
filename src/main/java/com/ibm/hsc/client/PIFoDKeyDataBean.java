/*
 * Holds one FoDKey's type, confirm message ID, information message and confirm-needed flag, with
 * plain accessors.
 */
package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * Values of one FoDKey as the PI CIM clients read them, by property.
 */
public class PIFoDKeyDataBean implements Serializable
{
    /**
     * A primitive int, so it is 0 until set.
     */
    public int m_foDType;
    public String m_confMsgID;
    public String m_keyInfoMsg;
    /**
     * A primitive boolean that defaults to false, so an unset flag cannot be told apart from
     * false, unlike the boxed Boolean in PICodKeyDataBean.
     */
    public boolean m_confNeededVal;

    public void setFoDType(int value)
    {
        m_foDType = value;
    }

    public String getConfMsgID()
    {
        return m_confMsgID;
    }

    public void setConfMsgID(String value)
    {
        m_confMsgID = value;
    }

    public String getKeyInfoMsg()
    {
        return m_keyInfoMsg;
    }

    public void setKeyInfoMsg(String value)
    {
        m_keyInfoMsg = value;
    }

    public boolean getConfNeededVal()
    {
        return m_confNeededVal;
    }

    public void setConfNeededVal(boolean value)
    {
        m_confNeededVal = value;
    }

}
