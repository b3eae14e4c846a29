package com.ibm.hwmca.p.pa.problem;

import com.ibm.hwmca.base.pa.problem.GetProblemData;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.pa.fedc.FEDCJavaExecutable;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.NativeProcess;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

/**************************************************************************
   This command will invoke running the "runact-api" command. With the "collect" parm it
   gets the EED file of the problem from the partition; otherwise it sets the status of
   the service event to closed.
 **************************************************************************/

public class RunActAPI implements Runnable, FEDCJavaExecutable {
	private int functionToPerform = 0;

	private PASystem cecSystem = null;
	private String cecMT = null;
	private String cecMS = null;
	private String partionID = null;
	private final static String localFN = "oseedFromEvent.dat";
	private String remoteFN = null;
	
	private final static String fileOwner = "hscroot";
	private final static String fileGroup = "users";
	private final static String baseCMD = "runact-api";

	private final static String TRACE_MASKT = "XRUNACTT";
	private final static String TRACE_MASKF = "XRUNACTF";
	private final static String TRACE_MASKD = "XRUNACTD";

	private final static String DEFAULT_EED_PATH = "eeddirectory";

	private String _parms = null;
	private Problem _problem = null;

	/**
	 * CTOR used to perform actions based on the parms
	 * 
	 * @param parms
	 */
	public RunActAPI(String parms) {
		// The exact value "collect" fetches the EED file from the partition. Any other value
		// closes the service event instead.
		Trace.trace(TRACE_MASKT, "--> RunActAPI.ctor (" + parms + ")");
		_parms = parms;
	}

	public Problem getProblem() {
		Trace.trace(TRACE_MASKT, "<--> getProblem ");
		return _problem;
	}

	/**
	 * sets the problem instance
	 * 
	 * @param problem
	 */

	public void setProblem(Problem problem) {
		Trace.trace(TRACE_MASKT, "--> setProblem ");
		_problem = problem;
		// The problem must be non-null, because its unique key is read for the trace.
		Trace.trace(TRACE_MASKD, "the problem is "
				+ problem.getUniqueKey());
		Trace.trace(TRACE_MASKT, "<-- setProblem ");
	}

	public void run() {
		Trace.trace(TRACE_MASKD, "running RunActAPI with parm=" + _parms);
		if (_problem != null)
			Trace.trace(TRACE_MASKD, "running for problem " + _problem.getUniqueKey());
		else
			Trace.trace(TRACE_MASKD, "the problem wasn't set");

		// Without a problem there is nothing to act on, so no command is run.
		if (_problem == null)
			return;

		PIProblem myPIProblem = null;

		// cast the problem
		if (this.getProblem() instanceof PIProblem) {
			// The command parameters below read PIProblem fields, so the problem set on this
			// object is expected to be a PIProblem.
			myPIProblem = (PIProblem) this.getProblem();
		}

		// get the EED file of the problem from the partition
		String parmsToInvokeWith = "-c IBM.ServiceEvent::::getFileFromPartition::CallerID::0" + "::CecMT::\""
				+ myPIProblem.getFailingSystem().getMachineType() + "\"::CecMS::\""
				+ myPIProblem.getFailingSystem().getMachineSerial() + "\"::PartionID::\""
				+ myPIProblem.getPartitionID() + "\"::LocalFN::\"" + getLocalFN() + "\"" + "::RemoteFN::\""
				+ myPIProblem.getEED() + "\"::LocalFileInfo::\"File_PERM=755;FILE_OWNER=" + getFileOwner() + ";FILE_GROUP="
				+ getFileGroup() + "\"";

		// otherwise close the service event
		if (!_parms.equals("collect")) {
			// This replaces the collect string built above. The service event is identified by
			// machine type, serial, partition, error log sequence number, platform log ID and
			// error log label.
			parmsToInvokeWith = "-c IBM.sfp::::updateStatus::Action::\"Closed\""
					+ "::MTypeModel::\""
					+ myPIProblem.getFailingSystem().getMachineType()
					+ "\"::MSerial::\""
					+ myPIProblem.getFailingSystem().getMachineSerial()
					+ "\"::PartitionID::\""
					+ myPIProblem.getPartitionID()
					+ "\""
					+ "::ErrLogSeqNum::\""
					+ myPIProblem.getSequencNumber()
					+ "\""
					+ "::PlatformLogID::\""
					+ myPIProblem.getPlatformLogID()
					+ "\""
					+ "::ErrorLogLabel::\""
					+ myPIProblem.getErrorLogLabelID() + "\"";
		}

		// The whole parameter string is one array element, so runact-api receives it as a single
		// argument.
		String[] cmdArray = { baseCMD, parmsToInvokeWith };

		// An empty EED path means there is no file to fetch, so no process is started for a
		// collect request.
		if (_parms.equals("collect") && myPIProblem.getEED().equals("")) {
			Trace
					.trace(TRACE_MASKD,
							"<-- Nothing to collect we don't need to do this return ");
			return;
		}

		Trace.trace(TRACE_MASKD, "calling NativeProcess to runact-api with parms "
				+ parmsToInvokeWith);
		// rc stays -1 when executeProgram throws, so a traced rc of -1 can mean the program never
		// ran.
		int rc = -1;

		try {
			rc = RootProcess.executeProgram(cmdArray);
		} catch (IOException e) {
			// The IOException is printed, not rethrown, and run still returns normally, because
			// Runnable allows no checked exceptions.
			e.printStackTrace();
		}

		Trace.trace(TRACE_MASKD, "NativeProcess of runact-api completed with rc= "
				+ rc);
		
	}

