package com.ibm.hwmca.fw.tasklet.impl.cntrl;

/**
 * <code>ControlResponse</code> subtype for proxied progress methods.
 *
 */
public class

ProxiedProgressEndedControlResponse extends ProxiedProgressControlResponse
{
  /**
   * Carries only the id; the subclass type itself marks the end.
   */
  public ProxiedProgressEndedControlResponse (String id)
  {
    super(id);
  }
}
