package com.ibm.hwmca.xfw.panel.repair;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclGlueTableModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.ps.wcl.components.table.WTable;
import com.ibm.ui.framework.UserTaskManager;

import java.io.Serializable;
import java.util.Date;

import org.junit.Test;

/**
 * The console repair task's problem list, drawn for the web console, shows the open problems the
 * handler puts in the bean (number, date, reference code, status), so one can be selected.
 */
public class SelMenuWebTableTest
{
  @Test(timeout = 30000)
  public void theWebTableShowsTheOpenProblems() throws Exception
  {
    new PanelModelTaskPortal(null, null).associatePortalWithCurrentThread();
    try
    {
      SelMenuPanelBean bean = new SelMenuPanelBean();
      Date when = new Date(0);
      bean.setProbReptRowAt(0, new Serializable[] {"2", when, "100090F0", "Open"});
      UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.xfw.panel.repair.res.PerformConsoleRepActRes",
          "SelMenuPanel", new Object[] {bean}, null);
      bean.setUserTaskManager(utm);
      utm.parse();

      WTable table = new WTable();
      table.setModel(new WclGlueTableModel(utm.getTableModel("ProbRept")));
      StringBuffer page = new StringBuffer();
      table.render(null, page);
      assertTrue(page.toString(), page.indexOf("<td>2</td><td>" + when + "</td><td>100090F0</td><td>Open</td>") > 0);
    }
    finally
    {
      PanelModel.setThreadLocalPanelModelTaskPortal(null);
    }
  }
}
