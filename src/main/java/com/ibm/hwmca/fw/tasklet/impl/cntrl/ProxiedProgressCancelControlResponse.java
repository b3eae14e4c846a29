package com.ibm.hwmca.fw.tasklet.impl.cntrl;

/**
 * <code>ControlResponse</code> subtype for proxied progress methods.
 *
 */
public class ProxiedProgressCancelControlResponse extends ProxiedProgressControlResponse
{
  /**
   * Carries only the id; the subclass type itself tells a cancel apart.
   */
  public ProxiedProgressCancelControlResponse (String id)
  {
    super(id);
  }
}
