/*
 * Creates a panel task that passes its parameters and the fully qualified name of the dial
 * configuration tasklet to the PanelTask superclass. logException writes the given throwable to
 * the framework log under id 0x1004 between entry and exit traces. The tasklet uses ids 0x1001 to
 * 0x1003, so entries from the task are told apart by their id.
 */
package com.ibm.hwmca.base.rsf.dialcfg;

import com.ibm.hwmca.base.rsf.BaseRsfErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class DialConfigTask extends PanelTask implements BaseRsfErrorIds
{
  private static final String TRACE_MASKT = "HMRSTSKT";

  private static final String TRACE_MASKF = "HMRSTSKF";

  private static final String TRACE_MASKD = "HMRSTSKD";

  private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
    (byte)-89, "DialCfgTask");

  //  The name of the tasklet for the task
  private static String tasklet = "com.ibm.hwmca.base.rsf.dialcfg.DialConfigTasklet";

  /**
   * Constructor
   */
  public DialConfigTask( PresentationTaskParms parms ) 
    throws TaskletException
  {
    // The superclass is given the tasklet class as a name string, not as an instance.
    super( parms, tasklet );
  }

  public void logException(Throwable throwable)
  {
    Trace.trace( TRACE_MASKT, "--> logException(" + throwable + ")" );
        
    new FrameworkLog( logInfo, (short)0x1004, throwable ).log();
        
    Trace.trace( TRACE_MASKT, "<-- logException()" );
  }

}
