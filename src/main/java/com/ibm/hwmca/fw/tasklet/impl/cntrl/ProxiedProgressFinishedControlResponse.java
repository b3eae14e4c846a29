package com.ibm.hwmca.fw.tasklet.impl.cntrl;

/**
 * <code>ControlResponse</code> subtype for proxied progress methods.
 *
 */
public class ProxiedProgressFinishedControlResponse extends ProxiedProgressControlResponse
{
  public ProxiedProgressFinishedControlResponse ()
  {
    // A fixed literal is the id here; no caller-supplied id is carried.
    super("We're done!");
  }
}
