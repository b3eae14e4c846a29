package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.task.ProgressEndEvent;

/**
 * <code>ControlRequest</code> subtype for ending a progress dialog in the ui.
 */
public class EndProgressDialogControlRequest extends ControlRequest
{
  private static final String EVENT = "event";
  
  public EndProgressDialogControlRequest (ProgressEndEvent event)
  {
    setData(EVENT, event);
  }
  
  public ProgressEndEvent getProgressEndEvent ()
  {
    // The cast relies on the constructor having stored a ProgressEndEvent under EVENT.
    return (ProgressEndEvent) getData(EVENT);
  }
}
