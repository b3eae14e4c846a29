package com.ibm.hsc.websm.lpar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

import com.ibm.hsc.auiml.databeans.lpar.PIIOPoolBean;
import com.ibm.hsc.cim.client.PartitionProfileJobsTest;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Jobs: a partition's Properties. Opened read-only, the field showing its name and the workload
 * group choice are disabled; Hardware's I/O pools button opens the pool dialog, whose Add and
 * Remove change the partition's pools.
 */
public class PartitionPropertiesJobTest
{
    @Test
    public void readOnlyPropertiesDisableTheNameAndOfferTheIOPools() throws Throwable
    {
        MOXContainerObj lpar = (MOXContainerObj) PartitionProfileJobsTest.hostWithPartitions().getObjects().elementAt(0);
        LparPropertiesDialog dialog = new LparPropertiesDialog(lpar, false);
        try
        {
            dialog.showDialog();
        }
        catch (java.awt.HeadlessException e)
        {
            // no display: the panel is built, not drawn
        }
        Field f = LparPropertiesDialog.class.getDeclaredField("m_utm");
        f.setAccessible(true);
        UserTaskManager utm = (UserTaskManager) f.get(dialog);
        assertTrue(Arrays.asList(utm.getChildElementNames("Hardware.IO")).contains("Hardware.IO.AdvancedButton"));
        assertEquals("lpar1", utm.getValue("General.PartitionName"));
        assertFalse(utm.isEnabled("General.PartitionName"));
        assertFalse(utm.isEnabled("Clustering.ChangeWlmGrp"));
    }

    @Test
    public void thePoolDialogAddsAndRemovesPools() throws Throwable
    {
        PIIOPoolBean pools = new PIIOPoolBean();
        pools.load();
        AuimlAdapter dialog = new AuimlAdapter("com.ibm.hsc.auiml.databeans.lpar.LparProperties", "LparIOPool",
            new DataBean[] {pools});
        pools.setUTM(dialog);
        pools.setLparIOPoolList(new String[] {"3", "5"});
        pools.setMaxIOPool("4");
        dialog.addTaskActionListener(pools);
        dialog.setValue("IOPools", "7");
        dialog.fireAction("Add", "Add");
        assertEquals("7", dialog.getRow("IOPoolTable", 2)[0].getTitle());
        dialog.setSelectedRows("IOPoolTable", new int[] {0});
        dialog.fireAction("Remove", "Remove");
        String[] left = pools.getLparIOPoolList();
        Arrays.sort(left);
        assertEquals(Arrays.asList("5", "7"), Arrays.asList(left));
    }
}
