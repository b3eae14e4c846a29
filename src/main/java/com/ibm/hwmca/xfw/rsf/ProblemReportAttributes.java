/*
 * Gathers the attribute name strings used as keys for RSF problem report data. As interface
 * constants, any implementing class can use them unqualified.
 */
package com.ibm.hwmca.xfw.rsf;

/**
 * <p>Title: ProblemReportAttributes.java</p>
 * <p>Description: An interface that encapsulates the attribute strings
 *                 for RSF problem reports.</p>
 */

public interface ProblemReportAttributes {
    public static final String RSF_PROBLEM_NUMBER = "Problem Number";

    /**
     * The reference code and its two extensions are separate keys, so each is set and read under
     * its own name.
     */
    public static final String RSF_REFCODE = "Reference Code";
    public static final String RSF_REFCODE_EXTENSION = "Reference Code Extension";
    public static final String RSF_REFCODE_EXTENSION2 = "Reference Code Extension2";
    public static final String RSF_STATUS_BYTES = "Status Bytes";
    public static final String RSF_REPAIR_CONCURRENT = "Concurrent Repair";
    public static final String RSF_PROBLEM_TYPE = "Problem Type";

    public static final String RSF_PO_HOURS = "Power On Hours";

    /**
     * Some constant names differ from their strings: RSF_CUSTOMER_PHONE is "Customer number" and
     * RSF_DETAIL_RETAIN_DATA is "Detailed Data".
     */
    public static final String RSF_PROBLEM_DATA = "Problem Data";
    public static final String RSF_CUSTOMER_CONTACT = "Problem Customer contact";
    public static final String RSF_CUSTOMER_PHONE = "Customer number";
    public static final String RSF_BASE_CUSTOMER_PHONE = "Base customer number";
    public static final String RSF_COMMENT = "Comment";
    public static final String RSF_PSW = "PSW";
    public static final String RSF_PROBLEM_DESCRIPTION = "Problem Description";
    public static final String RSF_DETAIL_RETAIN_DATA = "Detailed Data";
    public static final String RSF_SENSE_DATA = "Sense Data";
    /**
     * The failure date and time are two separate attributes, "Date" and "Time", not one combined
     * value.
     */
    public static final String RSF_FAILURE_DATE = "Date";
    public static final String RSF_FAILURE_TIME = "Time";
}
