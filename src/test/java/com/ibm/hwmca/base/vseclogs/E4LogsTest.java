package com.ibm.hwmca.base.vseclogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Iterator;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * View Security Logs reads its settings from the console folder: iqyye4.trm lists the security
 * events (their ids in hex) and each has its text, message XE4<id> of the base tower's messages,
 * which Search by Event offers.
 */
public class E4LogsTest
{
  static
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
  }

  @Test
  public void everySecurityEventOfTheSettingsHasItsText()
  {
    E4LogsInterface data = new E4LogsInterface();
    E4Logs logs = new E4Logs(data);
    assertTrue(String.valueOf(data.cfgException), data.cfgLoaded);
    logs.getMsgIdData(data);
    assertEquals(Integer.valueOf(0xD8), data.msgIdList.get(0));
    assertEquals("A user logged on.", data.msgTextMap.get(data.msgIdList.get(0)).toString());
    for (Iterator it = data.msgIdList.iterator(); it.hasNext(); )
    {
      Object id = it.next();
      assertTrue("no text for " + id, data.msgTextMap.get(id).toString().length() > 0);
    }
  }
}
