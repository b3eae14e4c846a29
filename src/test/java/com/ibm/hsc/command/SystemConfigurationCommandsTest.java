package com.ibm.hsc.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import com.ibm.hsc.common.exceptions.HSCException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

/**
 * Job 1: the commands list, change and list again the stand-in managed system with its two
 * partitions, in one console process.
 */
public class SystemConfigurationCommandsTest {

  /**
   * Runs SystemConfigurationList.entryMethod on a ControllerThread and returns everything it
   * printed. The anonymous Runnable cannot assign a local variable, so the exit code is passed out
   * through rc[0].
   */
  private static String lssyscfg(String[] args, int[] rc) throws Exception {
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    final String[] a = args;
    final int[] r = rc;
    ControllerThread t = new ControllerThread(new Runnable() {
      public void run() {
        r[0] = SystemConfigurationList.entryMethod(a);
      }
    }, new PrintStream(buf, true));
    t.start();
    // Joining waits for the command to finish, so the buffer holds its complete output and rc[0]
    // is set before either is read.
    t.join();
    return buf.toString();
  }

  /**
   * Reads a partition's CurAllocProcs straight from the CIM server, so checks do not depend on
   * command output. The key Name is the partition id joined to the system name with "*", for
   * example "001*" plus CEC_NAME.
   */
  private static int procs(String lpar) throws Exception {
    CIMObjectPath p = new CIMObjectPath(ManagedSystemStandIn.LPAR_CLASS, ManagedSystemStandIn.NS);
    p.addKey("Name", new CIMValue(lpar + "*" + ManagedSystemStandIn.CEC_NAME));
    p.addKey("CreationClassName", new CIMValue(ManagedSystemStandIn.LPAR_CLASS));
    CIMOMHandle h = new CIMOMHandle(CIMServer.getServer(), ManagedSystemStandIn.NS);
    // The value is cast to Number so that any numeric CIM type can be turned into an int.
    return ((Number) h.getInstance(p, false).getProperty("CurAllocProcs").getValue().getValue()).intValue();
  }

