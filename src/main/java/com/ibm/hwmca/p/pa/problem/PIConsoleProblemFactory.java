package com.ibm.hwmca.p.pa.problem;

import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFactory;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

/**************************************************************************
 * This class is used to create console problems used by the PI infrastructure.
 * Problems are created as PIProblem instances.
 *************************************************************************/
public class PIConsoleProblemFactory implements ProblemFactory {

    private static final String TRACE_MASKT = "PPAPCPFT";
    private static final String TRACE_MASKF = "PPAPCPFF";
    private static final String TRACE_MASKD = "PPAPCPFD";
    
    // the problem types for console problems
    public static final String RC_CONSOLE_PROBLEM = "B3031100";
    /**
     * Each type name handled in createProblem(Object, String) maps to exactly one of these
     * refcodes. Names that do not match fall back to RC_CONSOLE_OTHER.
     */
    public static final String RC_CONSOLE_POWER = "B3031101";
    public static final String RC_CONSOLE_CPC = "B3031102";
    public static final String RC_CONSOLE_LAN = "B3031103";
    public static final String RC_CONSOLE_SOFTWARE = "B3031104";
    public static final String RC_CONSOLE_IO = "B3031105";
    public static final String RC_CONSOLE_OTHER = "B3031106";

    /**
     * Creates and returns a new default problem instance.
     * 
     * @param contextObject
     *            the context object to which the new problem is tied
     * @return the newly created default Problem instance
     * @throws HException
     *             if the context object is not a ConsoleSystem
     */
    public Problem createProblem(Object contextObject) throws HException {
        // check for input
        if ((contextObject != null) && !(contextObject instanceof ConsoleSystem)) {
            // A null context passes this check and is stored as-is on the problem. Only a non-null
            // object that is not a ConsoleSystem is rejected.
            throw new HException("unsupported context object[" + contextObject + "]");
        }
        
        CommonProblem cp = new PIProblem(); // create a Pi problem
        // A console problem is shown to the user as an attention on the console, which
        // ConsoleSystem.getMO falls back to.
        cp.setGenerateAttention(true);
        
        // The same system becomes both the analyzing console and the failing system, so a console
        // problem always reports against the console itself. The cast cannot fail, because the
        // check above lets only null or a ConsoleSystem through.
        cp.setPrimaryAnalyzingConsoleSystem((PASystem) contextObject);
        cp.setFailingSystem((PASystem) contextObject);
        return cp;
    }
    
    /**
     * Creates and returns a new problem instance.
     * 
     * @param contextObject
     *            the context object to which the new problem is tied
     * @param type
     *            the type of problem to create
     * @return the newly created problem
     * @throws HException
     *             if the context object is not a ConsoleSystem
     */
    public Problem createProblem(Object contextObject, String type) throws HException {
        // The default problem is built first, so a typed problem carries the same systems as an
        // untyped one and differs only in its refcode. Type matching is case-sensitive.
        Problem problem = createProblem(contextObject); // create the default problem
        // now override the refcode with the provided type
        
        if (type.equals("ConsoleProblem")) {
            ((CommonProblem) problem).setRefcode(RC_CONSOLE_PROBLEM);
        } else if (type.equals("PowerProblem")) {
            ((CommonProblem) problem).setRefcode(RC_CONSOLE_POWER);
        } else if (type.equals("PowerProblem")) {
            ((CommonProblem) problem).setRefcode(RC_CONSOLE_POWER);
        } else if (type.equals("CpcProblem")) {
            ((CommonProblem) problem).setRefcode(RC_CONSOLE_CPC);
        } else if (type.equals("LanProblem")) {
            ((CommonProblem) problem).setRefcode(RC_CONSOLE_LAN);
        } else if (type.equals("SoftwareProblem")) {
            ((CommonProblem) problem).setRefcode(RC_CONSOLE_SOFTWARE);
        } else if (type.equals("IOProblem")) {
            ((CommonProblem) problem).setRefcode(RC_CONSOLE_IO);
        } else {
            // we don't know what it is, so call it OtherProblem
            ((CommonProblem) problem).setRefcode(RC_CONSOLE_OTHER);
        }
        return problem;
    }
    
    /**
     * Returns a boolean value indicating whether the specified problem type is supported by this factory.
     * <p>
     * Note: This method is intended to be used to quickly test for support without having to go issue a
     * "createProblem" and risk a HException being thrown.
     * 
     * @param problemType
     *            the problem type to test
     * @return true if the problem is supported; false otherwise
     */
    public boolean isTypeSupported(String problemType) {
        // This always returns true, even for names missing from typesSupported(). An unknown type
        // still yields a problem, coded RC_CONSOLE_OTHER.
        return true; // let the factory handle the problemType
    }
    
    /**
     * Returns an array of Strings where each String element represents a problemType identifier that this factory supports.
     * 
     * @return a non-zero-length array of String objects indicating which problem types may be created. If a factory
     *         supports <b>ALL</b> problem types (even types registered at a future time), then an array with the single
     *         element "*" is returned.
     */
    public String[] typesSupported() {
        // support only the problems PI takes care of.
        String[] supports = { "ConsoleProblem",
                "PowerProblem",
                "CpcProblem",
                "LanProblem",
                "SoftwareProblem",
                "IOProblem",
        "OtherProblem" };
        
        // A new array is built on every call, so a caller can change it without affecting later
        // results.
        return supports;
    }
}
