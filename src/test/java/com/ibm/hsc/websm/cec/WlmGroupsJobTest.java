/*
 * Checks the WLM Groups job two ways. One test builds a tree of system, group 1 and partition
 * lpar1(1) by hand and hands it to PIWlmGroupsBean. It then reads the selected rows of the panel's
 * WlmGroupTable. The other sets lpar1's cluster ID to 1 through an LPAR client and reads the
 * groups back with CECMObject.getCECClusterInfo. Its finally block sets the cluster ID back to
 * 65535.
 */
package com.ibm.hsc.websm.cec;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

import com.ibm.hsc.auiml.databeans.cec.PIWlmGroupsBean;
import com.ibm.hsc.auiml.databeans.common.TreeTableDisplay;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.AbstractDescriptor;

/** Job: a system's WLM Groups. Its tree table lists the system's groups and their partitions. */
public class WlmGroupsJobTest
{
    @Test
    public void treeTableListsTheGroupsAndPartitionsItsBeanServes() throws Throwable
    {
        TreeTableDisplay system = new TreeTableDisplay("System", "standin-sys", "images/hsc_managed_sys.t.gif");
        TreeTableDisplay group = new TreeTableDisplay("1", "1", "images/p_wlm.t.gif");
        TreeTableDisplay lpar = new TreeTableDisplay("lpar1(1)1", "lpar1(1)", "images/D_console.t.gif");
        group.addChild(lpar);
        system.addChild(group);
        PIWlmGroupsBean bean = new PIWlmGroupsBean();
        // The list names the columns CPU, MEMORY and STATE for the table built from the tree.
        bean.initIOTable(system, Arrays.asList(new String[] {"CPU", "MEMORY", "STATE"}));
        AuimlAdapter panel = new AuimlAdapter("com.ibm.hsc.auiml.databeans.cec.PIWlmGroups", "WlmGrpPanel", new DataBean[] {bean});
        panel.refreshAllElements();
        // Selecting rows 0 and 1 gives group 1 and then lpar1(1), so the system root is not a row
        // of its own.
        panel.setSelectedRows("WlmGroupTable", new int[] {0, 1});
        AbstractDescriptor[] rows = panel.getSelectedElements("WlmGroupTable");
        assertEquals("1 lpar1(1)", rows[0].getTitle() + " " + rows[1].getTitle());
    }

    /** A partition put into group 1 (its Properties' OK) is listed under that group. */
    @Test
    public void aPartitionPutIntoAGroupIsListedUnderIt() throws Throwable
    {
        PIHSCLPARClient lpar = PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
            .createLPARClient(ManagedSystemStandIn.CEC_NAME, "lpar1", false);
        PILPARDataBean group = new PILPARDataBean();
        group.setClusterID(new UnsignedInt16(1));
        lpar.setLPARDataBean(group);
        try
        {
            // The map's keys are group ids as strings, and each value is the array of partition
            // beans in that group.
            HashMap groups = CECMObject.getCECClusterInfo("localhost", ManagedSystemStandIn.NS, ManagedSystemStandIn.CEC_NAME);
            assertEquals("lpar1", ((PILPARDataBean[]) groups.get("1"))[0].getUserDefinedName());
        }
        finally
        {
            // Runs whether or not the assertion passed, so lpar1 does not stay in group 1.
            group.setClusterID(new UnsignedInt16(65535));
            lpar.setLPARDataBean(group);
        }
    }
}
