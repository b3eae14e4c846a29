/*
 * Checks the power-on dialog against the host container and the CIM server. listedSystem builds a
 * headless host with the partition management and managed systems containers, opens it and returns
 * its first object; DisconnectHmcJobTest and UpdatePasswordJobTest also use it to get the listed
 * system. Each test first puts the system's state in place through a CIMOMHandle, then reaches the
 * dialog's private pm task manager by reflection and fires OK. It then reads the result back
 * through a host refresh or lssyscfg output. The second test's finally block removes the profile
 * it made and activates every partition again.
 */
package com.ibm.hsc.websm.cec;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.websm.managedsystem.ManagedSystemsContainer;
import com.ibm.hsc.websm.managedsystem.PartitionManagementContainer;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: power on a managed system. The example host lists the powered-off system; the power-on
 * dialog's OK (partition auto start) powers it on, and the host's refresh shows the new state.
 */
public class PowerOnJobTest
{
    /** The stand-in system as the example host lists it. */
    static MOXContainerObj listedSystem() throws Throwable
    {
        // AWT reads this property when it first settles headless mode, so it is set before the
        // host builds anything.
        System.setProperty("java.awt.headless", "true");
        // The host's output goes to a byte array that is never read, so the test prints nothing.
        HostContainer host = new HostContainer(new PrintStream(new ByteArrayOutputStream(), true));
        host.load(PartitionManagementContainer.class.getName());
        host.load(ManagedSystemsContainer.class.getName());
        host.open(1);
        // Vector.elementAt throws if the host lists nothing; object 0 is taken as the managed
        // system.
        return (MOXContainerObj) host.getObjects().elementAt(0);
    }

    @Test
    public void okPowersTheSystemOnAndRefreshShowsIt() throws Throwable
    {
        System.setProperty("java.awt.headless", "true");
        HostContainer host = new HostContainer(new PrintStream(new ByteArrayOutputStream(), true));
        host.load(PartitionManagementContainer.class.getName());
        host.load(ManagedSystemsContainer.class.getName());
        host.open(1);

        // Name plus CreationClassName form the key that picks out the one CEC instance.
        CIMObjectPath cec = new CIMObjectPath(ManagedSystemStandIn.CEC_CLASS, ManagedSystemStandIn.NS);
        cec.addKey("Name", new CIMValue(ManagedSystemStandIn.CEC_NAME));
        cec.addKey("CreationClassName", new CIMValue(ManagedSystemStandIn.CEC_CLASS));
        CIMOMHandle cimom = new CIMOMHandle(CIMServer.getServer(), ManagedSystemStandIn.NS);
        CIMInstance off = new CIMInstance(ManagedSystemStandIn.CEC_CLASS);
        // UnsignedInt8 takes a short, hence the cast; only State is set on the instance passed to
        // setInstance.
        off.setProperty("State", new CIMValue(new UnsignedInt8((short) ManagedSystemStandIn.CEC_NO_POWER)));
        cimom.setInstance(cec, off);
        // The host read its objects before setInstance, so without this refresh state_PROP would
        // still show the old state.
        host.refresh();
        MOXContainerObj system = (MOXContainerObj) host.getObjects().elementAt(0);
        // Both sides go through String.valueOf, so the type of the property value does not matter,
        // only its printed number.
        assertEquals(String.valueOf(ManagedSystemStandIn.CEC_NO_POWER), String.valueOf(system.getPropertyValue("state_PROP")));

        PICECPowerOnDialog dialog = new PICECPowerOnDialog();
        dialog.showDialog(system);
        Field f = PICECPowerOnDialog.class.getDeclaredField("pm");
        f.setAccessible(true);
        UserTaskManager utm = (UserTaskManager) f.get(dialog);
        // Same effect as pressing OK; with no choice selected the dialog uses its default power-on
        // option.
        utm.fireAction("OK", "OK");

        host.refresh();
        // The object is fetched again after refresh rather than reusing the one read before OK.
        system = (MOXContainerObj) host.getObjects().elementAt(0);
        assertEquals(String.valueOf(ManagedSystemStandIn.CEC_OPERATING), String.valueOf(system.getPropertyValue("state_PROP")));
    }

