/*
 * Defines short message ids that implementing classes, such as the XML entry parser, pass to
 * FrameworkLog so each logged failure carries a fixed id.
 */
package com.ibm.hwmca.base.tsd;

/**
 * This interface provides a list of error messages and ids used in the package.
 * 
 * 
 */
public interface TsdErrorIds {
    public final static short TASK_GENERAL_ERROR =
        20576;
    public final static short BEAN_ERROR =
        20577;
    public final static short TASKLET_INIT_ERROR =
        20578;
    public final static short TASKLET_SERVICE_ERROR =
        20579;
    public final static short TASKLET_GENERAL_ERROR =
        20580;
    /**
     * The parser logs this when listing the acustsd*.xml files fails, or when an XML file can't be
     * opened or read.
     */
    public final static short PARSER_IO_ERROR =
        20581;
    /**
     * Logged for SAX warnings, recoverable errors, fatal errors and any other exception in
     * doParse; warnings and recoverable errors let parsing continue.
     */
    public final static short PARSER_GENERAL_ERROR =
        20582;
    public final static short DISKETTE_GENERAL_ERROR =
        20583;
    public final static short DVD_GENERAL_ERROR =
        20584;
    public final static short RSF_GENERAL_ERROR =
        20585;
    public final static short FILE_PROCESSING_ERROR =
        20592;
    /**
     * Logged when the util_class name can't be made into a TransmitSvcDataUtils object at the end
     * of the first TSD entry.
     */
    public final static short PARSER_UTILCLASS_ERROR =
        20593;
    public final static short TASK_UTILMETHOD_ERROR =
        20594;
    public final static short SENDMETHOD_DATA_ERROR =
        20595;
    public final static short WRITEMETHOD_DATA_ERROR =
        20596;
    public final static short WRITEMETHOD_MEDIA_ERROR =
        20597;
    public final static short WRITEMETHOD_TRANSIENT_MEDIA_ERROR =
        20598;
    public final static short WRITEMETHOD_TRANSIENT_DATA_ERROR =
        20599;
    public final static short REMOTE_NOT_CONFIGURED =
        20600;
}
