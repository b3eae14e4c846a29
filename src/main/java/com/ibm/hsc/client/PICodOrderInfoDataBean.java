/*
 * Holds the order values of one CodOrderInfo as nine public String fields, with no methods.
 */
package com.ibm.hsc.client;

import java.io.Serializable;

/**
 * Values of one CodOrderInfo as the PI CIM clients read them, by property.
 */
public class PICodOrderInfoDataBean implements Serializable
{
    /**
     * Nine names, in the same order as the nine String fields below.
     */
    public static final String[] ALL_KEYS = {
        "sys_type",
        "sys_serial_num",
        "anchor_card_ccin",
        "anchor_card_serial_num",
        "anchor_card_id",
        "resource_id",
        "activated_resources",
        "sequence_num",
        "entry_check"
    };

    /**
     * Every value is kept as a String, including the serial and sequence numbers, so no numeric
     * range is enforced.
     */
    public String m_sysType;
    public String m_sysSerialNum;
    public String m_anchorCardCcin;
    public String m_anchorCardSerialNum;
    public String m_anchorCardId;
    public String m_resourceId;
    public String m_activatedResources;
    public String m_sequenceNum;
    public String m_entryCheck;

}
