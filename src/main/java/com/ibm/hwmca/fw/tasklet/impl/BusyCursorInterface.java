package com.ibm.hwmca.fw.tasklet.impl;

/**
 * Interface at client that BusyTimer uses to set/reset mouse cursor state.
 */
public interface BusyCursorInterface
{
    /**
     * Switches the mouse cursor to busy (hourglass). 
     *
     */
    public void setMouseCursorBusy();
    
    /**
     * Switches the mouse cursor to its default value (default arrow).
     *
     */
    public void setMouseCursorDefault();
}
