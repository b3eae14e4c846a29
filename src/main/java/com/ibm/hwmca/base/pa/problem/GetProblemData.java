package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.pa.fedc.FEDCJavaExecutable;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 *  This extension of an executable is provided for FEDC to capture the chunk of data that
 *  represents the current problem data in the problem manager.  This would be the
 *  problems.xml part of the FFDC trace.
 */
public class GetProblemData implements Runnable, FEDCJavaExecutable {
	// tracing constants
	private static final String TRACE_MASKT = "XPAGETPT";
	private static final String TRACE_MASKF = "XPAGETPF";
	private static final String TRACE_MASKD = "XPAGETPD";

    private static final int _maxNumberOfProblems = 5;

    private String _parms    = null;
	private Problem _problem = null;

	/**
	 *  CTor
	 *
	 *  @param parms is an input string that will be used when the task runs.  The parms string
	 *                may be used to add specifics regarding the run time state of the
	 *                executable.
	 *
	 */
	public GetProblemData(String parms) {
		Trace.trace(TRACE_MASKT, "--> GetProblemData.ctor (" + parms + ")");
		_parms = parms;
		Trace.trace(TRACE_MASKT, "<-- GetProblemData.ctor (" + parms + ")");
	}

	/**
	 *  Get the problem associated with this executable
	 *
	 * @return  the problem associated with this executable instance
	 *
	 */
	public Problem getProblem() {
		Trace.trace(TRACE_MASKT, "<--> getProblem ");
		return _problem;
	}

	/**
	 *  Set the problem associated with this executable
	 */
	public void setProblem(Problem problem) {
		Trace.trace(TRACE_MASKT, "--> setProblem "); 
		_problem = problem;
		// problem must not be null, since its unique key is read for the trace.
		Trace.trace(TRACE_MASKD, "the problem is " + problem.getUniqueKey());
		Trace.trace(TRACE_MASKT, "<-- setProblem "); 
	}

	/**
	 *  Run method for a thread.  This method is responsible for building a
     *  list of up to _maxNumberOfProblems (5) current problems and writing the data into the
     *  problems.xml file in the "paproblemdata" directory.
	 */
	public void run() {
		//  set up some local variables here.
		ProblemManager pm = null;
		
		Trace.trace(TRACE_MASKD, "running GetProblemData");

		if (_problem != null) {
			Trace.trace(TRACE_MASKD, "running for problem " + _problem.getUniqueKey());
		} else {
			Trace.trace(TRACE_MASKD, "the problem wasn't set");
		}

		//  build the data
		List shortList = null;
		//  make the data from the current problem database.
		try {
			pm = ProblemManager.getProblemManager();
		} catch (Exception exception) {
			Trace.trace(TRACE_MASKF, "got an exception");
			Trace.trace(TRACE_MASKF, exception);
			//  no-op
		}

		if (pm != null) {
			List problemList = pm.getAllProblems();
			// _problem must have been set. Its problem number is read here without a null check,
			// unlike the trace above.
			shortList = shortenList(problemList,_problem.getProblemNumber() );

			int currentProblemNumber = _problem.getProblemNumber();

			// A current problem number of 0 or below writes no file.
			if (currentProblemNumber > 0) {
				//  make the data
				Trace.trace(TRACE_MASKD, "shortList.size() " + shortList.size());
				ListIterator problemIt = shortList.listIterator();
				// 2000 is only the initial capacity; the buffer grows as needed.
				StringBuffer sb = new StringBuffer(2000);
				sb.append("<problems>");
				Problem element = null;
				for( int j =0 ; problemIt.hasNext(); j++ ) {
					Trace.trace(TRACE_MASKD, "j =" + j);
					element = (Problem)problemIt.next();
					XMLHelper.outToXML(element, sb, element.getClass());
				}
				sb.append("</problems>");
				Trace.trace(TRACE_MASKD, "done with making the problem data");

				//  at this point we have a smallish chunk of XML that describes the problemlist.
				//  drop it into a file in a directory and write it out.
				//  overwrite any previous versions of the file

				try {
					// The configured path must end with a separator, because the file name is
					// appended directly.
					String path = BaseFileControl.getFilePath("paproblemdata");
					File file = new File(path);
					// mkdir creates only the last directory level, and its result is ignored. An
					// existing directory is fine.
					file.mkdir();
					// The FileWriter replaces any earlier problems.xml. A write failure is only
					// traced.
					FileWriter fw = new FileWriter(path + "problems.xml");
					try {
						fw.write(sb.toString());
					} finally {
						fw.close();
					}
					Trace.trace(TRACE_MASKD, "wrote the file");
				} catch (Exception exception) {
					Trace.trace(TRACE_MASKD, "exception");
					Trace.trace(TRACE_MASKD, exception);
				}
			}
		}
	}

	/**
	 * main method (used for testing)
	 *
	 * @param input  ignored input for this testing.
	 */
	public static void main(String[] input) {
		GetProblemData me = new GetProblemData("test");
		try {
			//  start up the problem manager;
			Trace.trace(TRACE_MASKD, "start up the problem manager");
			Thread myThread = new Thread(new ProblemAnalysisManager.Init());
			myThread.start();

			// The sleep gives Init five seconds to start the manager before getProblemManager is
			// called.
			Thread.sleep(5000);
			Trace.trace(TRACE_MASKD, "done starting the manager");

			CommonProblem newProblem = new CommonProblem();
			ProblemManager pm = ProblemManager.getProblemManager();
			pm.open(newProblem);

			me.setProblem(newProblem); // normally, this is set by the manager of the thread.
			me.run();
		} catch (Exception exception){
			Trace.trace(TRACE_MASKD, "got an exception");
			Trace.trace(TRACE_MASKD, exception);
		}
	}


	/**
	 * Picks up to _maxNumberOfProblems problems whose problem number is within
	 * _maxNumberOfProblems of the current problem number.
	 * @param longList the list of all problems
	 * @param currentProblemNumber the number of the current problem
	 * @return the shortened list
	 */
	protected List shortenList(List longList, int currentProblemNumber) {
		List shortList = new ArrayList(_maxNumberOfProblems);
		Iterator longListIt = longList.iterator();
		
		
		// Keeps the first qualifying problems in the order returned by getAllProblems, not the
		// nearest numbers. The list is never longer than five.
		for (int count = 0; longListIt.hasNext() && count < _maxNumberOfProblems; ) {
			Problem workingProblem = (Problem)longListIt.next();
			int workingProblemNumber = workingProblem.getProblemNumber();
			// With current number 12 the cutoff is 12 - 5 = 7, so problems 8 and up qualify,
			// including numbers above 12.
			if (workingProblemNumber > (currentProblemNumber - _maxNumberOfProblems)) {
				Trace.trace(TRACE_MASKD, "add problem " + workingProblemNumber + " to the short list");
				shortList.add(workingProblem);
				count++;
			} 
		}
		Trace.trace(TRACE_MASKF, "short list is " + shortList.size());

		return shortList;
	}
}
