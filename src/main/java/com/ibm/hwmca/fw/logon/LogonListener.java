package com.ibm.hwmca.fw.logon;

import java.util.EventListener;

/**
 * Interface to be implemented to listen for logon/logoff events.  Use the LogonManager to add
 * your listener.
 */
public interface LogonListener extends EventListener
{
    /**
     * Method that is called when an (in-process) logon event occurs
     * @param e the logon event
     */
    public void loggedOn(LogonEvent e);

    /**
     * Method that is called when an (in-process) logoff event occurs
     * @param e the logon event
     */
    public void loggedOff(LogonEvent e);

    /**
     * Called for DISCONNECT and RECONNECT events, with the same user context filtering that
     * applies to logon and logoff.
     */
    public void disconnected(LogonEvent e);
    public void reconnected(LogonEvent e);

}
