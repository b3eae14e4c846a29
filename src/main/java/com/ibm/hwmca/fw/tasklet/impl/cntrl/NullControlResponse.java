package com.ibm.hwmca.fw.tasklet.impl.cntrl;

/**
 * <code>ControlResponse</code> subtype for those requests that do not begin
 * with data.
 *
 */
public class NullControlResponse extends ControlResponse
{
}
