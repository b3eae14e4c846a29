package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.task.ProgressUpdateEvent;

/**
 * <code>ControlRequest</code> subtype for updating a progress dialog in the ui.
 */
public class UpdateProgressDialogControlRequest extends ControlRequest
{
  private static final String EVENT = "event";
  
  public UpdateProgressDialogControlRequest (ProgressUpdateEvent event)
  {
    setData(EVENT, event);
  }
  
  /**
   * The cast relies on the constructor having stored a ProgressUpdateEvent under EVENT.
   */
  public ProgressUpdateEvent getProgressUpdateEvent ()
  {
    return (ProgressUpdateEvent) getData(EVENT);
  }
}
