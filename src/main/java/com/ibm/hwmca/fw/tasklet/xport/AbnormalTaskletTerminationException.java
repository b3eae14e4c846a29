/*
 * Unchecked exception for abnormal tasklet termination, built from a plain text or from a
 * throwable's message.
 */
package com.ibm.hwmca.fw.tasklet.xport;

/**
 * Signals that a tasklet terminated abnormally.
 */
public class AbnormalTaskletTerminationException extends RuntimeException {
    public AbnormalTaskletTerminationException(String text)
    { super(text); }
    
    /**
     * Only t's message is copied into the text; t is not set as this exception's cause.
     */
    public AbnormalTaskletTerminationException(Throwable t)
    { super("Abnormal Tasklet Termination due to: '" + t.getMessage() + "'"); }
}
