/*
 * Runs the cleancrash.sh script for a problem handed in through setProblem, then traces whatever
 * the script printed. A problem must be set before run; without one, run only traces that fact and
 * returns. run starts the script through RootProcess, waits for it to end, and then drains its
 * standard output into a buffer for the trace. All failures are caught inside run and traced
 * rather than thrown.
 */
package com.ibm.hwmca.p.pa.problem;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.pa.fedc.FEDCJavaExecutable;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.util.NativeProcess;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.io.InputStream;

public class CleanCrash implements Runnable , FEDCJavaExecutable {

    private static final String TRACE_MASKT = "XPACLCRT";
    private static final String TRACE_MASKF = "XPACLCRF";
    private static final String TRACE_MASKD = "XPACLCRD";

    /**
     * Only written to the trace; run does not pass it to the script.
     */
    private String _parms = null;
    private Problem _problem;

    public CleanCrash(String parms) {
      Trace.trace(TRACE_MASKT, "--> CleanCrash.ctor (" + parms + ")");
      _parms = parms;
    }
    
    public Problem getProblem() {
      Trace.trace(TRACE_MASKT, "<--> getProblem ");
      return _problem;
    }

    public  void setProblem(Problem problem) {
      Trace.trace(TRACE_MASKT, "--> setProblem ");
      _problem = problem;
      // This dereferences problem, so a null argument throws NullPointerException rather than
      // clearing the field.
      Trace.trace(TRACE_MASKD,"the problem is "+problem.getUniqueKey());
      Trace.trace(TRACE_MASKT, "<-- setProblem ");
    }
    
    public void run() {
      Trace.trace(TRACE_MASKD,"running CleanCrash with parm="+_parms);
      if (_problem != null)
        Trace.trace(TRACE_MASKD,"running for problem "+_problem.getUniqueKey());
      else 
        Trace.trace(TRACE_MASKD,"the problem wasn't set");
      
      // Without a problem, run stops here after the trace above has recorded why.
      if (_problem == null) {
        return;
      }
      CommonProblem theProblem = null;
      try {
          
          String oldpath = BaseFileControl.getFilePath("pacrashdir");

            Trace.trace(TRACE_MASKD, "about to execute cleancrash.sh");
            
            Process pid = RootProcess.startProgram("cleancrash.sh");
                                    
            if (pid != null) {
                InputStream ips = pid.getInputStream();
                // Blocks until the script exits, so the loop below reads what the finished process
                // left on its stream.
                pid.waitFor();
                byte[] bytes = new byte[1255];
                String buffer = "";
                StringBuffer sb = new StringBuffer();
                if (ips != null) {
                  int bytesRead = ips.read(bytes);
                  // read returns -1 at end of stream, which ends the loop; each chunk of up to
                  // 1255 bytes is decoded as US-ASCII and appended.
                  while (bytesRead > 0) {
                    String outstring = new String(bytes, 0, bytesRead, "US-ASCII");                  
                    sb.append(outstring);
                    bytesRead = ips.read(bytes);
                  }
                  Trace.trace(TRACE_MASKD,"the output was");
                  Trace.trace(TRACE_MASKD,sb.toString());
                }  
            }else {
              Trace.trace(TRACE_MASKD,"the pid was null");
            }       
                
      } catch (Exception e) {
      	// Exceptions from starting, waiting or reading are traced here and not rethrown, so
      	// callers of run see no failure.
      	Trace.trace(TRACE_MASKD,"got an exception");
      	Trace.trace(TRACE_MASKD,e);
      }  
    }

    public static void main(String args[]) {
            try {
            Trace.trace(TRACE_MASKD,"running Collect EED");
            // No problem is set on this instance, so run returns right after tracing that the
            // problem wasn't set.
            CleanCrash me = new CleanCrash("test parms");
            me.run();
            } catch (Exception e) {
            	Trace.trace(TRACE_MASKD,"got an exception");
            	Trace.trace(TRACE_MASKD,e);
            }  
    }


    /**
     * Retries waitFor after every InterruptedException, so the result always comes from a
     * completed wait and the -1 start value is never returned.
     */
    private static int getExitStatus(NativeProcess np)
    {
        boolean done = false;
        int exitStatus = -1;

        while (!done)
        {
            try
            {
                exitStatus = np.waitFor();
                done = true;
            }
            catch (InterruptedException e)  { /* Do nothing; Try again */ }
        }

        Trace.trace(TRACE_MASKF, "Exit status from root program = " + exitStatus);
        return exitStatus;
    }


}
