package com.ibm.hwmca.fw.pa.problem;

/**
 * ProblemAlreadyRegisteredException is thrown when a problem
 * is already registered.
 */
public class ProblemAlreadyRegisteredException extends ProblemException {

    /**
     * Passes an empty message rather than null.
     */
    public ProblemAlreadyRegisteredException() {
        super("");
    }

    public ProblemAlreadyRegisteredException(String msg) {
        super(msg);
    }

    public ProblemAlreadyRegisteredException(Throwable thrown) {
        super(thrown);
    }
}
