package com.ibm.hwmca.fw.tasklet.impl.cntrl;

/**
 * <code>ControlRequest</code> subtype for destroying a busy dialog in the ui.
 *
 */
public class DestroyBusyDialogControlRequest extends ControlRequest
{
}
