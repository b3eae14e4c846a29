package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This class signals an exception to the rt on passing the control request
 *  queue.
 *
 */
public class ControlResponseException extends ControlResponse 
{
  public static final String EXCEPTION_KEY = "exception";
  
  public ControlResponseException (TaskletException ex)
  {
    setData(EXCEPTION_KEY, ex);
  }
  
  public TaskletException getException ()
  {
    // The cast holds because the constructor stores a TaskletException under this key.
    return ( TaskletException ) getData(EXCEPTION_KEY);
  }
}
