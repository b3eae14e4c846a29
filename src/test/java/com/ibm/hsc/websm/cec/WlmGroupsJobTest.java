package com.ibm.hsc.websm.cec;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.ibm.hsc.auiml.databeans.cec.PIWlmGroupsBean;
import com.ibm.hsc.auiml.databeans.common.TreeTableDisplay;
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
        bean.initIOTable(system, Arrays.asList(new String[] {"CPU", "MEMORY", "STATE"}));
        AuimlAdapter panel = new AuimlAdapter("com.ibm.hsc.auiml.databeans.cec.PIWlmGroups", "WlmGrpPanel", new DataBean[] {bean});
        panel.refreshAllElements();
        panel.setSelectedRows("WlmGroupTable", new int[] {0, 1});
        AbstractDescriptor[] rows = panel.getSelectedElements("WlmGroupTable");
        assertEquals("1 lpar1(1)", rows[0].getTitle() + " " + rows[1].getTitle());
    }
}
