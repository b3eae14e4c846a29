/*
 * Receives each batch of work that a DelayQueue hands to its listeners, along with the queue that
 * sent it.
 */
package com.ibm.hwmca.fw.eventmon;

import java.util.List;

public interface DelayQueueListener
{
    public void handleWorkList( List work, DelayQueue source );
}
