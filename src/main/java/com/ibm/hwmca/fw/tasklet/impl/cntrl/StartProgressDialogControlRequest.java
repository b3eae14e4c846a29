/*
 * Carries a progress start event and two listen flags for a progress dialog; the constructor
 * stores all three in the request data, and the getters read them back.
 */
package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.task.ProgressStartEvent;

/**
 * <code>ControlRequest</code> subtype for starting a progress dialog in the ui.
 */
public class StartProgressDialogControlRequest extends ControlRequest
{
  private static final String EVENT = "event";
  private static final String CANCEL = "cancel";
  private static final String END = "end";
  
  public StartProgressDialogControlRequest (
	  ProgressStartEvent event, boolean listenForCancel, boolean listenForEnd
  )
  {
    setData(EVENT, event);
    // Both flags are boxed to the shared Boolean constants so they fit the object-valued request
    // data; getCancelListen and getEndListen unbox them.
    setData(CANCEL, listenForCancel ? Boolean.TRUE : Boolean.FALSE);
    setData(END, listenForEnd ? Boolean.TRUE : Boolean.FALSE);
  }
  
  public ProgressStartEvent getProgressStartEvent ()
  {
    return (ProgressStartEvent) getData(EVENT);
  }

  public boolean getCancelListen ()
  {
    return ((Boolean) getData(CANCEL)).booleanValue();
  }
  
  public boolean getEndListen ()
  {
    return ((Boolean) getData(END)).booleanValue();
  }
}
