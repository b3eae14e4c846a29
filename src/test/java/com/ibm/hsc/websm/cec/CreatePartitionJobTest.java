/*
 * Creates partitions under the system of a HostContainer and reads them back through lssyscfg text
 * and PIHSCClientObjectFactory clients. Each test uses its own partition number (9, 8, 7 or 6) and
 * deletes that partition in finally, so later tests see only the system's own partitions. There
 * are two ways in: calling createPartition by name on the system's MO class, or setting values
 * through an AuimlAdapter on the LparProfWizard panel and firing COMPLETE to a
 * PILparProfWizCommitListener. The last test creates nothing; its commit only fills a profile
 * bean.
 */
package com.ibm.hsc.websm.cec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.auiml.databeans.profile.PILparProfGenBean;
import com.ibm.hsc.auiml.databeans.profile.PILparProfWizCommitListener;
import com.ibm.hsc.auiml.databeans.profile.PILparProfWizIOListener;
import com.ibm.hsc.auiml.databeans.profile.PIProfileIOBean;
import com.ibm.hsc.auiml.databeans.profile.PIProfileOtherBean;
import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: CREATE > Logical Partition. The wizard's Finish hands the system's class the partition and
 * its first profile; lssyscfg lists the new partition, not activated, with that profile.
 */
