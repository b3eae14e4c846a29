/*
 * Holds the inputs and results of one CodKey. The counts, days and type codes use CIM unsigned
 * wrappers, and the confirm flag, message ID, return message and success flag are results. Each
 * field is public, so callers may read or write it directly or through the accessors. No method
 * checks or links one field with another.
 */
package com.ibm.hsc.client;

import java.io.Serializable;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Values of one CodKey as the PI CIM clients read them, by property.
 */
public class PICodKeyDataBean implements Serializable
{
    /**
     * Processor and memory counts use UnsignedInt32, so they range from 0 to 4294967295 and cannot
     * be negative.
     */
    public UnsignedInt32 m_procsToActivate;
    public UnsignedInt32 m_memToActivate;
    public UnsignedInt16 m_daysToActivateEnable;
    /**
     * Type codes and the enable or disable selector are UnsignedInt8 values, 0 to 255.
     */
    public UnsignedInt8 m_codType;
    public UnsignedInt8 m_resourceType;
    public UnsignedInt8 m_enableDisable;
    /**
     * Boxed Boolean, so it stays null until set; unboxing getConfirmNeeded() into a boolean throws
     * NullPointerException while it is null.
     */
    public Boolean m_confirmNeeded;
    public UnsignedInt16 m_confirmMsgID;
    public String m_returnMessage;
    /**
     * Also a boxed Boolean, so null means not set rather than false.
     */
    public Boolean m_codeCompleteSuccess;

    /**
     * The two count fields have setters only; their values are read through the public fields.
     */
    public void setProcsToActivate(UnsignedInt32 value)
    {
        m_procsToActivate = value;
    }

    public void setMemToActivate(UnsignedInt32 value)
    {
        m_memToActivate = value;
    }

    public UnsignedInt16 getDaysToActivateEnable()
    {
        return m_daysToActivateEnable;
    }

    public void setDaysToActivateEnable(UnsignedInt16 value)
    {
        m_daysToActivateEnable = value;
    }

    public UnsignedInt8 getCodType()
    {
        return m_codType;
    }

    public void setCodType(UnsignedInt8 value)
    {
        m_codType = value;
    }

    public UnsignedInt8 getResourceType()
    {
        return m_resourceType;
    }

    public void setResourceType(UnsignedInt8 value)
    {
        m_resourceType = value;
    }

    public UnsignedInt8 getEnableDisable()
    {
        return m_enableDisable;
    }

    public void setEnableDisable(UnsignedInt8 value)
    {
        m_enableDisable = value;
    }

    public Boolean getConfirmNeeded()
    {
        return m_confirmNeeded;
    }

    public void setConfirmNeeded(Boolean value)
    {
        m_confirmNeeded = value;
    }

    public UnsignedInt16 getConfirmMsgID()
    {
        return m_confirmMsgID;
    }

    public void setConfirmMsgID(UnsignedInt16 value)
    {
        m_confirmMsgID = value;
    }

    public String getReturnMessage()
    {
        return m_returnMessage;
    }

    public void setReturnMessage(String value)
    {
        m_returnMessage = value;
    }

    /**
     * The success flag has only a setter; it is read through m_codeCompleteSuccess.
     */
    public void setCodeCompleteSuccess(Boolean value)
    {
        m_codeCompleteSuccess = value;
    }

}
