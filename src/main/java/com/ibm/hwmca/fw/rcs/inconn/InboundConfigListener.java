package com.ibm.hwmca.fw.rcs.inconn;

import java.util.EventListener;

/**
 * Defines the interface that all listener objects must
 * implement in order to receive notification for any
 * changes to the customer's inbound configuration settings.
 */
public interface InboundConfigListener extends EventListener
{
    /**
     * Indicates that the user's inbound configuration settings were modified.
     *
     * @param e the event describing the configuration change
     */
    void inboundConfigChanged(InboundConfigEvent e);
}
