package com.ibm.hwmca.base.custinfo;

/** 
 * Error ids that can be created or thrown by the Customer Info code. 
 */
public interface CustomerInfoErrorIds {

    /** Errors that occur during task configuration. */
    public static final short CONFIG_ERROR = (short) 0x0810;
    /** Errors that occur during task construction. */
    public static final short CONSTRUCT_ERROR = (short) 0x0811;
    /** Errors that occur when attempting to read/write data. */
    public static final short PERSISTENCE_ERROR = (short) 0x0812;
    /** Errors that occur in the Customer Info task. */
    public static final short TASK_ERROR = (short) 0x0813;
    /** Errors that occur in the Customer Info tasklet. */
    public static final short TASKLET_ERROR = (short) 0x0814;
    /** Errors that occur in the Customer Info bean. */
    public static final short BEAN_ERROR = (short) 0x0815;

} // end of interface CustomerInfoErrorIds
