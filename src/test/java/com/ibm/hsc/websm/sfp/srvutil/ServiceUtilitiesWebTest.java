package com.ibm.hsc.websm.sfp.srvutil;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.logOnAsService;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.match;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.openTask;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.DumpFTPBean;
import com.ibm.hwmca.fw.servlet.WebConsoleTest;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * Service Utilities' System Processor actions in the web console started as WebConsoleTest starts it.
 * Edit MTMS: the system's I/O drawer loads from the managed system, and OK with a new
 * type-model-serial and config ID saves them there (the panel's current values are read back from
 * the system). Manage Dumps: the panel shows its title, the dump table's columns and its buttons,
 * and Action → Initiate platform dump opens the captioned Initiate Dump panel, whose Cancel returns
 * to the dumps.
 */
public class ServiceUtilitiesWebTest
{
  @BeforeClass
  public static void startConsole() throws Exception
  {
    WebConsoleTest.startConsole();
  }

  @AfterClass
  public static void stopConsole() throws Exception
  {
    WebConsoleTest.stopConsole();
  }

  @Test
  public void okSavesTheDrawersNewMtmsOnTheSystem() throws Exception
  {
    String window = systemProcessorAction("Edit MTMS");
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">U787F.001.STANDIN<"));
    String table = match(page, "name=\"(\\w+)\\.present\"");
    String tick = "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + table + ".present=1&" + table + ".sel=0";
    page = request("POST", "/hmc/wcl/trigger", tick);
    String serial = "T" + (System.currentTimeMillis() % 900000 + 100000);
    request("POST", "/hmc/wcl/trigger", tick + "&" + match(page, "name=\"(\\w+)\"[^>]*maxlength=\"16\"") + "=787F-001-" + serial
        + "&" + match(page, "name=\"(\\w+)\"[^>]*maxlength=\"5\"") + "=42&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>OK<"));
    // the bean says so in the task's window; its OK goes back to the panel, which shows the values read back
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("The enclosure was updated."));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&wcl.cmd="
        + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>OK<"));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Edit MTMS"));
    assertTrue(page, page.contains("value=\"787F-001-" + serial + "\" readonly") && page.contains("value=\"42\" readonly"));
  }

  @Test
  public void thePanelsShowTheirCaptions() throws Exception
  {
    String window = systemProcessorAction("Manage Dumps");
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Close<") || shown.contains("Message ID"));
    if (!page.contains(">Close<"))
    {
      // a console without a dump folder says so first, then shows the panel
      request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&wcl.cmd="
          + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>OK<"));
      page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Close<"));
    }
    assertTrue(page, page.contains(": Manage Dumps<") && page.contains("<th>Dump type</th><th>HMC</th><th>Problem number</th><th>Date</th><th>Size</th>")
        && page.contains(">Refresh<"));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&"
        + match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">Initiate platform dump<").replace("\" value=\"", "="));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Cancel<"));
    assertTrue(page, page.contains(": Initiate Dump<") && page.contains("<label>Dump type</label>") && page.contains("value=\"SYSDUMP\""));
    page = request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&wcl.cmd="
        + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>Cancel<"));
    ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains(">Close<"));
  }

  /**
   * Operator Panel Service Functions draws its table of the system's partitions (the stand-in's are
   * not i5/OS: none listed); its function 20 shows the system's processor information.
   */
  @Test
  public void operatorPanelServiceFunctionsDrawsThePartitionTable() throws Exception
  {
    String window = systemProcessorAction("Operator Panel Service Functions");
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Partition functions"));
    assertTrue(page, page.contains("<table class=\"wclTable\""));
    // function 20 shows the feature code the system's processors carry
    request("POST", "/hmc/wcl/trigger", "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&"
        + match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">20: System processor information<").replace("\" value=\"", "="));
    page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("Processor Feature Code") || shown.contains("failed"));
    assertTrue(page, page.matches("(?s).*>Processor Feature Code</label><input [^>]*value=\"7830\".*"));
  }

  /** Send to FTP hands the transfer program each value as one argument, a password with a space too. */
  @Test
  public void ftpHandsEachValueAsOneArgument() throws Exception
  {
    File root = Files.createTempDirectory("hsc").toFile();
    File args = new File(root, "args");
    File script = new File(root, "bin/hscdc");
    script.getParentFile().mkdirs();
    Files.write(script.toPath(), ("#!/bin/sh\nshift\nprintf '%s\\n' \"$@\" > " + args + "\n").getBytes("UTF-8"));
    script.setExecutable(true);
    DumpFTPBean bean = new DumpFTPBean();
    bean.setdumpfilename("SYSDUMP.10STANDIN.01");
    bean.setftpserver("127.0.0.1");
    bean.setftpuserid("service");
    bean.setftppassword("my pass");
    bean.setftpdirectory("dumps");
    HashMap props = new HashMap();
    props.put("DataBean", bean);
    String was = System.getProperty("websm.hsc.root");
    System.setProperty("websm.hsc.root", root.getPath());
    try
    {
      assertEquals("DoDumpPanelUpdate", ManageDumpsTasklet.DumpToFTPRequest(props).get("Command"));
    }
    finally
    {
      if (was == null)
        System.clearProperty("websm.hsc.root");
      else
        System.setProperty("websm.hsc.root", was);
    }
    assertEquals(Arrays.asList("SYSDUMP.10STANDIN.01", "127.0.0.1", "service", "my pass", "dumps"), Files.readAllLines(args.toPath()));
  }

  /** Logs on as SERVICE, ticks System Processor in Service Utilities and picks ACTION of Selected; returns the task's window. */
  private static String systemProcessorAction(String action) throws Exception
  {
    logOnAsService();
    String window = openTask("Service Utilities");
    // the targets, once the task has read them
    String page = ConsoleTestLauncher.waitFor(() -> request("GET", window, null), shown -> shown.contains("<td>System Processor<"));
    String tick = "wcl.page=" + match(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + match(page, "name=\"(\\w+)\\.present\"")
        + ".present=1&" + match(page, "name=\"(\\w+\\.sel\" value=\"\\d+)\"[^>]*></td>\\s*<td>System Processor<").replace("\" value=\"", "=");
    page = request("POST", "/hmc/wcl/trigger", tick + "&wcl.cmd=" + match(page, "value=\"(\\w+)\" id=\"\\w+\"[^>]*>Selected<"));
    request("POST", "/hmc/wcl/trigger", tick + "&" + match(page, "name=\"(\\w+\\.item\" value=\"\\d+)\">" + action + "<").replace("\" value=\"", "="));
    return window;
  }
}
