package com.ibm.hwmca.fw.task;

/**
 * This interface is used by the Framework Task Controller to notify
 * that a progress window is being canceled by the user.
 */
public interface ProgressCancelListener
{
    /**
     * Notification that the user requested the suspended operation to be cancelled.
     * 
     */
    public void progressCanceled(String id);
}
