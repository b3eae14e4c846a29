/*
 * Checks the base tower's list of settings tabs and takes SettingsTasklet through its life. An
 * initial request replaces the area with the settings frame, a disposed request must not end it,
 * and a cancel does end it. That sequence runs on a new thread with a system UserContext attached,
 * and any failure is carried back to the test thread and rethrown. A separate test applies an SNMP
 * panel event and reads the snmpd.conf it writes.
 */
package com.ibm.hwmca.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.base.settings.snmp.SnmpTasklet;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.impl.response.ReplaceResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.TerminateResponseData;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** Console Settings: a frame holding the towers' settings tabs; a done tab closes alone, the frame's Cancel ends it. */
public class SettingsTaskletTest
{
  @Test
  public void baseTabsAreTheTaskletsOfTheConsoleActionsList()
  {
    // The names follow the console actions list: network first, product engineering access fifth,
    // and object locking thirteenth and last.
    List tabs = new BaseSettings().getSettingsTaskletNames();
    assertEquals(13, tabs.size());
    assertEquals("com.ibm.hwmca.base.settings.network.NetworkSettingsTasklet", tabs.get(0));
    assertEquals("com.ibm.hwmca.base.settings.peaccess.ProductEngineeringAccessTasklet", tabs.get(4));
    assertEquals("com.ibm.hwmca.base.settings.user.ObjectLockingSettingsTasklet", tabs.get(12));
  }

  @Test
  public void theFrameOpensOutlivesADoneTabAndItsCancelEndsIt() throws Throwable
  {
    // The towers are looked up as the console system user, on a thread of its own.
    final Throwable[] failure = new Throwable[1];
    Thread t = new Thread()
    {
      public void run()
      {
        try
        {
          // The context is attached to this new thread only, so the tower lookups in openAndClose
          // run as the system user without changing the test thread.
          new UserContext("SETTINGSTEST", InetAddress.getLoopbackAddress(), UserContext.TYPE_SYSTEM, null).attachToThread();
          openAndClose();
        }
        catch (Throwable e)
        {
          failure[0] = e;
        }
      }
    };
    t.start();
    // join waits for the thread to end, so failure[0] is read only after run has finished; a
    // failure is rethrown so that JUnit reports it.
    t.join();
    if (failure[0] != null)
    {
      throw failure[0];
    }
  }

  /** SNMP's Apply writes a single host's community with its mask, not with an empty one after the slash. */
  @Test
  public void snmpApplyWritesAHostCommunityWithItsMask() throws Exception
  {
    // SnmpTasklet writes snmpd.conf under the console path, and the assertion below reads it from
    // there.
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    PanelTaskletRequest apply = new PanelTaskletRequest();
    apply.setData("PANEL", "SnmpPanel");
    apply.setData("EVENT", "APPLY");
    apply.setData("NAMES_TABLE", new ArrayList(Arrays.asList(
        new ArrayList(Arrays.asList("public", "10.1.2.3", "255.255.255.255", "read")))));
    apply.setData("SNMP_ENABLED", Boolean.TRUE);
    apply.setData("SNMP_PARMS", "");
    // The traps the console ships with, so that the shared console folder keeps them.
    HashMap traps = new HashMap();
    traps.put("127.0.0.1", new ArrayList(Arrays.asList("com.ibm.hwmca.z.snmp.SnmpTrap6")));
    apply.setData("TRAP_MAP", traps);
    new SnmpTasklet().service(apply, new PanelTaskletResponse());
    List lines = Files.readAllLines(Paths.get(ConsoleTestLauncher.consolePath(), "snmpd.conf"));
    assertTrue(lines.toString(), lines.contains("com2sec  read  10.1.2.3/255.255.255.255  public"));
  }

  private static void openAndClose() throws Exception
  {
    SettingsTasklet tasklet = new SettingsTasklet();

    PanelTaskletRequest initial = new PanelTaskletRequest();
    initial.setInitialRequest(true);
    PanelTaskletResponse response = new PanelTaskletResponse();
    // The initial request is answered with a replace of the display area, whose descriptor names
    // the frame panel and its bean.
    tasklet.service(initial, response);
    ReplaceResponseData replace = (ReplaceResponseData) response.getResponseData();
    DisplayAreaDescriptorData frame = replace.getPanelDescriptorData();
    assertEquals("SettingsFramePanel", frame.getDataGroup());
    assertEquals("BASETOWERSETTINGSBEAN", frame.getPanelBean().getBeanName());

    PanelTaskletRequest done = new PanelTaskletRequest();
    // A disposed request stands for a finished tab; the frame keeps running, so the response must
    // not be a terminate.
    done.setDisposed();
    response = new PanelTaskletResponse();
    tasklet.service(done, response);
    assertFalse(response.getResponseData() instanceof TerminateResponseData);

    PanelTaskletRequest cancel = new PanelTaskletRequest();
    // The frame's Cancel ends the whole tasklet with a terminate response.
    cancel.setCanceled();
    response = new PanelTaskletResponse();
    tasklet.service(cancel, response);
    assertTrue(response.getResponseData() instanceof TerminateResponseData);
  }
}
