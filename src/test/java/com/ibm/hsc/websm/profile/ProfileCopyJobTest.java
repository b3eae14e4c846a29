/*
 * Creates a profile with fixed processor and memory values on partition 2 through the partition
 * class's static createProfile, then copies it under a new name and tries a copy with an empty
 * name, which must throw. It then reads the partition's profiles back with lssyscfg and reads only
 * the part of the console log written after the copy. The log length is recorded before anything
 * is copied. The finally block deletes both profiles, copy first, so reruns start without them.
 */
package com.ibm.hsc.websm.profile;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: a profile's Copy. The copy of a profile the wizard made is a new profile of the same
 * partition under the new name (it keeps its source's values), which lssyscfg lists beside it;
 * the HSC event log records it as event 2052 with the values it concerns and the user who did it.
 */
public class ProfileCopyJobTest
{
    @Test
    public void copyIsListedBesideItsSource() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(1);
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        // The partition is given in the "N*system" form, here partition 2 of the managed system.
        prof.setLparId("2*" + ManagedSystemStandIn.CEC_NAME);
        prof.setName("copysrc");
        // The pattern checked later looks for 1, 1 and 192 in each row, so the copy must carry
        // these values over unchanged.
        prof.setDesiredCpu(new UnsignedInt16(1));
        prof.setMinCpu(new UnsignedInt16(1));
        prof.setMaxCpu(new UnsignedInt16(1));
        prof.setDesiredMem(new UnsignedInt32(192));
        prof.setMinMem(new UnsignedInt32(128));
        prof.setMaxMem(new UnsignedInt32(256));
        prof.setBootMode(new UnsignedInt8((short) 1));
        prof.setIoSlots(new Hashtable());
        lpar.getMOClass().invokeStaticMethod("createProfile", new Object[] {prof, null, lpar});
        // The length taken here lets the substring below skip every event written before the copy,
        // so an entry from an earlier run cannot satisfy the check.
        java.io.File log = new java.io.File(com.ibm.hsc.common.util.HSCLogUtils.LOG_FILE);
        long before = log.length();
        try
        {
            host.refresh();
            Vector profiles = host.children(1, "parent_child");
            MOXContainerObj source = null;
            for (int i = 0; i < profiles.size(); i++)
            {
                // A profile without a matching name leaves source null; with duplicates the last
                // one wins.
                if ("copysrc".equals(((MOXContainerObj) profiles.elementAt(i)).getName())) source = (MOXContainerObj) profiles.elementAt(i);
            }
            ProfileMObject.copyProfile(source, "copydst", null);
            try
            {
                // AssertionError from fail is not an Exception, so the catch below cannot swallow
                // a failed refusal.
                ProfileMObject.copyProfile(source, "", null);
                fail("a profile without a name was made");
            }
            catch (Exception refused)
            {
            }
            String out = PartitionProfileJobsTest.lssyscfg("-r prof -m standin-sys -p lpar2 --all");
            // (?s) lets . cross line ends, so the copy's row must come after its source's row.
            assertTrue(out, out.matches("(?s).*copysrc +1 +1 +192 .*copydst +1 +1 +192 .*"));
            String events = new String(java.nio.file.Files.readAllBytes(log.toPath())).substring((int) before);
            String entry = "EVENT 2052: [copysrc, lpar2, " + ManagedSystemStandIn.CEC_NAME + ", copydst] user="
                + com.ibm.websm.bridge.WSessionMgr.getSessionMgr().getLocalSession().getUserName();
            assertTrue(events, events.contains(entry));
        }
        finally
        {
            LPARMObject.getLPARClient(lpar).deleteProfile("copydst");
            LPARMObject.getLPARClient(lpar).deleteProfile("copysrc");
        }
    }
}
