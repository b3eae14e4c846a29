package com.ibm.hwmca.fw.tasklet.impl;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * <p>
 * Class that sets a global busy cursor on client side when busy state has been set.
 * </p>
 */
public final class BusyTimer extends TimerTask
{
    /**
     * One shared daemon Timer serves every instance, so a pending busy cursor never keeps the JVM
     * alive. A TimerTask can be scheduled only once, so each busy period needs a new BusyTimer.
     */
    private static Timer timer = new Timer(true);  // true to run task as daemon
    private BusyCursorInterface target = null;

    /**
     * Constructor.
     * 
     * @param target
     */
    public BusyTimer(BusyCursorInterface target)
    {
        this.target = target;
    }


    public void run()
    {
        target.setMouseCursorBusy();
    }


    public boolean cancel()
    {
        if (timer == null) return false;

        boolean rc = super.cancel();
        // The cursor is reset even when the task has already fired, so cancelling after the delay
        // still restores the default cursor.
        target.setMouseCursorDefault();
        return rc;
    }


    public long scheduledExecutionTime()
    {
        if (timer == null) return 0L;

        return super.scheduledExecutionTime();
    }


    public void schedule(long delay)
    {
        if (timer != null)
        {
            timer.schedule(this, delay);
        }
        else
        {
            throw new IllegalStateException("No Timer");
        }
    }

}
