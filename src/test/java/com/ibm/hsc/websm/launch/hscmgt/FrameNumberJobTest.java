package com.ibm.hsc.websm.launch.hscmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MObjectImpl;

/**
 * Job: Switch Utilities > Frame Number Configuration. The frame table lists the frame under its
 * number; a frame picked and given a new number with OK is renumbered, as lssyscfg lists it.
 */
public class FrameNumberJobTest
{
    @Test
    public void okGivesThePickedFrameTheNewNumber() throws Throwable
    {
        PartitionProfileJobsTest.hostWithPartitions();
        MOClass moc = MObjectImpl.getMOClassProxy(SwitchManagementOverview.class.getName());
        FrameNumberTask.showDialog(moc);
        Field f = FrameNumberTask.class.getDeclaredField("utm");
        f.setAccessible(true);
        UserTaskManager utm = (UserTaskManager) f.get(null);
        try
        {
            assertEquals("1", utm.getRow("FrameTable", 0)[1].getTitle());
            utm.setSelectedRows("FrameTable", new int[] {0});
            utm.setValue("NewFrameId", "2");
            try
            {
                utm.fireAction("OKButton", "OKButton");
            }
            catch (java.awt.HeadlessException e)
            {
                // after saving, the handler resets the console window, which a test has not
            }
            String out = PartitionProfileJobsTest.lssyscfg("-r frame --all");
            assertTrue(out, out.matches("(?s).*standin-frame +2 .*"));
        }
        finally
        {
            SwitchManagementOverview.setFrameNumbers(new String[] {"standin-frame"}, new String[] {"1"});
        }
    }
}
