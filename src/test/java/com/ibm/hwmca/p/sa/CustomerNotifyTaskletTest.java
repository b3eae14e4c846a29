package com.ibm.hwmca.p.sa;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * Customer Notification: what the user enters on its panel and confirms with OK is stored in the
 * console's persistent data, where the next opening of the task (and the problem reporter's
 * e-mail) reads it.
 */
public class CustomerNotifyTaskletTest
{
  @Test
  public void okStoresTheEmailSettings() throws Exception
  {
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
    CustomerNotifyTasklet tasklet = new CustomerNotifyTasklet();
    PanelTaskletRequest initial = new PanelTaskletRequest();
    initial.setInitialRequest(true);
    tasklet.service(initial, new PanelTaskletResponse());

    PanelTaskletRequest ok = new PanelTaskletRequest();
    ok.setData("event", new TaskActionEvent(this, "OKButton", "OKButton", null));
    ok.setData("EmailSetting", new boolean[] { true });
    ok.setData("EmailSMTPServer", "127.0.0.1");
    ok.setData("EmailPort", new int[] { 2525 });
    try
    {
      tasklet.service(ok, new PanelTaskletResponse());
      assertEquals("true 127.0.0.1 2525", ServiceAgentUtils.getEmailSetting() + " " + ServiceAgentUtils.getEmailSMTPServer()
          + " " + ServiceAgentUtils.getEmailPort());
    }
    finally
    {
      PersistenceManager.getPersistenceManager().delete(ServiceAgentUtils.ESA_CUSTOMER_NOTIFY_PERSIST);
    }
  }
}
