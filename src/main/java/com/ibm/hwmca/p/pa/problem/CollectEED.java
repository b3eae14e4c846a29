/*
 * Collects EED data for the system recorded as failing on a problem and saves the tool's output to
 * a file. After setProblem supplies a CommonProblem, run builds a machine identifier from the
 * failing system, looks up the output directory, and starts newcollecteed with both. The tool's
 * standard output is read to its end and the process is awaited. The text is then traced and
 * written to sys.eed. If the problem is missing, is not a CommonProblem, or has no failing system,
 * or if the directory or the process is null, run ends without writing anything.
 */
package com.ibm.hwmca.p.pa.problem;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.pa.fedc.FEDCJavaExecutable;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.NativeProcess;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.io.FileWriter;
import java.io.InputStream;

public class CollectEED implements Runnable , FEDCJavaExecutable {

    private static final String TRACE_MASKT = "XPACOLET";
    private static final String TRACE_MASKF = "XPACOLEF";
    private static final String TRACE_MASKD = "XPACOLED";

    /**
     * Key given to BaseFileControl.getFilePath to find the directory that receives the collected
     * data and sys.eed.
     */
    private static final String DEFAULT_EED_PATH = "eeddirectory";

    private String _parms = null;
    private Problem _problem;

    public CollectEED(String parms) {
      Trace.trace(TRACE_MASKT, "--> CollectEED.ctor (" + parms + ")");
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
      Trace.trace(TRACE_MASKD,"running CollectEED with parm="+_parms);
      try {
          if (_problem != null)
          Trace.trace(TRACE_MASKD,"running for problem "+_problem.getUniqueKey());
          else 
          Trace.trace(TRACE_MASKD,"the problem wasn't set");
          
          if (_problem == null) {
              return;
          }
          CommonProblem theProblem = null;
          // Problems that are not CommonProblem instances have no failing system to read, so
          // nothing is collected for them.
          if (getProblem() instanceof CommonProblem) {
          	theProblem = (CommonProblem) getProblem();
            PASystem failingSystem = theProblem.getFailingSystem();
            String parms = null;
            // With type ABCD, model M01 and serial S123, the identifier becomes ABCD-M01*S123;
            // parms stays null when no failing system is set, which skips the collection below.
            if (failingSystem != null) {
                // machine identifier in the form type-model*serial
                parms = failingSystem.getMachineType() + "-" + failingSystem.getMachineModel() + "*" + failingSystem.getMachineSerial(); 
                Trace.trace(TRACE_MASKD, "the parms are " + parms);
            }
            
            String outputDir = BaseFileControl.getFilePath(DEFAULT_EED_PATH);

            if (parms != null && outputDir != null ) {

                // For that identifier and a directory D, the command is newcollecteed -m
                // ABCD-M01*S123 -d D.
                Process pid = RootProcess.startProgram("newcollecteed -m " + parms + " -d " + outputDir);

                                        
                if (pid != null) {
                    InputStream ips = pid.getInputStream();
                    byte[] bytes = new byte[1255];
                    String buffer = "";
                    StringBuffer sb = new StringBuffer();
                    if (ips != null) {
                        // Output is drained until read returns -1 or 0 before waitFor is called,
                        // so the tool's output is consumed while it runs.
                        int bytesRead = ips.read(bytes);
                        while (bytesRead > 0) {
                            String outstring = new String(bytes, 0, bytesRead, "US-ASCII");                  
                            sb.append(outstring);
                            bytesRead = ips.read(bytes);
                        }
                        pid.waitFor();
                        Trace.trace(TRACE_MASKD,"the output was");
                        Trace.trace(TRACE_MASKD,sb.toString());
                        
                        // The file name is appended straight to the directory string, and the file
                        // is written only when the process has an input stream; finally closes the
                        // writer even if the write fails.
                        FileWriter fw = new FileWriter(outputDir + "sys.eed");
                        try {
                            fw.write(sb.toString());
                        } finally {
                            fw.close();
                        }
                    }  
                }       
                
            }       
    
          }
      }catch (Exception e) {
      	// Errors from any step, including the file write, are traced and not rethrown.
      	Trace.trace(TRACE_MASKD,"got an error");
      	Trace.trace(TRACE_MASKD,e);
      }  
    
    }

    public static void main(String args[]) {
            try {
            Trace.trace(TRACE_MASKD,"running Collect EED");
            // No problem is set on this instance, so run returns after tracing that the problem
            // wasn't set.
            CollectEED me = new CollectEED("test parms");
            me.run();
            } catch (Exception e) {
            	Trace.trace(TRACE_MASKD,"got an exception");
            	Trace.trace(TRACE_MASKD,e);
            }  
    }

    /**
     * Retries waitFor after every InterruptedException, so the returned status always comes from a
     * completed wait and never from the -1 start value.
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
