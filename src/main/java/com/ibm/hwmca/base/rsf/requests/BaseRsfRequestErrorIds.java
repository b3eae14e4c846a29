/*
 * Supplies short ids passed as the framework error id when building FrameworkLog entries;
 * BaseRsfRequest implements this interface so it can name SUBMIT_ERROR and SYSTEM_PROGRESS
 * unqualified.
 */
package com.ibm.hwmca.base.rsf.requests;

/**
 * Error Ids used in building FrameworkLog objects in the RSF
 * component.
 */
public interface BaseRsfRequestErrorIds {
    /**
     * The ids run consecutively from 0x3100 to 0x310A, and each value is distinct.
     */
    public final static short DATA_INVALID_ERROR = 0x3100;
    public final static short INSUFFICIENT_LOGIN_INFO = 0x3101;
    public final static short ENCODING_ERROR = 0x3102;
    public final static short RESULT_ERROR = 0x3103;
    public final static short CREDENTIAL_ERROR = 0x3104;
    public final static short CREDENTIAL_DATA_ERROR = 0x3105;
    public final static short CREDENTIAL_PASSWORD_UPDATE = 0x3106;
    public final static short CREDENTIAL_SYSTEM_UPDATE = 0x3107;
    public final static short NEW_CREDENTIAL = 0x3108;
    /**
     * Also used for progress entries, such as the informational log BaseRsfRequest writes just
     * before submitting.
     */
    public final static short SYSTEM_PROGRESS = 0x3109;
    public final static short SUBMIT_ERROR = 0x310A;
}
