package com.ibm.hsc.websm.lpar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.hsc.command.ControllerThread;
import com.ibm.hsc.command.HardwareResourcesList;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Jobs: Dyn config > Memory Resources > Add and Processor Resources > Add / Remove of a partition.
 * The OK of their dialogs hands the partition's class the amount (memory in MB, processors, the
 * other values -1 for unchanged) and its working dialog; lshwres lists the partition's new memory and processors.
 */
public class DlparJobTest
{
    /**
     * The command runs in a ControllerThread whose PrintStream writes into buf, with autoflush on.
     * join waits for the command to end, so buf holds its whole output before it is read.
     */
    private static String lshwres(final String resource) throws Exception
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ControllerThread t = new ControllerThread(new Runnable()
        {
            public void run()
            {
                HardwareResourcesList.entryMethod(new String[] {"-r", resource, "-m", "standin-sys"});
            }
        }, new PrintStream(buf, true));
        t.start();
        t.join();
        return buf.toString();
    }

    private static int memory(String lpar) throws Exception
    {
        String out = lshwres("mem");
        // The pattern runs in multiline mode and captures the leading number of the line that ends
        // with the partition's name. A line such as "1024 0 x lpar1" gives 1024. If no line
        // matches, the assertion fails and shows the whole output.
        Matcher m = Pattern.compile("(?m)^(\\d+) +\\d+ +\\S+ +" + lpar + "$").matcher(out);
        assertTrue(out, m.find());
        return Integer.parseInt(m.group(1));
    }

    private static int processors(String lpar) throws Exception
    {
        // The text is split on a space, the name and then a whitespace character, so "lpar10" is
        // not counted for "lpar1". The limit -1 keeps trailing empty pieces, so the piece count
        // minus one is the number of matches: two matches give three pieces, which gives 2.
        return lshwres("proc").split(" " + lpar + "\\s", -1).length - 1;
    }

    @Test
    public void memoryAddGrowsThePartition() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(0);
        MOClass mo = lpar.getMOClass();
        int before = memory("lpar1");
        // 256 is the MB added. The same arguments passed to removeMem in finally give the memory
        // back.
        mo.invokeStaticMethod("addMem", new Object[] {lpar.getKey(), 256, 5, (short) 1, false, new WWorkingDialog("DLPAR")});
        try
        {
            assertEquals(before + 256, memory("lpar1"));
            // Partition Properties read the partition's memory in MB
            assertEquals(before + 256, com.ibm.hsc.client.PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
                .createLPARClient(ManagedSystemStandIn.CEC_NAME, "lpar1", false).getLPARDataBean().getCurAllocMem().intValue());
        }
        finally
        {
            mo.invokeStaticMethod("removeMem", new Object[] {lpar.getKey(), 256, 5, (short) 1, false, new WWorkingDialog("DLPAR")});
        }
    }

    @Test
    public void processorsAreAddedAndRemoved() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(0);
        MOClass mo = lpar.getMOClass();
        int before = processors("lpar1");
        // removeCpu with the same count of 2 must bring the count back to the value read before
        // the add.
        mo.invokeStaticMethod("addCpu", new Object[] {lpar.getKey(), 2, -1L, -1, -1, 5, (short) 1, false, -1, new WWorkingDialog("DLPAR")});
        assertEquals(before + 2, processors("lpar1"));
        mo.invokeStaticMethod("removeCpu", new Object[] {lpar.getKey(), 2, -1L, -1, -1, 5, (short) 1, false, -1, new WWorkingDialog("DLPAR")});
        assertEquals(before, processors("lpar1"));
    }
}
