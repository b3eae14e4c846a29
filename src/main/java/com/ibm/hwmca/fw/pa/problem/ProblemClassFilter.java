package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.List;

/**
 * Filters problems by the name of their class.
 */
public class ProblemClassFilter implements ProblemFilter {

private static final String TRACE_MASKT = "XPAPCPFT";
private static final String TRACE_MASKF = "XPAPCPFF";
private static final String TRACE_MASKD = "XPAPCPFD";

private Problem referenceProblem;

String _problemClass = new String();

public ProblemClassFilter(String problemClass) {
	Trace.trace(TRACE_MASKD,"ProblemClassFilter ctor");
	_problemClass=problemClass;
}

	/**
	 * Implementation of the ProblemFilter interface.
	 * This adds each problem whose class name contains the
	 * configured problem class string to the return list.
	 *
	 * @param theReturnList the List of Problems to return 
	 * @param theProblems the source List 
	 */
	public void filter(List theReturnList, List theProblems) {
	Iterator inList = theProblems.iterator();
	while (inList.hasNext()){ 
		Object element = inList.next();
		// Substring match on the fully qualified class name, so "Problem" matches every class
		// whose name contains it; elements need not be Problems, and a null element throws
		// NullPointerException.
		if (element.getClass().getName().indexOf(_problemClass) != -1) {
			Trace.trace(TRACE_MASKD,"add the element");
			theReturnList.add(element);
		}		
	}
	// The count includes entries the caller already put in the list.
	Trace.trace(TRACE_MASKD,"returning "+theReturnList.size()+" elements");	
	}

	/**
	 *  Implementation for the generic interface ProblemFilter
	 * This method takes the problem as a parameter and stores
	 * it as the reference problem.
	 *
	 * @param theProblem the problem to use as a reference for filtering
	 */
	public void setProblem(Problem theProblem) {
		referenceProblem=theProblem;
	}

	/**
	 * returns the problem used as a reference
	 */
	public Problem getProblem() {
		return(referenceProblem);
	}

}
