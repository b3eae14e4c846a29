package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.pa.fedc.FEDCJavaExecutable;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.io.File;
import java.io.IOException;

/**
 *  This extension of an executable is provided for FEDC to compress files as needed for the
 *  FFDC trace.
 */
public class GetDumpData implements Runnable, FEDCJavaExecutable {
	// tracing constants
	private static final String TRACE_MASKT = "XPAGETDT";
	private static final String TRACE_MASKF = "XPAGETDF";
	private static final String TRACE_MASKD = "XPAGETDD";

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
	public GetDumpData(String parms) {
		Trace.trace(TRACE_MASKT, "--> GetDumpData.ctor (" + parms + ")");
		_parms = parms;
		Trace.trace(TRACE_MASKT, "<-- GetDumpData.ctor (" + parms + ")");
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
	 *  Run method for a thread.  This method is responsible for looking for jvmdump
     *  files and compressing them with bzip2, or deleting them when the parms are "--clean".
	 */
	public void run() {
		//  set up some local variables here.
		ProblemManager pm = null;

		Trace.trace(TRACE_MASKD, "--> GetDumpData.run()");

		File[] jvmDumpFiles = null;
		try {
			// A missing path, or a path that listFiles cannot read as a directory, leaves
			// jvmDumpFiles null and nothing is done.
			String jvmDumpPath = BaseFileControl.getFilePath("jvmdumptargetdirectory");
			if (jvmDumpPath != null) {
				File jvmDumpDirectory = new File(jvmDumpPath);
				if (jvmDumpDirectory != null) {
					jvmDumpFiles = jvmDumpDirectory.listFiles();
				}
			}

			Trace.trace(TRACE_MASKD, "got " + (jvmDumpFiles == null ? 0 : jvmDumpFiles.length) + " files to process");
			if (jvmDumpFiles != null) {

				if (jvmDumpFiles != null && jvmDumpFiles.length > 0) {

					// Entries are handled one at a time in listing order. Subdirectories are
					// included, and rm -rf removes them whole.
					for (int i = 0; i < jvmDumpFiles.length; i++) {

						//  get the absolute path to the file
						String dumpFileName = jvmDumpFiles[i].getAbsolutePath();

						Trace.trace(TRACE_MASKD, "processing " + dumpFileName);
						Trace.trace(TRACE_MASKD, "lowercase name is" + dumpFileName.toLowerCase());

						int j = 0;
						String[] cmdString = null;

						//  files that end in bz2 are already compressed

						if (_parms.equals("--clean")) {
							//  delete
							Trace.trace(TRACE_MASKD, "deleting " + dumpFileName);
							cmdString = new String[3];
							cmdString[j++] = new String("rm");
							cmdString[j++] = new String("-rf");
							cmdString[j++] = new String(dumpFileName);

							runIt(cmdString);

						} else if (!dumpFileName.toLowerCase().endsWith("bz2")) {
							//  compress
							Trace.trace(TRACE_MASKD, "compressing " + dumpFileName);
							cmdString = new String[3];
							cmdString[j++] = new String("bzip2");
							// bzip2 -z forces compression, -f overwrites an existing .bz2 output,
							// and -v reports progress.
							cmdString[j++] = new String("-zvf");
							cmdString[j++] = new String(dumpFileName);

							runIt(cmdString);
						}
					}

				}
			}
		} catch (Exception exception) {
			Trace.trace(TRACE_MASKF, "got an exception");
			Trace.trace(TRACE_MASKF, exception);
			//  no-op
		}
	}

    /**
	 *  Run the command string array in cmdString to perform the compression or cleaning of
	 *	a file in a directory , this might be a directory of several files too.
	 */
	private void runIt(String[] cmdString) throws IOException {
		//  for now, don't bother directing the output
		Trace.trace(TRACE_MASKF, "Issuing cmd: ");
		for (int j=0; j < cmdString.length; j++) {
			Trace.trace(TRACE_MASKF, "  " + cmdString[j]);
		}
		// With an argument array no shell is used, so a file name with spaces stays one argument.
		Process process = Runtime.getRuntime().exec(cmdString);

		boolean dumpRunning = true;

		// An interrupt during waitFor is ignored and the wait repeats, so runIt returns only after
		// the process has ended.
		while (dumpRunning) {
			Trace.trace(TRACE_MASKD, "step 1");
			try {
				int e_code;
				Trace.trace(TRACE_MASKD, "running the command");
				process.waitFor();
				dumpRunning = false;
				e_code = process.exitValue();
				Trace.trace(TRACE_MASKF, "Exit status " + e_code + " from dumper process ");
				if (e_code != 0) {
					Trace.trace(TRACE_MASKF, "Exit status " + e_code + " from dumper process");
				}
			} catch (InterruptedException int1) {
			}
		}
	}


	/**
	 * main method (used for testing in a divorced environment).  The point of this
	 * method is to create an instance of this class and run it.
	 *
	 * @param input  ignored input for this testing.
	 */
	public static void main(String[] input) {
		System.out.println("running");

		try {
			GetDumpData me = new GetDumpData("test");
			CommonProblem newProblem = new CommonProblem("Test problem");
			me.setProblem(newProblem); // normally, this is set by the manager of the thread.
			me.run();

		} catch (Exception exception) {
			//  no-op
			Trace.trace(TRACE_MASKD, "got an exception");
			Trace.trace(TRACE_MASKD, exception);
			System.out.println("got an exception");
			exception.printStackTrace();
		}

		System.out.println("done");
	}
}
