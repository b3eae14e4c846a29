package com.ibm.hsc.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Job 1, each command run as its own program: rmsyscfg removes the system from the frame that
 * holds it, and the next run of lssyscfg no longer finds it (the managed system keeps its state in
 * $HSC_VAR).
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
}
