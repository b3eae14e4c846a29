package com.ibm.hwmca.fw.log;

/**
 * Interface containing deffinitions of various error IDs for various log management
 * tasklets and other related functions.
 *
 * This interface also serves as an example of standard errors returned by various tasklets.
 * These errors can and should be reused by Tasklet writers for standard error values where
 * there is no need for a really Tasklet-specific error value.
 *
 */
public interface LogErrorIds {
   /**
    * The log agent failed to retrieve log entries from a message producer class.
    *
    * The error value on the status message indicates the class ID of the producer that failed.
    */
   public static final short RETRIEVE_ERR = 0x0010;

   /**
    * The log agent failed to update its internal log file.
    *
    * The error value on the status message indicates the number of log entries that were lost on update.
    */
   public static final short UPDATE_ERR   = 0x0011;

   /**
    * A tasklet had an internal problem of some sort (e.g. recieved an invalid message).
    */
   public static final short TASKLET_ERROR = 0x0012;
}
