package com.ibm.hsc.indication.client;

/**
 * Receiver of the CIM indications of the hosts a subscription manager subscribed to.
 */
public interface HSCEventHandler
{
    void eventOccured(HSCEvent event, HSCSubscriptionMgr submgr, int listenerID);
}
