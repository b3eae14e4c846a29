package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.HException;

/**
 * ProblemFactory defines the being able to create problems
 */

public interface ProblemFactory {
    /**
     * Its value matches the interface name and is separate from the type names below.
     */
    public final static String SERVICEINTERFACES_KEY = "ProblemFactory";

    /**
     * Type names for createProblem(Object, String); a factory need not support all of them, so
     * check isTypeSupported or typesSupported first.
     */
    public final static String CONSOLE_PROBLEM = "ConsoleProblem";
    public final static String POWER_PROBLEM = "PowerProblem";
    public final static String CPC_PROBLEM = "CpcProblem";
    public final static String LAN_PROBLEM = "LanProblem";
    public final static String SOFTWARE_PROBLEM = "SoftwareProblem";
    public final static String IO_PROBLEM = "IOProblem";
    public final static String OTHER_PROBLEM = "OtherProblem";
    public final static String DUMP_PROBLEM = "DumpProblem";
    
        /**
         * Returns a list of the problems supported by this factory.
         * @return a string array containing the problem
         *         types supported by the factory
	 * @see #isTypeSupported(String)
         */
    public String[] typesSupported();

        /**
	 * Used by a service requester to determine if a specific problem
	 * type is supported by this factory.
	 *
         * @param type a problem type to check to see if supported
         * @return true if the problem type is supported, false if
         *         type is not supported by this factory
	 * @see #typesSupported()
         */
    public boolean isTypeSupported(String type);

        /**
         * Create a problem with a reference source.
         * @param data problem determination data
	 * @see #isTypeSupported(String)
	 * @see #typesSupported()
         */
    public Problem createProblem(Object data) throws HException;

        /**
         * Create a problem with a reference source and a specific
         * type.  The type parameter must match one of the types in
         * the string array returned by the typesSupported method.
         * @param data problem determination data
         * @param type the common problem type
         * @return the type specific problem
	 * @see #isTypeSupported(String) 
         * @see #typesSupported()
         */
    public Problem createProblem(Object data, String type) throws HException;
}
