package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
*<br><p>The purpose of this class is to provide the task instance for the certificate
*management task.
*/

public class CertMgtTask extends PanelTask implements CertMgtConstants {

  /* traces and logs ****************************************************************

   ********************************************************************************/
  private static final String TRACE_MASKD = "XCRTMGCD";
  private static final String TRACE_MASKF = "XCRTMGCF";
  private static final String TRACE_MASKT = "XCRTMGCT";


  /**Constructor for the certificate management task.  This constructor calls the super
  *class constructor with the "CertMgtTasklet" tasklet name.
  *
  *@param parms task parameters for the certificate management task
  *@throws TaskletException if there is an error creating the super class instance
  */
  public CertMgtTask (PresentationTaskParms parms) throws TaskletException {
    // The tasklet is named by class name string, so renaming or moving CertMgtTasklet means
    // changing this string too.
    super (parms, "com.ibm.hwmca.fw.certs.CertMgtTasklet");
    Trace.trace (TRACE_MASKT, "<->CertMgtTask(" +
                 parms + ")");
  }


  public static void main (String[] args) {
  }


  /**
   * Every exception reported for this task is logged at info level under message number 7.
   */
  public void logException (Throwable e) {
    (new FrameworkLog (LOG_INFO, ERRID_000A, e)).log ();
  }

}
