package com.ibm.hwmca.fw.util;

import java.io.IOException;

/**
 * Class that starts a program as root and waits for it to end.
 */
public class RootProcess {

	/**
	 * This variable contains the name of the program that ends up running as root.
	 */
	public static final String RUN_AS_ROOT_PROGRAM_NAME = "runAsRoot";
	
	// Constants for trace
	private static final String TRACE_MASKT = "XREMRTPT";
	private static final String TRACE_MASKF = "XREMRTPF";
	private static final String TRACE_MASKD = "XREMRTPD";
	
	/**
	 * Executes a program as root and waits for it to end.
	 * @param command A string containing the command and the arguments to run as root.
	 * @return The return code from the executed program.
	 * @throws IOException Thrown on program startup error
	 * @see NativeProcess
	 */
	public static int executeProgram(String command) throws IOException  {
		// Prefixes the command with runAsRoot and blocks until it exits.
		Trace.trace(TRACE_MASKT, "-> executeProgram(String)");
		NativeProcess np = NativeProcess.exec(new NativeProcessParameters(buildCommandString(command)));
		int rc = getExitStatus(np);
		Trace.trace(TRACE_MASKT, "<- executeProgram; target program's rc="+rc);
		return rc;
	}

	/**
	 * Executes a program as root and waits for it to end.
	 * @param command A string array containing the command and the arguments to run as root.
	 * @return The return code from the executed program.
	 * @throws IOException Thrown on program startup error
	 * @see NativeProcess
	 */
	public static int executeProgram(String[] command) throws IOException  {
		Trace.trace(TRACE_MASKT, "-> executeProgram(String[])");
		NativeProcess np = NativeProcess.exec(new NativeProcessParameters(buildCommandArray(command)));
		int rc = getExitStatus(np);
		Trace.trace(TRACE_MASKT, "<- executeProgram; target program's rc="+rc);
		return rc;
	}

	/**
	 * Starts a program as root.
	 * @param command A string containing the command and the arguments to run as root.
	 * @return Java Process object
	 * @throws IOException Thrown on program startup error
	 */
	public static Process startProgram(String command) throws IOException {
		// Returns at once without waiting. The caller owns the Process and its streams.
		Trace.trace(TRACE_MASKT, "-> startProgram(String)");
		// Runtime.exec(String) splits the command on whitespace. An argument containing spaces
		// needs the array form.
		Process p =Runtime.getRuntime().exec(buildCommandString(command));
		Trace.trace(TRACE_MASKT, "<- startProgram");
		return p;
	}

	/**
	 * Starts a program as root.
	 * @param command A string array containing the command and the arguments to run as root.
	 * @return Java Process object
	 * @throws IOException Thrown on program startup error
	 */
	public static Process startProgram(String[] command) throws IOException {
		Trace.trace(TRACE_MASKT, "-> startProgram(String[])");
		Process p = Runtime.getRuntime().exec(buildCommandArray(command));
		Trace.trace(TRACE_MASKT, "<- startProgram");
		return p;
	}

	/*
	 * Utility routines used internally to build the runAsRoot command to run the target program
	 */
	private static String buildCommandString(String command) {
		// For example, "ls -l" becomes "runAsRoot ls -l".
		return RUN_AS_ROOT_PROGRAM_NAME + " " + command;
	}

	/**
	 * For example, {"ls", "-l"} becomes {"runAsRoot", "ls", "-l"}. A null array throws
	 * NullPointerException.
	 */
	private static String[] buildCommandArray(String[] command) {
		String[] rootCommand = new String[command.length + 1];
		
		rootCommand[0] = RUN_AS_ROOT_PROGRAM_NAME;

		for(int i = 1; i <= command.length; i++) {
			rootCommand[i] = command[i - 1];
		}
		
		return rootCommand;
	}
	
	/*
	 * Utility routine to set our return code from the value returned by the root program.
	 */
	private static int getExitStatus(NativeProcess np) {
		// An interrupt does not end the wait; it is consumed and waitFor is called again. So this
		// returns only after the program has exited, and the initial -1 is never returned by a
		// normal exit path.
		boolean done = false;
		int exitStatus = -1;
		while (!done) {
			try {
				exitStatus = np.waitFor();
				done = true;
			} catch (InterruptedException e) {
				// Keep waiting until the program has ended.
			}
		}
		Trace.trace(TRACE_MASKF, "Exit status from root program = " + exitStatus);
		return exitStatus;
	}
	
}
