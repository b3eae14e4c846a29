package com.ibm.hwmca.fw;

/**
 * PALogType is the class which defines log types used by
 * Processor Availability.
 * 
 * @see     com.ibm.hwmca.fw.log.Log
 */

public class PALogType
{
    /**
     * The Service History log log type.
     */
    public final static byte SERVICEHISTORY = (byte)0x01;
    /**
     * The Problem Data log type.
     */
    public final static byte PROBLEMDATA_OLD = (byte)0x04;
    /**
     * The PMH log type.
     */
    public final static byte PMH = (byte)0x07;
    /**
     * The IO Summary log type.
     */
    public final static byte IO_SUMMARY_LOG = (byte)0x0C;
    /**
     * The PU Summary log type.
     */
    public final static byte PU_SUMMARY_LOG = (byte)0x0D;
    /**
     * The RV End of Shift log type.
     */
    public final static byte RV_END_LOG = (byte)0x08;
    /**
     * The new Service History log log type.
     */
    public final static byte SERVICEHISTORY_NEW = (byte)0x11;
    /**
     * The new Problem Data log type.
     */
    public final static byte PROBLEMDATA = (byte)0x14;
    /**
     * The PA Resource Sparing Analysis Log type.
     */
    public final static byte PA_RS_ANALYSIS = (byte)0x46;   
}
