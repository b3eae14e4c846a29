/*
 * One test parses the base tower file, builds the class each postinit element names through its
 * PanelTasklet constructor given null, requires each to be a StartupHook, and requires the restore
 * tasklet among them. Others restore a resolver file and check the DNS servers, and feed a cut-off
 * zip to the base restore and expect a critical data error. The DVD test copies a runtime, writes
 * a restore.lst that names the DVD, and runs a sandbox setup followed by main in a child JVM. main
 * runs the restore with a stub tasklet and prints "RESULT " plus the message ids shown, and the
 * test reads that from out.log.
 */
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
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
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
    // The path is relative, so the test relies on running from the project root.
    FileInputStream in = new FileInputStream("runtime/console/plugins/tower/10.base.xml");
    NodeList nodes = new HwmcaParser(in, false).getDocument().getElementsByTagName("postinit");
    in.close();
    List hooks = new ArrayList();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      String name = HwmcaParser.getValue(nodes.item(i));
      hooks.add(name);
      // Passing null as the tasklet means each hook must be constructible without one.
      Object hook = Class.forName(name).getConstructor(new Class[] { PanelTasklet.class }).newInstance(new Object[] { null });
      assertTrue(name, hook instanceof StartupHook);
    }
    assertTrue(hooks.toString(), hooks.contains(UpgradeDataRestoreTasklet.class.getName()));
  }

  @Test
  public void theRestoredResolverFileKeepsItsNameServers() throws Exception
  {
    // Two nameserver lines after a domain line; the servers must come back in file order with the
    // domain left out.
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
    // One entry "x" with 100 zero bytes; closing the stream completes the archive.
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip))
    {
      out.putNextEntry(new ZipEntry("x"));
      out.write(new byte[100]);
    }
    try
    {
      // A zip local header is 30 fixed bytes, and the one-byte name "x" ends it at 31, so the 33
      // kept bytes stop two bytes into the entry's data.
      base.restoreUpgradeData(new ByteArrayInputStream(Arrays.copyOf(zip.toByteArray(), 33)), "00001");
      fail("the restore returned normally");
    }
    catch (UpgradeDataException e)
    {
      assertTrue(e.isCriticalDataError());
    }
  }

  /** Runs the restore as the console does, printing the message it shows. */
  public static void main(String[] args) throws Exception
  {
    // The stub tasklet does nothing except record the message id of each message box the restore
    // opens.
    final StringBuffer shown = new StringBuffer();
    PanelTasklet tasklet = new PanelTasklet() {
      public void service(PanelTaskletRequest req, PanelTaskletResponse res) { }
      public void logException(Throwable t) { }
      public void showBusyDialog(LocalizableText title, LocalizableText text) { }
      public void destroyBusyDialog() { }
      public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText[] message, String msgId,
                                            MsgType msgType, LocalizableText[] buttons)
      {
        // Only the first message's id is appended, and null is returned as the chosen button.
        shown.append(message[0].getMsgId());
        return null;
      }
    };
    // System.exit ends the child JVM once the line is printed, so the parent's waitFor returns.
    new UpgradeDataRestoreTasklet(tasklet).restoreUpgradeDataTasklet();
    System.out.println("RESULT " + shown);
    System.exit(0);
  }

  /** restore.lst names the DVD, and the drive has no disc: the restore says so and ends. */
  @Test
  public void aDvdRestoreWithoutADiscSaysSoAndEnds() throws Exception
  {
    // user.dir is taken as the project root, where target/native holds the native libraries.
    File root = new File(System.getProperty("user.dir"));
    File work = ConsoleTestLauncher.copyRuntime("upgrddat-dvd");
    File console = new File(work, "console");
    new File(console, "media/dos/linos2").mkdirs();
    Files.write(new File(console, "media/dos/linos2/restore.lst").toPath(), "DVD\n".getBytes("UTF-8"));
    String bin = new File(work, "bin").getPath();
    // The setup runs before the restore; both get the same sandbox and PATH settings.
    ProcessBuilder setup = new ProcessBuilder(bin + "/runAsRoot", "sandbox-template");
    ProcessBuilder run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
      "-Djava.library.path=" + new File(root, "target/native").getPath(), "-DCONSOLE_PATH=" + console.getPath() + "/",
      "-cp", System.getProperty("java.class.path"), UpgradeDataRestoreHookTest.class.getName());
    for (ProcessBuilder pb : new ProcessBuilder[] { setup, run })
    {
      Map<String, String> env = pb.environment();
      env.put("HMC_SANDBOX", new File(work, "sandbox").getPath());
      // The runtime's bin comes first in PATH, then target/native, then the system directories.
      env.put("PATH", bin + ":" + new File(root, "target/native").getPath() + ":/usr/bin:/bin");
      // redirectOutput to a file truncates it, so out.log ends up with the restore run's output
      // rather than the setup's.
      pb.directory(console).redirectErrorStream(true).redirectOutput(new File(work, "out.log"));
      Process p = pb.start();
      // A process still running after 60 seconds is killed, and the check then goes on with
      // whatever was written.
      if (!p.waitFor(60, TimeUnit.SECONDS))
      {
        p.destroyForcibly();
      }
      // (the drive is left without a disc)
      new File(work, "sandbox/media/cdrom").delete();
    }
    String out = new String(Files.readAllBytes(new File(work, "out.log").toPath()), "UTF-8");
    // main writes "RESULT " followed by the message id it caught.
    assertTrue(out, out.contains("RESULT SAV00003E"));
  }
}
