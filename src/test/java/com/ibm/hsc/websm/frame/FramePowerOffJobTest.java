package com.ibm.hsc.websm.frame;

import static org.junit.Assert.assertTrue;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.hsc.websm.managedsystem.FrameContainer;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: a frame's Deactivate > Service Processor. The frame's actions are enabled for it, its
 * cages list the system, and powering off the system's cage leaves the system without power and
 * its partitions stopped; Initialize powers it again.
 */
public class FramePowerOffJobTest
{
    @Test
    public void serviceProcessorPowerOffTurnsTheSystemOff() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        host.load(FrameContainer.class.getName());
        // Only the first opened frame is used; the whole vector is what the enabler checks.
        Vector frames = host.open(2);
        MOXContainerObj frame = (MOXContainerObj) frames.elementAt(0);
        assertTrue(new FrameMObjectActionDisplayInfo.CSPPowerOffEnabler(null).shouldBeEnabled(null, frames));
        // getFrameInfo is reached reflectively through the frame's MO class, keyed by the frame's
        // key.
        Hashtable info = (Hashtable) frame.getMOClass().invokeStaticMethod("getFrameInfo", new Object[] {frame.getKey()});
        Vector off = new Vector();
        // The cage number arrives as an UnsignedInt8, but powerOffCSP is given it as a Short in a
        // Vector of cages to power off; only the first system cage is chosen.
        off.add(new Short(((UnsignedInt8) ((Vector) info.get("CEC_CAGE_NUM")).elementAt(0)).shortValue()));
        try
        {
            frame.getMOClass().invokeStaticMethod("powerOffCSP", new Object[] {frame.getKey(), off});
            String out = PartitionProfileJobsTest.lssyscfg("-r sys --all");
            // The power state is checked in lssyscfg's text output, not through the CIM objects.
            assertTrue(out, out.contains("No Power"));
            out = PartitionProfileJobsTest.lssyscfg("-r lpar -m standin-sys --all");
            assertTrue(out, !out.contains("Running"));
            // initializing the frame powers its system again
            frame.getMOClass().invokeStaticMethod("initializeFrame", new Object[] {frame.getKey()});
            out = PartitionProfileJobsTest.lssyscfg("-r sys --all");
            assertTrue(out, out.contains("Ready"));
        }
        finally
        {
            for (String ns : new String[] {ManagedSystemStandIn.NS, ManagedSystemStandIn.NS_V3_2})
            {
                CIMObjectPath cec = new CIMObjectPath(ManagedSystemStandIn.CEC_CLASS, ns);
                cec.addKey("Name", new CIMValue(ManagedSystemStandIn.CEC_NAME));
                cec.addKey("CreationClassName", new CIMValue(ManagedSystemStandIn.CEC_CLASS));
                CIMInstance on = new CIMInstance(ManagedSystemStandIn.CEC_CLASS);
                // Setting State to CEC_OPERATING undoes the power-off even if initializeFrame
                // never ran.
                on.setProperty("State", new CIMValue(new UnsignedInt8((short) ManagedSystemStandIn.CEC_OPERATING)));
                CIMOMHandle h = new CIMOMHandle(CIMServer.getServer(), ns);
                h.setInstance(cec, on);
                // Every partition instance in the namespace is activated again, with empty input
                // and output argument vectors, undoing the stop that power-off caused.
                for (Enumeration e = h.enumInstanceNames(new CIMObjectPath(ManagedSystemStandIn.LPAR_CLASS, ns)); e.hasMoreElements();)
                {
                    h.invokeMethod((CIMObjectPath) e.nextElement(), "ActivatePartition", new Vector(), new Vector());
                }
            }
        }
    }

    /** Deactivate > I/O Drawer: a table row per drawer, headed, the drawer as its cages' type-model*serial. */
    @Test
    public void ioDrawerPanelListsTheDrawerByItsTypeModelSerial() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        host.load(FrameContainer.class.getName());
        MOXContainerObj frame = (MOXContainerObj) host.open(2).elementAt(0);
        Hashtable info = (Hashtable) frame.getMOClass().invokeStaticMethod("getFrameInfo", new Object[] {frame.getKey()});
        PowerOffIODrawerDialog dialog = new PowerOffIODrawerDialog(frame.getKey(), frame.getMOClass(), info);
        dialog.showDialog();
        // The dialog keeps its task manager in a private field, so reflection is the only way to
        // read its table.
        java.lang.reflect.Field f = PowerOffIODrawerDialog.class.getDeclaredField("_utm");
        f.setAccessible(true);
        com.ibm.ui.framework.UserTaskManager utm = (com.ibm.ui.framework.UserTaskManager) f.get(dialog);
        com.ibm.ui.framework.ItemDescriptor[] row = utm.getRow("IODrawerTable", 0);
        // The drawer column joins the type-model*serial of the pair's two cages with '/', and the
        // cage column names the pair, here "3/4".
        assertTrue(row[0].getTitle() + " " + row[1].getTitle(), (row[0].getTitle() + " " + row[1].getTitle()).equals("787F-001*STANDIN/787F-001*STANDIN 3/4"));
        utm.dispose();
    }

    /** Deactivate > I/O Drawer of a frame whose drawers sit in cages 1 and 4: a row for each pair, 1/2 and 3/4. */
    @Test
    public void ioDrawerPanelListsUnpairedCagesEachInItsRow() throws Throwable
    {
        // Cages 1 and 4 each hold a drawer, so each falls into its own pair row: 1/2 and 3/4.
        Hashtable info = new Hashtable();
        Vector cages = new Vector();
        cages.add(new UnsignedInt8((short) 1));
        cages.add(new UnsignedInt8((short) 4));
        Vector mtms = new Vector();
        mtms.add("7040-61D*A");
        mtms.add("7040-61D*B");
        info.put("IO_CAGE_NUM", cages);
        info.put("IO_DRAWER_MTMS", mtms);
        // A null MO class is enough here, because the test only shows the dialog and reads its
        // rows.
        PowerOffIODrawerDialog dialog = new PowerOffIODrawerDialog("frame", null, info);
        dialog.showDialog();
        java.lang.reflect.Field f = PowerOffIODrawerDialog.class.getDeclaredField("_utm");
        f.setAccessible(true);
        com.ibm.ui.framework.UserTaskManager utm = (com.ibm.ui.framework.UserTaskManager) f.get(dialog);
        com.ibm.ui.framework.ItemDescriptor[] row = utm.getRow("IODrawerTable", 1);
        // Row 1 covers cages 3/4. Cage 3 has no drawer, so the text before '/' is empty, and cage
        // 4's drawer is "7040-61D*B".
        assertTrue(row[0].getTitle() + " " + row[1].getTitle(), (row[0].getTitle() + " " + row[1].getTitle()).equals("/7040-61D*B 3/4"));
        utm.dispose();
    }

    /** Deactivate > Switch of a frame with a switch in cage 7: its row shows the switch and its cage. */
    @Test
    public void switchPanelListsTheSwitchWithItsCage() throws Throwable
    {
        Hashtable info = new Hashtable();
        Vector cages = new Vector();
        cages.add(new UnsignedInt8((short) 7));
        Vector mtms = new Vector();
        mtms.add("7045-SW4*S1");
        // Switch data sits under the FSN_ names, in matching positions: cage 7 pairs with
        // "7045-SW4*S1".
        info.put("FSN_CAGE_NUM", cages);
        info.put("FSN_MTMS", mtms);
        PowerOffFSNDialog dialog = new PowerOffFSNDialog("frame", null, info);
        dialog.showDialog();
        java.lang.reflect.Field f = PowerOffFSNDialog.class.getDeclaredField("_utm");
        f.setAccessible(true);
        com.ibm.ui.framework.UserTaskManager utm = (com.ibm.ui.framework.UserTaskManager) f.get(dialog);
        com.ibm.ui.framework.ItemDescriptor[] row = utm.getRow("SystemsTable", 0);
        assertTrue(row[0].getTitle() + " " + row[1].getTitle(), (row[0].getTitle() + " " + row[1].getTitle()).equals("7045-SW4*S1 7"));
        utm.dispose();
    }

    /** Deactivate > Service Processor: one table of the frame's systems and their cages. */
    @Test
    public void serviceProcessorPanelListsTheSystemWithItsCage() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        host.load(FrameContainer.class.getName());
        MOXContainerObj frame = (MOXContainerObj) host.open(2).elementAt(0);
        Hashtable info = (Hashtable) frame.getMOClass().invokeStaticMethod("getFrameInfo", new Object[] {frame.getKey()});
        PowerOffCSPDialog dialog = new PowerOffCSPDialog(frame.getKey(), frame.getMOClass(), info);
        dialog.showDialog();
        java.lang.reflect.Field f = PowerOffCSPDialog.class.getDeclaredField("_utm");
        f.setAccessible(true);
        com.ibm.ui.framework.UserTaskManager utm = (com.ibm.ui.framework.UserTaskManager) f.get(dialog);
        com.ibm.ui.framework.ItemDescriptor[] row = utm.getRow("SystemsTable", 0);
        assertTrue(row[0].getTitle() + " " + row[1].getTitle(), (row[0].getTitle() + " " + row[1].getTitle()).equals("9117-570*10STANDIN 1"));
        utm.dispose();
    }
}
