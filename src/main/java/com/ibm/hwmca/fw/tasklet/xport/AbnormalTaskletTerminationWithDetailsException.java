package com.ibm.hwmca.fw.tasklet.xport;

/**
 * Abnormal tasklet termination that carries an additional details text.
 *
 * @see AbnormalTaskletTerminationException
 *
 */
public class AbnormalTaskletTerminationWithDetailsException extends AbnormalTaskletTerminationException {
    /**
     * Package-visible and not final, so code in this package can still change it after
     * construction.
     */
    String details;

    public AbnormalTaskletTerminationWithDetailsException(String text, String details)
    { super(text); this.details = details; }

    //-------------------------------------------------------------------------
    // Note: no details are kept when built from a Throwable
    //-------------------------------------------------------------------------
    public AbnormalTaskletTerminationWithDetailsException(Throwable t)
    { super("Abnormal Tasklet Termination due to: '" + t.getMessage() + "'"); }

    /**
     * Returns null for instances built from a Throwable, or when null was passed as details.
     */
    public String getDetails()
    { return details; }
}
