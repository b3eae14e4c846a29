package com.ibm.hsc.ccfw.mom;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import org.junit.Test;

/**
 * The switch network managed object.
 */
public class PISwitchNetworkTest
{
    /** A switch network made by a subclass through the constructor that sets no object id. */
    static class NetworkWithoutId extends PISwitchNetwork
    {
    }

    @Test
    public void aNetworkMadeWithoutAnIdIsMadeAndOperating()
    {
        System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
        assertEquals(Status.OPERATING, new NetworkWithoutId().getStatus());
    }
}
