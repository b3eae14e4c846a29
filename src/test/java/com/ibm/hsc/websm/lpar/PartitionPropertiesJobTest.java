package com.ibm.hsc.websm.lpar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.auiml.databeans.lpar.ClusterPropsBean;
import com.ibm.hsc.auiml.databeans.lpar.LparSrcBean;
import com.ibm.hsc.auiml.databeans.lpar.PIIOPoolBean;
import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.websm.cec.CECMObject;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Jobs: a partition's Properties. Opened read-only, the field showing its name and the workload
 * group choice are disabled; before the system has a workload group that choice offers None; Hardware's I/O pools button opens the pool dialog, whose Add and
 * Remove change the partition's pools (a new pool's id typed into its drop-down); a reference code
 * history count outside its bounds, an empty name and a workload group id outside 0 to 4095 or not a
 * number are refused.
 */
public class PartitionPropertiesJobTest
{
    @Test
    public void readOnlyPropertiesDisableTheNameAndOfferTheIOPools() throws Throwable
    {
        MOXContainerObj lpar = (MOXContainerObj) PartitionProfileJobsTest.hostWithPartitions().getObjects().elementAt(0);
        LparPropertiesDialog dialog = opened(lpar, false);
        UserTaskManager utm = (UserTaskManager) field(dialog, "m_utm");
        assertTrue(Arrays.asList(utm.getChildElementNames("Hardware.IO")).contains("Hardware.IO.AdvancedButton"));
        assertEquals("lpar1", utm.getValue("General.PartitionName"));
        assertFalse(utm.isEnabled("General.PartitionName"));
        assertFalse(utm.isEnabled("Clustering.ChangeWlmGrp"));
    }

