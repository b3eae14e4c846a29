package com.ibm.hsc.websm.lpar;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Jobs: shut down and reboot a partition. The partition menu's actions open their dialogs; OK with
 * the preselected way (the operating system's shutdown; an immediate reboot) acts on the stand-in
 * partition, and the host's refresh shows its state.
 */
public class ShutdownRebootPartitionJobTest
{
    private static void ok(HostContainer host, PILparShutdownDialog dialog) throws Throwable
    {
        dialog.showDialog();
        Field f = PILparShutdownDialog.class.getDeclaredField("m_utm");
        f.setAccessible(true);
        ((UserTaskManager) f.get(dialog)).fireAction("OK", "OK");
        host.refresh();
    }

    private static String state(HostContainer host)
    {
        return String.valueOf(((MOXContainerObj) host.getObjects().elementAt(0)).getPropertyValue("state_PROP"));
    }

    @Test
    public void shutdownStopsThePartitionAndRebootStartsIt() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        Vector lpar = new Vector();
        lpar.add(host.getObjects().elementAt(0));
        assertEquals(String.valueOf(0x1000 + ManagedSystemStandIn.LPAR_RUNNING), state(host));

        ok(host, new PILparShutdownDialog(lpar));
        assertEquals(String.valueOf(0x1000 + ManagedSystemStandIn.LPAR_NOT_ACTIVATED), state(host));

        ok(host, new PILparRebootDialog(lpar));
        assertEquals(String.valueOf(0x1000 + ManagedSystemStandIn.LPAR_RUNNING), state(host));
    }
}
