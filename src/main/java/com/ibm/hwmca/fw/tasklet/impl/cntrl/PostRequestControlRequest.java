/*
 * Bundles a bean name and a panel tasklet request into one control request; each getter casts its
 * value back from the key the constructor stored it under.
 */
package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;

/**
 * <code>ControlRequest</code> subtype for panel task requests.
 *
 */
public class PostRequestControlRequest extends ControlRequest
{
  private static final String BEAN    = "bean";
  private static final String REQUEST = "request";
  
  public PostRequestControlRequest (String bean, PanelTaskletRequest request)
  {
    setData(BEAN, bean);
    setData(REQUEST, request);
  }
  
  public String getBeanName ()
  {
    return (String) getData(BEAN);
  }
  
  public PanelTaskletRequest getPanelTaskletRequest ()
  {
    return (PanelTaskletRequest) getData(REQUEST);
  }
}