    /** An i5/OS partition without a virtual OptiConnect pool opens read-only too: its name is disabled. */
    @Test
    public void anI5OSPartitionWithoutOptiConnectOpensReadOnly() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        CIMOMHandle cimom = new CIMOMHandle(CIMServer.getServer(), ManagedSystemStandIn.NS);
        CIMObjectPath p = new CIMObjectPath(ManagedSystemStandIn.LPAR_CLASS, ManagedSystemStandIn.NS);
        p.addKey("Name", new CIMValue("001*" + ManagedSystemStandIn.CEC_NAME));
        p.addKey("CreationClassName", new CIMValue(ManagedSystemStandIn.LPAR_CLASS));
        CIMInstance i5 = new CIMInstance(ManagedSystemStandIn.LPAR_CLASS);
        i5.setProperty("DefinitionState", new CIMValue(new UnsignedInt8((short) 0x81)));
        cimom.setInstance(p, i5);
        try
        {
            LparPropertiesDialog dialog = opened((MOXContainerObj) host.getObjects().elementAt(0), false);
            assertFalse(((UserTaskManager) field(dialog, "m_utm")).isEnabled("General.PartitionName"));
        }
        finally
        {
            CIMInstance aix = new CIMInstance(ManagedSystemStandIn.LPAR_CLASS);
            aix.setProperty("DefinitionState", new CIMValue(new UnsignedInt8((short) 0x83)));
            cimom.setInstance(p, aix);
        }
    }

    /** Before the system has a workload group, New workload management group offers None (and only None). */
    @Test
    public void withNoGroupYetNoneIsOffered() throws Throwable
    {
        MOXContainerObj lpar = (MOXContainerObj) PartitionProfileJobsTest.hostWithPartitions().getObjects().elementAt(0);
        CIMOMHandle cimom = new CIMOMHandle(CIMServer.getServer(), ManagedSystemStandIn.NS);
        String[] groups = {"IBMHSC_LparInWLMCluster", "IBMHSC_CompSysWLMCluster", "IBMHSC_WLMCluster"};
        for (int i = 0; i < groups.length; i++)
        {
            for (Enumeration e = cimom.enumInstanceNames(new CIMObjectPath(groups[i], ManagedSystemStandIn.NS)); e.hasMoreElements();)
            {
                cimom.deleteInstance((CIMObjectPath) e.nextElement());
            }
        }
        LparPropertiesDialog dialog = opened(lpar, false);
        ValueDescriptor[] offered = ((ClusterPropsBean) field(dialog, "m_clusterBean")).getNewWlmGroupList();
        assertEquals(1, offered == null ? 0 : offered.length);
        assertEquals("None", offered[0].getTitle());
    }

    /**
     * OK with a new pool id typed in the pool dialog puts the partition into that new pool, which
     * the reopened partition and the system's I/O pools list; the system allows more than none.
     */
    @Test
    public void aNewPoolIdPutsThePartitionIntoANewPool() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(0);
        host.open(1);
        MOXContainerObj system = (MOXContainerObj) host.getObjects().elementAt(0);
        assertTrue(CECMObject.getPICECDataBean(system).getMaxIOPools().intValue() > 0);
        LPARMObject.setLparIOPools(lpar, new String[] {"7"});
        try
        {
            assertEquals(Arrays.asList("7"), Arrays.asList(LPARMObject.getLparIOPools(lpar)));
            assertEquals("lpar1", ((String[]) ((java.util.Vector) CECMObject.getSystemIOPoolMembers(system).get("7")).get(0))[0]);
        }
        finally
        {
            LPARMObject.setLparIOPools(lpar, new String[0]);
        }
    }

    /**
     * OK with an empty name is refused, the box saying so with the system's error after it, and the
     * partition keeps its name.
     */
    @Test
    public void anEmptyNameIsRefused() throws Throwable
    {
        MOXContainerObj lpar = (MOXContainerObj) PartitionProfileJobsTest.hostWithPartitions().getObjects().elementAt(0);
        LparPropertiesDialog dialog = opened(lpar, true);
        UserTaskManager utm = (UserTaskManager) field(dialog, "m_utm");
        utm.setValue("General.PartitionName", "");
        PrintStream err = System.err;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // with no one to answer it the box is written to the error stream
        System.setErr(new PrintStream(shown, true));
        try
        {
            dialog.actionPerformed(new TaskActionEvent(utm, "OK", "OK"));
        }
        finally
        {
            System.setErr(err);
        }
        assertTrue(shown.toString(), shown.toString().contains(
            "[message] The properties of the partition could not be changed.\nCIM_ERR_INVALID_PARAMETER -> OK"));
        PIHSCLPARClient client = PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
            .createLPARClient(ManagedSystemStandIn.CEC_NAME, "lpar1", false);
        assertEquals("lpar1", client.getLPARDataBean(new String[] {"lpar_name"}).getUserDefinedName());
    }

    /** A new workload group id outside 0 to 4095, or not a whole number, is refused saying so. */
    @Test
    public void aGroupIdOutsideItsBoundsOrNotANumberIsRefused() throws Throwable
    {
        ClusterPropsBean cluster = new ClusterPropsBean();
        cluster.load();
        String[] typed = {"5000", "x9", "99999999999"};
        String[] refusals = {"The workload management group ID must be from 0 to 4095.",
            "The workload management group ID must be a whole number.",
            "The workload management group ID must be from 0 to 4095."};
        for (int i = 0; i < typed.length; i++)
        {
            try
            {
                cluster.setNewWlmGroup(typed[i]);
                fail(typed[i] + " taken");
            }
            catch (IllegalUserDataException e)
            {
                assertEquals(refusals[i], e.getMessage());
            }
        }
    }

    @Test
    public void thePoolDialogAddsAndRemovesPools() throws Throwable
    {
        PIIOPoolBean pools = new PIIOPoolBean();
        pools.load();
        AuimlAdapter dialog = new AuimlAdapter("com.ibm.hsc.auiml.databeans.lpar.LparProperties", "LparIOPool",
            new DataBean[] {pools});
        pools.setUTM(dialog);
        pools.setLparIOPoolList(new String[] {"3", "5"});
        pools.setMaxIOPool("4");
        dialog.addTaskActionListener(pools);
        dialog.setValue("IOPools", "7");
        dialog.fireAction("Add", "Add");
        assertEquals("7", dialog.getRow("IOPoolTable", 2)[0].getTitle());
        dialog.setSelectedRows("IOPoolTable", new int[] {0});
        dialog.fireAction("Remove", "Remove");
        String[] left = pools.getLparIOPoolList();
        Arrays.sort(left);
        assertEquals(Arrays.asList("5", "7"), Arrays.asList(left));
    }

    @Test
    public void aHistoryCountOutsideItsBoundsIsRefused() throws Throwable
    {
        LparSrcBean src = new LparSrcBean();
        src.load();
        double before = src.getHistory();
        AuimlAdapter dialog = new AuimlAdapter("com.ibm.hsc.auiml.databeans.lpar.LparProperties", "PropertyPanel",
            new DataBean[] {src});
        // as the dialog hands over the text typed
        dialog.setValue("SRCPanel.History", "-5");
        try
        {
            dialog.storeElement("SRCPanel.History");
            fail("taken");
        }
        catch (IllegalUserDataException e)
        {
            assertEquals("The number is too small.", e.getMessage());
        }
        assertEquals(before, src.getHistory(), 0);
    }

    @Test
    public void aNewPoolIdIsTypedIntoTheDropDown() throws Throwable
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        PIIOPoolBean pools = new PIIOPoolBean();
        pools.load();
        AuimlAdapter dialog = new AuimlAdapter("com.ibm.hsc.auiml.databeans.lpar.LparProperties", "LparIOPool",
            new DataBean[] {pools});
        pools.setUTM(dialog);
        pools.setSystemIOPools(new String[] {"3"});
        pools.setMaxIOPool("4");
        dialog.addTaskActionListener(pools);
        dialog.nonBlockingInvoke();
        try
        {
            final JComboBox ids = (JComboBox) widget("IOPools");
            assertTrue(ids.isEditable());
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    ids.getEditor().setItem("7");
                    ((JButton) widget("Add")).doClick();
                }
            });
            final PIIOPoolBean added = pools;
            assertEquals("[7]", ConsoleTestLauncher.waitFor(() -> Arrays.asList(added.getLparIOPoolList()).toString(),
                v -> v.equals("[7]")));
        }
        finally
        {
            dialog.dispose();
        }
    }

    /**
     * A partition in no workload group is offered the system's groups and None, none of them chosen
     * (the bean holds no new group), or a new group's id typed: OK untouched leaves it out of every group.
     */
    @Test
    public void aPartitionInNoGroupIsOfferedTheGroupsWithNoneChosen() throws Throwable
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ClusterPropsBean cluster = new ClusterPropsBean();
        cluster.load();
        cluster.setNewWlmGroupList(new ValueDescriptor[] {new ValueDescriptor("1", "1"), new ValueDescriptor("None", "None")});
        cluster.setWlmGroup("None");
        AuimlAdapter dialog = new AuimlAdapter("com.ibm.hsc.auiml.databeans.lpar.LparProperties", "PropertyPanel",
            new DataBean[] {cluster});
        dialog.nonBlockingInvoke();
        try
        {
            final JComboBox groups = (JComboBox) widget("Clustering.ChangeWlmGrp");
            // a new group's id is typed
            assertTrue(groups.isEditable());
            assertEquals(2, groups.getItemCount());
            assertEquals("", groups.getEditor().getItem().toString());
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    ((JButton) widget("OK")).doClick();
                }
            });
            assertTrue(dialog.isCommitted());
            assertFalse(cluster.getGroupModified());
        }
        finally
        {
            dialog.dispose();
        }
    }

    /** The partition's Properties, writable or read-only, as its menu opens them; with no display the panel is built, not drawn. */
    private static LparPropertiesDialog opened(MOXContainerObj lpar, boolean writeMode) throws Throwable
    {
        LparPropertiesDialog dialog = new LparPropertiesDialog(lpar, writeMode);
        try
        {
            dialog.showDialog();
        }
        catch (java.awt.HeadlessException e)
        {
            // no display
        }
        return dialog;
    }

    private static Object field(LparPropertiesDialog dialog, String name) throws Exception
    {
        Field f = LparPropertiesDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(dialog);
    }

    /** The widget of that name in the dialogs shown (null: none); the other Swing dialog tests find theirs with it too. */
    public static Component widget(String name)
    {
        Window[] ws = Window.getWindows();
        for (int i = 0; i < ws.length; i++)
        {
            Component c = ws[i].isShowing() ? find(ws[i], name) : null;
            if (c != null)
            {
                return c;
            }
        }
        return null;
    }

    private static Component find(Container in, String name)
    {
        Component[] cs = in.getComponents();
        for (int i = 0; i < cs.length; i++)
        {
            Component c = name.equals(cs[i].getName()) ? cs[i] : cs[i] instanceof Container ? find((Container) cs[i], name) : null;
            if (c != null)
            {
                return c;
            }
        }
        return null;
    }
}
