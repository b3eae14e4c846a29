package com.ibm.hwmca.base.hmcconfg;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Be sure to process any exceptions by calling <code>logException</code> 
 *    of the super class from your associated bean.
 */
public class HmcConfigApp extends PanelTask implements HmcConfigErrorIds {
   
    private static final String TRACE_MASKT = "HCONCGAT";
    private static final String TRACE_MASKF = "HCONCGAF";
    private static final String TRACE_MASKD = "HCONCGAD";

    private static FrameworkClassLogInfo logInfo = 
                new FrameworkClassLogInfo( (byte) 97, "HmcConfigApp" );

    /**
     * Must name HmcConfigTasklet exactly. It is passed as a string, so the compiler does not check
     * a rename or a move.
     */
    private static String tasklet = "com.ibm.hwmca.base.hmcconfg.HmcConfigTasklet";


    /** 
     * Custom Class ctor:
     * @param pt PresentationTask data
     * @exception TaskletException
     */
    public HmcConfigApp(PresentationTaskParms pt) throws TaskletException { 
        super( pt, tasklet );  // associate tasklet to new PanelTask
    }
    
    /** 
     * HmcConfigApp logging utility; logs an Exception/Error or Throwable.
     * @param throwable java throwable 
     */
    public void logException(Throwable throwable) {
        // Logs under HMCCONFIG_APP_MAIN_ERROR. The tasklet logs under
        // HMCCONFIG_TASKLET_MAIN_ERROR, so entries show which side failed.
        Trace.trace(TRACE_MASKT, "-> HmcConfigApp.logException()");
        Trace.trace(TRACE_MASKT, "processing exception: " + throwable);
        new FrameworkLog(logInfo,HMCCONFIG_APP_MAIN_ERROR,throwable).log();
        Trace.trace( TRACE_MASKT, "<- HmcConfigApp.logException()" );
    }

} // end of class HmcConfigApp
