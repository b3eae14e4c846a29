package com.ibm.hwmca.fw.pa;

/**
 * Thrown to indicate that the requested problem is not found.
 */
public class PaProblemNotFoundException extends ProblemAnalysisException {

    /**
     * Constructs a new PaProblemNotFoundException with a default
     * exception detail message of "Problem not Found"
     */
    public PaProblemNotFoundException() {
        // Every instance built this way carries the same fixed message, naming no particular
        // problem.
        super("Problem not Found");
    }

    /** Constructs a PaProblemNotFoundException with the specified detail message.
     *
     * @param   msg   the detail message.
     */
    public PaProblemNotFoundException(String msg) {
        super(msg);
    }


}
