/*
 * Sends dynamic reconfiguration requests through two client factories to a partition registered in
 * a PartitionNode, then reads the partition's slots and processor count back from that node. The
 * plain client is created by partition name and the PI client by partition id. A name with no
 * registered partition must fail with NO_CONNECTION, whether the failure comes back as an
 * exception or in the Hashtable that a maintenance command returns.
 */
package com.ibm.hsc.client.rmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.rsct.rmc.PartitionNode;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

/** Dynamic reconfiguration requests carried over RMC to a stand-in partition. */
public class HSCRMCClientTest
{
    private PartitionNode lpar;

    /**
     * Runs before every test, so each test starts from a newly registered partition that holds
     * slot U787A.001.ABC-P1-C1.
     */
    @Before
    public void partition()
    {
        lpar = PartitionNode.register(new String[] {"rmclpar", "001*9406-570*10ABCDE"}, 2, 200, 16,
            new String[] {"U787A.001.ABC-P1-C1"});
    }

    @Test
    public void slotMovesInAndOutOfThePartition() throws Exception
    {
        HSCRMCClient c = HSCRMCClientFactory.getInstance("9406-570*10ABCDE").createRMCClient("rmclpar");
        // "a" adds the listed slot and "r" removes it. Each call here returns 1, and the node's
        // slot list keeps the order in which slots were added.
        assertEquals(1, c.rmcDLPAROp(1, 60, 1, "slot", new String[] {"U787A.001.ABC-P1-C2"}, "a"));
        assertEquals(Arrays.asList(new String[] {"U787A.001.ABC-P1-C1", "U787A.001.ABC-P1-C2"}), lpar.getSlots());
        assertEquals(1, c.rmcDLPAROp(1, 60, 1, "slot", new String[] {"U787A.001.ABC-P1-C1"}, "r"));
        assertEquals(Arrays.asList(new String[] {"U787A.001.ABC-P1-C2"}), lpar.getSlots());
    }

    @Test
    public void removingMoreProcessorsThanThePartitionCanGiveReportsHowManyWent() throws Exception
    {
        PIHSCRMCClient c = PIHSCRMCClientFactory.getInstance("9406-570*10ABCDE").createRMCClient("001*9406-570*10ABCDE");
        try {
            // Three processors are asked for. The exception reports that one went, and the node
            // shows that the partition keeps one.
            c.rmcDLPARCpuOp(3, -1, -1, 60, 1, "r");
            fail();
        } catch (HSCRMCException e) {
            assertEquals(1, e.getNumberOfSuccesses());
            assertEquals(HSCRMCException.ACTION_FAILED, e.getErrorType());
        }
        assertEquals(1, lpar.getProcs());
    }

    @Test
    public void aPartitionWithoutRmcConnectionFailsTheRequest() throws Exception
    {
        try {
            HSCRMCClientFactory.getInstance("cec").createRMCClient("nosuch").rmcDLPAROp(1, 60, 1, "mem", null, "a");
            fail();
        } catch (HSCRMCException e) {
            assertEquals(HSCRMCException.NO_CONNECTION, e.getErrorType());
            assertEquals(0, e.getNumberOfSuccesses());
        }
        // The PI client reports the same failure without throwing; the error type arrives in the
        // ErrType entry of its result table.
        Hashtable t = PIHSCRMCClientFactory.getInstance("cec").createRMCClient("nosuch")
            .runRMCConcMaintCommand(1, "0", "drslot", (short) 3, "a", "U1-C1", 1);
        assertEquals(new Integer(HSCRMCException.NO_CONNECTION), t.get("ErrType"));
    }
}
