package com.ibm.hwmca.fw.tasklet.impl.cntrl;

import com.ibm.hwmca.fw.tasklet.impl.RawResponse;

/**
 * A <code>RawResponse</code> queued from the service layer to the rt layer.
 *
 */
public class ControlResponse extends RawResponse
{
  //For now this is a marker class only. 
}