  @Test
  public void listShutDownAndMoveProcessors() throws Exception {
    int[] rc = new int[1];
    String out = lssyscfg(new String[] {"-r", "sys", "--all"}, rc);
    assertEquals(out, 0, rc[0]);
    assertTrue(out, out.contains("standin-sys") && out.contains("9117-570") && out.contains("10STANDIN"));

    // Output from the state change is discarded, and the finally block restores the real stream
    // even if an assertion fails.
    PrintStream old = System.out;
    System.setOut(new PrintStream(new ByteArrayOutputStream()));
    try {
      assertEquals(0, new SystemStateChange(true).process(
          new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "osshutdown", "-n", "lpar2"}));
    } finally {
      System.setOut(old);
    }
    out = lssyscfg(new String[] {"-r", "lpar", "-m", "standin-sys", "--all"}, rc);
    // (?s) lets .* cross line breaks, so the lpar2 row can be matched anywhere in the listing.
    assertTrue(out, out.matches("(?s).*lpar2 +002 +NO +Ready.*"));
    // powering off a partition that is not running leaves it so; without an operating system
    // (RMC) it takes no processor
    System.setOut(new PrintStream(new ByteArrayOutputStream()));
    try {
      assertEquals(0, new SystemStateChange(true).process(
          new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "off", "-n", "lpar2"}));
      try {
        // Adding a processor to a partition that is off must throw an HSCException whose message
        // starts with HMCERRV3DLPAR016.
        chhwres("-r proc -m standin-sys -o a -p lpar2 -q 1");
        fail();
      } catch (HSCException e) {
        assertTrue(e.getMessage(), e.getMessage().startsWith("HMCERRV3DLPAR016"));
      }
      // nor is it activated with a profile it does not have
      assertEquals(1, new SystemStateChange(true).process(
          new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "on", "-b", "norm", "-f", "nosuch", "-n", "lpar2"}));
      assertEquals(0, new SystemStateChange(true).process(
          new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "on", "-b", "norm", "-n", "lpar2"}));
    } finally {
      System.setOut(old);
    }
    out = lssyscfg(new String[] {"-r", "lpar", "-m", "standin-sys", "--all"}, rc);
    assertTrue(out, out.matches("(?s).*lpar2 +002 +YES +Running.*"));

    // The counts are taken before the move. Moving one processor from lpar1 to lpar2 must turn n
    // and m into n-1 and m+1.
    int before1 = procs("001");
    int before2 = procs("002");
    HardwareConfigurationChange chhwres = new HardwareConfigurationChange();
    chhwres.mapParameters(HMCCommandUtils.parseParameters(new ArrayList(Arrays.asList(
        new String[] {"-r", "proc", "-m", "standin-sys", "-o", "m", "-p", "lpar1", "-t", "lpar2", "-q", "1"}))));
    chhwres.performCommand();
    assertEquals(before1 - 1, procs("001"));
    assertEquals(before2 + 1, procs("002"));
    // Moves the processor back so that later tests see the starting counts.
    chhwres("-r proc -m standin-sys -o m -p lpar2 -t lpar1 -q 1");
  }

  /** -b is optional: a partition is powered on without a boot mode. */
  @Test
  public void aPartitionIsPoweredOnWithoutABootMode() throws Exception {
    PrintStream old = System.out;
    System.setOut(new PrintStream(new ByteArrayOutputStream()));
    try {
      assertEquals(0, new SystemStateChange(true).process(
          new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "off", "-n", "lpar2"}));
      assertEquals(0, new SystemStateChange(true).process(
          new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "on", "-n", "lpar2"}));
    } finally {
      // Powers lpar2 on again with -b norm whatever happened above, leaving it Running for the
      // other tests; the exit code is not checked here.
      new SystemStateChange(true).process(new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "on", "-b", "norm", "-n", "lpar2"});
      System.setOut(old);
    }
  }

  /**
   * Splits the argument string on single spaces, so no argument may contain a space. An
   * HSCException from performCommand reaches the caller unchanged.
   */
  private static void chhwres(String args) throws Exception {
    HardwareConfigurationChange c = new HardwareConfigurationChange();
    c.mapParameters(HMCCommandUtils.parseParameters(new ArrayList(Arrays.asList(args.split(" ")))));
    c.performCommand();
  }

  @Test
  public void aSlotMovesThroughRmcToTheOtherPartitionAndBack() throws Exception {
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    Runnable lshwres = new Runnable() {
      public void run() {
        HardwareResourcesList.entryMethod(new String[] {"-r", "slot", "-m", "standin-sys"});
      }
    };
    // Moves the slot to lpar2. The listing must then show it on a row carrying lpar2's id and
    // name, and the last line moves it back to lpar1.
    chhwres("-r slot -m standin-sys -o m -p lpar1 -t lpar2 -l U787F.001.STANDIN-P1-C1");
    ControllerThread t = new ControllerThread(lshwres, new PrintStream(buf, true));
    t.start();
    t.join();
    assertTrue(buf.toString(), buf.toString().matches("(?s).*STANDIN +1 +00020000 +002\\*9117-570\\*10STANDIN +lpar2.*"));
    chhwres("-r slot -m standin-sys -o m -p lpar2 -t lpar1 -l U787F.001.STANDIN-P1-C1");
  }

  @Test
  public void aProfileAttributeOfTheFullListingIsSelectedByItsNameWithF() throws Exception {
    int[] rc = new int[1];
    String all = lssyscfg(new String[] {"-r", "prof", "-m", "standin-sys", "-p", "lpar1", "--all", "--header"}, rc);
    // Takes the digits after minimum_cpu= from the full listing. If that attribute is missing,
    // replaceFirst returns the whole listing and the check below fails.
    String listed = all.replaceFirst("(?s).*\\bminimum_cpu=(\\d+).*", "$1");
    String selected = lssyscfg(new String[] {"-r", "prof", "-m", "standin-sys", "-p", "lpar1", "--all", "-F", "name:minimum_cpu"}, rc);
    // With -F the profile name and the selected value must appear separated by colons and followed
    // by a colon, for example "default:1:" when the full listing shows 1.
    assertTrue(all + selected, selected.contains("default:" + listed + ":"));
  }

  @Test
  public void anUnknownAttributeNameWithFIsRefusedWithExitCode1() throws Exception {
    int[] rc = new int[1];
    String out = lssyscfg(new String[] {"-r", "lpar", "-m", "standin-sys", "--all", "-F", "name:bogus"}, rc);
    assertEquals(out, 1, rc[0]);
    // The unknown attribute must stop the whole listing: the output has the error and no partition
    // row.
    assertTrue(out, out.contains("An invalid parameter was entered.") && !out.contains("lpar1"));
  }

  @Test
  public void aWrongResourceTypeGivesTheRequiredParametersMessageAndExitCode1() throws Exception {
    int[] rc = new int[1];
    // An unknown -r value gives the required-parameters message, and -F together with --header is
    // refused with its own message. Both exit with 1.
    String out = lssyscfg(new String[] {"-r", "bogus"}, rc);
    assertEquals(1, rc[0]);
    assertTrue(out, out.contains("-r and (-n or --all)"));
    out = lssyscfg(new String[] {"-r", "lpar", "-m", "standin-sys", "--all", "-F", "name", "--header"}, rc);
    assertEquals(1, rc[0]);
    assertTrue(out, out.contains("-F cannot be specified with --header."));
  }

  @Test
  public void lshwresWithoutTheSystemNamesTheRequiredParameters() throws Exception {
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    ControllerThread t = new ControllerThread(new Runnable() {
      public void run() {
        HardwareResourcesList.entryMethod(new String[] {"-r", "proc"});
      }
    }, new PrintStream(buf, true));
    t.start();
    t.join();
    // Without -m, lshwres prints the message naming -m and -r as required.
    assertTrue(buf.toString(), buf.toString().contains("The required parameters for this command are -m and -r."));
  }

  /** lshwres gives a partition the memory limits of the profile it runs with, and chhwres keeps within them. */
  @Test
  public void memoryStaysWithinTheActivatedProfilesLimits() throws Exception {
    // The profile created for lpar2 wants 512 MB and allows 256 to 768 MB. In 16 MB blocks that is
    // 32 allocated, a minimum of 16 and a maximum of 48, which is the row the lshwres check below
    // expects.
    com.ibm.hsc.client.PIHSCLPARClient lpar2 = com.ibm.hsc.client.PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
        .createLPARClient(ManagedSystemStandIn.CEC_NAME, "lpar2", false);
    com.ibm.hsc.client.PILPARProfileDataBean prof = new com.ibm.hsc.client.PILPARProfileDataBean();
    prof.setLparId("2*" + ManagedSystemStandIn.CEC_NAME);
    prof.setName("limits");
    prof.setDesiredCpu(new org.snia.wbem.cim.UnsignedInt16(1));
    prof.setDesiredMem(new org.snia.wbem.cim.UnsignedInt32(512));
    prof.setMinMem(new org.snia.wbem.cim.UnsignedInt32(256));
    prof.setMaxMem(new org.snia.wbem.cim.UnsignedInt32(768));
    lpar2.createProfile(prof);
    PrintStream old = System.out;
    System.setOut(new PrintStream(new ByteArrayOutputStream()));
    try {
      assertEquals(0, new SystemStateChange(true).process(
          new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "on", "-b", "norm", "-f", "limits", "-n", "lpar2"}));
      // allocated, free, block size, maximum and minimum in 16 MB blocks
      String out = lshwres("mem");
      assertTrue(out, out.matches("(?s).*\\n32 +\\d+ +16 +48 +16 +002\\*.*"));
      try {
        // Adding 40 must be refused as past the profile maximum, and removing 20 as below its
        // minimum. Each refusal's message must contain " 16 ".
        chhwres("-r mem -m standin-sys -o a -p lpar2 -q 40");
        fail("added past the maximum");
      } catch (HSCException e) {
        assertTrue(e.getMessage(), e.getMessage().contains(" 16 "));
      }
      try {
        chhwres("-r mem -m standin-sys -o r -p lpar2 -q 20");
        fail("removed below the minimum");
      } catch (HSCException e) {
        assertTrue(e.getMessage(), e.getMessage().contains(" 16 "));
      }
    } finally {
      // Reactivates lpar2 with the default profile before the "limits" profile is deleted, even
      // when an assertion failed.
      new SystemStateChange(true).process(new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "on", "-b", "norm", "-f", "default", "-n", "lpar2"});
      System.setOut(old);
      lpar2.deleteProfile("limits");
    }
  }

  /** A partition that stops gives back its processors; activated with a profile, its properties name that profile. */
  @Test
  public void aStoppedPartitionGivesBackItsProcessorsAndAnActivatedOneNamesItsProfile() throws Exception {
    com.ibm.hsc.client.PIHSCLPARClient lpar2 = com.ibm.hsc.client.PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS)
        .createLPARClient(ManagedSystemStandIn.CEC_NAME, "lpar2", false);
    // The helper sets the id of partition 5; it is replaced with lpar2's id before the profile is
    // created.
    com.ibm.hsc.client.PILPARProfileDataBean prof = profile("named", 1, 256);
    prof.setLparId("2*" + ManagedSystemStandIn.CEC_NAME);
    lpar2.createProfile(prof);
    String[] on = {"-r", "lpar", "-m", "standin-sys", "-o", "on", "-b", "norm", "-f", "named", "-n", "lpar2"};
    PrintStream old = System.out;
    System.setOut(new PrintStream(new ByteArrayOutputStream()));
    try {
      assertEquals(0, new SystemStateChange(true).process(new String[] {"-r", "lpar", "-m", "standin-sys", "-o", "osshutdown", "-n", "lpar2"}));
      String out = lshwres("proc");
      // After osshutdown, the processor row for partition 002 must show 0 allocated.
      assertTrue(out, out.matches("(?s).*\\n0 +\\d+ +\\d+ +\\d+ +002\\*.*"));
      assertEquals(0, new SystemStateChange(true).process(on));
      // The partition object name has the form "002*" + system + "~IBMHSC_Partition~", and its
      // activatedProfile_PROP must name the profile used to power it on.
      assertEquals("named", new com.ibm.hsc.websm.common.LparAttributes("002*" + ManagedSystemStandIn.CEC_NAME + "~IBMHSC_Partition~",
          ManagedSystemStandIn.NS, "localhost").getAttributes(new String[] {"activatedProfile_PROP"}).get("activatedProfile_PROP"));
    } finally {
      // Index 8 holds the -f value, so the finally block reactivates lpar2 with "default" before
      // removing "named".
      on[8] = "default";
      new SystemStateChange(true).process(on);
      System.setOut(old);
      lpar2.deleteProfile("named");
    }
  }

  /**
   * Same capture as lssyscfg, for lshwres with --all on the given resource type; the exit code is
   * not returned.
   */
  private static String lshwres(final String resource) throws Exception {
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    ControllerThread t = new ControllerThread(new Runnable() {
      public void run() {
        HardwareResourcesList.entryMethod(new String[] {"-r", resource, "-m", "standin-sys", "--all"});
      }
    }, new PrintStream(buf, true));
    t.start();
    t.join();
    return buf.toString();
  }

  /**
   * Builds a profile for partition 5 with only its desired processors and memory set; callers
   * change the id when it is for another partition.
   */
  private static com.ibm.hsc.client.PILPARProfileDataBean profile(String name, int procs, int mem) {
    com.ibm.hsc.client.PILPARProfileDataBean prof = new com.ibm.hsc.client.PILPARProfileDataBean();
    prof.setLparId("5*" + ManagedSystemStandIn.CEC_NAME);
    prof.setName(name);
    prof.setDesiredCpu(new org.snia.wbem.cim.UnsignedInt16(procs));
    prof.setDesiredMem(new org.snia.wbem.cim.UnsignedInt32(mem));
    return prof;
  }

  /** chsysstate -o on gives a partition its profile's desired processors and memory, out of what is free. */
  @Test
  public void activationGivesThePartitionItsProfilesProcessorsAndMemory() throws Exception {
    com.ibm.hsc.client.PIHSCClientObjectFactory f = com.ibm.hsc.client.PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS);
    com.ibm.hsc.client.PILPARDataBean lpar = new com.ibm.hsc.client.PILPARDataBean();
    lpar.setUserDefinedName("actlpar");
    // The partition is created with internal name "5*" + system, but listings and deletePartition
    // use the padded id "005*".
    lpar.m_internalName = "5*" + ManagedSystemStandIn.CEC_NAME;
    lpar.setDefinitionState(new org.snia.wbem.cim.UnsignedInt8((short) 1));
    f.createCECClient(ManagedSystemStandIn.CEC_NAME, true).createPartition(lpar, profile("actprof", 1, 256));
    PrintStream old = System.out;
    try {
      f.createLPARClient(ManagedSystemStandIn.CEC_NAME, "actlpar", false).createProfile(profile("bigprof", 9, 256));
      System.setOut(new PrintStream(new ByteArrayOutputStream()));
      String[] on = {"-r", "lpar", "-m", "standin-sys", "-o", "on", "-b", "norm", "-f", "bigprof", "-n", "actlpar"};
      // more processors than the system has free
      assertEquals(1, new SystemStateChange(true).process(on));
      on[8] = "actprof";
      assertEquals(0, new SystemStateChange(true).process(on));
      System.setOut(old);
      String out = lshwres("proc");
      assertTrue(out, out.matches("(?s).*\\n1 +\\d+ +\\d+ +\\d+ +005\\*.*"));
      out = lshwres("mem");
      // 256 MB is 16 blocks of 16 MB, so partition 005 must show 16 allocated with block size 16.
      assertTrue(out, out.matches("(?s).*\\n16 +\\d+ +16 .* +005\\*.*"));
    } finally {
      System.setOut(old);
      // Deletes the partition whatever the outcome, so no other test sees partition 5.
      f.createCECClient(ManagedSystemStandIn.CEC_NAME, true).deletePartition("005*" + ManagedSystemStandIn.CEC_NAME);
    }
  }

  /** lssyscfg -r all lists each partition once, an affinity partition (type 2) in the affinity layout, as -r affinity does. */
  @Test
  public void allListsEachPartitionOnceAndAffinityPartitionsInTheirLayout() throws Exception {
    // Marks lpar2 as PartitionType 2 for this test; the finally block sets it back to 1.
    com.ibm.hsc.client.HSCLPARClient lpar2 = com.ibm.hsc.client.HSCClientObjectFactory.getInstance("localhost", null)
        .createLPARClient("standin-sys", "lpar2", false);
    java.util.Hashtable type = new java.util.Hashtable();
    type.put("PartitionType", "2");
    lpar2.changePartition(type);
    try {
      int[] rc = new int[1];
      String out = lssyscfg(new String[] {"-r", "all"}, rc);
      assertEquals(out, 0, rc[0]);
      // Splitting on "\nlpar1 " gives one piece more than there are matches, for example 2 pieces
      // for 1 row. Limit -1 keeps an empty trailing piece so that count stays exact.
      assertEquals(out, 1, out.split("\\nlpar1 ", -1).length - 1);
      // lpar2 must appear under the affinity header (Name State Type Profile OpPanel) with type 2,
      // and not in the layout where its name is followed by its id 002.
      assertTrue(out, out.matches("(?s).*Name +State +Type +Profile +OpPanel *\\nlpar2 +\\S+ +2 .*") && !out.contains("lpar2  002"));
      out = lssyscfg(new String[] {"-r", "affinity", "-m", "standin-sys", "--all"}, rc);
      assertTrue(out, out.matches("(?s).*Name +State +Type +Profile +OpPanel *\\nlpar2 +\\S+ +2 .*") && !out.contains("lpar1"));
    } finally {
      type.put("PartitionType", "1");
      lpar2.changePartition(type);
    }
  }
}
