package com.ibm.hsc.websm.sysprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: Create > System Profile. A profile added to the table and picked there is taken out by Remove;
 * OK without a partition profile is refused and the dialog stays, with the name typed.
 */
public class SystemProfileJobTest
{
    @Test
    public void removeTakesThePickedProfileOut() throws Throwable
    {
        MOXContainerObj system = (MOXContainerObj) PartitionProfileJobsTest.hostWithPartitions().open(1).elementAt(0);
        PISystemProfileDialog dialog = new PISystemProfileDialog(system, PISystemProfileDialog.WRITE, PISystemProfileDialog.CREATE);
        try
        {
            dialog.showDialog();
        }
        catch (java.awt.HeadlessException e)
        {
            // the panel is ready, its listeners set; only its window is not drawn here
        }
        UserTaskManager utm = dialog.m_utm;
        // lpar1's default profile (under the system and lpar1) picked in the tree and added
        utm.setSelectedRows("LparTree", new int[] {2});
        utm.storeAllElements();
        utm.fireAction("AddButton", "AddButton");
        assertEquals(1, dialog.m_sysBean.getSysProfLparList().size());
        // picked in the table (its listener told), then Remove: the panel's picks go with the button, as a dialog's do
        utm.setSelectedRows("SysProfTable", new int[] {0});
        dialog.m_sysBean.selectionChanged(new TaskSelectionEvent(utm, "SysProfTable"));
        utm.setSelectedRows("LparTree", utm.getSelectedRows("LparTree"));
        utm.storeAllElements();
        utm.fireAction("RemoveButton", "RemoveButton");
        assertEquals(0, dialog.m_sysBean.getSysProfLparList().size());
    }

    @Test
    public void okWithoutAPartitionProfileKeepsTheDialog() throws Throwable
    {
        MOXContainerObj system = (MOXContainerObj) PartitionProfileJobsTest.hostWithPartitions().open(1).elementAt(0);
        PISystemProfileDialog dialog = new PISystemProfileDialog(system, PISystemProfileDialog.WRITE, PISystemProfileDialog.CREATE);
        try
        {
            dialog.showDialog();
        }
        catch (java.awt.HeadlessException e)
        {
            // the panel is ready, its listeners set; only its window is not drawn here
        }
        UserTaskManager utm = dialog.m_utm;
        utm.setValue("SysProfName", "myprof");
        // "Add at least one partition profile to the system profile."
        utm.fireAction("OKButton", "OKButton");
        assertFalse(utm.isCommitted());
        assertEquals("myprof", utm.getValue("SysProfName"));
        // with one, OK creates it and closes
        utm.setSelectedRows("LparTree", new int[] {2});
        utm.storeAllElements();
        utm.fireAction("AddButton", "AddButton");
        utm.fireAction("OKButton", "OKButton");
        assertTrue(utm.isCommitted());
    }
}
