package com.ibm.hwmca.base.upgrddat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.hwmca.base.saverestore.UpgradeNetworkSettings;
import com.ibm.hwmca.base.settings.network.NetworkSettings;

import com.ibm.hwmca.fw.HwmcaParser;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.system.StartupHook;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.w3c.dom.NodeList;

/**
 * The upgrade data restore runs as a post-initialization start hook of the base tower: the tower
 * file names it as the console's Manager reads hooks, and the start tasklet can build it with its
 * PanelTasklet constructor.
 */
public class UpgradeDataRestoreHookTest
{
  @Test
  public void theTowerFileRegistersTheRestoreAsAPostInitHook() throws Exception
  {
    FileInputStream in = new FileInputStream("runtime/console/plugins/tower/10.base.xml");
    NodeList nodes = new HwmcaParser(in, false).getDocument().getElementsByTagName("postinit");
    in.close();
    List hooks = new ArrayList();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      String name = HwmcaParser.getValue(nodes.item(i));
      hooks.add(name);
      Object hook = Class.forName(name).getConstructor(new Class[] { PanelTasklet.class }).newInstance(new Object[] { null });
      assertTrue(name, hook instanceof StartupHook);
    }
    assertTrue(hooks.toString(), hooks.contains(UpgradeDataRestoreTasklet.class.getName()));
  }

  @Test
  public void theRestoredResolverFileKeepsItsNameServers() throws Exception
  {
    byte[] resolv2 = "domain example.com\nnameserver 10.1.1.1\nnameserver 10.1.1.2\n".getBytes();
    new UpgradeNetworkSettings().restoreUpgradeData(new ByteArrayInputStream(resolv2), "resolv2");
    assertArrayEquals(new String[] { "10.1.1.1", "10.1.1.2" },
                      NetworkSettings.getNetworkSettings().getNetworkInfo().getDNSServers());
  }

  /** A restore that stops partway (here a zip cut off in its first entry's data) fails as a critical data error. */
  @Test
  public void aTruncatedZipFailsTheRestore() throws Exception
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    UpgradeDataBImpl base = new UpgradeDataBImpl();
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip))
    {
      out.putNextEntry(new ZipEntry("x"));
      out.write(new byte[100]);
    }
    try
    {
      base.restoreUpgradeData(new ByteArrayInputStream(Arrays.copyOf(zip.toByteArray(), 33)), "00001");
      fail("the restore returned normally");
    }
    catch (UpgradeDataException e)
    {
      assertTrue(e.isCriticalDataError());
    }
  }
}
