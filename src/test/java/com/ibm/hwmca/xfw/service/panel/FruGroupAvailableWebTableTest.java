/*
 * Builds two location and description rows, hands them to PBCommonQueryFRUGroupAvailable, and
 * parses the template that the bean names from CommonPanels. It then renders the FruTable model as
 * a WCL table and checks that a part's row appears as adjacent cells.
 */
package com.ibm.hwmca.xfw.service.panel;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclGlueTableModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.ps.wcl.components.table.WTable;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The repair's question whether the parts of a group are available, drawn for the web console,
 * lists each part's location and description.
 */
public class FruGroupAvailableWebTableTest
{
  @Test(timeout = 30000)
  public void theWebTableListsTheParts() throws Exception
  {
    new PanelModelTaskPortal(null, null).associatePortalWithCurrentThread();
    try
    {
      Vector rows = new Vector();
      // Each inner Vector is one table row, with the location first and the description second.
      rows.add(new Vector(Arrays.asList("U789D.001-P1-C3", "PCI adapter")));
      rows.add(new Vector(Arrays.asList("U789D.001-P1-C4", "Fan")));
      PBCommonQueryFRUGroupAvailable bean = new PBCommonQueryFRUGroupAvailable(rows);
      UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
          bean.getTemplateName(), new Object[] {bean}, null);
      bean.setUserTaskManager(utm);
      // prepare runs after the manager is set and before parse.
      bean.prepare();
      utm.parse();

      WTable table = new WTable();
      table.setModel(new WclGlueTableModel(utm.getTableModel("FruTable")));
      StringBuffer page = new StringBuffer();
      table.render(null, page);
      // The check uses the second row, which also proves the table goes past its first row.
      assertTrue(page.toString(), page.indexOf("<td>U789D.001-P1-C4</td><td>Fan</td>") > 0);
    }
    finally
    {
      // This clears the portal attached at the start, so the thread is left without one.
      PanelModel.setThreadLocalPanelModelTaskPortal(null);
    }
  }
}
