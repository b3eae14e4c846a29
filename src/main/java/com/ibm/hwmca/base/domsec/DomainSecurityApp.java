/*
 * Starts the Domain Security panel task by passing its parameters and the class name of its
 * tasklet to the PanelTask constructor. It also writes any exception it is given to the framework
 * log.
 */
package com.ibm.hwmca.base.domsec;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * PanelApp for Domain Security Services
 */
public class DomainSecurityApp extends PanelTask
  implements DomainSecurityIds
{

  /**
   * Used for trace output.
   */
  private static final String TRACE_MASKT = "HACADSAT"; // NLS Exempt
  private static final String TRACE_MASKF = "HACADSAF"; // NLS Exempt
  private static final String TRACE_MASKD = "HACADSAD"; // NLS Exempt

  /**
   * This fully qualified class name is the value the constructor hands to PanelTask as the tasklet
   * to run.
   */
  private static String tasklet =
    "com.ibm.hwmca.base.domsec.DomainSecurityTasklet"; // NLS Exempt

  public DomainSecurityApp(PresentationTaskParms parms)
    throws TaskletException {
    super(parms, tasklet);
    Trace.trace(TRACE_MASKT, "<> DomainSecurityApp.DomainSecurityApp(" +
        parms + ")"); // NLS Exempt
  }

  public void logException(Throwable t) {
    Trace.trace(TRACE_MASKT, "-> DomainSecurityApp.logException(" + t + ")"); // NLS Exempt

    // Builds the log entry from the shared logInfo constant of DomainSecurityIds and the short
    // code 1, with the throwable attached, then writes it at once.
    FrameworkLog frmwrkLog = new FrameworkLog(DomainSecurityIds.
                                              logInfo, (short) 1, t);
    frmwrkLog.log();

    Trace.trace(TRACE_MASKT, "<- DomainSecurityApp.logException()"); // NLS Exempt
  }
}
