package com.ibm.hwmca.fw.tasklet.impl.cntrl;

/**
 * <code>ControlRequest</code> subtype for panel tasklet termination requests.
 *
 */
public class TerminateControlRequest extends ControlRequest
{
}