public class CreatePartitionJobTest
{
    @Test
    public void finishCreatesThePartitionWithItsProfile() throws Throwable
    {
        // After open, element 0 of the host's objects is the managed system that the partition is
        // created under.
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        host.open(1);
        MOXContainerObj system = (MOXContainerObj) host.getObjects().elementAt(0);
        PILPARDataBean lpar = new PILPARDataBean();
        lpar.setUserDefinedName("newlpar");
        // The internal name is the partition number, an asterisk, then the system name. Number 9
        // shows as 009 in lssyscfg and in the id that deletePartition takes.
        lpar.m_internalName = "9*" + ManagedSystemStandIn.CEC_NAME;
        lpar.setDefinitionState(new UnsignedInt8((short) 1));
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setLparId("9*" + ManagedSystemStandIn.CEC_NAME);
        prof.setName("newprof");
        // Minimum, desired and maximum are set equal: 1 for processors and 128 for memory.
        prof.setDesiredCpu(new UnsignedInt16(1));
        prof.setMinCpu(new UnsignedInt16(1));
        prof.setMaxCpu(new UnsignedInt16(1));
        prof.setDesiredMem(new UnsignedInt32(128));
        prof.setMinMem(new UnsignedInt32(128));
        prof.setMaxMem(new UnsignedInt32(128));
        // createPartition is called by name through invokeStaticMethod with the partition, its
        // profile, null and the system object, in that order.
        system.getMOClass().invokeStaticMethod("createPartition", new Object[] {lpar, prof, null, system});
        try
        {
            String out = PartitionProfileJobsTest.lssyscfg("-r lpar -m standin-sys --all");
            // (?s) lets .* span the lines of lssyscfg output. The row must show the name, id 009,
            // NO, Ready and the profile, separated by one or more spaces.
            assertTrue(out, out.matches("(?s).*newlpar +009 +NO +Ready +newprof.*"));
            // of the wizard's type (AIX or Linux), as its Properties show it
            assertTrue(PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
                .createLPARClient(ManagedSystemStandIn.CEC_NAME, "newlpar", false).getLPARDataBean().isRPA());
            // the system's Properties still read its partitions, the new one with no operating system
            assertNotNull(CECMObject.getCECPropertyHashtable(system, new String[] {"name"}));
            // the wizard refuses its number (and name) from then on
            assertTrue(com.ibm.hsc.websm.common.CecUtils.getCecLparNames(system).containsKey("9"));
        }
        finally
        {
            // Deleting by the padded id "009*" plus the system name in finally removes the
            // partition even when an assertion fails.
            PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS).createCECClient(ManagedSystemStandIn.CEC_NAME, true)
                .deletePartition("009*" + ManagedSystemStandIn.CEC_NAME);
        }
    }

    /** A partition created with a hosting partition: its profile names it (by its id) and reads it back. */
    @Test
    public void finishKeepsTheHostingPartition() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        host.open(1);
        MOXContainerObj system = (MOXContainerObj) host.getObjects().elementAt(0);
        PILPARDataBean lpar = new PILPARDataBean();
        lpar.setUserDefinedName("hosted");
        lpar.m_internalName = "8*" + ManagedSystemStandIn.CEC_NAME;
        lpar.setDefinitionState(new UnsignedInt8((short) 1));
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setLparId("8*" + ManagedSystemStandIn.CEC_NAME);
        prof.setName("hprof");
        // The hosting partition is given only by its id, 2. Reading the profile back must resolve
        // that id to the name lpar2.
        prof.setHostingLpars(new UnsignedInt16[] {new UnsignedInt16(2)});
        system.getMOClass().invokeStaticMethod("createPartition", new Object[] {lpar, prof, null, system});
        try
        {
            // The profile client is addressed by the system, the internal id "008*" plus the
            // system name, and "hosted_hprof": the partition's name "hosted" and the profile's
            // name "hprof" joined by an underscore.
            PILPARProfileDataBean read = PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
                .createProfileClient(ManagedSystemStandIn.CEC_NAME, "008*" + ManagedSystemStandIn.CEC_NAME, "hosted_hprof", true, true)
                .getLPARProfileDataBean(new String[] {"power_ctrl_lpar_ids", "power_ctrl_lpar_names"}, true);
            // Only the hosting ids and names are requested from the profile, and the first name
            // read back is compared.
            assertEquals("lpar2", read.m_hostingLparNames[0]);
        }
        finally
        {
            PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS).createCECClient(ManagedSystemStandIn.CEC_NAME, true)
                .deletePartition("008*" + ManagedSystemStandIn.CEC_NAME);
        }
    }

    /** The wizard's i5/OS choice reaches its Finish listener, which creates an i5/OS partition. */
    @Test
    public void wizardCreatesAnI5OSPartition() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        host.open(1);
        MOXContainerObj system = (MOXContainerObj) host.getObjects().elementAt(0);
        // The system's PICECDataBean and the existing partition names from CecUtils feed the
        // wizard's general bean, so the new id and name are checked against partitions that
        // already exist.
        PICECDataBean cec = CECMObject.getPICECDataBean(system);
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setDesiredCpu(new UnsignedInt16(1));
        prof.setMinCpu(new UnsignedInt16(1));
        prof.setMaxCpu(new UnsignedInt16(1));
        prof.setDesiredMem(new UnsignedInt32(128));
        prof.setMinMem(new UnsignedInt32(128));
        prof.setMaxMem(new UnsignedInt32(128));
        // The id here is just "7", without the system suffix. The partition it creates is still
        // deleted as "007*" plus the system name.
        prof.setLparId("7");
        PILparProfGenBean gen = new PILparProfGenBean(cec, null, prof, com.ibm.hsc.websm.common.CecUtils.getCecLparNames(system), null);
        // load fills the bean before the AuimlAdapter binds it to the PartProfWiz panel of the
        // LparProfWizard definition.
        gen.load();
        UserTaskManager utm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.LparProfWizard", "PartProfWiz", new DataBean[] {gen});
        // the panel's i5/OS item, under the name the wizard's listeners read
        utm.setSelectedElementNames("PartitionType", new String[] {"LparGen.OS400"});
        // The title check confirms that the element name selected really is the panel's item for
        // that partition type.
        assertEquals("i5/OS", utm.getSelectedElements("PartitionType")[0].getTitle());
        utm.setValue("ProfGen.PartitionName", "ipart");
        utm.setValue("ProfGen.ProfileName", "iprof");
        // The commit listener gets the same prof object, so after COMPLETE the test can read the
        // OS type the listener wrote into it.
        utm.addCommitListener(new PILparProfWizCommitListener(cec, prof, new DataBean[] {gen}, utm, system));
        // Firing COMPLETE runs the commit listener, which creates the partition named ipart with
        // profile iprof from the wizard's values.
        utm.fireAction("COMPLETE", "COMPLETE");
        try
        {
            // the OS type the state listener picks the next panes by
            assertEquals(129, prof.getOsType().intValue());
            // The new partition is looked up by its user-defined name, ipart, and must report
            // isOS400.
            assertTrue(PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
                .createLPARClient(ManagedSystemStandIn.CEC_NAME, "ipart", false).getLPARDataBean().isOS400());
            // ticked in Operator Panel Service Functions, function 21 is asked of it (by number) and it takes it
            com.ibm.hsc.auiml.databeans.sfp.srvutil.OperatorPanelServiceFunctionsBean ops = new com.ibm.hsc.auiml.databeans.sfp.srvutil.OperatorPanelServiceFunctionsBean();
            // The panel's table holds one row: the name, the zero-padded id "007" and an empty
            // third column.
            ops.setPartitionTable(new java.util.ArrayList(java.util.Arrays.asList(new Object[] {new String[] {"ipart", "007", ""}})));
            final java.util.List posted = new java.util.ArrayList();
            // The post target records only each request's LparNum value, and the first recorded
            // value is passed on to createLPARClient.
            ops.setRequestPostTarget(new com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget()
            {
                public void postRequest(com.ibm.hwmca.fw.tasklet.TaskletRequest r) { posted.add(r.getData("LparNum")); }
                public void postParentalAction(com.ibm.ui.framework.TaskActionEvent e, com.ibm.hwmca.fw.tasklet.PanelBean b) { }
            });
            UserTaskManager panel = new AuimlAdapter("com.ibm.hsc.auiml.databeans.sfp.srvutil.OperatorPanelServiceFunctions", "OperatorPanelServiceFunctionsPanel", new DataBean[] {ops});
            // The bean is given the UserTaskManager and registered as its action listener, so
            // Function21 fired on the panel reaches the bean with row 0 selected.
            ops.setUserTaskManager(panel);
            panel.addTaskActionListener(ops);
            panel.setSelectedRows("PartitionTable", new int[] {0});
            panel.fireAction("Function21", "Function21");
            // The check is that forceDST on the partition named by the posted value completes
            // without throwing.
            PIHSCClientObjectFactory.getInstance("localhost", null).createLPARClient(ManagedSystemStandIn.CEC_NAME, (String) posted.get(0), true).forceDST();
        }
        finally
        {
            PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS).createCECClient(ManagedSystemStandIn.CEC_NAME, true)
                .deletePartition("007*" + ManagedSystemStandIn.CEC_NAME);
        }
    }

    /** The partition's name typed after the profile's (a page back in the wizard) leaves the profile its own name. */
    @Test
    public void wizardKeepsTheProfileNameWhenThePartitionNameComesLater() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        host.open(1);
        MOXContainerObj system = (MOXContainerObj) host.getObjects().elementAt(0);
        PICECDataBean cec = CECMObject.getPICECDataBean(system);
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setDesiredCpu(new UnsignedInt16(1));
        prof.setMinCpu(new UnsignedInt16(1));
        prof.setMaxCpu(new UnsignedInt16(1));
        prof.setDesiredMem(new UnsignedInt32(128));
        prof.setMinMem(new UnsignedInt32(128));
        prof.setMaxMem(new UnsignedInt32(128));
        prof.setLparId("6");
        PILparProfGenBean gen = new PILparProfGenBean(cec, null, prof, com.ibm.hsc.websm.common.CecUtils.getCecLparNames(system), null);
        gen.load();
        UserTaskManager utm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.LparProfWizard", "PartProfWiz", new DataBean[] {gen});
        // storeElement keeps the profile name typed first. The partition name is set afterwards,
        // as when the user goes back a page.
        utm.setValue("ProfGen.ProfileName", "lateprof");
        utm.storeElement("ProfGen.ProfileName");
        utm.setValue("ProfGen.PartitionName", "latepart");
        utm.addCommitListener(new PILparProfWizCommitListener(cec, prof, new DataBean[] {gen}, utm, system));
        utm.fireAction("COMPLETE", "COMPLETE");
        try
        {
            String out = PartitionProfileJobsTest.lssyscfg("-r lpar -m standin-sys --all");
            // The row shows latepart with profile lateprof, so the partition name set later did
            // not rename the profile.
            assertTrue(out, out.matches("(?s).*latepart +006 +NO +Ready +lateprof.*"));
        }
        finally
        {
            PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS).createCECClient(ManagedSystemStandIn.CEC_NAME, true)
                .deletePartition("006*" + ManagedSystemStandIn.CEC_NAME);
        }
    }

    /** The wizard's physical I/O page: Remove takes an added slot out; the boot page's mode goes into the profile. */
    @Test
    public void wizardRemovesAnAddedSlotAndKeepsTheBootModeChosen() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        host.open(1);
        MOXContainerObj system = (MOXContainerObj) host.getObjects().elementAt(0);
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        // The profile starts with an empty slot table. The final check expects it to be empty
        // again after Add and then Remove.
        prof.setIoSlots(new java.util.Hashtable());
        // The I/O bean takes the system's I/O drawer data, from which the system tree is filled.
        PIProfileIOBean io = new PIProfileIOBean(prof, CECMObject.getIODrawerData(system));
        io.load();
        PIProfileOtherBean other = new PIProfileOtherBean(prof);
        other.load();
        UserTaskManager utm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.LparProfWizard", "PartProfWiz", new DataBean[] {io, other});
        io.setUTM(utm);
        // The I/O listener reacts to the page's Add and Remove actions on the two trees.
        utm.addTaskActionListener(new PILparProfWizIOListener(io, utm));
        // refreshAllElements pushes the loaded bean values into the panel before any rows are
        // selected.
        utm.refreshAllElements();
        // the first slot (unit, bus, slot) into the profile, then out again by the page's Remove
        utm.setSelectedRows("ProfileP05PhysicalIO.SystemIOTree", new int[] {2});
        utm.fireAction("ProfileP05PhysicalIO.Add", "ProfileP05PhysicalIO.Add");
        // In the profile tree, the added slot again sits at row 2, below its unit and bus, so
        // exactly one element is selected.
        utm.setSelectedRows("ProfileP05PhysicalIO.ProfileIOTree", new int[] {2});
        assertEquals(1, utm.getSelectedElements("ProfileP05PhysicalIO.ProfileIOTree").length);
        assertEquals("Remove", utm.getCaptionText("ProfileP05PhysicalIO.Remove"));
        utm.fireAction("ProfileP05PhysicalIO.Remove", "ProfileP05PhysicalIO.Remove");
        // After Remove, no element is selected at that row, because the slot has left the profile
        // tree.
        assertEquals(0, utm.getSelectedElements("ProfileP05PhysicalIO.ProfileIOTree").length);
        // The boot mode is chosen by its button's element name, and the title check confirms which
        // button that is.
        utm.setSelectedElementNames("ProfileP08Other.BootModeRPA", new String[] {"ProfileP08Other.SMSModeButton"});
        assertEquals("System Management Services", utm.getSelectedElements("ProfileP08Other.BootModeRPA")[0].getTitle());
        // commit writes both pages' beans into prof, which then holds boot mode 3 and an empty
        // slot table.
        utm.commit();
        assertEquals(3, prof.getBootMode().intValue());
        assertTrue(prof.getIoSlots().isEmpty());
    }
}
