package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.InputStream;

/**
 * The Program Presentation Task is responsible for starting external programs
 * that require no input or output. It launches the program named in the task
 * key and waits for it to complete. It uses the java.lang.Process class to
 * invoke a program.
 * <p>
 * The task key ("Name" property of the task id) is expected to hold
 * the command to execute as its second ';'-separated part.
 */
public class ProgramPresentationTask extends PresentationTask implements TaskErrorIds {

    private static final String  TRACE_MASKT   = "XFRMPGTT";        // Trace mask: trace
    private static final String  TRACE_MASKF   = "XFRMPGTF";        // Trace mask: flow
    private static final String  TRACE_MASKD   = "XFRMPGTD";        // Trace mask: data

//  Start of error logging variables
    private final static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo ((byte)'U',"PgmPresTask");
//  End of logging variables

    private volatile Process pgm = null;

    /**
     * Reads and discards the given stream on a daemon thread, then closes it.
     */
    private static void drain(final InputStream in) {
        Thread t = new Thread() {
            public void run() {
                try {
                    byte[] buf = new byte[512];
                    while (in.read(buf) != -1) { }
                } catch (IOException e) {
                } finally {
                    try { in.close(); } catch (IOException e) { }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /**
     * Constructs a program presentation task with the parameters
     * specified.
     * 
     * @param parms - the presentation task parameters.
     */
    public ProgramPresentationTask (PresentationTaskParms parms) {
    	super(parms);
        Trace.trace(TRACE_MASKT,"<> ProgramPresentationTask constructor");
    }

    /**
     * Logs the given exception.
     */
    public void logException(Throwable t) {
        Trace.trace (TRACE_MASKT,"-> ProgramPresentationTask.logException()");
        Trace.trace (TRACE_MASKT,"processing exception: " + t);

        new FrameworkLog(classLogInfo,PROGRAM_TASK_ERROR,t).log();
            
        Trace.trace (TRACE_MASKT,"<- ProgramPresentationTask.logException()");
    }

    /**
     * Destroys the running program's process, if any.
     */
    protected void forceTermination(String cancelId)
    {
        Trace.trace(TRACE_MASKF,"-> ProgramPresentationTask.forceTermination()");
        // pgm is null before exec and after the program ends, so destroy only reaches a running
        // program.
        Process p = pgm;
        if(p != null)
           p.destroy();
        Trace.trace(TRACE_MASKF,"<- ProgramPresentationTask.forceTermination()");
    }

    /**
     * Executes the program.
     */
    protected Object runTask() throws Exception 
    {
        Trace.trace(TRACE_MASKF,"-> ProgramPresentationTask.runTask()");

        parms.getTaskId();

        String key = (String)parms.getTaskId().getKeyProperty("Name");
        Trace.trace(TRACE_MASKF,"key=" + key);

        // Only the second ';'-separated part is used: a key of "A;notepad.exe;B" runs
        // "notepad.exe". split never returns null, so the length check is what rejects a key with
        // no ';'.
        String keyval[] = key.split(";");
        if((keyval != null) && (keyval.length > 1) && (keyval[1] != null))
        {
            Trace.trace(TRACE_MASKF, "executing cmd=[" + keyval[1] + "]");
            try
            {
                // exec(String) splits the command on whitespace and runs it without a shell. The
                // process is kept in a field so forceTermination can destroy it from another
                // thread while waitFor blocks.
                pgm = Runtime.getRuntime().exec(keyval[1]);
                pgm.getOutputStream().close();
                drain(pgm.getInputStream());
                drain(pgm.getErrorStream());
                pgm.waitFor();
                // Cleared only after a normal finish, so a later forceTermination does nothing.
                pgm = null;
            }
            catch(Exception ex)
	        {
	            // Failures to start or to wait are logged, not rethrown; runTask still returns
	            // null.
	            logException(ex);
	        }
        }
        else
        {
            Trace.trace(TRACE_MASKF,"invalid key encountered");
            logException(new RuntimeException("Invalid task key encountered"));
        }

        Trace.trace(TRACE_MASKF,"<- ProgramPresentationTask.runTask()");
        return null; 
    }
}