    /** With "System profile" picked, OK powers the system on and activates that profile's partitions (lpar2's here), not the others. */
    @Test
    public void okWithASystemProfileActivatesItsPartitions() throws Throwable
    {
        MOXContainerObj system = listedSystem();
        CIMObjectPath cec = new CIMObjectPath(ManagedSystemStandIn.CEC_CLASS, ManagedSystemStandIn.NS);
        cec.addKey("Name", new CIMValue(ManagedSystemStandIn.CEC_NAME));
        cec.addKey("CreationClassName", new CIMValue(ManagedSystemStandIn.CEC_CLASS));
        CIMOMHandle cimom = new CIMOMHandle(CIMServer.getServer(), ManagedSystemStandIn.NS);
        java.util.Vector in = new java.util.Vector();
        in.add(new org.snia.wbem.cim.CIMProperty("UserDefinedName", new CIMValue("onprof")));
        in.add(new org.snia.wbem.cim.CIMProperty("ProfileList", new CIMValue(new java.util.Vector(java.util.Collections.singleton("lpar2_default")))));
        // Creates profile onprof, whose list holds only lpar2_default, so only lpar2 should start
        // from it.
        cimom.invokeMethod(cec, "CreateSystemProfile", in, new java.util.Vector());
        // Powers the system off first so that OK has something to power on.
        cimom.invokeMethod(cec, "PowerOff", new java.util.Vector(), new java.util.Vector());
        try
        {
            PICECPowerOnDialog dialog = new PICECPowerOnDialog();
            dialog.showDialog(system);
            Field f = PICECPowerOnDialog.class.getDeclaredField("pm");
            f.setAccessible(true);
            UserTaskManager utm = (UserTaskManager) f.get(dialog);
            // Picks the System profile radio button before OK, in place of the default choice.
            utm.setSelectedElementNames("PowerOnChoiceButton", new String[] {"SysProfRB"});
            utm.fireAction("OK", "OK");
            String out = com.ibm.hsc.cim.client.PartitionProfileJobsTest.lssyscfg("-r lpar -m standin-sys --all");
            // (?s) lets .* cross line ends; lpar1 must show Ready and lpar2 Running, in that
            // order.
            assertEquals(out, true, out.matches("(?s).*lpar1 .* Ready .*lpar2 .* Running .*"));
        }
        finally
        {
            java.util.Vector names = new java.util.Vector();
            // All names are collected before any delete, so no deletion happens while an
            // enumeration is still being read.
            for (java.util.Enumeration e = cimom.enumInstanceNames(new CIMObjectPath("IBMHSC_SystemProfile", ManagedSystemStandIn.NS)); e.hasMoreElements();) names.add(e.nextElement());
            for (java.util.Enumeration e = cimom.enumInstanceNames(new CIMObjectPath(ManagedSystemStandIn.LPAR_CLASS, ManagedSystemStandIn.NS)); e.hasMoreElements();) names.add(e.nextElement());
            for (int i = 0; i < names.size(); i++)
            {
                CIMObjectPath p = (CIMObjectPath) names.elementAt(i);
                // Only the profile named onprof is deleted; other system profiles stay.
                if ("onprof".equals(p.getKeyValue("Name"))) cimom.deleteInstance(p);
                // Every partition instance is activated again, so lpar1, which the profile
                // power-on left Ready, is running again afterwards.
                if (p.getObjectName().equals(ManagedSystemStandIn.LPAR_CLASS)) cimom.invokeMethod(p, "ActivatePartition", new java.util.Vector(), new java.util.Vector());
            }
        }
    }
}
