package com.ibm.hwmca.fw.sysinfo;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.CompletionReport;

/**
 * The SysInfoData class must be extended to produce the Data support
 * for Instances of the SysInfo inteface.
 */
public abstract class SysInfoData
                  extends CompletionReport
{
   /**
    * initialize the debug flag with the string name of this class
    */
    private static final String TRACE_MASKT = "HSYIDATT"; //$NON-NLS-1$
    private static final String TRACE_MASKF = "HSYIDATF"; //$NON-NLS-1$
    private static final String TRACE_MASKD = "HSYIDATD"; //$NON-NLS-1$

  /**
   * The constructor.
   */
  public SysInfoData()
  {
  }

  /**
   * The constructor.
   *
   * @param id the id of the object the data belongs to
   */
  public SysInfoData(ObjectId id)
  {
    super(id);
  }
}
