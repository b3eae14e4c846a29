package com.ibm.hwmca.p.pa.problem;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFactory;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

/**************************************************************************
 * This class is used to create machine problems used by the PI infrastructure.
 * Problems are created as PIProblem instances with the console system as
 * the primary analyzing console system.
 *************************************************************************/
public class PIMachineProblemFactory implements ProblemFactory {
    
    private static final String TRACE_MASKT = "PPAMCPFT";
    private static final String TRACE_MASKF = "PPAMCPFF";
    private static final String TRACE_MASKD = "PPAMCPFD";

    /**
     * This equals RC_SYS_CONSOLE_PROBLEM. Dump and console problems share a refcode and differ
     * only by the dump-pending flag.
     */
    public static final String DUMP_REFCODE = "B3031000";

    // the machine problems
    public static final String RC_SYS_CONSOLE_PROBLEM = "B3031000";
    public static final String RC_SYS_POWER = "B3031001";
    public static final String RC_SYS_CPC = "B3031002";
    public static final String RC_SYS_LAN = "B3031003";
    public static final String RC_SYS_SOFTWARE = "B3031004";
    public static final String RC_SYS_IO = "B3031005";
    public static final String RC_SYS_OTHER = "B3031006";

    /**
     * Creates and returns a new default problem instance.
     * 
     * @param contextObject
     *            the context object to which the new problem is tied
     * @return the newly created default Problem instance
     * @throws HException
     *             if the context object is not a PASystem
     */
    public Problem createProblem(Object contextObject) throws HException {
        // check for input
        if ((contextObject != null) && !(contextObject instanceof PASystem)) {
            // A null context passes and is stored on the problem. Only a non-null object that is
            // not a PASystem is rejected.
            throw new HException("unsupported context object[" + contextObject + "]");
        }
        
        CommonProblem cp = new PIProblem(); // create a Pi problem
        
        // The context system is both the reporting remote machine and the failing system. The
        // analyzing console comes from the console analysis domain instead.
        cp.setReportingRemoteMachineSystem((PASystem) contextObject);

        // This requires the console analysis domain to be registered under CAD_DOMAINID before any
        // machine problem is created.
        ConsoleAnalysisDomain cad = (ConsoleAnalysisDomain) DomainManager.getDomainManager().get(
        ConsoleAnalysisDomain.CAD_DOMAINID);
        cp.setPrimaryAnalyzingConsoleSystem(cad.getConsoleSystem());
        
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
     *             if the context object is not a PASystem
     */
    public Problem createProblem(Object contextObject, String type) throws HException {
        Problem problem = createProblem(contextObject); // create the default problem
        if (problem instanceof CommonProblem) {
            
            // "DumpProblem" is the only type that also sets dump pending. Matching is
            // case-sensitive, and unmatched names fall back to RC_SYS_OTHER.
            if (type.equals("DumpProblem")) {
                ((CommonProblem) problem).setRefcode(DUMP_REFCODE);
                ((CommonProblem) problem).setDumpPending(true);
            } else if (type.equals("PowerProblem")) {
                ((CommonProblem) problem).setRefcode(RC_SYS_POWER);
            } else if (type.equals("ConsoleProblem")) {
                ((CommonProblem) problem).setRefcode(RC_SYS_CONSOLE_PROBLEM);
            } else if (type.equals("PowerProblem")) {
                ((CommonProblem) problem).setRefcode(RC_SYS_POWER);
            } else if (type.equals("CpcProblem")) {
                ((CommonProblem) problem).setRefcode(RC_SYS_CPC);
            } else if (type.equals("LanProblem")) {
                ((CommonProblem) problem).setRefcode(RC_SYS_LAN);
            } else if (type.equals("SoftwareProblem")) {
                ((CommonProblem) problem).setRefcode(RC_SYS_SOFTWARE);
            } else if (type.equals("IOProblem")) {
                ((CommonProblem) problem).setRefcode(RC_SYS_IO);
            } else {
                // we don't know what it is, so call it OtherProblem
                ((CommonProblem) problem).setRefcode(RC_SYS_OTHER);
            }
            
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
        // This always returns true. An unknown type still yields a problem, coded RC_SYS_OTHER.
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
                "OtherProblem",
        "DumpProblem" };
        
        // A new array is built on every call. Unlike the console factory, this list includes
        // "DumpProblem".
        return supports;
    }
}
