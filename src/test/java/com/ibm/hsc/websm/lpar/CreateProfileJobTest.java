package com.ibm.hsc.websm.lpar;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Test;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.websm.managedsystem.ManagedSystemsContainer;
import com.ibm.hsc.websm.managedsystem.PartitionManagementContainer;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: create a profile. The create-profile wizard's finish hands the profile its beans filled
 * (partition number and system, name) to the partition's class, as here; the host's refresh lists
 * the new profile under the partition.
 */
public class CreateProfileJobTest
{
    @Test
    public void createdProfileIsListedAfterRefresh() throws Throwable
    {
        System.setProperty("java.awt.headless", "true");
        HostContainer host = new HostContainer(new PrintStream(new ByteArrayOutputStream(), true));
        host.load(PartitionManagementContainer.class.getName());
        host.load(ManagedSystemsContainer.class.getName());
        host.open(1);
        host.children(0, "parent_child");
        host.children(1, "parent_child");
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(0);

        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setLparId("1*" + ManagedSystemStandIn.CEC_NAME);
        prof.setName("prof2");
        lpar.getMOClass().invokeStaticMethod("createProfile", new Object[] {prof, null, lpar});

        host.refresh();
        Vector profiles = host.children(0, "parent_child");
        assertEquals(2, profiles.size());
        assertEquals("prof2", ((MOXContainerObj) profiles.elementAt(1)).getName());
    }
}
