package com.ibm.hsc.cim.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.command.ControllerThread;
import com.ibm.hsc.command.SystemConfigurationList;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.hsc.websm.managedsystem.ManagedSystemsContainer;
import com.ibm.hsc.websm.managedsystem.PartitionManagementContainer;
import com.ibm.hsc.websm.profile.ProfileMObject;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcmd.cimom.ManagedSystemStandIn;

/**
 * Jobs of the plug-ins' and the commands' clients on the same stand-in system: a profile made as
 * the create-profile wizard makes it is listed by lssyscfg and read for its Properties dialog; a
 * partition renamed as its Properties dialog does it is listed under the new name; a system profile
 * made as CREATE > System Profile makes it is listed by lssyscfg -r sysprof.
 */
public class PartitionProfileJobsTest {

  /** The example host with the stand-in system's partitions listed, as the plug-ins list them. */
  public static HostContainer hostWithPartitions() throws Throwable {
    // Headless mode is set before the host is built, so AWT needs no display.
    System.setProperty("java.awt.headless", "true");
    HostContainer host = new HostContainer(new PrintStream(new ByteArrayOutputStream(), true));
    host.load(PartitionManagementContainer.class.getName());
    host.load(ManagedSystemsContainer.class.getName());
    // The containers are loaded before open(1), and the children of objects 0 and 1 are listed
    // before the host is returned for callers to index.
    host.open(1);
    host.children(0, "parent_child");
    host.children(1, "parent_child");
    return host;
  }

  /**
   * Runs lssyscfg in-process and returns what it printed; args are split on single spaces, so no
   * argument can hold a space.
   */
  public static String lssyscfg(final String args) throws Exception {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    ControllerThread t = new ControllerThread(new Runnable() {
      public void run() {
        SystemConfigurationList.entryMethod(args.split(" "));
      }
    }, new PrintStream(buf, true));
    t.start();
    // join waits for the command to end, so buf is complete when it is read.
    t.join();
    return buf.toString();
  }

  @Test
  public void wizardProfileIsListedAndReadForProperties() throws Throwable {
    HostContainer host = hostWithPartitions();
    // Object 1 of the host is the partition that receives the profile and whose profile names are
    // checked below.
    MOXContainerObj lpar = (MOXContainerObj) host.getObjects().elementAt(1);

    // values the wizard gives a profile: counts, memory (MB), boot mode, two serial adapters open to any partition
    PILPARProfileDataBean prof = new PILPARProfileDataBean();
    // The id is the partition number, an asterisk and the system's name; number 2 is the partition
    // lssyscfg lists as lpar2.
    prof.setLparId("2*" + ManagedSystemStandIn.CEC_NAME);
    prof.setName("wizprof");
    prof.setDesiredCpu(new UnsignedInt16(1));
    prof.setMinCpu(new UnsignedInt16(1));
    prof.setMaxCpu(new UnsignedInt16(2));
    prof.setDesiredMem(new UnsignedInt32(256));
    prof.setMinMem(new UnsignedInt32(128));
    prof.setMaxMem(new UnsignedInt32(512));
    prof.setBootMode(new UnsignedInt8((short) 1));
    prof.setIoSlots(new Hashtable());
    HashMap serial = new HashMap();
    for (int y = 0; y < 2; y++) {
      PIVirtualSerialDataBean a = new PIVirtualSerialDataBean();
      a.setSlotNumber(new UnsignedInt16(y));
      a.setRequired(new UnsignedInt8((short) 2));
      a.setDeviceAttributes(new UnsignedInt8((short) 1));
      a.setSupportsHMC(new UnsignedInt8((short) 1));
      serial.put(new UnsignedInt16(y), a);
    }
    prof.setVirtualSerialAdapters(serial);
    // createProfile is called by name as a static method of the partition's managed-object class,
    // with the bean, null and the partition.
    lpar.getMOClass().invokeStaticMethod("createProfile", new Object[] {prof, null, lpar});
    try {
      String out = lssyscfg("-r prof -m standin-sys -p lpar2 --all");
      // (?s) lets .* cross line ends, and ' +' accepts any padding between the listed columns.
      assertTrue(out, out.matches("(?s).*wizprof +1 +1 +256 +2 +512 +1 +128.*"));
      // the names in use the wizard checks a new profile's name against
      assertTrue(com.ibm.hsc.websm.common.LparUtils.getLparProfNames(lpar).contains("wizprof"));

      // refresh comes first so that object 1's children include the new profile, which is expected
      // at index 1.
      host.refresh();
      Vector profiles = host.children(1, "parent_child");
      PILPARProfileDataBean read = ProfileMObject.getProfileDataBean((MOXContainerObj) profiles.elementAt(1));
      assertEquals("wizprof", read.getName());
      assertEquals(256, read.getDesiredMem().intValue());
      assertEquals(2, read.getVirtualSerialAdapters().size());
    } finally {
      // wizprof is deleted even when an assertion fails.
      LPARMObject.getLPARClient(lpar).deleteProfile("wizprof");
    }
  }

