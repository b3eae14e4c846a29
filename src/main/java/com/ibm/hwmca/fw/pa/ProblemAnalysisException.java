package com.ibm.hwmca.fw.pa;

import com.ibm.hwmca.fw.HException;

/**
 * Thrown to indicate an exception to the PA code.
 */
public class ProblemAnalysisException extends HException {

    /**
     * Constructs a new ProblemAnalysisException with an empty exception detail message
     */
    public ProblemAnalysisException() {
        // An empty message rather than null is passed to HException.
        super("");
    }

    /** Constructs a ProblemAnalysisException with the specified detail message.
     *
     * @param   msg   the detail message.
     */
    public ProblemAnalysisException(String msg) {
        super(msg);
    }

    /** Constructs a ProblemAnalysisException for the exception causing this exception.
     *
     * @param   e   the causing exception.
     */
    public ProblemAnalysisException(Throwable e) {
        // The cause is handed to HException instead of a message.
        super(e);
    }

}
