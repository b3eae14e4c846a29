package com.ibm.hsc.websm.lpar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.hsc.auiml.databeans.lpar.HSCActivateLPAR;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: activate a partition. The example host lists the system's partitions; the activate dialog's
 * OK (its commit button, which the dialog hears as an action) activates the partition with its
 * profile, and the host's refresh shows the partition's new state.
 */
public class ActivatePartitionJobTest
{
    private static CIMObjectPath lpar1()
    {
        CIMObjectPath p = new CIMObjectPath(ManagedSystemStandIn.LPAR_CLASS, ManagedSystemStandIn.NS);
        p.addKey("Name", new CIMValue("001*" + ManagedSystemStandIn.CEC_NAME));
        p.addKey("CreationClassName", new CIMValue(ManagedSystemStandIn.LPAR_CLASS));
        return p;
    }

    @Test
    public void okActivatesThePartitionAndRefreshShowsIt() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();

        // the partition is not activated
        CIMOMHandle cimom = new CIMOMHandle(CIMServer.getServer(), ManagedSystemStandIn.NS);
        CIMInstance off = new CIMInstance(ManagedSystemStandIn.LPAR_CLASS);
        off.setProperty("PartitionState", new CIMValue(new UnsignedInt8((short) ManagedSystemStandIn.LPAR_NOT_ACTIVATED)));
        // The instance holds only PartitionState, so only the state is changed.
        cimom.setInstance(lpar1(), off);
        // The host caches its objects, so it must refresh to see the new state.
        host.refresh();
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(0);
        assertEquals("lpar1", lpar.getName());
        // state_PROP holds the CIM state plus 0x1000. Both sides go through String.valueOf, so the
        // property's boxed type does not matter.
        assertEquals(String.valueOf(0x1000 + ManagedSystemStandIn.LPAR_NOT_ACTIVATED), String.valueOf(lpar.getPropertyValue("state_PROP")));

        PILPARActivateDialog dialog = new PILPARActivateDialog(lpar);
        dialog.showDialog();
        Field f = PILPARActivateDialog.class.getDeclaredField("m_utm");
        f.setAccessible(true);
        UserTaskManager utm = (UserTaskManager) f.get(dialog);
        // The partition's default profile is preselected.
        assertEquals("default", utm.getValue("Profiles"));
        utm.fireAction("ActivateLPARP1OK", "ActivateLPARP1OK");

        // The new state is read directly from the CIM server, before the host refreshes.
        assertEquals(ManagedSystemStandIn.LPAR_RUNNING,
            ((Number) cimom.getInstance(lpar1(), false).getProperty("PartitionState").getValue().getValue()).intValue());
        host.refresh();
        lpar = (MOXContainerObj) host.getObjects().elementAt(0);
        // After a refresh, the host shows the running state, offset the same way.
        assertEquals(String.valueOf(0x1000 + ManagedSystemStandIn.LPAR_RUNNING), String.valueOf(lpar.getPropertyValue("state_PROP")));
    }

    /** The profile picked in the dialog (the page hands over its item's name, the profile's key) is the one activated. */
    @Test
    public void okActivatesWithThePickedProfile() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        CIMOMHandle cimom = new CIMOMHandle(CIMServer.getServer(), ManagedSystemStandIn.NS);
        CIMInstance off = new CIMInstance(ManagedSystemStandIn.LPAR_CLASS);
        off.setProperty("PartitionState", new CIMValue(new UnsignedInt8((short) ManagedSystemStandIn.LPAR_NOT_ACTIVATED)));
        cimom.setInstance(lpar1(), off);
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(0);
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setLparId("1*" + ManagedSystemStandIn.CEC_NAME);
        prof.setName("pickedprof");
        // createProfile runs through the partition's MO class with the new profile bean, null and
        // the partition, adding "pickedprof" beside the default.
        lpar.getMOClass().invokeStaticMethod("createProfile", new Object[] {prof, null, lpar});
        try
        {
            host.refresh();
            // The first object's parent_child children are opened before the partition object is
            // read again for the dialog.
            host.children(0, "parent_child");
            lpar = (MOXContainerObj) host.getObjects().elementAt(0);
            PILPARActivateDialog dialog = new PILPARActivateDialog(lpar);
            dialog.showDialog();
            Field f = PILPARActivateDialog.class.getDeclaredField("m_utm");
            f.setAccessible(true);
            UserTaskManager utm = (UserTaskManager) f.get(dialog);
            f = PILPARActivateDialog.class.getDeclaredField("m_activateBean");
            f.setAccessible(true);
            // Each list item has the profile name as its title and the profile's key as its name;
            // the dialog value must be the key.
            ValueDescriptor[] items = ((HSCActivateLPAR) f.get(dialog)).getProfilesList();
            String picked = null;
            for (int i = 0; i < items.length; i++)
            {
                if ("pickedprof".equals(items[i].getTitle())) picked = items[i].getName();
            }
            // If no item were titled "pickedprof", picked would stay null and the dialog would get
            // no profile.
            utm.setValue("Profiles", picked);
            utm.fireAction("ActivateLPARP1OK", "ActivateLPARP1OK");

            String out = PartitionProfileJobsTest.lssyscfg("-r lpar -m standin-sys --all");
            // (?s) lets '.' span lines, so the partition's row must show it Running with
            // pickedprof somewhere after it.
            assertTrue(out, out.matches("(?s).*lpar1 .*Running.*pickedprof.*"));
        }
        finally
        {
            // The partition goes back to not activated and the extra profile is deleted, so later
            // tests find only the default profile.
            cimom.setInstance(lpar1(), off);
            com.ibm.hsc.websm.lpar.LPARMObject.getLPARClient(lpar).deleteProfile("pickedprof");
        }
    }
}
