/*
 * Points CONSOLE_PATH at a new temporary directory, then reads the current topology while a
 * listener records event ids. It checks the tree, saves the topology and reads it back, and
 * finally tries to ping a partition node.
 */
package com.ibm.hsc.sfp.topology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The service network topology of the stand-in managed system: read, reported to a listener,
 * saved and read back; a partition has no address to ping.
 */
public class NetworkTopologyTest
{
    @Test
    public void readSaveAndReload() throws Exception
    {
        // The new directory starts empty, so no saved topology can be found before saveTopology
        // runs.
        System.setProperty("CONSOLE_PATH", Files.createTempDirectory("topo").toString() + "/");
        assertEquals(null, NetworkTopology.getSavedTopology());
        final List events = new ArrayList();
        NetworkTopologyListener l = new NetworkTopologyListener() {
            public void topologyChanged(NetworkTopologyEvent evt)
            {
                // Event ids are recorded in the order the listener receives them.
                events.add(new Integer(evt.getEventId()));
            }
        };
        NetworkTopology.addNetworkTopologyListener(l);
        NetworkTopology current;
        // The listener is removed in finally, so a failed read does not leave it registered with
        // NetworkTopology.
        try {
            current = NetworkTopology.getCurrentTopology();
        } finally {
            NetworkTopology.removeNetworkTopologyListener(l);
        }
        // The root's first child is the system node. Its two children are partition nodes, and the
        // first of them is pinged below.
        NetworkTopologyNode system = (NetworkTopologyNode) current.getRoot().getChildren().get(0);
        assertEquals("standin-sys", system.getName());
        assertEquals("127.0.0.1", system.getAddress());
        assertEquals(2, system.getChildren().size());
        assertEquals(4, current.getNodes().size());
        // The single read reported three events, with ids 1, 2 and 3 in that order.
        assertEquals("[1, 2, 3]", events.toString());

        NetworkTopology.saveTopology(current);
        NetworkTopology saved = NetworkTopology.getSavedTopology();
        // The copy read back keeps the date of the read, so equal dates show that the saved
        // topology came back.
        assertEquals(current.getDate(), saved.getDate());
        assertEquals(4, saved.getNodes().size());

        NetworkTopologyNode lpar = (NetworkTopologyNode) system.getChildren().get(0);
        // supportsPing is false and ping still throws PingNotSupportedException. Catching that
        // exception lets the test pass.
        assertFalse(lpar.supportsPing());
        try {
            lpar.ping(1, 1, new StringBuffer());
            fail("a partition without address was pinged");
        } catch (PingNotSupportedException e) {
        }
    }
}
