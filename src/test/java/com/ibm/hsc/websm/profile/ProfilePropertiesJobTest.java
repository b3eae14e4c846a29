package com.ibm.hsc.websm.profile;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: change a profile's memory in its Properties. OK hands the profile's bean, as the dialog's
 * pages saved it (the partition given as "N*system"), to the profile's setDataBean; the profile
 * stays under its partition and reopens with the new memory.
 */
public class ProfilePropertiesJobTest
{
    @Test
    public void changedMemoryIsSavedAndSeenOnReopening() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(1);
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setLparId("2*" + ManagedSystemStandIn.CEC_NAME);
        prof.setName("memprof");
        prof.setDesiredMem(new UnsignedInt32(128));
        lpar.getMOClass().invokeStaticMethod("createProfile", new Object[] {prof, null, lpar});
        try
        {
            host.refresh();
            Vector profiles = host.children(1, "parent_child");
            MOXContainerObj p = (MOXContainerObj) profiles.elementAt(1);
            PILPARProfileDataBean bean = ProfileMObject.getProfileDataBean(p);
            bean.setLparId("2*" + ManagedSystemStandIn.CEC_NAME);
            bean.setDesiredMem(new UnsignedInt32(256));
            p.getMObject().invokeMethod("setDataBean", new Object[] {bean});

            host.refresh();
            profiles = host.getObjects();
            assertEquals(2, profiles.size());
            assertEquals(256, ProfileMObject.getProfileDataBean((MOXContainerObj) profiles.elementAt(1)).getDesiredMem().intValue());
        }
        finally
        {
            LPARMObject.getLPARClient(lpar).deleteProfile("memprof");
        }
    }
}
