/*
 * Stores an id string in the response data; each subclass passes its id through this constructor,
 * and getId returns it.
 */
package com.ibm.hwmca.fw.tasklet.impl.cntrl;

/**
 * <code>ControlResponse</code> subtype for proxied progress methods.
 *
 */
public class ProxiedProgressControlResponse extends ControlResponse
{
  private static final String ID = "id";

  public ProxiedProgressControlResponse (String id)
  {
    setData(ID, id);
  }
  
  public String getId ()
  {
    return (String) getData(ID);
  }
}
