package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.pa.ProblemAnalysisException;

/**
 * Base class for Problem related exceptions.
 */
public class ProblemException extends ProblemAnalysisException {

	/**
	 * @see Exception#Exception()
	 */
    public ProblemException() {
        // Passes an empty message rather than null.
        super("");
    }

    /**
	 * Constructor for ProblemException
	 * @param theMessage
	 */
	public ProblemException(String theMessage) {
		super(theMessage);
	}

	/**
	 * @see Exception#Exception(Throwable)
	 */
    public ProblemException(Throwable theThrowable) {
		// Keeps the given throwable as the cause.
		super(theThrowable);
	}

}
