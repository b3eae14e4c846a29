package com.ibm.hsc.websm.lpar;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.Test;

import com.ibm.hsc.auiml.databeans.profile.PIIOSummaryBean;
import com.ibm.hsc.auiml.databeans.profile.PILparProfWizIOListener;
import com.ibm.hsc.auiml.databeans.profile.PIProfileIOBean;
import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.websm.cec.CECMObject;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: a partition's CREATE > Profile. Its physical I/O page puts a slot of the system into the
 * new profile, and the summary's Details list the profile's I/O.
 */
public class CreateProfileJobTest
{
    private static final String WIZARD = "com.ibm.hsc.auiml.databeans.profile.LparProfWizard";

    @Test
    public void aSlotAddedOnThePhysicalIOPageGoesIntoTheProfile() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        host.open(1);
        MOXContainerObj system = (MOXContainerObj) host.getObjects().elementAt(0);
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setIoSlots(new Hashtable());
        PIProfileIOBean io = new PIProfileIOBean(prof, CECMObject.getIODrawerData(system));
        io.load();
        PIIOSummaryBean sum = new PIIOSummaryBean(io);
        sum.load();
        AuimlAdapter utm = new AuimlAdapter(WIZARD, "ProfCreateWizard", new DataBean[] {io, sum});
        io.setUTM(utm);
        sum.setUTM(utm);
        utm.addTaskActionListener(new PILparProfWizIOListener(io, utm));
        utm.addTaskActionListener(sum);
        utm.refreshAllElements();
        // the first slot of the system's tree (unit, bus, slot)
        utm.setSelectedRows("ProfileP05PhysicalIO.SystemIOTree", new int[] {2});
        utm.fireAction("ProfileP05PhysicalIO.Add", "ProfileP05PhysicalIO.Add");
        try
        {
            utm.fireAction("Summary.Details", "Summary.Details");
        }
        catch (java.awt.HeadlessException e)
        {
            // the details panel is a dialog, which a test does not show
        }
        // the details panel lists it
        Field f = PIIOSummaryBean.class.getDeclaredField("m_sumUTM");
        f.setAccessible(true);
        UserTaskManager details = (UserTaskManager) f.get(sum);
        details.setSelectedRows("ProfileIOTree", new int[] {2});
        assertEquals(1, details.getSelectedElements("ProfileIOTree").length);
        utm.commit();
        assertEquals(1, prof.getIoSlots().size());
    }

    /** A pool set on a drawer reaches every slot in it, also a slot changed apart under a bus that had that pool. */
    @Test
    public void aPoolSetOnTheDrawerReachesEverySlotOfIt() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        host.open(1);
        MOXContainerObj system = (MOXContainerObj) host.getObjects().elementAt(0);
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setIoSlots(new Hashtable());
        PIProfileIOBean io = new PIProfileIOBean(prof, CECMObject.getIODrawerData(system));
        io.load();
        AuimlAdapter utm = new AuimlAdapter(WIZARD, "ProfCreateWizard", new DataBean[] {io});
        io.setUTM(utm);
        utm.addTaskActionListener(new PILparProfWizIOListener(io, utm));
        utm.refreshAllElements();
        // the system's drawer (its bus and the bus's two slots) into the profile
        utm.setSelectedRows("ProfileP05PhysicalIO.SystemIOTree", new int[] {0});
        utm.fireAction("ProfileP05PhysicalIO.Add", "ProfileP05PhysicalIO.Add");
        utm.fireNotifyComplete("Prof_U787F.001.STANDIN_1*Pool", "1");
        utm.fireNotifyComplete("Prof_U787F.001.STANDIN_1_553714177*Pool", "2");
        utm.fireNotifyComplete("Prof_U787F.001.STANDIN*Pool", "1");
        utm.commit();
        assertEquals(2, prof.getIoSlots().size());
        for (java.util.Iterator i = prof.getIoSlots().values().iterator(); i.hasNext();)
            assertEquals(1, ((com.ibm.hsc.client.PIProfileIOSlotDataBean) i.next()).getIoPoolId().intValue());
    }
}
