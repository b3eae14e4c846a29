package com.ibm.hwmca.base.saverest;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.util.auimlcvt.AUIMLParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The Save/Restore Customizable Data panel as the web console converts it: its Task Menu sends
 * the commands SaveRestoreBean matches (TaskMenu.NetworkModeItem opens cloning).
 */
public class SaveRestorePanelTest
{
  @Test
  public void taskMenuSendsTheModeCommands() throws Exception
  {
    InputStream in = new AUIMLParser(SaveRestoreConstants.RES_FILE, SaveRestoreConstants.PANEL_NAME).parse().getStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; )
    {
      out.write(buf, 0, n);
    }
    String page = out.toString("UTF-8");
    assertTrue(page, page.contains("\"" + SaveRestoreConstants.TASK_MENU + "." + SaveRestoreConstants.NETWORK_MODE_ITEM + "\""));
    assertTrue(page, page.contains("\"" + SaveRestoreConstants.TASK_MENU + "." + SaveRestoreConstants.LOCAL_MODE_ITEM + "\""));
  }
}
