package com.ibm.ios.lpm.cmdcaller;

import java.util.List;

/** Receives the events the eventhelper command reports, each as the list of its fields. */
public interface EventHelperCallback
{
    void handleReferenceCodeEvent(List fields) throws InterruptedException;

    void handleLparStateEvent(List fields) throws InterruptedException;

    void handleNotIvmEvent() throws InterruptedException;
}