	public static void main(String[] args) {

		GetProblemData me = new GetProblemData("test");
		try {
			Trace.trace(TRACE_MASKD, "start up the problem manager");
			Thread myThread = new Thread(new ProblemAnalysisManager.Init());
			myThread.start();
			// A fixed five-second wait gives the manager thread time to start. Nothing confirms
			// that it actually finished starting.
			Thread.sleep(5000);

			Trace.trace(TRACE_MASKD, "done starting the manager");

			me.run();

		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "got an exception");
			Trace.trace(TRACE_MASKD, e);
		}
	}

	public static String getFileGroup() {
		return fileGroup;
	}

	public static String getFileOwner() {
		return fileOwner;
	}

	public String getCecMS() {
		return cecMS;
	}

	public String getCecMT() {
		return cecMT;
	}

	public PASystem getCecSystem() {
		return cecSystem;
	}

	public int getFunctionToPerform() {
		return functionToPerform;
	}

	public String getLocalFN() {
		return localFN;
	}

	public String getPartionID() {
		return partionID;
	}

	public String getRemoteFN() {
		return remoteFN;
	}

	public void setCecMS(String value) {
		cecMS = value;
	}

	public void setCecMT(String value) {
		cecMT = value;
	}

	public void setCecSystem(PASystem system) {
		cecSystem = system;
		// The system must be non-null. Serial and type are read once here, so later changes on the
		// system are not reflected in cecMS and cecMT.
		setCecMS(system.getMachineSerial());
		setCecMT(system.getMachineType());
	}

	public void setFunctionToPerform(int i) {
		functionToPerform = i;
	}

	public void setPartionID(String value) {
		partionID = value;
	}

	public void setRemoteFN(String value) {
		remoteFN = value;
	}

	/**
	 * Used to obtain the return code after the process has finished execution. This method calls waitFor on the
	 * NativeProcess object until it returns the exit status.
	 * <p>
	 * Note: This method waits for the process to terminate before getting the return code.
	 * 
	 * @return the program's return code
	 */
	private static int getExitStatus(NativeProcess np) {

		boolean done = false;
		int exitStatus = -1;

		// waitFor is retried after each interrupt, so this returns only once the process has
		// exited. The interrupt status is not restored.
		while (!done) { // wait for the process to finish

			try {
				exitStatus = np.waitFor();
				done = true;
			} catch (InterruptedException ex) {
				// Ignore; try again
			}
		}

		Trace.trace(TRACE_MASKF, "Exit status from root program = " + exitStatus);

		return exitStatus;
	}

}
