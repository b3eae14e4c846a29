/*
 * Backs up and restores a managed system's profile data through CECMObject's static calls and
 * checks the results. The backup path is given as /var/hsc/profiles/10STANDIN/..., while the test
 * checks the file under HSC_VAR, or /var/hsc when that is unset. The second test takes a backup
 * while lpar2 runs with profile rsa. It then changes rsa, adds rsb and activates default, and
 * checks what restore types 3, 2 and 1 leave in lssyscfg output. Each try is followed by a finally
 * that deletes the backup file, and the second one also puts the default profile back and deletes
 * rsa.
 */
package com.ibm.hsc.websm.cec;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.hsc.websm.profile.ProfileMObject;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Jobs: Profile Data > Backup and Restore. The backup the dialog asks for is written on the console under
 * /var/hsc/profiles/SERIAL/ (the stand-in's $HSC_VAR, as hscdc maps it, default /var/hsc).
 */
public class ProfileDataBackupJobTest
{
    @Test
    public void backupIsWrittenUnderTheSystemsProfiles() throws Throwable
    {
        PartitionProfileJobsTest.hostWithPartitions();
        File f = new File(System.getenv().getOrDefault("HSC_VAR", "/var/hsc"), "profiles/10STANDIN/jobtestbk");
        // Deleting first means a file left over from an earlier run cannot satisfy the length
        // check.
        f.delete();
        try
        {
            CECMObject.backupProfileData(ManagedSystemStandIn.CEC_NAME, ManagedSystemStandIn.NS, "/var/hsc/profiles/10STANDIN/jobtestbk", null);
            // File.length is 0 for a missing file, so this checks both that the file exists and
            // that it is not empty.
            assertTrue(f.getPath(), f.length() > 0);
            // Profile Data > Restore: a full restore from the file the dialog lists
            CECMObject.restoreProfileData(ManagedSystemStandIn.CEC_NAME, ManagedSystemStandIn.NS, "/var/hsc/profiles/10STANDIN/jobtestbk", Integer.valueOf(1), null);
        }
        finally
        {
            f.delete();
        }
    }

    /**
     * Builds a profile for the lpar id "2*" plus the CEC name: 1 processor for min, desired and
     * max, memory 128 min, 256 desired and 1024 max, boot mode 1 and no I/O slots.
     */
    private static PILPARProfileDataBean profile(String name)
    {
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setLparId("2*" + ManagedSystemStandIn.CEC_NAME);
        prof.setName(name);
        prof.setDesiredCpu(new UnsignedInt16(1));
        prof.setMinCpu(new UnsignedInt16(1));
        prof.setMaxCpu(new UnsignedInt16(1));
        prof.setDesiredMem(new UnsignedInt32(256));
        prof.setMinMem(new UnsignedInt32(128));
        prof.setMaxMem(new UnsignedInt32(1024));
        prof.setBootMode(new UnsignedInt8((short) 1));
        prof.setIoSlots(new java.util.Hashtable());
        return prof;
    }

    /**
     * Restore types 3 (managed system priority), 2 (backup priority) and 1 (full restore) of a backup
     * taken while the partition ran with its second profile; each puts that profile back as the activated one.
     */
    @Test
    public void restoreTypesKeepTheirProfilesAndPutBackTheActivatedOne() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        // Object 1 of the host is the partition whose profiles children(1, "parent_child") lists
        // below.
        MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(1);
        PIHSCLPARClient client = LPARMObject.getLPARClient(lpar);
        String name = "/var/hsc/profiles/10STANDIN/jobtestrs";
        File f = new File(System.getenv().getOrDefault("HSC_VAR", "/var/hsc"), "profiles/10STANDIN/jobtestrs");
        client.createProfile(profile("rsa"));
        try
        {
            client.powerOn("rsa");
            CECMObject.backupProfileData(ManagedSystemStandIn.CEC_NAME, ManagedSystemStandIn.NS, name, null);
            // after the backup: rsa gets 512 MB, rsb is made, the partition runs with its default
            host.refresh();
            Vector profiles = host.children(1, "parent_child");
            for (int i = 0; i < profiles.size(); i++)
            {
                MOXContainerObj p = (MOXContainerObj) profiles.elementAt(i);
                // Only the rsa profile is changed; desired memory goes from 256 to 512.
                if (!"rsa".equals(p.getName())) continue;
                PILPARProfileDataBean bean = ProfileMObject.getProfileDataBean(p);
                bean.setLparId("2*" + ManagedSystemStandIn.CEC_NAME);
                bean.setDesiredMem(new UnsignedInt32(512));
                p.getMObject().invokeMethod("setDataBean", new Object[] {bean});
            }
            client.createProfile(profile("rsb"));
            client.powerOn("default");
            // Indexed by 3 - type. Type 3 keeps the later 512 and rsb; type 2 goes back to the
            // backed-up 256 but keeps rsb; type 1 gives 256 with rsa's row ending the output, so
            // rsb is gone.
            String[] expected = {"(?s).*rsa +1 +1 +512 .*rsb .*", "(?s).*rsa +1 +1 +256 .*rsb .*", "(?s).*rsa +1 +1 +256 +\\S+ +\\S+ +\\S+ +\\S+\\s*"};
            // The types run in the order 3, 2, 1. Type 3 is checked first because it expects the
            // 512 value and rsb, which the type 2 and type 1 restores replace or remove.
            for (int type = 3; type >= 1; type--)
            {
                CECMObject.restoreProfileData(ManagedSystemStandIn.CEC_NAME, ManagedSystemStandIn.NS, name, Integer.valueOf(type), null);
                String out = PartitionProfileJobsTest.lssyscfg("-r prof -m standin-sys -p lpar2 --all");
                assertTrue(type + ": " + out, out.matches(expected[3 - type]));
                out = PartitionProfileJobsTest.lssyscfg("-r lpar -m standin-sys --all");
                // rsa, active when the backup was taken, must be the partition's activated profile
                // again after each restore, even though default was activated afterwards.
                assertTrue(type + ": " + out, out.matches("(?s).*lpar2 +002 +YES +Running +rsa\\b.*"));
            }
        }
        finally
        {
            client.powerOn("default");
            client.deleteProfile("rsa");
            f.delete();
        }
    }
}
