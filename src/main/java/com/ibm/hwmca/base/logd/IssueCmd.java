/*
 * Runs an external command and collects its standard output, line by line, in one of three shapes.
 * For output lines "a" and "b", execute returns "a\nb", exe returns the list ["a", "b"] and
 * exeString returns "a\nb\n". All three start the command with Runtime.exec, read only standard
 * output until readLine returns null, and then call release in a finally block. Standard error is
 * never read, and the exit status is never checked.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class IssueCmd
{
    // TraceMask variables
    private static final String TRACE_MASKT = "XLOGDRRT";
    private static final String TRACE_MASKF = "XLOGDRRF";
    private static final String TRACE_MASKD = "XLOGDRRD";

    /**
    Execute a command.
    @param cmd The command to run.

    */
    public static  String execute(String cmd)  throws IOException
    {
    	Trace.trace(TRACE_MASKT, "-> IssueCmd.execute()");
	    // The command string is passed to Runtime.exec as one string, so the runtime splits it on
	    // whitespace into arguments.
	    Process process = Runtime.getRuntime().exec(cmd);
	    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
	    // output stays null until the first line arrives, so a command with no output makes this
	    // method return null, not "".
	    String output = null;
    	String line = null;

	    try {
	    do {
		    line = in.readLine();
		    if (line != null) {
			    // Lines are joined with "\n" only between lines, so the result has no trailing
			    // newline.
			    if (output != null)
				    output = output + "\n" + line;
			    else
				    output = line;
		    }
	    } while (line != null);
	    } finally {
		    // The finally block releases the process and its streams even when readLine throws.
		    release(process, in);
	    }

    	Trace.trace(TRACE_MASKT, "<- IssueCmd.execute()");

	    return output;
    }

	 public static  ArrayList exe(String cmd) throws IOException {
	    Trace.trace(TRACE_MASKT, "-> ArrayList IssueCmd.exe()");

	    Process process = Runtime.getRuntime().exec(cmd);
	    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
	    String output = null;
	    String line = null;

	    // The list holds each line without its line terminator, and it is empty when the command
	    // prints nothing.
	    ArrayList arrayList = new ArrayList();

	    try {
	    do {
		   	line = in.readLine();
		    if (line != null) {
		     	arrayList.add(line);
		    }
	    } while (line != null);
	    } finally {
		    release(process, in);
	    }

	    Trace.trace(TRACE_MASKT, "<- ArrayList IssueCmd.exe()");

	    return arrayList;
	  }

	  public static  String exeString(String cmd) throws IOException {
	    Trace.trace(TRACE_MASKT, "-> String IssueCmd.exe()");

	    Process process = Runtime.getRuntime().exec(cmd);
	    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
	    // Unlike execute, every line here gets its own "\n", and a command with no output yields
	    // "", never null.
	    StringBuffer strBuf = new StringBuffer(10000);
	    String line = null;

	    try {
	    do {
		    line = in.readLine();
		    if (line != null) {
		     	strBuf.append(line + "\n");
		    }
	    } while (line != null);
	    } finally {
		    release(process, in);
	    }

	    Trace.trace(TRACE_MASKT, "<- String IssueCmd.exe()");

        return strBuf.toString();
	   }

	  /**
	   * Closes the reader and the process streams, then ends the process.
	   */
	  private static void release(Process process, BufferedReader in) {
	    // Each close has its own try block, so a failure closing one stream does not stop the
	    // others from closing or the process from being destroyed.
	    try { in.close(); } catch (IOException e) { }
	    try { process.getOutputStream().close(); } catch (IOException e) { }
	    try { process.getErrorStream().close(); } catch (IOException e) { }
	    // destroy runs only after standard output has been read to its end.
	    process.destroy();
	  }

}
