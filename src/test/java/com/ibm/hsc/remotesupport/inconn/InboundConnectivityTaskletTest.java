/*
 * Serves the tasklet an initial request and then a Commit request carrying a filled
 * InboundConnectivityBean, and reads the saved configuration back as text. A second test checks
 * that the bean rejects a time that cannot exist.
 */
package com.ibm.hsc.remotesupport.inconn;

import static org.junit.Assert.assertEquals;

import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.rcs.inconn.InboundConfigManager;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.ui.framework.IllegalUserDataException;

import org.junit.Test;

/** Customize Inbound Connectivity: what OK commits is kept by InboundConfigManager. */
public class InboundConnectivityTaskletTest
{
  @Test
  public void okSavesTheInboundSettings() throws Exception
  {
    // CONSOLE_PATH is set only when it is absent, so a value another test of the run already set
    // is kept.
    if (System.getProperty("CONSOLE_PATH") == null)
    {
      System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    }
    InboundConnectivityTasklet tasklet = new InboundConnectivityTasklet();
    PanelTaskletRequest initial = new PanelTaskletRequest();
    initial.setInitialRequest(true);
    // The initial request is served first, as when the panel opens, before the Commit request
    // reaches the same tasklet.
    tasklet.service(initial, new PanelTaskletResponse());

    InboundConnectivityBean bean = new InboundConnectivityBean();
    bean.setAllowCallAnswer(true);
    // The duration type is chosen by naming the selected radio button's element in a one-item
    // array.
    bean.setDurationTypeSelection(new String[] {"TemporaryRadioButton"});
    bean.setTempStart("2026-12-20 08:00");
    bean.setModemPhoneNumber("555-0100");
    PanelTaskletRequest ok = new PanelTaskletRequest();
    ok.setData("Command", "Commit");
    ok.setData("Bean", bean);
    try
    {
      tasklet.service(ok, new PanelTaskletResponse());
      String saved = InboundConfigManager.getInboundConfigManager().getInboundConfig().toString();
      // Checks substrings of the configuration's toString. The whole text is the failure message,
      // so a failure shows what was actually saved.
      assertEquals(saved, true, saved.contains("allowCallAnswer=true") && saved.contains("unattendedDurationType=2")
          && saved.contains("modemPhoneNumber=555-0100") && saved.contains("unattendedTempStart=Sun Dec 20 08:00"));
    }
    finally
    {
      // Deleting the persisted InboundConfigData in finally keeps these settings from reaching
      // later tests, whether this test passes or fails.
      PersistenceManager.getPersistenceManager().delete("com.ibm.hwmca.fw.rcs.inconn.InboundConfigData");
    }
  }

  @Test(expected = IllegalUserDataException.class)
  public void anImpossibleTimeIsRefused() throws Exception
  {
    // Month 13 and hour 99 are out of range, so setTempStart is expected to throw
    // IllegalUserDataException.
    new InboundConnectivityBean().setTempStart("2026-13-45 99:99");
  }
}
