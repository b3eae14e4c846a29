package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Panel task that starts the tasklet named below. Exceptions it reports are logged under id 20576,
 * apart from the bean's 20577.
 */
public class TransmitServiceDataApp extends PanelTask implements TsdErrorIds {
    
    // Trace masks
	private static final String TRACE_MASKT = "XTSD   T";
	private static final String TRACE_MASKF = "XTSD   F";
	private static final String TRACE_MASKD = "XTSD   D";

    // field for constructor - tsd logging class info
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)0xD4, "TsdApp");

    /**
     * Fully qualified classname of tasklet
     */
    private static String tasklet = "com.ibm.hwmca.base.tsd.TsdTasklet";
    
    /**
     * Constructor - creates the TransmitServiceDataApp
     * @param parms
     * @throws TaskletException
     */
    public TransmitServiceDataApp(PresentationTaskParms parms)
        throws TaskletException {

        // The tasklet is passed by its fully qualified class name, so renaming that class means
        // changing this string too.
        super(parms, tasklet);

    }

    public void logException(Throwable throwable) {
       
        Trace.trace(TRACE_MASKT, "--> logException(" + throwable + ")");

        // create a FrameworkLog and log it
        new FrameworkLog(logInfo, (short)20576, throwable).log();
        
        Trace.trace(TRACE_MASKT, "<-- logException()");
    }

}
