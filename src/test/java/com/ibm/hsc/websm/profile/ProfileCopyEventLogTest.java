package com.ibm.hsc.websm.profile;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: the HSC event log. A profile's Copy is logged as event 2052 with the profile, partition,
 * system and new name it concerns and the user who did it.
 */
public class ProfileCopyEventLogTest
{
    @Test
    public void copyIsLoggedWithItsValuesAndUser() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(1);
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setLparId("2*" + ManagedSystemStandIn.CEC_NAME);
        prof.setName("logsrc");
        prof.setDesiredCpu(new UnsignedInt16(1));
        prof.setMinCpu(new UnsignedInt16(1));
        prof.setMaxCpu(new UnsignedInt16(1));
        prof.setDesiredMem(new UnsignedInt32(192));
        prof.setMinMem(new UnsignedInt32(128));
        prof.setMaxMem(new UnsignedInt32(256));
        prof.setBootMode(new UnsignedInt8((short) 1));
        prof.setIoSlots(new Hashtable());
        lpar.getMOClass().invokeStaticMethod("createProfile", new Object[] {prof, null, lpar});
        java.io.File file = new java.io.File(HSCLogUtils.LOG_FILE);
        long before = file.length();
        try
        {
            host.refresh();
            Vector profiles = host.children(1, "parent_child");
            for (int i = 0; i < profiles.size(); i++)
            {
                if ("logsrc".equals(((MOXContainerObj) profiles.elementAt(i)).getName()))
                    ProfileMObject.copyProfile((MOXContainerObj) profiles.elementAt(i), "logdst", null);
            }
            String log = new String(Files.readAllBytes(file.toPath())).substring((int) before);
            String entry = "EVENT 2052: [logsrc, lpar2, " + ManagedSystemStandIn.CEC_NAME + ", logdst] user="
                + com.ibm.websm.bridge.WSessionMgr.getSessionMgr().getLocalSession().getUserName();
            assertTrue(log, log.contains(entry));
        }
        finally
        {
            LPARMObject.getLPARClient(lpar).deleteProfile("logdst");
            LPARMObject.getLPARClient(lpar).deleteProfile("logsrc");
        }
    }
}
