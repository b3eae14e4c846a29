/*
 * Wraps an exit callback as a control request; runExit fetches it from the request data and
 * returns the result of its exit() call.
 */
package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.tasklet.TaskletClientExitInterface;

/**
 * <code>ControlRequest</code> subtype for command line subcommand exit.
 *
 */
public class ExitControlRequest extends ControlRequest
{
  private static final String DAEXIT = "theexit";

  public ExitControlRequest (TaskletClientExitInterface exit)
  {
    setData(DAEXIT, exit);
  }
  
  public Object runExit ()
  {
    TaskletClientExitInterface exit = (TaskletClientExitInterface) getData(DAEXIT);
    return exit.exit();
  }
}
