/*
 * Opens a listener on one loopback address, searches it and a neighbouring address with a
 * two-thread pool, and expects only the listening address back, managed by no one.
 */
package com.ibm.hsc.client;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.Test;

/** Job: Add Managed Systems' search of an address range, the systems found and who manages them. */
public class CDThreadPoolTest
{
    @Test
    public void aFoundAddressIsManagedByNone() throws Exception
    {
        ServerSocket fsp = new ServerSocket(CDThreadPool.FSP_PORT, 5, InetAddress.getByName("127.0.0.5"));
        try {
            CDThreadPool pool = CDThreadPool.create(2, 0);
            pool.cmdRequest(new String[] {"127.0.0.4", "5"});
            pool.cmdRequest(new String[] {"127.0.0.5", "5"});
            pool.doneSubmittingCmds();
            pool.waitUntilAllFinished(5);
            Vector found = pool.getResultData();
            assertEquals(1, found.size());
            assertEquals("127.0.0.5", ((String[]) found.elementAt(0))[0]);
            // An empty second field means no console manages the system.
            assertEquals("", ((String[]) found.elementAt(0))[1]);
        } finally {
            // Closing in finally frees the port even when an assertion fails.
            fsp.close();
        }
    }
}
