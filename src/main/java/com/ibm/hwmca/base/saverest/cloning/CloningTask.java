package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Panel task that runs the CloningTasklet.
 */
public class CloningTask extends PanelTask implements CloningErrorIds
{
    private static final String TASKLET_NAME = "com.ibm.hwmca.base.saverest.cloning.CloningTasklet";

    private static final String TRACE_MASKT   = "XSRDCAPT";
    private static final String TRACE_MASKF   = "XSRDCAPF";
    private static final String TRACE_MASKD   = "XSRDCAPD";

    /**
     * Creates a <code>CloningTask</code>.
     *
     * @param      parms         the presentation task parameters.
     * @exception  TaskletException  if a tasklet error occurs.
     */
    public CloningTask
  (
    PresentationTaskParms parms
  )
      throws TaskletException
  {
        super( parms, TASKLET_NAME);
  }

    /**
     * Log the exception
     */
    @Override
	public void logException(Throwable exc) {
        FrameworkLog log = new FrameworkLog(CloningErrorIds._logInfo,
       		                                (short) 259,
       		                                exc);
        log.log();
    }
}
