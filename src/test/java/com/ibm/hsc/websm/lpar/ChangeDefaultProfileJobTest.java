/*
 * Two tests drive the default-profile dialog with no display, using partitions from
 * PartitionProfileJobsTest.hostWithPartitions. Each reads the dialog's private m_utm by reflection
 * so it can read and fire the panel's elements. The first test adds a profile to the second
 * partition, checks that it is preselected and fires OK. It then reads the result back through
 * lssyscfg and restores the partition's state in finally. The second test relies on the first
 * partition having only its default profile.
 */
package com.ibm.hsc.websm.lpar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: change a partition's default profile. The dialog offers the profiles that are not the
 * default, preselects the first by its shown name; its OK makes that profile the default, which
 * lssyscfg lists.
 */
public class ChangeDefaultProfileJobTest
{
    @Test
    public void okMakesTheChosenProfileTheDefault() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        final MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(1);
        PILPARProfileDataBean prof = new PILPARProfileDataBean();
        prof.setLparId("2*" + ManagedSystemStandIn.CEC_NAME);
        prof.setName("defprof");
        lpar.getMOClass().invokeStaticMethod("createProfile", new Object[] {prof, null, lpar});
        try
        {
            PIChangeDefaultProfDialog dialog = new PIChangeDefaultProfDialog(lpar);
            dialog.showDialog();
            // m_utm is private, so it is reached by reflection after showDialog has built the
            // panel.
            Field f = PIChangeDefaultProfDialog.class.getDeclaredField("m_utm");
            f.setAccessible(true);
            UserTaskManager utm = (UserTaskManager) f.get(dialog);
            assertEquals("defprof", utm.getValue("ProfileComboBox"));
            // BUTTON1 is the panel's OK button; the second test reads its caption as "OK".
            utm.fireAction("BUTTON1", "BUTTON1");

            String out = PartitionProfileJobsTest.lssyscfg("-r lpar -m standin-sys --all -F name:default_profile");
            assertTrue(out, out.contains("lpar2:defprof:"));
        }
        finally
        {
            // The default goes back to lpar2_default before defprof is deleted, so defprof is no
            // longer the default when it is removed.
            LPARMObject.getLPARClient(lpar).changeDefaultProfileUsingProfID("lpar2_default");
            LPARMObject.getLPARClient(lpar).deleteProfile("defprof");
        }
    }

    /** With no profile but the default there is nothing to choose: the panel's OK is disabled. */
    @Test
    public void okIsDisabledWithNothingToChoose() throws Throwable
    {
        HostContainer host = PartitionProfileJobsTest.hostWithPartitions();
        PIChangeDefaultProfDialog dialog = new PIChangeDefaultProfDialog((MOXContainerObj) host.getObjects().elementAt(0));
        dialog.showDialog();
        Field f = PIChangeDefaultProfDialog.class.getDeclaredField("m_utm");
        f.setAccessible(true);
        UserTaskManager utm = (UserTaskManager) f.get(dialog);
        assertEquals("OK", utm.getCaptionText("BUTTON1"));
        assertFalse(utm.isEnabled("BUTTON1"));
    }
}
