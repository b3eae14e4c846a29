package com.ibm.hwmca.base.fmtmedia;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The FormatMediaApp object is the panel task that runs the
 * FormatMediaTasklet.
 */
public class FormatMediaApp extends PanelTask
                            implements FormatMediaErrorIds {

    /* Tracing information. */
    private static final String TRACE_MASKT = "XFMTAPPT";
    private static final String TRACE_MASKF = "XFMTAPPF";
    private static final String TRACE_MASKD = "XFMTAPPD";

    /** Class level logging information. */
    private static FrameworkClassLogInfo _logInfo =
        new FrameworkClassLogInfo((byte) 3,
                                  "FormatMediaApp");

    /* This is the name of the tasklet to pass up to the super constructor. */
    private static String tasklet =
      "com.ibm.hwmca.base.fmtmedia.FormatMediaTasklet";

    /**
     * Creates a new FormatMedia object.
     *
     * @param ptp the presentation task parameters object
     * @exception TaskletException
     */
    public FormatMediaApp(PresentationTaskParms ptp)
                   throws TaskletException {
        // The tasklet is named by its fully qualified class name. Moving or renaming
        // FormatMediaTasklet requires changing that string too.
        super(ptp, tasklet);

        Trace.trace(TRACE_MASKT, "<> FormatMediaApp Constructor");
    }



    /**
     * Trace and log the exception.
     *
     * @param t an exception or error that was thrown
     */
    public void logException(Throwable t) {
        Trace.trace(TRACE_MASKT, "-> FormatMediaApp.logException()");
        Trace.trace(TRACE_MASKT, "processing exception: " + t);

        // Wraps any Throwable, errors included, so it can be logged under
        // FORMAT_MEDIA_APP_MAIN_ERROR with the class log info.
        HException hwmEx = new HException(t);

        FrameworkLog logEntry = new FrameworkLog(_logInfo,
                              FORMAT_MEDIA_APP_MAIN_ERROR,
                              hwmEx);
        logEntry.log();
        Trace.trace(TRACE_MASKT, "<- FormatMediaApp.logException()");
    }


} // -- class FormatMediaApp.java