  @Test
  public void renamedPartitionIsListedUnderItsNewName() throws Throwable {
    String ns = ManagedSystemStandIn.NS;
    String cec = ManagedSystemStandIn.CEC_NAME;
    // The bean is read with every key and written back with only its name changed.
    PILPARDataBean bean = LPARMObject.getLparDataBean("localhost", ns, cec, "002", PILPARDataBean.ALL_KEYS);
    bean.setUserDefinedName("lpar2new");
    LPARMObject.setLparDataBean("localhost", ns, cec, "002", bean);
    try {
      String out = lssyscfg("-r lpar -m standin-sys --all");
      // The row must start with the new name, followed by the id 002.
      assertTrue(out, out.matches("(?s).*lpar2new +002 +YES +\\w+ +default.*"));
    } finally {
      // lpar2 is restored because the other tests here name the partition lpar2, in lssyscfg -p
      // lpar2 and in the system profiles' partition lists.
      bean.setUserDefinedName("lpar2");
      LPARMObject.setLparDataBean("localhost", ns, cec, "002", bean);
    }
  }

  @Test
  public void systemProfileIsListedWithItsPartitionProfiles() throws Throwable {
    PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS);
    PIHSCCECClient cec = factory.createCECClient(ManagedSystemStandIn.CEC_NAME, true);
    PISysProfDataBean sp = new PISysProfDataBean();
    sp.setName("jobsp");
    // The arrays are parallel: entry i pairs partition i with profile i, listed as lpar1/default,
    // lpar2/default.
    sp.setPartNames(new String[] {"lpar1", "lpar2"});
    sp.setProfNames(new String[] {"default", "default"});
    cec.createSysProf(sp);
    try {
      String out = lssyscfg("-r sysprof -m standin-sys --all");
      assertTrue(out, out.matches("(?s).*jobsp +lpar1/default, lpar2/default.*"));
      // Validate of it (valid) says so
      com.ibm.hsc.client.PIHSCSysProfClient jobsp = factory.createSysProfClient(cec, "jobsp");
      assertTrue(jobsp.validateSysProf());
      assertEquals("System profile jobsp is valid.", jobsp.getValidationMsg());
      // A second create with the name jobsp must throw PIHscClientException.
      try {
        cec.createSysProf(sp);
        fail("a second jobsp was created");
      } catch (PIHscClientException e) {
        // a name in use is refused
      }
      // Properties' table without lpar1's row: OK takes its profile out
      sp.setPartNames(new String[] {"lpar2"});
      sp.setProfNames(new String[] {"default"});
      factory.createSysProfClient(cec, "jobsp").changeSysProf(sp);
      // \R needs a line end right after lpar2/default, so the row must now hold that one entry.
      assertTrue(lssyscfg("-r sysprof -m standin-sys --all").matches("(?s).*jobsp +lpar2/default\\R.*"));
    } finally {
      factory.createSysProfClient(cec, "jobsp").deleteSysProf();
    }
    // Checked after the finally block, so the deletion itself is tested.
    assertFalse(lssyscfg("-r sysprof -m standin-sys --all").contains("jobsp"));
  }

  /** A system profile's Copy without a name is refused by the system, as a profile's is, and keeps none. */
  @Test
  public void systemProfileCopyWithoutANameIsRefused() throws Throwable {
    PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance("localhost", ManagedSystemStandIn.NS);
    PIHSCCECClient cec = factory.createCECClient(ManagedSystemStandIn.CEC_NAME, true);
    PISysProfDataBean sp = new PISysProfDataBean();
    sp.setName("cpsrc");
    sp.setPartNames(new String[] {"lpar1"});
    sp.setProfNames(new String[] {"default"});
    cec.createSysProf(sp);
    try {
      HostContainer host = hostWithPartitions();
      host.open(1);
      host.children(0, "parent_child");
      Vector sps = host.children(0, "parent_child");
      MOXContainerObj source = null;
      for (int i = 0; i < sps.size(); i++) {
        // source stays null when no child is named cpsrc.
        if ("cpsrc".equals(((MOXContainerObj) sps.elementAt(i)).getName())) source = (MOXContainerObj) sps.elementAt(i);
      }
      try {
        // Any exception counts as the refusal.
        com.ibm.hsc.websm.sysprofile.SysProfileMObject.copySysProf(source, "");
        fail("a system profile without a name was made");
      } catch (Exception refused) {
      }
      String out = lssyscfg("-r sysprof -m standin-sys --all");
      // A copy with an empty name would give a line of spaces followed by lpar1/default; the cpsrc
      // row has its name there instead, so it does not match.
      assertFalse(out, out.matches("(?s).*\\n +lpar1/default.*"));
    } finally {
      factory.createSysProfClient(cec, "cpsrc").deleteSysProf();
    }
  }
}
