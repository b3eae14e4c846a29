package com.ibm.hsc.websm.cec;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.cim.client.PartitionProfileJobsTest;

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
        f.delete();
        try
        {
            CECMObject.backupProfileData(ManagedSystemStandIn.CEC_NAME, ManagedSystemStandIn.NS, "/var/hsc/profiles/10STANDIN/jobtestbk", null);
            assertTrue(f.getPath(), f.length() > 0);
            // Profile Data > Restore: a full restore from the file the dialog lists
            CECMObject.restoreProfileData(ManagedSystemStandIn.CEC_NAME, ManagedSystemStandIn.NS, "/var/hsc/profiles/10STANDIN/jobtestbk", Integer.valueOf(1), null);
        }
        finally
        {
            f.delete();
        }
    }
}
