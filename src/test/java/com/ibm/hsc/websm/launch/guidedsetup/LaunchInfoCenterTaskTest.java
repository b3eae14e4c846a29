/*
 * Puts a shell script in place of the browser launcher under a temporary console root, runs the
 * information center launch, and checks the address the script received. The console root property
 * is restored before the check.
 */
package com.ibm.hsc.websm.launch.guidedsetup;

import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.websm.mobject.MObjectImpl;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;

/**
 * Launch the eServer Information Center hands the console's browser launcher the information
 * center's address on the console's host, in the console's locale.
 */
public class LaunchInfoCenterTaskTest
{
  @Test
  public void theBrowserLauncherIsGivenTheInformationCentersAddress() throws Throwable
  {
    File root = Files.createTempDirectory("hsc").toFile();
    File launched = new File(root, "launched");
    File script = new File(root, "bin/hmcBrowserLaunch");
    script.getParentFile().mkdirs();
    // The script writes all its arguments, as one line, to the launched file.
    Files.write(script.toPath(), ("#!/bin/sh\necho \"$@\" > " + launched + "\n").getBytes("UTF-8"));
    script.setExecutable(true);
    String was = System.getProperty("websm.hsc.root");
    System.setProperty("websm.hsc.root", root.getPath());
    try
    {
      LaunchInfoCenterTask.launchInfoCenter(MObjectImpl.getMOClassProxy(GuidedSetupOverview.class.getName()), true);
    }
    finally
    {
      // The property is cleared or put back to its earlier value so later tests see the root they
      // expect.
      if (was == null)
        System.clearProperty("websm.hsc.root");
      else
        System.setProperty("websm.hsc.root", was);
    }
    // The launch can return before the script has run, so the test waits until the file has
    // content.
    ConsoleTestLauncher.waitFor(() -> launched.length() > 0, done -> done);
    String address = new String(Files.readAllBytes(launched.toPath()), "UTF-8").trim();
    assertTrue(address, address.startsWith("http://" + InetAddress.getLocalHost().getHostName()
        + ":4411/eserver/StartInfoCenter?lang=" + Locale.getDefault()));
  }
}
