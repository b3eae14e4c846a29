package com.ibm.hwmca.fw.tasklet.impl.cntrl;

/**
 * <code>ControlRequest</code> subtype for proxied progress methods.
 *
 */
public class ProxiedProgressControlRequest extends ControlRequest
{
}
