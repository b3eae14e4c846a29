/*
 * Builds a service history bean with one problem row, parses the TypeOnePanel template through a
 * UserTaskManager bound to that bean, wraps the panel's ServiceHistoryTable model in the WCL glue
 * model and renders it as HTML. The test then looks for the row's cells, in column order, in the
 * rendered page.
 */
package com.ibm.hwmca.xfw.panel.pa.svchist;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclGlueTableModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ps.wcl.components.table.WTable;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Date;

import org.junit.Test;

/**
 * The service history panel drawn for the web console shows the bean's problems in its table.
 */
public class ServiceHistoryWebTableTest
{
  @Test(timeout = 30000)
  public void theWebTableShowsTheBeansRows() throws Exception
  {
    // The portal is attached before any panel work and cleared in the finally block, so the
    // thread-local setting does not outlive the test even when the assertion fails.
    new PanelModelTaskPortal(null, null).associatePortalWithCurrentThread();
    try
    {
      ServiceHistorySummaryBean bean = new ServiceHistorySummaryBean();
      bean.addDataRow(new Date(), "HMC1", "42", new LocalizableText("Open"),
          new LocalizableText("Fan failed"));
      UserTaskManager utm = new UserTaskManager("com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
          "TypeOnePanel", new Object[] {bean}, null);
      // The bean gets its manager before parse, the same order the other web table tests here
      // keep.
      bean.setUserTaskManager(utm);
      utm.parse();

      WTable table = new WTable();
      table.setModel(new WclGlueTableModel(utm.getTableModel("ServiceHistoryTable")));
      StringBuffer page = new StringBuffer();
      table.render(null, page);
      // The expected text starts at the system cell and leaves out the date column, so the row's
      // date, taken from the current time, never has to be formatted.
      assertTrue(page.toString(), page.indexOf("<td>HMC1</td><td>42</td><td>Open</td><td>Fan failed</td>") > 0);
    }
    finally
    {
      PanelModel.setThreadLocalPanelModelTaskPortal(null);
    }
  }
}
