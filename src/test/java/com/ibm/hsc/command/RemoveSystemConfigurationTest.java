package com.ibm.hsc.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Job 1, each command run as its own program: rmsyscfg removes the system from the frame that
 * holds it, and the next run of lssyscfg no longer finds it (the managed system keeps its state in
 * $HSC_VAR; a process that stays reads it again when another changed it).
 */
public class RemoveSystemConfigurationTest {

  private static String run(File var, String command, String[] args) throws Exception {
    List cmd = new ArrayList(Arrays.asList(new String[] {System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "com.ibm.hsc.command." + command}));
    cmd.addAll(Arrays.asList(args));
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    pb.environment().put("HSC_VAR", var.getPath());
    Process p = pb.start();
    String out = new String(p.getInputStream().readAllBytes());
    return p.waitFor() + " " + out;
  }

  /** A process that stays, as the console: lists the partitions (SystemConfigurationList --all -F name) each time a line comes in. */
  public static void main(String[] args) throws Exception {
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    while (in.readLine() != null) {
      System.out.println("listed " + SystemConfigurationList.oldCommandMain(new String[] {"-r", "lpar", "-m", "standin-sys", "--all", "-F", "name"}));
    }
  }

  /** A process that started before the system was kept (no state file) sees a partition other processes removed since. */
  @Test(timeout = 300000)
  public void aRunningProcessSeesThePartitionsOthersChanged() throws Exception {
    File var = Files.createTempDirectory("hsc-var").toFile();
    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
        RemoveSystemConfigurationTest.class.getName()).redirectErrorStream(true);
    pb.environment().put("HSC_VAR", var.getPath());
    Process console = pb.start();
    PrintStream to = new PrintStream(console.getOutputStream(), true);
    BufferedReader from = new BufferedReader(new InputStreamReader(console.getInputStream()));
    try {
      to.println();
      assertEquals("listed [lpar1, lpar2]", listed(from));
      assertEquals("0 ", run(var, "SystemStateChange", new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "off", "--immed", "-n", "lpar2"}));
      assertEquals("0 ", run(var, "RemoveSystemConfiguration", new String[] {"-r", "lpar", "-m", "standin-sys", "-n", "lpar2"}));
      to.println();
      assertEquals("listed [lpar1]", listed(from));
    } finally {
      console.destroy();
    }
  }

  private static String listed(BufferedReader from) throws Exception {
    String line;
    while ((line = from.readLine()) != null && !line.startsWith("listed ")) {
      // the client's trace
    }
    return line;
  }

  @Test
  public void aSystemRemovedFromItsFrameIsGoneForTheNextCommand() throws Exception {
    File var = Files.createTempDirectory("hsc-var").toFile();
    assertEquals("0 ", run(var, "RemoveSystemConfiguration", new String[] {"-r", "sys", "-n", "standin-sys", "-e", "standin-frame"}));
    String out = run(var, "SystemConfigurationList", new String[] {"-r", "sys", "--all"});
    assertTrue(out, out.startsWith("0 ") && !out.contains("standin-sys"));
    new File(var, "standin-system.ser").delete();
    var.delete();
  }

  @Test
  public void aProfileRestoredAfterTheInitializationIsTheRunningPartitionsActivatedOne() throws Exception {
    File var = Files.createTempDirectory("hsc-var").toFile();
    assertEquals("0 ", run(var, "ProfileDataBackup", new String[] {"-m", "standin-sys", "--file", "b1"}));
    assertEquals("0 ", run(var, "ProfileDataRestore", new String[] {"-m", "standin-sys", "-R", "4", "--file", "b1"}));
    assertEquals("0 ", run(var, "ProfileDataRestore", new String[] {"-m", "standin-sys", "-R", "1", "--file", "b1"}));
    String out = run(var, "RemoveSystemConfiguration", new String[] {"-r", "prof", "-m", "standin-sys", "-p", "lpar2", "-n", "default"});
    assertTrue(out, out.startsWith("1 ") && out.contains("the partition is running with it"));
  }

  /** A second backup with the name of one the system has (in this process: under /var/hsc/profiles) is refused; the first stays. */
  @Test
  public void aBackupWithTheNameOfAnEarlierOneIsRefused() throws Exception {
    File f = new File(System.getenv().getOrDefault("HSC_VAR", "/var/hsc"), "profiles/10STANDIN/cmdtestbk");
    f.delete();
    try {
      backup("cmdtestbk");
      assertTrue(f.getPath(), f.length() > 0);
      try {
        backup("cmdtestbk");
        fail("the backup was overwritten");
      } catch (com.ibm.hsc.common.exceptions.RequiredParameterException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("already exists"));
      }
    } finally {
      f.delete();
    }
  }

  private static void backup(String file) throws Exception {
    ProfileDataBackup backup = new ProfileDataBackup();
    backup.mapParameters(HMCCommandUtils.parseParameters(Arrays.asList(new String[] {"-m", "standin-sys", "--file", file})));
    backup.performCommand();
  }
}
