/*
 * Holds the values of one FoDCodeInfo as nine public Strings, filled through setters and read
 * through the fields. The fields match those of PICodOrderInfoDataBean, except that
 * m_sequenceNumber there is m_sequenceNum.
 */
package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * Values of one FoDCodeInfo as the PI CIM clients read them, by property.
 */
public class PIFoDCodeInfoDataBean implements Serializable
{
    /**
     * Each value is a String, so serial and sequence numbers keep their text form as given.
     */
    public String m_sysType;
    public String m_sysSerialNum;
    public String m_anchorCardCcin;
    public String m_anchorCardSerialNum;
    public String m_anchorCardId;
    public String m_resourceId;
    public String m_activatedResources;
    /**
     * Named m_sequenceNumber, unlike m_sequenceNum in PICodOrderInfoDataBean; code copying between
     * the two beans must map this field by hand.
     */
    public String m_sequenceNumber;
    public String m_entryCheck;

    /**
     * Each setter stores its argument unchanged, null included.
     */
    public void setSysType(String value)
    {
        m_sysType = value;
    }

    public void setSysSerialNum(String value)
    {
        m_sysSerialNum = value;
    }

    public void setAnchorCardCcin(String value)
    {
        m_anchorCardCcin = value;
    }

    public void setAnchorCardSerialNum(String value)
    {
        m_anchorCardSerialNum = value;
    }

    public void setAnchorCardId(String value)
    {
        m_anchorCardId = value;
    }

    public void setResourceId(String value)
    {
        m_resourceId = value;
    }

    public void setActivatedResources(String value)
    {
        m_activatedResources = value;
    }

    public void setSequenceNumber(String value)
    {
        m_sequenceNumber = value;
    }

    public void setEntryCheck(String value)
    {
        m_entryCheck = value;
    }

}
