package com.ibm.hwmca.fw.util.dump;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

/**
 * a utility class to dump a running instance of the JVM.
 */
public class JVMDump
{
  /**
   * the trace constant for class tracing.
   */
  private static final String TRACE_MASKT = "XJDMPsJT";
  private static final String TRACE_MASKF = "XJDMPsJF";
  private static final String TRACE_MASKD = "XJDMPsJD";

  /** 
   * creates a JVMDump.  This is not used as this
   * is a utility class.
   */
  private JVMDump ()
  {
  }

  /**
   * dumps a tower.
   * @param theHost the host to dump on.
   * @param thePort the port attached to the tower.
   * @param theDescription a dump description to be passed 
   *          with the dump.
   */
  public static void dump (String theHost
                         , int thePort
                         , String theDescription)
    throws HException, java.io.IOException
  {
    Trace.trace (TRACE_MASKF, 
                 "-> JVMDump.dump(" + theHost + ", " + thePort + ", " + theDescription + ")");

    // Construct the dump command
    String[] cmdString = new String[11]; 

    cmdString[0] = "jvmdump"; 
    cmdString[1] = "-h";
    cmdString[2] = (theHost != null) ? theHost : "localhost";
    cmdString[3] = "-p";
    cmdString[4] = Integer.toString(thePort);
    cmdString[5] = "-o";
    cmdString[6] = com.ibm.hwmca.base.util.BaseFileControl.getFilePath ("jvmdumptargetdirectory");
    cmdString[7] = "-l6";
    cmdString[8] = "-t";
    cmdString[9] = "-d";
    cmdString[10] = (theDescription != null) ? theDescription : "";

    Trace.trace (TRACE_MASKF, "Issuing dump cmd: ");
    for (int i = 0; i < cmdString.length; i++) {
      Trace.trace (TRACE_MASKF, "  " + cmdString[i]);
    }

    ProcessBuilder pb = new ProcessBuilder (cmdString);
    pb.redirectErrorStream (true);
    Process p = pb.start ();

    // Read and discard the dumper's combined output and error streams
    java.io.InputStream out = p.getInputStream ();
    try {
      byte[] buf = new byte[4096];
      while (out.read (buf) != -1) { }
    }
    finally {
      out.close ();
    }

    // Block the calling thread until the dump has finished
    boolean dumpRunning = true;
    while (dumpRunning) {
      try {
        p.waitFor();
        dumpRunning = false;
      }
      catch (InterruptedException ie) { }
    }

    // Grab the return code from the dump process
    int exitStatus = p.exitValue (); // Expect exit status of 0 if successful
    Trace.trace (TRACE_MASKF, "Exit status " + exitStatus + " from dumper process ");

    // Throw exception if we got bad exit status
    if (exitStatus != 0) {
      throw new HException ("Dump attempt failed.  Exit status " 
                          + exitStatus + " from dumper process");
    }

    Trace.trace (TRACE_MASKF, "<- JVMDump.dump()");
  }
}
