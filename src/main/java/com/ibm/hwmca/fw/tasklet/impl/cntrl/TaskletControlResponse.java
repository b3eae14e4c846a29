package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <p>The TaskletControlResponse class sends responses from the panel rt back
 *  to the panel facets.</p>
 */
public class TaskletControlResponse extends TaskletResponse
{
  //Trace equates
  private static final String TRACE_MASKT = "XTSKOCCT";
  private static final String TRACE_MASKF = "XTSKOCCF";
  private static final String TRACE_MASKD = "XTSKOCCD";
  
  /**
   * Creates an instance of a <code>TaskletControlResponse</code> for use 
   * from the panel rt.
   */
  public TaskletControlResponse ()
  {
    // Every construction writes one trace entry under TRACE_MASKF, naming the class and its
    // constructor.
    Trace.trace(TRACE_MASKF, "[TaskletControlResponse] <init>" );
  }
}
