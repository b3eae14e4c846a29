// Stand-in for a managed Power system behind the console's CIM server: one system with two partitions, their profiles, processors, I/O drawer and slots as instances in root/ibmhscS1_0 and (a second copy) root/ibmhscV3_2; also the console's CIM server information in root/ibmhsc_info (getCurrentNameSpaces); its extrinsic methods change those instances, and with $HSC_VAR set the state is kept between runs in $HSC_VAR/standin-system.ser.
package org.snia.wbemcmd.cimom;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.provider.MethodProvider;

import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.rsct.rmc.PartitionNode;

public class ManagedSystemStandIn implements MethodProvider {

  public static final String NS = "root/ibmhscS1_0";
  /** The older namespace of the console's HSC clients and commands; it holds its own copy of the system. */
  public static final String NS_V3_2 = "root/ibmhscV3_2";
  public static final String CEC_CLASS = "IBMHSC_ComputerSystem";
  public static final String LPAR_CLASS = "IBMHSC_Partition";
  public static final String PROFILE_CLASS = "IBMHSC_LparProfile";
  public static final String SLOT_CLASS = "IBMHSC_PCISlot";
  public static final String CONSOLE_CLASS = "IBMHSC_Console";
  /** Namespace of the console's CIM server information, with the namespaces of the managed systems. */
  public static final String NS_INFO = "root/ibmhsc_info";
  public static final String CIMOM_INFO_CLASS = "IBMHSC_CimomInfo";
  /** Name (type-model*serial) of the system. */
  public static final String CEC_NAME = "9117-570*10STANDIN";

  /** System states: operating (ready) and no power; partition states: not activated (ready) and running. */
  public static final int CEC_OPERATING = 1;
  // the IPL parameters GetPlatformIplParameters answers, in its order, with their values at first
  // (keylock normal 4, side temporary 1 (permanent 0), i5/OS IPL source B 9, speed fast 255, no override 0,
  // partitions' boot mode normal 1; the two Attributes are 16-bit); SetPlatformIplParameters
  // changes the next ones its ChangeMask marks (bits 31, 29 to 24, in this order)
  private static final String[] IPL = {"CurrKeylockPos", "NextKeylockPos", "CurrIplSide", "NextIplSide",
      "CurrFspmOsIplMode", "NextFspmOsIplMode", "CurrIplSpeed", "CurrIplSpeedOverride", "NextIplSpeed",
      "NextIplSpeedOverride", "CurrCecIplAttributes", "CurrCecIplMajorType", "CurrCecIplMinorType",
      "CurrHypervisorIplState", "NextHypervisorIplState", "CurrFspmLparBootMode", "NextFspmLparBootMode",
      "CurrFspBootAttributes", "CurrFspBootMajorType", "CurrFspBootMinorType"};
  private static final int[] IPL_FIRST = {4, 4, 1, 1, 9, 9, 255, 0, 255, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0};
  private static final String[] IPL_SET = {"NextKeylockPos", "NextIplSide", "NextFspmOsIplMode", "NextIplSpeed",
      "NextIplSpeedOverride", "NextHypervisorIplState", "NextFspmLparBootMode"};
  public static final int CEC_NO_POWER = 3;
  public static final int LPAR_NOT_ACTIVATED = 1;
  public static final int LPAR_RUNNING = 8;

  /**
   * A running partition's virtual adapters (Ethernet, serial, SCSI), each keyed by its partition and
   * slot (Name) and linked to it by IBMHSC_LparVirtualEthernet (Serial, SCSI); their properties (slot
   * and required first), as a profile's lists and the DLPAR methods' arguments give them, and the
   * flat list of the Ethernet adapters' additional VLANs (their count in the last column).
   */
  private static final String[] VIO = {"IBMHSC_VirtualEthernet", "IBMHSC_VirtualSerial", "IBMHSC_VirtualSCSI"};
  private static final String[][][] VIO_PROPS = {
      {{"Name", "Required", "PVlanID", "IsIEEE", "TrunkAdapter", null},
          {"VirtualLanSlotIDs", "VLANSlotReqDesAttribute", "PVLANID", "IEEE", "VLANTrunkAdapter", "AddVlanNum", "AddVlans"},
          {"slotNum", "Required", "vlanID", "ieee", "trunk", "addLength", "addVlanIDs"}},
      {{"Name", "Required", "RemoteLparID", "RemoteSlotID", "DeviceAttribute", "SupportHMC"},
          {"VirSerialAdapters", "VirSerialSlotReqDesAttribute", "VirSerialServerLPARs", "VirSerialServerSlotNum", "VirSerialDeviceAttributes", "VirSerialSupportHMCClients"},
          {"slotNum", "Required", "serverLparId", "serverVirtualSlot", "deviceAttr", "supportHMC"}},
      {{"Name", "Required", "RemoteLparID", "RemoteSlotID", "DeviceAttribute", "SupportHMC"},
          {"VirSCSIAdapters", "VirSCSISlotReqDesAttribute", "VirSCSIServerLPARs", "VirSCSIServerSlotNum", "VirSCSIDeviceAttributes", "VirSCSISupportHMCClients"},
          {"slotNum", "Required", "serverLparId", "serverVirtualSlot", "deviceAttr", "supportHMC"}}};

  /** Installed and free resources of the system (processors, memory blocks of 16 MB). */
  private static final int INSTALLED_PROCS = 8;
  private static final int INSTALLED_LMBS = 512;
  /** The firmware level in the system's flash (both sides): platform, service pack, level, last disruptive level. */
  private static final String FIRMWARE = "SF 240 219 201";
  /** Partitions the system can hold. */
  private static final int MAX_PARTITIONS = 10;

  private CIMServer server;
  private final String ns;
  /** The settings (0 off, 1 on) of the system's LEDs: "namespace type/index" -> setting; and its passwords: "namespace password/type" -> password. */
  private static final java.util.Hashtable leds = new java.util.Hashtable();
  /** The time stamp of the system's and the partitions' reference codes: when the system came up in this process. */
  private static final String SRC_TIME = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new java.util.Date());

  private ManagedSystemStandIn(String ns) {
    this.ns = ns;
  }

  /** Puts the system into the server (both namespaces), unless it is there already. */
  public static synchronized void install(CIMServer server) throws CIMException {
    if (server.findClass(NS, CEC_CLASS) != null) {
      return;
    }
    installIn(server, NS);
    installIn(server, NS_V3_2);
    server.createNameSpace(NS_INFO);
    defineClass(server, NS_INFO, CIMOM_INFO_CLASS, null, new String[] {"Name"});
    CIMInstance info = new CIMInstance(CIMOM_INFO_CLASS);
    info.setProperty("Name", new CIMValue("localhost"));
    server.createInstance(new CIMObjectPath(CIMOM_INFO_CLASS, NS_INFO), info);
    server.registerProvider(NS_INFO, CIMOM_INFO_CLASS, new ManagedSystemStandIn(NS_INFO));
    // the state the system kept from earlier runs, then each change kept for the next run (with
    // $HSC_VAR set); a change another process (a command, the host) kept since is read before use
    readState(server);
    server.setReload(new Runnable() {
      public void run() {
        Integer now = stateFile() == null ? null : stateHash();
        if (now != null && !now.equals(stateRead)) readState(server);
      }
    });
    registerNodes(server);
    // a profile a client creates ("N*system", setting id to be given or one its partition has
    // already, as a copy keeps its source's) becomes a profile of partition N, named as the system
    // names its profiles, before it is stored and announced
    final java.util.Set given = new java.util.HashSet();
    server.addPreparer(new CIMServer.Preparer() {
      public void prepare(String space, CIMInstance prof) throws CIMException {
        if (!PROFILE_CLASS.equalsIgnoreCase(prof.getClassName()) || prof.getProperty("PartitionName") == null) return;
        // a profile has a name
        CIMProperty named = prof.getProperty("UserDefinedName");
        if (named == null || named.getValue() == null || String.valueOf(named.getValue().getValue()).trim().length() == 0) {
          throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "UserDefinedName");
        }
        String owner = String.valueOf(prof.getProperty("PartitionName").getValue().getValue());
        Object id = prof.getProperty("SettingID") == null ? null : prof.getProperty("SettingID").getValue().getValue();
        for (Enumeration e = server.enumInstances(new CIMObjectPath(LPAR_CLASS, space), false, false).elements(); e.hasMoreElements();) {
          CIMInstance lp = (CIMInstance) e.nextElement();
          String name = (String) lp.getProperty("Name").getValue().getValue();
          if (name.indexOf('*') > 0 && owner.indexOf('*') > 0
              && Integer.parseInt(name.substring(0, name.indexOf('*'))) == Integer.parseInt(owner.substring(0, owner.indexOf('*')))
              && (!(id instanceof String) || !name.equals(owner) || server.storedInstance(server.pathOf(space, prof)) != null)) {
            prof.setProperty("PartitionName", new CIMValue(name));
            prof.setProperty("SettingID", new CIMValue(lp.getProperty("UserDefinedName").getValue().getValue() + "_"
                + prof.getProperty("UserDefinedName").getValue().getValue()));
            completeProfile(prof);
            given.add(server.pathOf(space, prof).toString());
          }
        }
      }
    });
    server.addListener(new CIMServer.Listener() {
      public void indication(String type, CIMObjectPath path, CIMInstance instance) {
        // a system removed from the console, or a system profile (with its links), goes from both namespaces
        if ("InstDeletion".equals(type) && (CEC_CLASS.equalsIgnoreCase(path.getObjectName())
            || "IBMHSC_SystemProfile".equalsIgnoreCase(path.getObjectName()))) {
          CIMObjectPath other = (CIMObjectPath) path.clone();
          other.setNameSpace(String.valueOf(path.getNameSpace()).endsWith(NS) ? NS_V3_2 : NS);
          try {
            if (server.storedInstance(other) != null) server.deleteInstance(other);
          } catch (CIMException e) {
            System.err.println("CIM server: " + other + " not removed: " + e);
          }
        }
        // a partition deleted takes the profiles its PartitionName names with it
        if ("InstDeletion".equals(type) && LPAR_CLASS.equalsIgnoreCase(path.getObjectName())) {
          try {
            for (Enumeration e = server.enumInstances(new CIMObjectPath(PROFILE_CLASS, path.getNameSpace()), false, false).elements(); e.hasMoreElements();) {
              CIMInstance prof = (CIMInstance) e.nextElement();
              if (instance.getProperty("Name").getValue().getValue().equals(prof.getProperty("PartitionName").getValue().getValue())) {
                server.deleteInstance(server.pathOf(path.getNameSpace(), prof));
              }
            }
          } catch (CIMException e) {
            System.err.println("CIM server: profiles of " + path + " not removed: " + e);
          }
        }
        // such a profile is linked to its partition first (the listeners after this one see it there)
        if ("InstCreation".equals(type) && given.remove(path.toString())) {
          try {
            CIMObjectPath lp = new CIMObjectPath(LPAR_CLASS, path.getNameSpace());
            lp.addKey("Name", instance.getProperty("PartitionName").getValue());
            lp.addKey("CreationClassName", new CIMValue(LPAR_CLASS));
            link(server, path.getNameSpace(), "IBMHSC_PartitionProfile", "Element", lp, "Setting", path);
          } catch (CIMException e) {
            System.err.println("CIM server: profile " + path + " not given to its partition: " + e);
          }
        }
        // a profile a client changes keeps its keys (a client gives its partition as "N*system"),
        // and its memory also under the older *MemoryMB names
        if ("InstModification".equals(type) && PROFILE_CLASS.equalsIgnoreCase(path.getObjectName())) {
          try {
            CIMInstance kept = server.storedInstance(server.pathOf(path.getNameSpace(), instance));
            for (Iterator k = path.getKeys().iterator(); k.hasNext();) {
              CIMProperty key = (CIMProperty) k.next();
              kept.setProperty(key.getName(), key.getValue());
            }
            completeProfile(kept);
          } catch (CIMException e) {
            System.err.println("CIM server: profile " + path + " not kept: " + e);
          }
        }
        save(server);
      }
    });
  }

  /**
   * A profile as the system keeps it: its memory (MB) also under the older *MemoryMB names, the
   * properties its profiles have that the client left out without a value, and a virtual adapter
   * with no server partition or slot given open to any (65535).
   */
  private static void completeProfile(CIMInstance prof) {
    String[] mem = {"Desired", "Minimum", "Maximum"};
    for (int i = 0; i < mem.length; i++) {
      CIMProperty mb = prof.getProperty(mem[i] + "Memory");
      prof.setProperty(mem[i] + "MemoryMB", mb == null ? null : mb.getValue());
    }
    String[] unset = {"BootMode", "ServiceAuthority", "SFPSurveillance", "RMOSize", "SNIConfigMode", "SNIDeviceID", "SNIWindows",
        "IODrawer", "IOSlots", "IORequirement", "AddVlans"};
    for (int i = 0; i < unset.length; i++) {
      if (prof.getProperty(unset[i]) == null) prof.setProperty(unset[i], null);
    }
    String[] server = {"VirSerialServerLPARs", "VirSerialServerSlotNum", "VirSCSIServerLPARs", "VirSCSIServerSlotNum"};
    for (int i = 0; i < server.length; i++) {
      CIMProperty p = prof.getProperty(server[i]);
      Vector v = p == null || p.getValue() == null ? new Vector() : (Vector) p.getValue().getValue();
      for (int k = 0; k < v.size(); k++) {
        if (v.elementAt(k) == null) v.setElementAt(new UnsignedInt16(65535), k);
      }
    }
  }

  /**
   * The console's lssyscfg and chsyscfg (their stand-ins in stubs/bin/hsc/bin, which hscdc runs) on the
   * system's power-on side: "-r sys -m NAME -F curr_power_on_side|pend_power_on_side" prints temp or
   * perm (CurrIplSide, NextIplSide: 1 temp, 0 perm) and "-r sys -m NAME -i power_on_side=temp|perm"
   * sets NextIplSide as SetPlatformIplParameters does (kept with $HSC_VAR); another system, attribute
   * or side is refused (exit 1).
   */
  public static void main(String[] args) throws CIMException {
    java.util.Map a = new java.util.HashMap();
    for (int k = 0; k + 1 < args.length; k += 2) a.put(args[k], args[k + 1].replace("\"", ""));
    String f = (String) a.get("-F"), i = (String) a.get("-i"), side = i == null ? null : i.replaceFirst("^power_on_side=", "");
    CIMServer s = CIMServer.getServer();
    for (Enumeration e = s.enumInstanceNames(new CIMObjectPath(CEC_CLASS, NS), false).elements(); e.hasMoreElements();) {
      CIMObjectPath op = (CIMObjectPath) e.nextElement();
      if (!"sys".equals(a.get("-r")) || !s.getInstance(op, false).getProperty("Name").getValue().getValue().equals(a.get("-m"))) continue;
      Vector out = new Vector(), in = new Vector();
      if ("curr_power_on_side".equals(f) || "pend_power_on_side".equals(f)) {
        s.invokeMethod(op, "GetPlatformIplParameters", in, out);
        System.out.println(((Number) ((CIMProperty) out.elementAt(f.startsWith("curr") ? 2 : 3)).getValue().getValue()).intValue() == 1 ? "temp" : "perm");
        return;
      } else if (f == null && ("temp".equals(side) || "perm".equals(side)) && i.startsWith("power_on_side=")) {
        in.addElement(new CIMProperty("ChangeMask", new CIMValue(new UnsignedInt32(1L << 29))));
        in.addElement(new CIMProperty("NextIplSide", new CIMValue(new UnsignedInt8((short) ("temp".equals(side) ? 1 : 0)))));
        s.invokeMethod(op, "SetPlatformIplParameters", in, out);
        return;
      }
    }
    System.err.println("The system " + a.get("-m") + " or its attribute " + (f == null ? i : f) + " is not known.");
    System.exit(1);
  }

  /** The file under $HSC_VAR that keeps the system's state between runs; none without $HSC_VAR (each run starts afresh). */
  static java.io.File stateFile() {
    return System.getenv("HSC_VAR") == null ? null : new java.io.File(System.getenv("HSC_VAR"), "standin-system.ser");
  }

  /** What the state file held (a hash of its bytes: two saves within one clock tick share their time) when last read or written here (null: not yet, or no file). */
  private static Integer stateRead;

  private static Integer stateHash() {
    try {
      return java.util.Arrays.hashCode(java.nio.file.Files.readAllBytes(stateFile().toPath()));
    } catch (java.io.IOException e) {
      return null;
    }
  }

  /** Puts the instances and LED settings the state file keeps in place of those the server holds. */
  private static void readState(CIMServer server) {
    if (stateFile() == null || !stateFile().exists()) {
      return;
    }
    synchronized (server) {
      Integer t = stateHash();
      try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.FileInputStream(stateFile()))) {
        java.util.Hashtable state = (java.util.Hashtable) in.readObject();
        for (int i = 0; i < 2; i++) {
          java.util.List list = server.storedInstances(i == 0 ? NS : NS_V3_2);
          list.clear();
          list.addAll((java.util.List) state.get(i == 0 ? NS : NS_V3_2));
        }
        leds.putAll((java.util.Map) state.get("leds"));
        stateRead = t;
      } catch (java.io.IOException | ClassNotFoundException | CIMException e) {
        System.err.println("CIM server: state of the stand-in managed system not read from " + stateFile() + ": " + e);
      }
    }
  }

  /** Writes the instances of the system's namespaces and its LED settings to the state file. */
  private static void save(CIMServer server) {
    java.io.File f = stateFile();
    if (f == null) {
      return;
    }
    java.io.File tmp = new java.io.File(f.getPath() + ".new");
    f.getParentFile().mkdirs();
    synchronized (server) {
      try (java.io.ObjectOutputStream o = new java.io.ObjectOutputStream(new java.io.FileOutputStream(tmp))) {
        java.util.Hashtable state = new java.util.Hashtable();
        state.put(NS, new java.util.ArrayList(server.storedInstances(NS)));
        state.put(NS_V3_2, new java.util.ArrayList(server.storedInstances(NS_V3_2)));
        state.put("leds", new java.util.Hashtable(leds));
        o.writeObject(state);
      } catch (java.io.IOException | CIMException e) {
        System.err.println("CIM server: state of the stand-in managed system not kept in " + f + ": " + e);
        return;
      }
      tmp.renameTo(f);
      stateRead = stateHash();
    }
  }

  /**
   * Makes the running partitions reachable over RMC with their processors, memory and slots; the
   * others have no RMC connection, so no dynamic reconfiguration (DLPARCapabilities 0).
   */
  private static void registerNodes(CIMServer server) throws CIMException {
    Vector slots = server.enumInstances(new CIMObjectPath(SLOT_CLASS, NS), false, false);
    for (Enumeration e = server.enumInstances(new CIMObjectPath(LPAR_CLASS, NS), false, false).elements(); e.hasMoreElements();) {
      CIMInstance lp = (CIMInstance) e.nextElement();
      String name = (String) lp.getProperty("Name").getValue().getValue();
      String[] names = {(String) lp.getProperty("UserDefinedName").getValue().getValue(), name};
      boolean running = ((Number) lp.getProperty("PartitionState").getValue().getValue()).intValue() == LPAR_RUNNING;
      CIMProperty dlpar = lp.getProperty("DLPARCapabilities");
      if (dlpar == null || dlpar.getValue() == null || ((Number) dlpar.getValue().getValue()).intValue() != (running ? 0x0f : 0)) {
        CIMInstance ci = new CIMInstance(LPAR_CLASS);
        ci.setProperty("DLPARCapabilities", new CIMValue(new UnsignedInt32(running ? 0x0f : 0)));
        server.setInstance(server.pathOf(NS, lp), ci);
      }
      if (!running) {
        PartitionNode.unregister(names);
        continue;
      }
      int id = Integer.parseInt(name.substring(0, name.indexOf('*')));
      int procs = ((Number) lp.getProperty("CurAllocProcs").getValue().getValue()).intValue();
      Vector locs = new Vector();
      for (int i = 0; i < slots.size(); i++) {
        CIMInstance si = (CIMInstance) slots.elementAt(i);
        if (((Number) si.getProperty("CurLockOwnerId").getValue().getValue()).intValue() == id) {
          locs.addElement(si.getProperty("SlotLocation").getValue().getValue());
        }
      }
      PartitionNode.register(names, procs,
          procs * 100L, ((Number) lp.getProperty("CurAllocMem").getValue().getValue()).intValue() / 16, (String[]) locs.toArray(new String[0]));
    }
  }

  private static void installIn(CIMServer server, String space) throws CIMException {
    defineClass(server, space, CEC_CLASS, null, new String[] {"Name", "CreationClassName"});
    defineClass(server, space, LPAR_CLASS, null, new String[] {"Name", "CreationClassName"});
    defineClass(server, space, PROFILE_CLASS, null, new String[] {"PartitionName", "PartitionCreationClassName", "SettingID"});
    defineClass(server, space, SLOT_CLASS, null, new String[] {"DeviceID"});
    defineClass(server, space, "IBMHSC_CompSysPartition", null, new String[] {"GroupComponent", "PartComponent"});
    defineClass(server, space, "IBMHSC_PartitionProfile", null, new String[] {"Element", "Setting"});
    defineClass(server, space, "IBMHSC_DefaultLparProfile", null, new String[] {"Element", "Setting"});
    defineClass(server, space, "IBMHSC_ActivatedLparProfile", null, new String[] {"Element", "Setting"});
    defineClass(server, space, "IBMHSC_SystemProfile", null, new String[] {"ComputerSystemCreationClassName", "ComputerSystemName", "CreationClassName", "Name"});
    defineClass(server, space, "IBMHSC_CompSysProfile", null, new String[] {"Element", "Configuration"});
    defineClass(server, space, "IBMHSC_InSysProfile", null, new String[] {"Context", "Setting"});
    defineClass(server, space, "IBMHSC_AllocatedSlot", null, new String[] {"GroupComponent", "PartComponent"});
    defineClass(server, space, "IBMHSC_CompSysSlot", null, new String[] {"GroupComponent", "PartComponent"});
    defineClass(server, space, "IBMHSC_Processor", null, new String[] {"DeviceID"});
    defineClass(server, space, "IBMHSC_IODrawer", null, new String[] {"DeviceID"});
    // the system's workload groups and I/O pools, each keyed by its system and id (CollectionID),
    // linked to the system (Antecedent) and to the partitions in it (Member)
    String[] pools = {"WLMCluster", "IOFailOverPool"};
    for (int i = 0; i < pools.length; i++) {
      defineClass(server, space, "IBMHSC_" + pools[i], null, new String[] {"SystemName", "SystemCreationClassName", "CollectionID"});
      defineClass(server, space, "IBMHSC_CompSys" + pools[i], null, new String[] {"Antecedent", "Dependent"});
      defineClass(server, space, "IBMHSC_LparIn" + pools[i], null, new String[] {"Collection", "Member"});
    }
    for (int i = 0; i < VIO.length; i++) {
      defineClass(server, space, VIO[i], null, new String[] {"SystemName", "Name"});
      defineClass(server, space, "IBMHSC_Lpar" + VIO[i].substring(7), null, new String[] {"Antecedent", "Dependent"});
    }
    // the VLANs an Ethernet adapter is on (IBMHSC_VLANFor) and those it bridges (a trunk adapter, IBMHSC_VLANTrunk)
    defineClass(server, space, "IBMHSC_VLAN", null, new String[] {"Name"});
    defineClass(server, space, "IBMHSC_VLANFor", null, new String[] {"Antecedent", "Dependent"});
    defineClass(server, space, "IBMHSC_VLANTrunk", null, new String[] {"Antecedent", "Dependent"});
    String[] links = {"IBMHSC_CompSysProcessor", "IBMHSC_AllocatedProcessor", "IBMHSC_CompSysIODrawer", "IBMHSC_IODrawerSlot"};
    for (int i = 0; i < links.length; i++) {
      defineClass(server, space, links[i], null, new String[] {"GroupComponent", "PartComponent"});
    }

    CIMInstance cec = new CIMInstance(CEC_CLASS);
    cec.setProperty("Name", new CIMValue(CEC_NAME));
    cec.setProperty("CreationClassName", new CIMValue(CEC_CLASS));
    cec.setProperty("UserDefinedName", new CIMValue("standin-sys"));
    cec.setProperty("State", new CIMValue(new UnsignedInt8((short) CEC_OPERATING)));
    cec.setProperty("PlatformType", new CIMValue("9117-570"));
    cec.setProperty("PlatformSerial", new CIMValue("10STANDIN"));
    cec.setProperty("Brand", new CIMValue(new UnsignedInt16(0)));
    cec.setProperty("IpAddress", new CIMValue("127.0.0.1"));
    // virtual serial ports of the system's hardware server (the terminal of the system and its tty)
    cec.setProperty("Vport", new CIMValue(new UnsignedInt32(9000)));
    cec.setProperty("TtyVport", new CIMValue(new UnsignedInt32(9001)));
    // processing units (1/100 processor), as the plug-ins read it
    cec.setProperty("InstalledProcessors", new CIMValue(new UnsignedInt32(INSTALLED_PROCS * 100L)));
    cec.setProperty("InstalledMemory", new CIMValue(new UnsignedInt32(INSTALLED_LMBS * 16)));
    cec.setProperty("Mode", new CIMValue(new UnsignedInt8((short) 1)));
    // its reference code, as its operator panel shows it
    cec.setProperty("OpPanelValue", new CIMValue("00000000"));
    cec.setProperty("NumLPARSlots", new CIMValue(new UnsignedInt16(MAX_PARTITIONS)));
    // memory (MB) and processing units (1/100 processor) the partitions can have, and what is
    // still free of them (the partitions below take 3 processors and 96 memory blocks)
    int freeLmbs = INSTALLED_LMBS - 96;
    cec.setProperty("ConfigurableMem", new CIMValue(new UnsignedInt32(INSTALLED_LMBS * 16)));
    cec.setProperty("CurAvailMem", new CIMValue(new UnsignedInt32(freeLmbs * 16)));
    cec.setProperty("PendAvailMem", new CIMValue(new UnsignedInt32(freeLmbs * 16)));
    cec.setProperty("HypervisorMemoryUsage", new CIMValue(new UnsignedInt32(0)));
    cec.setProperty("ConfigurableProcUnits", new CIMValue(new UnsignedInt32(INSTALLED_PROCS * 100)));
    cec.setProperty("CurAvailProcUnits", new CIMValue(new UnsignedInt32((INSTALLED_PROCS - 3) * 100)));
    cec.setProperty("PendAvailProcUnits", new CIMValue(new UnsignedInt32((INSTALLED_PROCS - 3) * 100)));
    cec.setProperty("MinProcUnit", new CIMValue(new UnsignedInt16(10)));
    cec.setProperty("MaxVirProcPerPartition", new CIMValue(new UnsignedInt16(INSTALLED_PROCS)));
    cec.setProperty("MaxProcPools", new CIMValue(new UnsignedInt8((short) 1)));
    cec.setProperty("MaxHostingLpars", new CIMValue(new UnsignedInt16(MAX_PARTITIONS)));
    cec.setProperty("MaxVLANIDsPerPort", new CIMValue(new UnsignedInt16(20)));
    cec.setProperty("MaxNumberOfIoPools", new CIMValue(new UnsignedInt16(16)));
    {
      // the properties (and types) the HSC clients read
      cec.setProperty("InstalledCPUCount", new CIMValue(new UnsignedInt8((short) INSTALLED_PROCS)));
      cec.setProperty("CspVersion", new CIMValue("standin"));
      cec.setProperty("SPVersion", new CIMValue("standin"));
      cec.setProperty("Model", new CIMValue("9117-570"));
      cec.setProperty("SerialNumber", new CIMValue("10STANDIN"));
      cec.setProperty("AffinityCapability", new CIMValue(new UnsignedInt8((short) 0)));
      cec.setProperty("CUoDCapabilities", new CIMValue(new UnsignedInt16(0)));
      cec.setProperty("CageNumber", new CIMValue(new UnsignedInt8((short) 1)));
      // Capability a uint8 array, RuntimeCapability a uint32 (shared processors), LMBSize (MB) a
      // uint16: the types the plug-ins' client and CECInfo read; the commands' client reads them as numbers
      Vector capability = new Vector();
      for (int i = 0; i < 4; i++) {
        capability.addElement(new UnsignedInt8((short) 0));
      }
      cec.setProperty("Capability", new CIMValue(capability, new CIMDataType(CIMDataType.UINT8_ARRAY)));
      cec.setProperty("LMBSize", new CIMValue(new UnsignedInt16(16)));
      cec.setProperty("CspSurveillancePolicy", new CIMValue(new UnsignedInt16(0)));
      cec.setProperty("PowerOffPolicy", new CIMValue(Boolean.FALSE));
      for (int i = 0; i < IPL.length; i++) {
        cec.setProperty(IPL[i], new CIMValue(IPL[i].endsWith("Attributes") ? (Object) new UnsignedInt16(IPL_FIRST[i])
            : new UnsignedInt8((short) IPL_FIRST[i])));
      }
      cec.setProperty("RuntimeCapability", new CIMValue(new UnsignedInt32(0x10000000)));
      cec.setProperty("SlaveFSPExists", new CIMValue(Boolean.FALSE));
      // the console may not give partitions interactive capacity (the system has none)
      cec.setProperty("AllowHmcAssignInteractive", new CIMValue(Boolean.FALSE));
    }
    CIMObjectPath cecPath = server.createInstance(new CIMObjectPath(CEC_CLASS, space), cec);
    // the frame that holds the system (cage 1) and its I/O drawer (cage 3): a real frame (type 0)
    // with a bulk power assembly, no switch (FSN)
    defineClass(server, space, "IBMHSC_Frame", null, new String[] {"Name", "CreationClassName"});
    defineClass(server, space, "IBMHSC_FrameCompSys", null, new String[] {"GroupComponent", "PartComponent"});
    CIMInstance frame = new CIMInstance("IBMHSC_Frame");
    frame.setProperty("Name", new CIMValue("standin-frame"));
    frame.setProperty("CreationClassName", new CIMValue("IBMHSC_Frame"));
    frame.setProperty("isFrame", new CIMValue(Boolean.TRUE));
    frame.setProperty("frameType", new CIMValue(new UnsignedInt16(0)));
    frame.setProperty("FrameNumber", new CIMValue(new UnsignedInt16(1)));
    // one service processor in the frame (and in the system): no slave
    frame.setProperty("SlaveFSPExists", new CIMValue(Boolean.FALSE));
    link(server, space, "IBMHSC_FrameCompSys", "GroupComponent", server.createInstance(new CIMObjectPath("IBMHSC_Frame", space), frame),
        "PartComponent", cecPath);
    // the processors (configured by the system) and the I/O drawer of the slots
    for (int id = 0; id < INSTALLED_PROCS; id++) {
      CIMInstance proc = new CIMInstance("IBMHSC_Processor");
      proc.setProperty("DeviceID", new CIMValue(new UnsignedInt8((short) id)));
      proc.setProperty("CPUstatus", new CIMValue(new UnsignedInt8((short) 1)));
      // the feature code of its processor card (POWER5 1.65 GHz, two processors a card)
      proc.setProperty("FeatureCode", new CIMValue("7830"));
      link(server, space, "IBMHSC_CompSysProcessor", "GroupComponent", cecPath, "PartComponent",
          server.createInstance(new CIMObjectPath("IBMHSC_Processor", space), proc));
    }
    CIMInstance drawer = new CIMInstance("IBMHSC_IODrawer");
    drawer.setProperty("DeviceID", new CIMValue("U787F.001.STANDIN"));
    CIMObjectPath drawerPath = server.createInstance(new CIMObjectPath("IBMHSC_IODrawer", space), drawer);
    link(server, space, "IBMHSC_CompSysIODrawer", "GroupComponent", cecPath, "PartComponent", drawerPath);

    String[][] lpars = {{"001", "lpar1", "2", "64", "U787F.001.STANDIN-P1-C1"}, {"002", "lpar2", "1", "32", "U787F.001.STANDIN-P1-C2"}};
    for (int i = 0; i < lpars.length; i++) {
      CIMInstance lp = new CIMInstance(LPAR_CLASS);
      lp.setProperty("Name", new CIMValue(lpars[i][0] + "*" + CEC_NAME));
      lp.setProperty("CreationClassName", new CIMValue(LPAR_CLASS));
      lp.setProperty("UserDefinedName", new CIMValue(lpars[i][1]));
      lp.setProperty("SystemName", new CIMValue(CEC_NAME));
      lp.setProperty("PartitionState", new CIMValue(new UnsignedInt8((short) LPAR_RUNNING)));
      // a defined (0x80) AIX/Linux partition that can boot (3)
      lp.setProperty("DefinitionState", new CIMValue(new UnsignedInt8((short) 0x83)));
      lp.setProperty("DLPARCapabilities", new CIMValue(new UnsignedInt32(0x0f)));
      // its operating system takes the console's commands (shut down, reboot)
      lp.setProperty("SysCmdCapabilities", new CIMValue(new UnsignedInt32(1)));
      lp.setProperty("CurAllocProcs", new CIMValue(new UnsignedInt16(Integer.parseInt(lpars[i][2]))));
      // as its running (default) profile gives them: dedicated processors (255), idle ones shared (0), 1 to all
      lp.setProperty("CurProcMode", new CIMValue(new UnsignedInt8((short) 255)));
      lp.setProperty("CurSharingMode", new CIMValue(new UnsignedInt8((short) 0)));
      lp.setProperty("CurMinProcs", new CIMValue(new UnsignedInt16(1)));
      lp.setProperty("CurMaxProcs", new CIMValue(new UnsignedInt16(INSTALLED_PROCS)));
      lp.setProperty("CurMaxVirtualIOSlots", new CIMValue(new UnsignedInt16(10)));
      // memory in MB (as the plug-ins read it), as its running (default) profile gives it
      lp.setProperty("CurAllocMem", new CIMValue(new UnsignedInt32(Long.parseLong(lpars[i][3]) * 16)));
      lp.setProperty("CurMinMem", new CIMValue(new UnsignedInt32(256)));
      lp.setProperty("CurMaxMem", new CIMValue(new UnsignedInt32(INSTALLED_LMBS * 16)));
      lp.setProperty("AllocatedMemory", new CIMValue(new UnsignedInt32(Long.parseLong(lpars[i][3]) * 16)));
      lp.setProperty("PageTableMemory", new CIMValue(new UnsignedInt32(Long.parseLong(lpars[i][3]) * 16 / 64)));
      // its reference code, as its operator panel shows it
      lp.setProperty("OpPanelValue", new CIMValue("00000000"));
      lp.setProperty("PartitionType", new CIMValue(new UnsignedInt8((short) 1)));
      lp.setProperty("OSType", new CIMValue("AIX"));
      lp.setProperty("OSLevel", new CIMValue("5.3"));
      lp.setProperty("PhysLocCode", new CIMValue(lpars[i][4]));
      CIMObjectPath lpPath = server.createInstance(new CIMObjectPath(LPAR_CLASS, space), lp);
      link(server, space, "IBMHSC_CompSysPartition", "GroupComponent", cecPath, "PartComponent", lpPath);

      CIMInstance prof = new CIMInstance(PROFILE_CLASS);
      prof.setProperty("SettingID", new CIMValue(lpars[i][1] + "_default"));
      prof.setProperty("UserDefinedName", new CIMValue("default"));
      prof.setProperty("PartitionName", new CIMValue(lpars[i][0] + "*" + CEC_NAME));
      prof.setProperty("PartitionCreationClassName", new CIMValue(LPAR_CLASS));
      // counts and sizes in the types the clients read them in (memory in MB under both names)
      short procs = Short.parseShort(lpars[i][2]);
      long mem = Long.parseLong(lpars[i][3]);
      prof.setProperty("DesiredCPUCount", new CIMValue(new UnsignedInt16(procs)));
      prof.setProperty("MinimumCPUCount", new CIMValue(new UnsignedInt16(1)));
      prof.setProperty("MaximumCPUCount", new CIMValue(new UnsignedInt16(INSTALLED_PROCS)));
      prof.setProperty("DesiredMemory", new CIMValue(new UnsignedInt32(mem * 16)));
      prof.setProperty("MinimumMemory", new CIMValue(new UnsignedInt32(256)));
      prof.setProperty("MaximumMemory", new CIMValue(new UnsignedInt32(INSTALLED_LMBS * 16)));
      prof.setProperty("DesiredMemoryMB", new CIMValue(new UnsignedInt32(mem * 16)));
      prof.setProperty("MinimumMemoryMB", new CIMValue(new UnsignedInt32(256)));
      prof.setProperty("MaximumMemoryMB", new CIMValue(new UnsignedInt32(INSTALLED_LMBS * 16)));
      prof.setProperty("BootMode", new CIMValue(new UnsignedInt8((short) 1)));
      prof.setProperty("ServiceAuthority", new CIMValue(new UnsignedInt8((short) 0)));
      prof.setProperty("SFPSurveillance", new CIMValue(new UnsignedInt8((short) 1)));
      prof.setProperty("RMOSize", new CIMValue(new UnsignedInt8((short) 0)));
      prof.setProperty("SNIConfigMode", null);
      prof.setProperty("SNIDeviceID", null);
      prof.setProperty("SNIWindows", null);
      // dedicated processors (255), idle ones shared (0)
      prof.setProperty("ProcMode", new CIMValue(new UnsignedInt8((short) 255)));
      prof.setProperty("SharingMode", new CIMValue(new UnsignedInt8((short) 0)));
      // the partition's slot, desired (D) rather than required (R): in root/ibmhscS1_0 by its DRC
      // index in no I/O pool (65535), as the plug-ins write it (no drawer and slot id pairs, which the
      // commands read), else by drawer and slot id
      if (NS.equals(space)) {
        prof.setProperty("IODrawer", new CIMValue(new Vector(), new CIMDataType(CIMDataType.STRING_ARRAY)));
        prof.setProperty("IOSlots", new CIMValue(new Vector(java.util.Arrays.asList(new UnsignedInt32[] {new UnsignedInt32(0x21010200L + i)}))));
        prof.setProperty("IOPoolIDs", new CIMValue(new Vector(java.util.Arrays.asList(new UnsignedInt16[] {new UnsignedInt16(65535)}))));
      } else {
        prof.setProperty("IODrawer", new CIMValue(new Vector(java.util.Arrays.asList(new String[] {"U787F.001.STANDIN"}))));
        prof.setProperty("IOSlots", new CIMValue(new Vector(java.util.Arrays.asList(new UnsignedInt8[] {new UnsignedInt8((short) (i + 1))}))));
      }
      prof.setProperty("IORequirement", new CIMValue(new Vector(java.util.Arrays.asList(new String[] {"D"}))));
      // its two virtual serial adapters (slots 0 and 1: server, for the console's terminal,
      // required), open to any partition (65535), as the wizard gives a profile
      UnsignedInt16 any = new UnsignedInt16(65535);
      UnsignedInt8 one = new UnsignedInt8((short) 1);
      prof.setProperty("VirSerialAdapters", new CIMValue(new Vector(java.util.Arrays.asList(new UnsignedInt16[] {new UnsignedInt16(0), new UnsignedInt16(1)}))));
      prof.setProperty("VirSerialServerLPARs", new CIMValue(new Vector(java.util.Arrays.asList(new UnsignedInt16[] {any, any}))));
      prof.setProperty("VirSerialServerSlotNum", new CIMValue(new Vector(java.util.Arrays.asList(new UnsignedInt16[] {any, any}))));
      prof.setProperty("VirSerialDeviceAttributes", new CIMValue(new Vector(java.util.Arrays.asList(new UnsignedInt8[] {one, one}))));
      prof.setProperty("VirSerialSupportHMCClients", new CIMValue(new Vector(java.util.Arrays.asList(new UnsignedInt8[] {one, one}))));
      prof.setProperty("VirSerialSlotReqDesAttribute", new CIMValue(new Vector(java.util.Arrays.asList(new String[] {"R", "R"}))));
      // and, without a value, the others a wizard's profile has (a change compares them)
      String[] unset = {"FullSysPartProf", "UncappedWeight", "MinProcUnit", "DesiredProcUnit", "MaxProcUnit", "AutoIPLEnabled", "HostingPartitions",
          "VirtualOptiConnectPool", "HSLOptiConnectPool", "MaxVirtualSlots", "PartitionIOPools", "VirSCSIServerLPARs", "VirSCSIServerSlotNum",
          "VirSCSIAdapters", "VirSCSIDeviceAttributes", "VirSCSISupportHMCClients", "VirSCSISlotReqDesAttribute", "SMCAVirSlotNum", "SMCADRCIndex",
          "SMCARIOBus", "SMCARemoteLparID", "SMCARemoteVirSlotNum", "VirtualLanSlotIDs", "IEEE", "VLANTrunkAdapter", "PVLANID", "AddVlanNum", "AddVlans",
          "VLANSlotReqDesAttribute"};
      for (int k = 0; k < unset.length; k++) {
        prof.setProperty(unset[k], null);
      }
      CIMObjectPath profPath = server.createInstance(new CIMObjectPath(PROFILE_CLASS, space), prof);
      link(server, space, "IBMHSC_PartitionProfile", "Element", lpPath, "Setting", profPath);
      link(server, space, "IBMHSC_DefaultLparProfile", "Element", lpPath, "Setting", profPath);
      // the profile the (running) partition was last activated with, and its virtual adapters
      link(server, space, "IBMHSC_ActivatedLparProfile", "Element", lpPath, "Setting", profPath);
      plugAdapters(server, space, lpPath, prof);

      CIMInstance slot = new CIMInstance(SLOT_CLASS);
      // named by its DRC index, as the clients read a slot's DeviceID
      slot.setProperty("DeviceID", new CIMValue(String.valueOf(0x21010200L + i)));
      slot.setProperty("SlotLocation", new CIMValue(lpars[i][4]));
      slot.setProperty("DrcName", new CIMValue(lpars[i][4]));
      slot.setProperty("CurLockOwnerId", new CIMValue(new UnsignedInt16(Integer.parseInt(lpars[i][0]))));
      slot.setProperty("IODrawerDeviceID", new CIMValue("U787F.001.STANDIN"));
      // its drawer (the location the I/O methods take) and the system, as "drawer*system"
      slot.setProperty("SystemName", new CIMValue("U787F.001.STANDIN*" + CEC_NAME));
      slot.setProperty("PCIBus", new CIMValue(new UnsignedInt8((short) 1)));
      slot.setProperty("State", new CIMValue(new UnsignedInt8((short) 1))); // in use (7: stopped)
      slot.setProperty("SlotID", new CIMValue(new UnsignedInt8((short) (i + 1))));
      slot.setProperty("ClassCodeInfo", new CIMValue("00020000"));
      slot.setProperty("PCIClassCode", new CIMValue(new UnsignedInt16(0x0200))); // its class and subclass, as the plug-ins read them
      slot.setProperty("DRCIndex", new CIMValue(new UnsignedInt32(0x21010200L + i)));
      CIMObjectPath slotPath = server.createInstance(new CIMObjectPath(SLOT_CLASS, space), slot);
      link(server, space, "IBMHSC_CompSysSlot", "GroupComponent", cecPath, "PartComponent", slotPath);
      link(server, space, "IBMHSC_AllocatedSlot", "GroupComponent", lpPath, "PartComponent", slotPath);
      link(server, space, "IBMHSC_IODrawerSlot", "GroupComponent", drawerPath, "PartComponent", slotPath);
    }
    // the console itself, whose sendSignal the console's tools call
    defineClass(server, space, CONSOLE_CLASS, null, new String[] {"Name", "CreationClassName"});
    CIMInstance console = new CIMInstance(CONSOLE_CLASS);
    console.setProperty("Name", new CIMValue("localhost"));
    console.setProperty("CreationClassName", new CIMValue(CONSOLE_CLASS));
    server.createInstance(new CIMObjectPath(CONSOLE_CLASS, space), console);
    ManagedSystemStandIn provider = new ManagedSystemStandIn(space);
    provider.server = server;
    provider.allocateProcessors();
    server.registerProvider(space, CONSOLE_CLASS, provider);
    server.registerProvider(space, CEC_CLASS, provider);
    server.registerProvider(space, LPAR_CLASS, provider);
    server.registerProvider(space, PROFILE_CLASS, provider);
    server.registerProvider(space, "IBMHSC_Frame", provider);
  }

  /** The system, its partitions and their CompSysPartition links put into the console's repository as its providers do. */
  public static void fillRepository(CIMServer server) throws CIMException {
    CIMOMHandle handle = new CIMOMHandle(server, NS);
    // what an earlier fill put there goes first (with its links)
    String[] filled = {CEC_CLASS, LPAR_CLASS, "IBMHSC_IODrawer"};
    try {
      for (int i = 0; i < filled.length; i++) {
        Object[] objs = com.ibm.hsc.rep.RUtils.getClassSchema(NS, com.ibm.hsc.rep.RUtils.getClassId(NS, filled[i])).getObjHash().values().toArray();
        for (int j = 0; j < objs.length; j++) {
          ((com.ibm.hsc.rep.RObject) objs[j]).deleteInstance();
        }
      }
    } catch (com.ibm.hsc.rep.RException e) {
      throw new CIMException(CIMException.CIM_ERR_FAILED, e.getID());
    }
    CIMObjectPath cecPath = null;
    for (Enumeration e = handle.enumInstances(new CIMObjectPath(CEC_CLASS, NS), true, false); e.hasMoreElements();) {
      CIMInstance ci = (CIMInstance) e.nextElement();
      cecPath = CimomWrapper.createInstance(handle, keys(ci), ci);
    }
    for (Enumeration e = handle.enumInstances(new CIMObjectPath(LPAR_CLASS, NS), true, false); e.hasMoreElements();) {
      CIMInstance ci = (CIMInstance) e.nextElement();
      CIMInstance a = new CIMInstance("IBMHSC_CompSysPartition");
      a.setProperty("GroupComponent", new CIMValue(cecPath));
      a.setProperty("PartComponent", new CIMValue(CimomWrapper.createInstance(handle, keys(ci), ci)));
      CimomWrapper.createInstance(handle, new CIMObjectPath("IBMHSC_CompSysPartition", NS), a);
    }
    // the system's I/O drawers, named by their location, with the cage that holds them as unit id
    for (Enumeration e = server.enumInstances(new CIMObjectPath("IBMHSC_IODrawer", NS), false, false).elements(); e.hasMoreElements();) {
      CIMInstance d = new CIMInstance("IBMHSC_IODrawer");
      d.setProperty("Name", ((CIMInstance) e.nextElement()).getProperty("DeviceID").getValue());
      d.setProperty("CreationClassName", new CIMValue("IBMHSC_IODrawer"));
      d.setProperty("UnitID", new CIMValue(new UnsignedInt16(3)));
      CIMInstance a = new CIMInstance("IBMHSC_UsingIODrawer");
      a.setProperty("Antecedent", new CIMValue(cecPath));
      a.setProperty("Dependent", new CIMValue(CimomWrapper.createInstance(handle, keys(d), d)));
      CimomWrapper.createInstance(handle, new CIMObjectPath("IBMHSC_UsingIODrawer", NS), a);
    }
  }

  /**
   * Fills the repository and keeps it as the system is: filled again each time another process (a
   * command, the host) changed the system's kept state ($HSC_VAR).
   */
  public static void keepRepository(final CIMServer server) throws CIMException {
    fillRepository(server);
    final java.io.File f = stateFile();
    if (f == null) {
      return;
    }
    f.getParentFile().mkdirs();
    Thread t = new Thread("repository of " + f) {
      public void run() {
        try (java.nio.file.WatchService w = java.nio.file.FileSystems.getDefault().newWatchService()) {
          f.getParentFile().toPath().register(w, java.nio.file.StandardWatchEventKinds.ENTRY_CREATE,
              java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY);
          Integer filled = stateRead;
          for (;;) {
            java.nio.file.WatchKey k = w.take();
            k.pollEvents();
            k.reset();
            // again while the state changes under the fill (a command still at work), so that it fills one state
            while (stateHash() != null && !stateHash().equals(filled)) {
              readState(server);
              filled = stateRead;
              fillRepository(server);
            }
          }
        } catch (Exception e) {
          System.err.println("CIM server: repository no longer follows " + f + ": " + e);
        }
      }
    };
    t.setDaemon(true);
    t.start();
  }

  private static CIMObjectPath keys(CIMInstance ci) {
    CIMObjectPath p = new CIMObjectPath(ci.getClassName(), NS);
    p.setKeys(ci.getKeyValuePairs());
    return p;
  }

  private static void defineClass(CIMServer server, String space, String name, String superClass, String[] keys)
      throws CIMException {
    CIMClass c = new CIMClass(name);
    c.setSuperClass(superClass);
    for (int i = 0; i < keys.length; i++) {
      CIMProperty p = new CIMProperty(keys[i]);
      p.setType(new CIMDataType(CIMDataType.STRING));
      p.setQualifier(new CIMQualifier("Key", new CIMValue(Boolean.TRUE)));
      c.addProperty(p);
    }
    if (keys[0].equals("Element") || keys[0].equals("GroupComponent")) {
      c.setQualifier(new CIMQualifier("Association", new CIMValue(Boolean.TRUE)));
    }
    server.createClass(new CIMObjectPath(name, space), c);
  }

  private static void link(CIMServer server, String space, String assoc, String role1, CIMObjectPath p1, String role2,
      CIMObjectPath p2) throws CIMException {
    CIMInstance a = new CIMInstance(assoc);
    a.setProperty(role1, new CIMValue(p1));
    a.setProperty(role2, new CIMValue(p2));
    server.createInstance(new CIMObjectPath(assoc, space), a);
  }

  public void initialize(CIMOMHandle cimom) {
    server = CIMServer.getServer();
  }

  public void cleanup() {
  }

  private static Object arg(Vector in, String name) {
    for (Iterator i = in.iterator(); i.hasNext();) {
      Object o = i.next();
      if (o instanceof CIMProperty && ((CIMProperty) o).getName().equalsIgnoreCase(name)) {
        CIMValue v = ((CIMProperty) o).getValue();
        return v == null ? null : v.getValue();
      }
    }
    return null;
  }

  private static int intArg(Vector in, String name, int dflt) {
    Object o = arg(in, name);
    return o instanceof Number ? ((Number) o).intValue() : dflt;
  }

  private void set(CIMObjectPath path, String name, Object value) throws CIMException {
    CIMInstance ci = new CIMInstance(path.getObjectName());
    ci.setProperty(name, new CIMValue(value));
    server.setInstance(path, ci);
    if ("PartitionState".equals(name)) {
      registerNodes(server);
    }
  }

  private int intProp(CIMObjectPath path, String name) throws CIMException {
    CIMProperty p = server.getInstance(path, false).getProperty(name);
    return p == null || p.getValue() == null ? 0 : ((Number) p.getValue().getValue()).intValue();
  }

  private String slotLocation(CIMObjectPath slot) throws CIMException {
    return (String) server.getInstance(slot, false).getProperty("SlotLocation").getValue().getValue();
  }

  private Vector partitions() throws CIMException {
    return server.enumInstanceNames(new CIMObjectPath(LPAR_CLASS, ns), false);
  }

  /** The partition whose id (the number before "*" in its Name, e.g. 001) is slotId, or null. */
  private CIMObjectPath partition(int slotId) throws CIMException {
    for (Enumeration e = partitions().elements(); e.hasMoreElements();) {
      CIMObjectPath p = (CIMObjectPath) e.nextElement();
      String name = (String) p.getKeyValue("Name");
      if (name != null && name.indexOf('*') > 0 && Integer.parseInt(name.substring(0, name.indexOf('*'))) == slotId) {
        return p;
      }
    }
    return null;
  }

  private int used(String prop) throws CIMException {
    int total = 0;
    for (Enumeration e = partitions().elements(); e.hasMoreElements();) {
      total += intProp((CIMObjectPath) e.nextElement(), prop);
    }
    return total;
  }

  private static Object count(boolean cpu, int n) {
    return cpu ? (Object) new UnsignedInt8((short) n) : new UnsignedInt32(n);
  }

  /**
   * The processors (or memory blocks) of the system: allocated, minimum and maximum values, first
   * the system's (free, 0, installed), then one per partition in the order of their ids (its memory's
   * minimum and maximum those of its activated profile), with the
   * mask of the partition ids present ('1' at position id - 1); for memory also the partitions' names; no stopped processors.
   */
  private void dlparInfo(boolean cpu, Vector out) throws CIMException {
    String prop = cpu ? "CurAllocProcs" : "CurAllocMem";
    int installed = cpu ? INSTALLED_PROCS : INSTALLED_LMBS, unit = cpu ? 1 : 16;
    Vector alloc = new Vector();
    Vector min = new Vector();
    Vector max = new Vector();
    alloc.addElement(count(cpu, installed - used(prop) / unit));
    min.addElement(count(cpu, 0));
    max.addElement(count(cpu, installed));
    StringBuffer mask = new StringBuffer();
    // the partitions' internal and user names (the system first, without a name)
    Vector intNames = new Vector(java.util.Collections.singletonList(""));
    Vector userNames = (Vector) intNames.clone();
    int last = 0;
    for (Enumeration e = partitions().elements(); e.hasMoreElements();) {
      String name = (String) ((CIMObjectPath) e.nextElement()).getKeyValue("Name");
      last = Math.max(last, Integer.parseInt(name.substring(0, name.indexOf('*'))));
    }
    for (int id = 1; id <= last; id++) {
      CIMObjectPath p = partition(id);
      mask.append(p == null ? '0' : '1');
      if (p != null) {
        intNames.addElement(p.getKeyValue("Name"));
        userNames.addElement(server.getInstance(p, false).getProperty("UserDefinedName").getValue().getValue());
        alloc.addElement(count(cpu, intProp(p, prop) / unit));
        // a partition's memory within its activated profile's minimum and maximum
        long[] limits = cpu ? new long[] {1, installed} : memoryLimits(p);
        min.addElement(count(cpu, (int) (cpu ? limits[0] : limits[0] / unit)));
        max.addElement(count(cpu, (int) (cpu ? limits[1] : limits[1] / unit)));
      }
    }
    String[] names = cpu
        ? new String[] {"allocatedCPU", "minimumCPU", "maximumCPU", "ProcessorIDs", "CPUstates", "CPUstatus",
            "partitionIDs", "PartitionNames", "runningLPARMask"}
        : new String[] {"allocatedMem", "requiredMem", "minimumMem", "maximumMem", "partitionNames",
            "userNames", "runningLPARMask"};
    Vector[] values = cpu ? new Vector[] {alloc, min, max}
        : new Vector[] {alloc, (Vector) alloc.clone(), min, max, intNames, userNames};
    for (int i = 0; i < names.length - 1; i++) {
      out.addElement(new CIMProperty(names[i], new CIMValue(i < values.length ? values[i] : new Vector())));
    }
    out.addElement(new CIMProperty(names[names.length - 1], new CIMValue(mask.toString())));
  }

  /**
   * The system's I/O buses (one per drawer, bus 1) or slots, a column (string array) per output in
   * the order the clients read them; "%EMPTY%" where the system has no value. Slots: those whose
   * DRC index the client names in SlotDRCIndexes (a slot's DeviceID, as the clients read it), else all.
   */
  private void ioTable(boolean slots, Vector in, Vector out) throws CIMException {
    Vector wanted = slots ? (Vector) arg(in, "SlotDRCIndexes") : null;
    int columns = slots ? 26 : 5;
    Vector[] col = new Vector[columns];
    for (int c = 0; c < columns; c++) {
      col[c] = new Vector();
    }
    Vector seen = new Vector();
    for (Enumeration e = server.enumInstanceNames(new CIMObjectPath(SLOT_CLASS, ns), false).elements(); e.hasMoreElements();) {
      CIMObjectPath slot = (CIMObjectPath) e.nextElement();
      String loc = slotLocation(slot);
      String unit = loc.indexOf("-P") > 0 ? loc.substring(0, loc.indexOf("-P")) : loc;
      if (!slots && seen.contains(unit)) {
        continue;
      }
      seen.addElement(unit);
      if (wanted != null && wanted.size() > 0 && !wanted.contains(slot.getKeyValue("DeviceID"))) {
        continue;
      }
      // a partition's slots: those whose owner the client names in LparFilters (by id with isLparID, else by name)
      Vector lpars = slots ? (Vector) arg(in, "LparFilters") : null;
      if (lpars != null && lpars.size() > 0 && !lpars.contains(Boolean.FALSE.equals(arg(in, "isLparID"))
          ? ownerName(slot) : String.format("%03d", intProp(slot, "CurLockOwnerId")))) {
        continue;
      }
      for (int c = 0; c < columns; c++) {
        col[c].addElement("%EMPTY%");
      }
      int row = col[0].size() - 1;
      col[0].setElementAt(unit, row);
      col[1].setElementAt("1", row);
      // a slot's location as the part after its bus's (the clients join them with "-")
      col[2].setElementAt(slots ? loc.substring((unit + "-P1-").length()) : unit + "-P1", row);
      col[3].setElementAt(slots ? (String) slot.getKeyValue("DeviceID") : String.valueOf(seen.size()), row);
      if (slots) {
        // owner: the partition holding the slot (id and the name it shows, which the readers compare)
        int owner = intProp(slot, "CurLockOwnerId");
        CIMObjectPath lp = partition(owner);
        col[20].setElementAt(String.valueOf(owner), row);
        col[21].setElementAt(lp == null ? "0" : "2", row); // owner class: none (free) or a partition
        col[22].setElementAt(lp == null ? "%EMPTY%" : ownerName(slot), row);
        // the card's PCI subsystem device id (none kept: 0) and class (class and subclass of its class code)
        col[8].setElementAt(String.valueOf(intProp(slot, "SubsystemDeviceID")), row);
        col[9].setElementAt(String.valueOf(Integer.parseInt((String) server.getInstance(slot, false).getProperty("ClassCodeInfo").getValue().getValue(), 16) >> 8), row);
        col[25].setElementAt(loc, row);
      } else {
        col[4].setElementAt(unit + "-P1", row);
      }
    }
    for (int c = 0; c < columns; c++) {
      out.addElement(new CIMProperty("Column" + c, new CIMValue(col[c], new CIMDataType(CIMDataType.STRING_ARRAY))));
    }
  }

  /** The name a slot's owning partition shows, or null. */
  private String ownerName(CIMObjectPath slot) throws CIMException {
    CIMObjectPath lp = partition(intProp(slot, "CurLockOwnerId"));
    return lp == null ? null : (String) server.getInstance(lp, false).getProperty("UserDefinedName").getValue().getValue();
  }

  /**
   * The partitions (all, or those named in lparNames: by id with isID, else by name), a column per
   * output in the order the clients read them: name, internal name, state, definition state, OS
   * level, logical serial, default and current profile, shared pool, pool authority, hosting ids,
   * boot mode, IPL source, keylock, power with hypervisor, processor mode (255 dedicated),
   * processors, processing units, memory (MB), interactive performance.
   */
  private void getLPARs(Vector in, Vector out) throws CIMException {
    Vector wanted = (Vector) arg(in, "lparNames");
    boolean byId = Boolean.TRUE.equals(arg(in, "isID"));
    Vector[] col = new Vector[20];
    for (int c = 0; c < col.length; c++) {
      col[c] = new Vector();
    }
    for (Enumeration e = partitions().elements(); e.hasMoreElements();) {
      CIMObjectPath p = (CIMObjectPath) e.nextElement();
      CIMInstance lp = server.getInstance(p, false);
      String name = (String) p.getKeyValue("Name");
      String user = (String) lp.getProperty("UserDefinedName").getValue().getValue();
      int id = Integer.parseInt(name.substring(0, name.indexOf('*')));
      if (wanted != null && !wanted.isEmpty() && !wanted.contains(byId ? String.valueOf(id) : user)) {
        continue;
      }
      Vector profs = server.associators(new CIMObjectPath("IBMHSC_DefaultLparProfile", ns), p, PROFILE_CLASS, "Element", "Setting");
      String prof = profs.isEmpty() ? null : (String) ((CIMInstance) profs.firstElement()).getProperty("UserDefinedName").getValue().getValue();
      int procs = intProp(p, "CurAllocProcs");
      Object[] row = {user, name, lp.getProperty("PartitionState").getValue().getValue(),
          lp.getProperty("DefinitionState").getValue().getValue(),
          // a partition created here has no operating system yet
          lp.getProperty("OSLevel").getValue() == null ? "" : lp.getProperty("OSLevel").getValue().getValue(),
          name.substring(name.indexOf('*') + 1), prof, prof, "0", new UnsignedInt8((short) 0), "",
          new UnsignedInt8((short) 1), new UnsignedInt8((short) 0), new UnsignedInt8((short) 0), new UnsignedInt8((short) 0),
          new UnsignedInt8((short) 255), new UnsignedInt16(procs), new UnsignedInt32(procs * 100L),
          new UnsignedInt32(intProp(p, "CurAllocMem")), new UnsignedInt16(0)};
      for (int c = 0; c < col.length; c++) {
        col[c].addElement(row[c]);
      }
    }
    for (int c = 0; c < col.length; c++) {
      out.addElement(new CIMProperty("Column" + c, new CIMValue(col[c])));
    }
  }

  /**
   * A partition's processors, in the order the clients read them: mode (255 dedicated, as a
   * partition created here), free processors of the system (shared: processing units), processors
   * (allocated, maximum, minimum), processing units
   * (allocated, maximum, minimum), sharing mode, uncapped weight, interactive performance.
   */
  private void processorData(CIMObjectPath op, Vector out) throws CIMException {
    int procs = intProp(op, "CurAllocProcs");
    CIMProperty mode = server.getInstance(op, false).getProperty("CurProcMode");
    short m = mode == null || mode.getValue() == null ? 255 : ((Number) mode.getValue().getValue()).shortValue();
    Object[] v = {new UnsignedInt8(m), new UnsignedInt32((INSTALLED_PROCS - used("CurAllocProcs")) * (m == 255 ? 1L : 100L)),
        new UnsignedInt16(procs), new UnsignedInt16(INSTALLED_PROCS), new UnsignedInt16(1), new UnsignedInt32(procs * 100L),
        new UnsignedInt32(INSTALLED_PROCS * 100L), new UnsignedInt32(100), new UnsignedInt8((short) 0), new UnsignedInt16(0),
        new UnsignedInt16(0), new UnsignedInt16(0), new UnsignedInt16(0)};
    for (int i = 0; i < v.length; i++) {
      out.addElement(new CIMProperty("Output" + i, new CIMValue(v[i])));
    }
  }

  /**
   * The memory (MB) of a partition, in the order the client reads it: free in the system; the
   * minimum and maximum of its activated profile (else 256 MB and all the system has), then the
   * current, pending and running minimum, allocated and maximum.
   */
  private void memoryData(CIMObjectPath op, Vector out) throws CIMException {
    long[] limits = memoryLimits(op);
    long min = limits[0], max = limits[1], alloc = intProp(op, "CurAllocMem");
    long[] v = {INSTALLED_LMBS * 16L - used("CurAllocMem"), min, max, min, alloc, max, min, alloc, max, alloc, min};
    for (int i = 0; i < v.length; i++) {
      out.addElement(new CIMProperty("Output" + i, new CIMValue(new UnsignedInt32(v[i]))));
    }
  }

  /** The minimum and maximum memory (MB) of a partition's activated profile, else 256 MB and all the system has. */
  private long[] memoryLimits(CIMObjectPath op) throws CIMException {
    long[] limits = {256, INSTALLED_LMBS * 16L};
    Vector act = server.associators(new CIMObjectPath("IBMHSC_ActivatedLparProfile", ns), server.pathOf(ns, server.getInstance(op, false)),
        PROFILE_CLASS, "Element", "Setting");
    String[] names = {"MinimumMemory", "MaximumMemory"};
    for (int i = 0; i < names.length && !act.isEmpty(); i++) {
      CIMProperty p = ((CIMInstance) act.elementAt(0)).getProperty(names[i]);
      if (p != null && p.getValue() != null) limits[i] = ((Number) p.getValue().getValue()).longValue();
    }
    return limits;
  }

  /**
   * Gives a partition the desired processors and memory (MB) of a profile, out of what the other
   * partitions leave free; refused when not enough is free.
   */
  private void allocate(CIMObjectPath lp, CIMInstance prof) throws CIMException {
    String[][] res = {{"CurAllocProcs", "DesiredCPUCount"}, {"CurAllocMem", "DesiredMemory"}};
    long[] want = new long[2];
    for (int i = 0; i < res.length; i++) {
      CIMProperty p = prof.getProperty(res[i][1]);
      want[i] = p == null || p.getValue() == null ? 0 : ((Number) p.getValue().getValue()).longValue();
      long free = (i == 0 ? INSTALLED_PROCS : INSTALLED_LMBS * 16L) - used(res[i][0]) + intProp(lp, res[i][0]);
      if (want[i] > free) {
        throw i == 0 ? failed("290F", want[i] + " > " + free + " free")
            : new CIMException(CIMException.CIM_ERR_FAILED, "not enough free memory: " + want[i] + " MB > " + free + " MB free");
      }
    }
    set(lp, "CurAllocProcs", new UnsignedInt16((int) want[0]));
    set(lp, "CurAllocMem", new UnsignedInt32(want[1]));
    set(lp, "AllocatedMemory", new UnsignedInt32(want[1]));
    allocateProcessors();
    // and the profile's slots (the plug-ins' DRC indexes) that no other running partition holds
    CIMProperty io = prof.getProperty("IOSlots");
    Vector drcs = io == null || io.getValue() == null ? new Vector() : (Vector) io.getValue().getValue();
    String name = (String) lp.getKeyValue("Name");
    for (Enumeration e = server.enumInstanceNames(new CIMObjectPath(SLOT_CLASS, ns), false).elements(); e.hasMoreElements();) {
      CIMObjectPath slot = (CIMObjectPath) e.nextElement();
      CIMObjectPath owner = partition(intProp(slot, "CurLockOwnerId"));
      if (drcs.contains(new UnsignedInt32(Long.parseLong((String) slot.getKeyValue("DeviceID"))))
          && (owner == null || intProp(owner, "PartitionState") != LPAR_RUNNING)) {
        giveSlot(slot, Integer.parseInt(name.substring(0, name.indexOf('*'))));
      }
    }
    // and the profile's virtual adapters
    plugAdapters(server, ns, server.pathOf(ns, server.getInstance(lp, false)), prof);
  }

  /** The partition's virtual adapters become those of the profile. */
  private static void plugAdapters(CIMServer server, String space, CIMObjectPath lp, CIMInstance prof) throws CIMException {
    for (int k = 0; k < VIO.length; k++) {
      Vector old = server.associatorNames(new CIMObjectPath("IBMHSC_Lpar" + VIO[k].substring(7), space), lp, VIO[k], "Antecedent", "Dependent");
      for (int i = 0; i < old.size(); i++) {
        server.deleteInstance((CIMObjectPath) old.elementAt(i));
      }
      Vector[] cols = new Vector[VIO_PROPS[k][1].length];
      for (int c = 0; c < cols.length; c++) {
        CIMProperty p = prof.getProperty(VIO_PROPS[k][1][c]);
        cols[c] = p == null || p.getValue() == null ? null : (Vector) p.getValue().getValue();
      }
      plug(server, space, lp, k, cols);
    }
  }

  /**
   * Plugs virtual adapters of one kind into a partition, from columns as VIO_PROPS names them; a
   * status per adapter, as the DLPAR clients read it: 11 done, 13 its slot in use. A server
   * partition or slot not given is any (65535); required is "R" in a profile, 2 in a DLPAR method.
   */
  private static Vector plug(CIMServer server, String space, CIMObjectPath lp, int kind, Vector[] cols) throws CIMException {
    String lpar = (String) lp.getKeyValue("Name");
    Vector status = new Vector();
    for (int i = 0, vlans = 0; cols[0] != null && i < cols[0].size(); i++) {
      String slot = String.valueOf(cols[0].elementAt(i));
      Object[] v = new Object[VIO_PROPS[kind][0].length];
      for (int c = 0; c < v.length; c++) {
        v[c] = cols[c] == null || cols[c].size() <= i ? null : cols[c].elementAt(i);
        v[c] = v[c] == null && VIO_PROPS[kind][0][c] != null && VIO_PROPS[kind][0][c].startsWith("Remote") ? new UnsignedInt16(65535) : v[c];
      }
      int more = kind == 0 && v[5] != null ? ((Number) v[5]).intValue() : 0;
      boolean free = adapter(server, space, lpar, slot) == null;
      status.addElement(new UnsignedInt8((short) (free ? 11 : 13)));
      if (!free) {
        vlans += more;
        continue;
      }
      CIMInstance a = new CIMInstance(VIO[kind]);
      a.setProperty("SystemName", new CIMValue(lpar));
      for (int c = 2; c < v.length; c++) {
        if (VIO_PROPS[kind][0][c] != null) a.setProperty(VIO_PROPS[kind][0][c], v[c] == null ? null : new CIMValue(v[c]));
      }
      a.setProperty("Name", new CIMValue(slot));
      a.setProperty("Required", new CIMValue(Boolean.valueOf("R".equals(v[1]) || v[1] instanceof Number && ((Number) v[1]).intValue() == 2)));
      a.setProperty("RuntimeState", null);
      // its location code: the system's, V partition id, C slot
      a.setProperty("DrcName", new CIMValue("U9117.570.10STANDIN-V" + Integer.parseInt(lpar.substring(0, lpar.indexOf('*'))) + "-C" + slot));
      CIMObjectPath ap = server.createInstance(new CIMObjectPath(VIO[kind], space), a);
      link(server, space, "IBMHSC_Lpar" + VIO[kind].substring(7), "Antecedent", lp, "Dependent", ap);
      // an Ethernet adapter is on its port VLAN and its additional ones; a trunk adapter bridges them
      for (int n = -1; kind == 0 && n < more; n++) {
        CIMInstance vlan = new CIMInstance("IBMHSC_VLAN");
        vlan.setProperty("Name", new CIMValue(String.valueOf(n < 0 ? v[2] : cols[6].elementAt(vlans++))));
        CIMObjectPath vp = server.pathOf(space, vlan);
        if (server.storedInstance(vp) == null) server.createInstance(new CIMObjectPath("IBMHSC_VLAN", space), vlan);
        link(server, space, "IBMHSC_VLANFor", "Antecedent", vp, "Dependent", ap);
        if (v[4] instanceof Number && ((Number) v[4]).intValue() == 1) link(server, space, "IBMHSC_VLANTrunk", "Antecedent", ap, "Dependent", vp);
      }
    }
    return status;
  }

  /** The partition's virtual adapter in that slot (of any kind), or null. */
  private static CIMInstance adapter(CIMServer server, String space, String lpar, Object slot) throws CIMException {
    for (int k = 0; k < VIO.length; k++) {
      CIMObjectPath p = new CIMObjectPath(VIO[k], space);
      p.addKey("SystemName", new CIMValue(lpar));
      p.addKey("Name", new CIMValue(String.valueOf(slot)));
      CIMInstance a = server.storedInstance(p);
      if (a != null) return a;
    }
    return null;
  }

  /** A slot goes to the partition of that id (0: back to the system). */
  private void giveSlot(CIMObjectPath slot, int dest) throws CIMException {
    Vector refs = server.references(new CIMObjectPath("IBMHSC_AllocatedSlot", ns), slot, "PartComponent");
    for (int r = 0; r < refs.size(); r++) {
      server.deleteInstance(server.pathOf(ns, (CIMInstance) refs.elementAt(r)));
    }
    if (dest != 0) {
      link(server, ns, "IBMHSC_AllocatedSlot", "GroupComponent", partition(dest), "PartComponent", slot);
    }
    set(slot, "CurLockOwnerId", new UnsignedInt16(dest));
  }

  /** A partition stops (not activated): it gives back its processors, memory and slots, which an activation gives it again (its virtual adapters stay until then). */
  private void stop(CIMObjectPath lp) throws CIMException {
    String name = (String) lp.getKeyValue("Name");
    for (Enumeration e = server.enumInstanceNames(new CIMObjectPath(SLOT_CLASS, ns), false).elements(); e.hasMoreElements();) {
      CIMObjectPath slot = (CIMObjectPath) e.nextElement();
      if (intProp(slot, "CurLockOwnerId") == Integer.parseInt(name.substring(0, name.indexOf('*')))) giveSlot(slot, 0);
    }
    set(lp, "CurAllocProcs", new UnsignedInt16(0));
    set(lp, "CurAllocMem", new UnsignedInt32(0));
    set(lp, "AllocatedMemory", new UnsignedInt32(0));
    set(lp, "PartitionState", new UnsignedInt8((short) LPAR_NOT_ACTIVATED));
    allocateProcessors();
  }

  /**
   * Links the processors to the partitions, as many as each has, in the order of their ids; the rest
   * stay free, as the system's available processing units and memory (MB) say.
   */
  private void allocateProcessors() throws CIMException {
    Vector old = server.enumInstanceNames(new CIMObjectPath("IBMHSC_AllocatedProcessor", ns), false);
    for (int i = 0; i < old.size(); i++) {
      server.deleteInstance((CIMObjectPath) old.elementAt(i));
    }
    Vector procs = server.enumInstanceNames(new CIMObjectPath("IBMHSC_Processor", ns), false);
    int next = 0;
    for (int id = 1; id <= MAX_PARTITIONS; id++) {
      CIMObjectPath p = partition(id);
      for (int n = p == null ? 0 : intProp(p, "CurAllocProcs"); n > 0 && next < procs.size(); n--) {
        link(server, ns, "IBMHSC_AllocatedProcessor", "GroupComponent", p, "PartComponent", (CIMObjectPath) procs.elementAt(next++));
      }
    }
    CIMObjectPath cec = new CIMObjectPath(CEC_CLASS, ns);
    cec.addKey("Name", new CIMValue(CEC_NAME));
    cec.addKey("CreationClassName", new CIMValue(CEC_CLASS));
    String[] avail = {"CurAvailProcUnits", "PendAvailProcUnits", "CurAvailMem", "PendAvailMem"};
    for (int i = 0; i < avail.length && server.storedInstance(cec) != null; i++) {
      set(cec, avail[i], new UnsignedInt32(i < 2 ? (INSTALLED_PROCS - used("CurAllocProcs")) * 100L : INSTALLED_LMBS * 16L - used("CurAllocMem")));
    }
  }

  /**
   * The frame's methods: what its cages hold (the system in cage 1, the I/O drawer in cages 3 and 4,
   * the pair that drawers are powered in),
   * powering off the system's service processor domain (the system) or the drawer, resetting the
   * service processor (it comes back; a system without power is then Ready, its partitions not
   * activated; a running system goes on running), initializing the frame (the system and drawer
   * without power are powered again, as a reset) and refreshing it; the temperatures and the bulk
   * power readings (volts 0 to 2, amperes 3 to 5) of its environment. The frame holds no switch
   * (FSN), so powering one off is refused.
   */
  private void frameMethod(String method, Vector in, Vector out) throws CIMException {
    Vector cages = (Vector) arg(in, "PowerOffIODrawer".equals(method) ? "IOCageNums" : "CecCageNums");
    for (int i = 0; cages != null && i < cages.size(); i++) {
      int cage = ((Number) cages.elementAt(i)).intValue();
      if ("PowerOffIODrawer".equals(method) ? cage != 3 && cage != 4 : cage != ("PowerOffFSN".equals(method) ? -1 : 1)) {
        throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "cage " + cage);
      }
    }
    if ("GetFrameInfo".equals(method)) {
      String[] unit = drawerMtms();
      Object[][] info = {{"IODrawerMtms", new Vector(java.util.Collections.nCopies(2, unit[0] + "-" + unit[1] + "*" + unit[2])), new CIMDataType(CIMDataType.STRING_ARRAY)},
          {"IOMatchingCECMtms", new Vector(java.util.Collections.nCopies(2, CEC_NAME)), new CIMDataType(CIMDataType.STRING_ARRAY)},
          {"IOCageNum", new Vector(java.util.Arrays.asList(new UnsignedInt8((short) 3), new UnsignedInt8((short) 4))), new CIMDataType(CIMDataType.UINT8_ARRAY)},
          {"CECMtms", vector(CEC_NAME), new CIMDataType(CIMDataType.STRING_ARRAY)},
          {"CECCageNum", vector(new UnsignedInt8((short) 1)), new CIMDataType(CIMDataType.UINT8_ARRAY)},
          {"FSNCageNum", new Vector(), new CIMDataType(CIMDataType.UINT8_ARRAY)},
          {"FSNMtms", new Vector(), new CIMDataType(CIMDataType.STRING_ARRAY)}};
      // the client may name the outputs it expects first: their values are set in place
      for (int i = 0; i < info.length; i++) {
        CIMValue v = new CIMValue(info[i][1], (CIMDataType) info[i][2]);
        CIMProperty given = i < out.size() && out.elementAt(i) instanceof CIMProperty ? (CIMProperty) out.elementAt(i) : null;
        if (given != null && given.getName().equalsIgnoreCase((String) info[i][0])) {
          given.setValue(v);
        } else {
          out.addElement(new CIMProperty((String) info[i][0], v));
        }
      }
    } else if ("PowerOffCSP".equals(method) || "PowerOffIODrawer".equals(method)) {
      // the system, or its drawer, goes off in both namespaces (they hold the same system)
      boolean csp = "PowerOffCSP".equals(method);
      for (int i = 0; i < 2 && cages != null && !cages.isEmpty(); i++) {
        CIMObjectPath p = new CIMObjectPath(csp ? CEC_CLASS : "IBMHSC_IODrawer", i == 0 ? NS : NS_V3_2);
        p.addKey(csp ? "Name" : "DeviceID", new CIMValue(csp ? CEC_NAME : "U787F.001.STANDIN"));
        if (csp) p.addKey("CreationClassName", new CIMValue(CEC_CLASS));
        set(p, csp ? "State" : "PowerState", new UnsignedInt8((short) (csp ? CEC_NO_POWER : 0)));
      }
      // a system without power runs no partition
      for (int i = 0; i < 2 && csp && cages != null && !cages.isEmpty(); i++) {
        Vector lps = server.enumInstanceNames(new CIMObjectPath(LPAR_CLASS, i == 0 ? NS : NS_V3_2), false);
        for (int j = 0; j < lps.size(); j++) {
          stop((CIMObjectPath) lps.elementAt(j));
        }
      }
    } else if ("ResetCSP".equals(method) || "InitializeFrame".equals(method)) {
      boolean frame = "InitializeFrame".equals(method);
      for (int i = 0; i < 2 && (frame || cages != null && !cages.isEmpty()); i++) {
        CIMObjectPath p = new CIMObjectPath(CEC_CLASS, i == 0 ? NS : NS_V3_2);
        p.addKey("Name", new CIMValue(CEC_NAME));
        p.addKey("CreationClassName", new CIMValue(CEC_CLASS));
        if (server.storedInstance(p) != null && intProp(p, "State") == CEC_NO_POWER) {
          set(p, "State", new UnsignedInt8((short) CEC_OPERATING));
        }
        if (frame) {
          CIMObjectPath d = new CIMObjectPath("IBMHSC_IODrawer", i == 0 ? NS : NS_V3_2);
          d.addKey("DeviceID", new CIMValue("U787F.001.STANDIN"));
          if (server.storedInstance(d) != null) set(d, "PowerState", new UnsignedInt8((short) 1));
        }
      }
    } else if ("RefreshFrame".equals(method)) {
      out.addElement(new CIMProperty("isSuccess", new CIMValue(new UnsignedInt8((short) 0))));
    } else if ("GetEnvInfo".equals(method)) {
      out.addElement(new CIMProperty("Temperatures", new CIMValue(vector(new UnsignedInt8((short) 25)), new CIMDataType(CIMDataType.UINT8_ARRAY))));
      Vector bpa = new Vector();
      int[] readings = {200, 200, 200, 10, 10, 10};
      for (int i = 0; i < readings.length; i++) bpa.addElement(new UnsignedInt8((short) readings[i]));
      out.addElement(new CIMProperty("BPA0", new CIMValue(bpa, new CIMDataType(CIMDataType.UINT8_ARRAY))));
    } else if ("PowerOffFSN".equals(method)) {
      throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "the frame holds no switch");
    } else {
      throw new CIMException(CIMException.CIM_ERR_METHOD_NOT_AVAILABLE, "IBMHSC_Frame." + method);
    }
  }

  /** The I/O drawer's type, model and serial: as set (SetIoDrawerMtms), else from its location code U<type>.<model>.<serial>. */
  private String[] drawerMtms() throws CIMException {
    String loc = "U787F.001.STANDIN";
    CIMObjectPath d = new CIMObjectPath("IBMHSC_IODrawer", ns);
    d.addKey("DeviceID", new CIMValue(loc));
    CIMInstance di = server.getInstance(d, false);
    String[] mtms = loc.substring(1).split("\\.");
    String[] names = {"DrawerType", "DrawerModel", "SerialNum"};
    for (int i = 0; i < names.length; i++) {
      CIMProperty p = di.getProperty(names[i]);
      if (p != null && p.getValue() != null) mtms[i] = (String) p.getValue().getValue();
    }
    return mtms;
  }

  /** The I/O drawer's location code: U<type>.<model>.<serial> as its type, model and serial were last set (SetIoDrawerMtms), else its DeviceID. */
  private String drawerLoc() throws CIMException {
    CIMObjectPath d = new CIMObjectPath("IBMHSC_IODrawer", ns);
    d.addKey("DeviceID", new CIMValue("U787F.001.STANDIN"));
    CIMProperty p = server.getInstance(d, false).getProperty("LocationCode");
    return p == null || p.getValue() == null ? "U787F.001.STANDIN" : (String) p.getValue().getValue();
  }

  /**
   * The drawer's location code changed: the location codes the system's instances give under it
   * (its slots', the partitions' of their slots, the profiles' drawers) are those under the new
   * one, in both namespaces; the drawer keeps its DeviceID and gives the new one as its LocationCode.
   */
  private void relocate(String from, String to) throws CIMException {
    synchronized (server) {
      for (int i = 0; i < 2; i++) {
        for (Iterator e = server.storedInstances(i == 0 ? NS : NS_V3_2).iterator(); e.hasNext();) {
          CIMInstance ci = (CIMInstance) e.next();
          if ("IBMHSC_IODrawer".equalsIgnoreCase(ci.getClassName())) {
            ci.setProperty("LocationCode", new CIMValue(to));
            continue;
          }
          for (Iterator p = ci.getProperties().iterator(); p.hasNext();) {
            CIMProperty prop = (CIMProperty) p.next();
            Object v = prop.getValue() == null ? null : prop.getValue().getValue();
            if (v instanceof String && ((String) v).startsWith(from)) {
              prop.setValue(new CIMValue(to + ((String) v).substring(from.length())));
            }
            for (int j = 0; v instanceof Vector && j < ((Vector) v).size(); j++) {
              Object o = ((Vector) v).elementAt(j);
              if (o instanceof String && ((String) o).startsWith(from)) ((Vector) v).setElementAt(to + ((String) o).substring(from.length()), j);
            }
          }
        }
      }
    }
    save(server);
    registerNodes(server);
  }

  private static Vector vector(Object o) {
    Vector v = new Vector();
    v.addElement(o);
    return v;
  }

  /**
   * A new partition of the system ("N*system", not activated, with no resources until it is
   * activated) and its first profile, the default, which the client sends as a serialized
   * repository object in hex.
   */
  private void createPartition(CIMObjectPath cecOp, Vector in) throws CIMException {
    String intName = (String) arg(in, "partitionIntName");
    int id = Integer.parseInt(intName.substring(0, intName.indexOf('*')));
    if (partition(id) != null) {
      throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, "partition " + id);
    }
    CIMInstance lp = new CIMInstance(LPAR_CLASS);
    lp.setProperty("Name", new CIMValue(String.format("%03d", id) + "*" + CEC_NAME));
    lp.setProperty("CreationClassName", new CIMValue(LPAR_CLASS));
    lp.setProperty("UserDefinedName", new CIMValue(arg(in, "userDefinedName")));
    lp.setProperty("SystemName", new CIMValue(CEC_NAME));
    lp.setProperty("PartitionState", new CIMValue(new UnsignedInt8((short) LPAR_NOT_ACTIVATED)));
    // the wizard's partition type (1 AIX/Linux, 0x81 i5/OS, 3 I/O server) as the definition state
    // of a defined partition of that type that can boot
    int type = ((Number) arg(in, "partitionType")).intValue();
    int def = type == 1 ? 0x83 : type == 0x81 ? 0x81 : type == 3 ? 0x87 : -1;
    if (def < 0) {
      throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "partitionType " + type);
    }
    lp.setProperty("DefinitionState", new CIMValue(new UnsignedInt8((short) def)));
    lp.setProperty("DLPARCapabilities", new CIMValue(new UnsignedInt32(0)));
    lp.setProperty("SysCmdCapabilities", new CIMValue(new UnsignedInt32(0)));
    lp.setProperty("CurAllocProcs", new CIMValue(new UnsignedInt16(0)));
    lp.setProperty("CurAllocMem", new CIMValue(new UnsignedInt32(0)));
    lp.setProperty("AllocatedMemory", new CIMValue(new UnsignedInt32(0)));
    lp.setProperty("OpPanelValue", new CIMValue("00000000"));
    lp.setProperty("PartitionType", new CIMValue(new UnsignedInt8((short) 1)));
    lp.setProperty("PhysLocCode", new CIMValue(""));
    // no operating system yet, nor resources in use
    String[] unset = {"OSType", "OSLevel", "CurProcMode", "CurSharingMode", "CurMinProcs", "CurMaxProcs", "PageTableMemory"};
    for (int i = 0; i < unset.length; i++) {
      lp.setProperty(unset[i], null);
    }
    CIMObjectPath lpPath = server.createInstance(new CIMObjectPath(LPAR_CLASS, ns), lp);
    link(server, ns, "IBMHSC_CompSysPartition", "GroupComponent", server.pathOf(ns, server.getInstance(cecOp, false)), "PartComponent", lpPath);
    CIMInstance prof;
    try {
      String hex = (String) arg(in, "profileInfo");
      byte[] b = new byte[hex.length() / 2];
      for (int i = 0; i < b.length; i++) {
        b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
      }
      try (java.io.ObjectInputStream o = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(b))) {
        prof = ((com.ibm.hsc.rep.client.RClientObject) o.readObject()).getCIMInstance(
            new org.snia.wbem.client.CIMClient(new org.snia.wbem.cim.CIMNameSpace("127.0.0.1", ns), "", ""));
      }
    } catch (java.io.IOException | ClassNotFoundException | RuntimeException e) {
      server.deleteInstance(lpPath);
      throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "profileInfo: " + e);
    }
    // the partition's tagged I/O (DRC indexes) and OptiConnect pools, as its first profile gives them (none where it gives none)
    String[] taken = {"LoadSourceDRCIndex", "AltLoadSourceDRCIndex", "OldAltLoadSourceDRCIndex", "ConsoleDRCIndex",
        "AltConsoleDRCIndex", "ECSDRCIndex", "TaggedIOInfo", "VirtualOptiConnect", "HSLOptiConnect"};
    CIMInstance tagged = new CIMInstance(LPAR_CLASS);
    for (int i = 0; i < taken.length; i++) {
      CIMProperty p = prof.getProperty(taken[i].endsWith("OptiConnect") ? taken[i] + "Pool" : taken[i]);
      tagged.setProperty(taken[i], p == null ? null : p.getValue());
    }
    server.setInstance(lpPath, tagged);
    link(server, ns, "IBMHSC_DefaultLparProfile", "Element", lpPath, "Setting",
        server.createInstance(new CIMObjectPath(PROFILE_CLASS, ns), prof));
    // the workload group the wizard gives it (clusterID; 65535: none)
    if (intArg(in, "clusterID", 65535) != 65535) {
      invokeMethod(lpPath, "SetClusterGroupID", vector(new CIMProperty("ClusterGroupID", new CIMValue(arg(in, "clusterID")))), new Vector());
    }
  }

  /**
   * A system profile of the system (in both namespaces; a name in use or none is refused) with the
   * partition profiles of the SettingIDs ProfileList names, activated in that order. Its link to
   * the system has both pairs of roles the clients read: Element and Configuration (R40SchemaDefine),
   * Antecedent and Dependent (R50SchemaDefine).
   */
  private void createSystemProfile(CIMObjectPath cecOp, Vector in) throws CIMException {
    String name = (String) arg(in, "UserDefinedName");
    // a system profile has a name, as a profile has
    if (name == null || name.trim().length() == 0) throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "UserDefinedName");
    Vector ids = (Vector) arg(in, "ProfileList");
    for (int n = 0; n < 2; n++) {
      String space = n == 0 ? NS : NS_V3_2;
      CIMObjectPath cecPath = new CIMObjectPath(CEC_CLASS, space);
      cecPath.addKey("Name", cecOp.getKey("Name").getValue());
      cecPath.addKey("CreationClassName", new CIMValue(CEC_CLASS));
      CIMInstance sp = new CIMInstance("IBMHSC_SystemProfile");
      sp.setProperty("ComputerSystemCreationClassName", new CIMValue(CEC_CLASS));
      sp.setProperty("ComputerSystemName", cecOp.getKey("Name").getValue());
      sp.setProperty("SystemName", cecOp.getKey("Name").getValue());
      sp.setProperty("CreationClassName", new CIMValue("IBMHSC_SystemProfile"));
      sp.setProperty("Name", new CIMValue(name));
      sp.setProperty("UserDefinedName", new CIMValue(name));
      CIMObjectPath spPath = server.createInstance(new CIMObjectPath("IBMHSC_SystemProfile", space), sp);
      CIMInstance a = new CIMInstance("IBMHSC_CompSysProfile");
      a.setProperty("Element", new CIMValue(cecPath));
      a.setProperty("Configuration", new CIMValue(spPath));
      a.setProperty("Antecedent", new CIMValue(cecPath));
      a.setProperty("Dependent", new CIMValue(spPath));
      server.createInstance(new CIMObjectPath("IBMHSC_CompSysProfile", space), a);
      Vector profs = server.enumInstances(new CIMObjectPath(PROFILE_CLASS, space), false, false);
      for (int i = 0; ids != null && i < ids.size(); i++) {
        for (int k = 0; k < profs.size(); k++) {
          CIMInstance p = (CIMInstance) profs.elementAt(k);
          if (ids.elementAt(i).equals(p.getProperty("SettingID").getValue().getValue())) {
            CIMInstance part = new CIMInstance("IBMHSC_InSysProfile");
            part.setProperty("Context", new CIMValue(spPath));
            part.setProperty("Setting", new CIMValue(server.pathOf(space, p)));
            part.setProperty("ActivateOrder", new CIMValue(new UnsignedInt8((short) i)));
            server.createInstance(new CIMObjectPath("IBMHSC_InSysProfile", space), part);
          }
        }
      }
    }
  }

  /**
   * Validates a system profile (0 and that it is valid; 1 and the reason when its profiles' desired
   * processors and memory exceed what the partitions outside it leave free) or activates it: each partition with
   * its profile, in the profiles' ActivateOrder, as a partition's profile activation does (a
   * partition that fails ends it where stop is set, else the others go on).
   */
  private CIMValue systemProfile(CIMObjectPath sp, boolean activate, Vector out, boolean stop) throws CIMException {
    Vector links = server.references(new CIMObjectPath("IBMHSC_InSysProfile", ns), sp, "Context");
    java.util.TreeMap order = new java.util.TreeMap();
    for (int r = 0; r < links.size(); r++) {
      CIMProperty o = ((CIMInstance) links.elementAt(r)).getProperty("ActivateOrder");
      int at = o == null || o.getValue() == null ? 255 : ((Number) o.getValue().getValue()).intValue();
      order.put(new Integer(at * 1000 + r), ((CIMInstance) links.elementAt(r)).getProperty("Setting").getValue().getValue());
    }
    long[] want = new long[2], free = {INSTALLED_PROCS - used("CurAllocProcs"), INSTALLED_LMBS * 16L - used("CurAllocMem")};
    for (Iterator i = order.values().iterator(); i.hasNext();) {
      CIMInstance prof = server.getInstance((CIMObjectPath) i.next(), false);
      CIMObjectPath lp = new CIMObjectPath(LPAR_CLASS, ns);
      lp.addKey("Name", prof.getProperty("PartitionName").getValue());
      lp.addKey("CreationClassName", new CIMValue(LPAR_CLASS));
      if (activate) {
        try {
          invokeMethod(lp, "ActivateLparProfile", vector(new CIMProperty("LparProfile", prof.getProperty("SettingID").getValue())), new Vector());
        } catch (CIMException x) {
          if (stop) throw x;
        }
        continue;
      }
      String[][] res = {{"CurAllocProcs", "DesiredCPUCount"}, {"CurAllocMem", "DesiredMemory"}};
      for (int k = 0; k < 2; k++) {
        CIMProperty p = prof.getProperty(res[k][1]);
        want[k] += p == null || p.getValue() == null ? 0 : ((Number) p.getValue().getValue()).longValue();
        free[k] += intProp(lp, res[k][0]);
      }
    }
    for (int k = 0; k < 2; k++) {
      if (want[k] > free[k]) {
        out.addElement(new CIMProperty("Message", new CIMValue((k == 0 ? "processors " : "memory (MB) ") + want[k] + " > " + free[k] + " free")));
        return new CIMValue(new UnsignedInt32(1));
      }
    }
    if (!activate) out.addElement(new CIMProperty("Message", new CIMValue("System profile "
        + server.getInstance(sp, false).getProperty("UserDefinedName").getValue().getValue() + " is valid.")));
    return new CIMValue(new UnsignedInt32(0));
  }

  /**
   * The profile data of the system (its partitions' profiles) kept in a file of the console
   * (/var/hsc/ taken to $HSC_VAR, default /var/hsc, as stubs/bin/hsc/bin/hscdc does; the folder of a
   * system's profiles is its serial number, also where a command names its type-model*serial): type 4
   * backs it up (the profiles and each partition's default and activated profile), 5 initializes it
   * (removes the profiles); 1 (full restore) leaves exactly the backup's profiles, 2 (backup priority)
   * takes the backup's values where both have a profile and keeps the others, 3 (managed system
   * priority) keeps the system's values where both have one and adds the backup's others; each puts
   * back the default and activated profiles as at the backup.
   */
  private void profileData(int type, String file) throws CIMException {
    java.io.File f = new java.io.File(System.getenv().getOrDefault("HSC_VAR", "/var/hsc"),
        file.trim().replaceFirst("^/var/hsc/", "").replaceFirst("^profiles/[^/]*\\*", "profiles/"));
    Vector profiles = server.enumInstances(new CIMObjectPath(PROFILE_CLASS, ns), false, false);
    String[] links = {"IBMHSC_DefaultLparProfile", "IBMHSC_ActivatedLparProfile"};
    try {
      if (type == 4) {
        f.getParentFile().mkdirs();
        Vector data = new Vector(profiles);
        for (int i = 0; i < links.length; i++) {
          data.addAll(server.enumInstances(new CIMObjectPath(links[i], ns), false, false));
        }
        try (java.io.ObjectOutputStream o = new java.io.ObjectOutputStream(new java.io.FileOutputStream(f))) {
          o.writeObject(data);
        }
      } else if (type == 5) {
        for (int i = 0; i < profiles.size(); i++) {
          server.deleteInstance(server.pathOf(ns, (CIMInstance) profiles.elementAt(i)));
        }
      } else {
        try (java.io.ObjectInputStream o = new java.io.ObjectInputStream(new java.io.FileInputStream(f))) {
          Vector saved = (Vector) o.readObject();
          Vector kept = new Vector();
          for (int i = 0; i < saved.size(); i++) {
            kept.addElement(server.pathOf(ns, (CIMInstance) saved.elementAt(i)).toString());
          }
          for (int i = 0; type == 1 && i < profiles.size(); i++) {
            CIMObjectPath path = server.pathOf(ns, (CIMInstance) profiles.elementAt(i));
            if (!kept.contains(path.toString())) server.deleteInstance(path);
          }
          for (int i = 0; i < saved.size(); i++) {
            CIMInstance prof = (CIMInstance) saved.elementAt(i);
            if (!PROFILE_CLASS.equalsIgnoreCase(prof.getClassName())) continue;
            if (server.storedInstance(server.pathOf(ns, prof)) != null) {
              if (type != 3) server.setInstance(server.pathOf(ns, prof), prof);
              continue;
            }
            // a profile the system does not have comes back to its partition (as its default when it
            // has none)
            CIMObjectPath lp = new CIMObjectPath(LPAR_CLASS, ns);
            lp.addKey("Name", prof.getProperty("PartitionName").getValue());
            lp.addKey("CreationClassName", new CIMValue(LPAR_CLASS));
            CIMObjectPath profPath = server.createInstance(new CIMObjectPath(PROFILE_CLASS, ns), prof);
            link(server, ns, "IBMHSC_PartitionProfile", "Element", lp, "Setting", profPath);
            if (server.references(new CIMObjectPath("IBMHSC_DefaultLparProfile", ns), lp, "Element").isEmpty()) {
              link(server, ns, "IBMHSC_DefaultLparProfile", "Element", lp, "Setting", profPath);
            }
          }
          // each partition's default and activated profile as at the backup
          for (int i = 0; i < saved.size(); i++) {
            CIMInstance a = (CIMInstance) saved.elementAt(i);
            if (PROFILE_CLASS.equalsIgnoreCase(a.getClassName())) continue;
            CIMObjectPath lp = (CIMObjectPath) a.getProperty("Element").getValue().getValue();
            Vector refs = server.references(new CIMObjectPath(a.getClassName(), ns), lp, "Element");
            for (int r = 0; r < refs.size(); r++) {
              server.deleteInstance(server.pathOf(ns, (CIMInstance) refs.elementAt(r)));
            }
            server.createInstance(new CIMObjectPath(a.getClassName(), ns), a);
          }
        }
      }
    } catch (java.io.IOException | ClassNotFoundException e) {
      throw failed("0605", f + ": " + e);
    }
  }

  /**
   * Copies special LIDs of the system's flash (from an offset, up to a length) into the files
   * named: the marker LID (special id 1) holds a 108-byte FIPS header (version, LID number, length,
   * header length) and the firmware level as text; the flash holds no other special LID.
   */
  private void readSpecialLID(Vector in) throws CIMException {
    Vector ids = (Vector) arg(in, "SpecialID");
    for (int i = 0; i < ids.size(); i++) {
      if (((Number) ids.elementAt(i)).intValue() != 1) {
        throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "special LID " + ids.elementAt(i));
      }
      byte[] text = FIRMWARE.getBytes();
      java.nio.ByteBuffer lid = java.nio.ByteBuffer.allocate(108 + text.length);
      lid.putShort(2, (short) 1).putInt(4, 1).putInt(20, 108 + text.length).putInt(24, 108);
      lid.position(108);
      lid.put(text);
      int from = Math.min(((Number) ((Vector) arg(in, "LIDOffset")).elementAt(i)).intValue(), lid.capacity());
      int len = Math.min(((Number) ((Vector) arg(in, "LengthToRead")).elementAt(i)).intValue(), lid.capacity() - from);
      try (java.io.FileOutputStream f = new java.io.FileOutputStream((String) ((Vector) arg(in, "LIDFileName")).elementAt(i))) {
        f.write(lid.array(), from, len);
      } catch (java.io.IOException e) {
        throw failed("0605", e.toString());
      }
    }
  }

  private static CIMException failed(String hscMsgId, String what) {
    return new CIMException(CIMException.CIM_ERR_FAILED, new Object[] {hscMsgId, what});
  }

  /**
   * Power on/off of the system; activation, shutdown and reset of partitions and profiles; and the
   * processor and memory tasks of a partition: to its own id adds from the free resources, to 0
   * gives back, to another partition's id moves. Answers 0.
   */
  public CIMValue invokeMethod(CIMObjectPath op, String method, Vector in, Vector out) throws CIMException {
    String cls = op.getObjectName();
    if (CIMOM_INFO_CLASS.equalsIgnoreCase(cls) && "getCurrentNameSpaces".equals(method)) {
      // the console's version first, then the namespaces of its managed systems
      Vector names = new Vector();
      Object version = in.isEmpty() ? null : in.firstElement() instanceof CIMProperty
          ? ((CIMProperty) in.firstElement()).getValue().getValue() : ((CIMValue) in.firstElement()).getValue();
      names.addElement(String.valueOf(version));
      names.addElement(NS.substring("root/".length()));
      out.addElement(new CIMProperty("NameSpaces", new CIMValue(names, new CIMDataType(CIMDataType.STRING_ARRAY))));
      return new CIMValue(new UnsignedInt32(0));
    }
    if (CEC_CLASS.equalsIgnoreCase(cls) && ("PowerOn".equals(method) || "PowerOnWithOptions".equals(method))) {
      set(op, "State", new UnsignedInt8((short) CEC_OPERATING));
      // action 1: the partitions start as the system profile SysProfName activates them (validated
      // first where asked: 1 refuses it), going on past a partition that fails unless StopOnError
      Vector sps = server.enumInstances(new CIMObjectPath("IBMHSC_SystemProfile", ns), false, false);
      for (int i = 0; intArg(in, "Action", 0) == 1 && i < sps.size(); i++) {
        CIMInstance sp = (CIMInstance) sps.elementAt(i);
        if (!sp.getProperty("UserDefinedName").getValue().getValue().equals(arg(in, "SysProfName"))
            || !sp.getProperty("SystemName").getValue().getValue().equals(op.getKeyValue("Name"))) continue;
        if (Boolean.TRUE.equals(arg(in, "ValidateSysProfile"))
            && ((Number) systemProfile(server.pathOf(ns, sp), false, out, true).getValue()).intValue() != 0) {
          throw failed("0605", arg(in, "SysProfName") + ": " + ((CIMProperty) out.lastElement()).getValue().getValue());
        }
        return systemProfile(server.pathOf(ns, sp), true, out, !Boolean.FALSE.equals(arg(in, "StopOnError")));
      }
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("PowerOff".equals(method) || "FastPowerOff".equals(method))) {
      for (Enumeration e = partitions().elements(); e.hasMoreElements();) {
        stop((CIMObjectPath) e.nextElement());
      }
      set(op, "State", new UnsignedInt8((short) CEC_NO_POWER));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("getDLPARCPUInfo".equals(method) || "getDLPARMemInfo".equals(method))) {
      dlparInfo("getDLPARCPUInfo".equals(method), out);
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "GetCecTime".equals(method)) {
      // the system's time of day: the clock of this machine, in milliseconds
      out.addElement(new CIMProperty("CecTime", new CIMValue(new UnsignedInt64(System.currentTimeMillis()))));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "GetProcessorFeatureCode".equals(method)) {
      // the feature codes of the system's processors, each once
      java.util.Set codes = new java.util.LinkedHashSet();
      for (Enumeration e = server.associators(new CIMObjectPath("IBMHSC_CompSysProcessor", ns), server.pathOf(ns, server.getInstance(op, false)),
          "IBMHSC_Processor", "GroupComponent", "PartComponent").elements(); e.hasMoreElements();) {
        CIMProperty code = ((CIMInstance) e.nextElement()).getProperty("FeatureCode");
        if (code != null && code.getValue() != null) codes.add(code.getValue().getValue());
      }
      out.addElement(new CIMProperty("FeatureCode", new CIMValue(String.join(",", codes))));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("InitializeDump".equals(method) || "InitializeSPDump".equals(method))) {
      // the platform (or service processor) dump is taken; the system sends it to the console's
      // /dump itself, outside this machine: the request has no inputs and no answer
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "GetPlatformIplParameters".equals(method)) {
      CIMInstance ci = server.getInstance(op, false);
      for (int i = 0; i < IPL.length; i++) {
        out.addElement(new CIMProperty(IPL[i], ci.getProperty(IPL[i]).getValue()));
      }
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "SetPlatformIplParameters".equals(method)) {
      long mask = ((Number) arg(in, "ChangeMask")).longValue();
      for (int i = 0; i < IPL_SET.length; i++) {
        if ((mask & 1L << (i == 0 ? 31 : 30 - i)) != 0) set(op, IPL_SET[i], arg(in, IPL_SET[i]));
      }
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "GetCodeUpdateStatus".equals(method)) {
      // who updates the system's code: 1 the console (at first), another value its operating system
      // (in-band), as SetCodeUpdateOwner last set it
      CIMProperty owner = server.getInstance(op, false).getProperty("CodeUpdateOwner");
      out.addElement(new CIMProperty("CodeUpdateOwner", owner == null || owner.getValue() == null
          ? new CIMValue(new UnsignedInt8((short) 1)) : owner.getValue()));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "SetCodeUpdateOwner".equals(method)) {
      set(op, "CodeUpdateOwner", arg(in, "CodeUpdateOwner"));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("GetCurrentCECSrc".equals(method) || "GetPlatformSRCs".equals(method))) {
      // the reference code the system shows on its operator panel, the one entry of its history,
      // as the record "sequence|time stamp|code" (sequence 1, at SRC_TIME), and the part number
      // (none); from an index in lists
      CIMProperty panel = server.getInstance(op, false).getProperty("OpPanelValue");
      String src = "1|" + SRC_TIME + "|" + (panel == null || panel.getValue() == null ? "" : panel.getValue().getValue());
      boolean list = "GetPlatformSRCs".equals(method);
      out.addElement(new CIMProperty("SRC", new CIMValue(list ? (Object) vector(src) : src)));
      out.addElement(new CIMProperty("MPN", new CIMValue(list ? (Object) vector("") : "")));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "GetIoDrawerConfigIdAndMtms".equals(method)) {
      // each I/O drawer's config id, rack address and unit, type, model, status, plant, serial and
      // location code: as set, else type, model and serial from its location code U<type>.<model>.<serial>
      String[] names = {"ConfigId", "RackAddress", "RackUnit", "DrawerType", "DrawerModel", "UnitStatus", "PlantId", "SerialNum", "LocationCode"};
      Vector[] cols = new Vector[names.length];
      for (int c = 0; c < cols.length; c++) cols[c] = new Vector();
      for (Enumeration e = server.enumInstances(new CIMObjectPath("IBMHSC_IODrawer", ns), false, false).elements(); e.hasMoreElements();) {
        CIMInstance d = (CIMInstance) e.nextElement();
        String loc = (String) d.getProperty("DeviceID").getValue().getValue();
        String[] unit = loc.substring(1).split("\\.");
        Object[] row = {new UnsignedInt16(0), new UnsignedInt16(1), new UnsignedInt16(1), unit[0], unit[1], new UnsignedInt8((short) 1), "", unit[2], loc};
        for (int c = 0; c < names.length; c++) {
          CIMProperty p = d.getProperty(names[c]);
          cols[c].addElement(p == null || p.getValue() == null ? row[c] : p.getValue().getValue());
        }
      }
      out.addElement(new CIMProperty("Version", new CIMValue(new UnsignedInt16(1))));
      for (int c = 0; c < names.length; c++) out.addElement(new CIMProperty(names[c], new CIMValue(cols[c])));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("SetIoDrawerConfigId".equals(method) || "SetIoDrawerMtms".equals(method))) {
      // the drawer of that location code keeps its new config id, or its new type, model and serial
      // and with them its location code U<type>.<model>.<serial>, which its slots then give too (in
      // both namespaces: they hold the same system)
      String from = drawerLoc();
      for (int i = 0; i < 2; i++) {
        CIMObjectPath d = new CIMObjectPath("IBMHSC_IODrawer", i == 0 ? NS : NS_V3_2);
        d.addKey("DeviceID", new CIMValue(from.equals(arg(in, "LocationCode")) ? "U787F.001.STANDIN" : arg(in, "LocationCode")));
        if ("SetIoDrawerConfigId".equals(method)) {
          set(d, "ConfigId", arg(in, "ConfigId"));
        } else {
          set(d, "DrawerType", arg(in, "IoDrawerType"));
          set(d, "DrawerModel", arg(in, "IoDrawerModel"));
          set(d, "SerialNum", arg(in, "IoDrawerSerialNumber"));
        }
      }
      if ("SetIoDrawerMtms".equals(method)) relocate(from, "U" + String.join(".", drawerMtms()));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "GetIODrawers".equals(method)) {
      // the I/O drawers: the units (location code up to "-P") of the system's slots
      Vector drawers = new Vector();
      for (Enumeration e = server.enumInstanceNames(new CIMObjectPath(SLOT_CLASS, ns), false).elements(); e.hasMoreElements();) {
        String loc = slotLocation((CIMObjectPath) e.nextElement());
        String unit = loc.indexOf("-P") > 0 ? loc.substring(0, loc.indexOf("-P")) : loc;
        if (!drawers.contains(unit)) {
          drawers.addElement(unit);
        }
      }
      out.addElement(new CIMProperty("DrawerLocs", new CIMValue(drawers, new CIMDataType(CIMDataType.STRING_ARRAY))));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("GetIOBuses".equals(method) || "GetIOSlots".equals(method))) {
      ioTable("GetIOSlots".equals(method), in, out);
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("GetIOHubs".equals(method) || "GetRioBuses".equals(method))) {
      // the system's one RIO hub (type 0, DRC index 0x21000000) with its one remote bus (1, type 1)
      server.getInstance(op, false);
      boolean hubs = "GetIOHubs".equals(method);
      out.addElement(new CIMProperty(hubs ? "DRCIndex" : "BusNumber",
          new CIMValue(new Vector(java.util.Collections.singletonList(new UnsignedInt32(hubs ? 0x21000000L : 1))))));
      out.addElement(new CIMProperty(hubs ? "HubType" : "BusType",
          new CIMValue(new Vector(java.util.Collections.singletonList(new UnsignedInt8((short) (hubs ? 0 : 1)))))));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "GetRioTopology".equals(method)) {
      // the nodes of bus 1, a column per output in the order the clients read them: the I/O
      // drawer inside the system's RIO loop (local and remote link 0 and 1, node type 128,
      // type-model, feature code, location code)
      server.getInstance(op, false);
      Object[] drawer = new Object[22];
      java.util.Arrays.fill(drawer, "%EMPTY%");
      drawer[2] = new UnsignedInt8((short) 0);
      drawer[3] = new UnsignedInt8((short) 1);
      drawer[7] = new UnsignedInt8((short) 128);
      String[] unit = drawerMtms();
      drawer[9] = unit[0];
      drawer[10] = unit[1];
      drawer[21] = drawerLoc();
      for (int c = 0; c < drawer.length; c++) {
        Vector col = new Vector();
        if (intArg(in, "BusNumber", 0) == 1) col.addElement(drawer[c]);
        out.addElement(new CIMProperty("Column" + c, new CIMValue(col)));
      }
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("GetCodProcessorInfo".equals(method) || "GetCodMemoryInfo".equals(method))) {
      // capacity on demand information only: installed, permanently active and deconfigured
      // processing units (1/100 processor) or memory (MB); all installed capacity is active
      long installed = "GetCodProcessorInfo".equals(method) ? INSTALLED_PROCS * 100L : INSTALLED_LMBS * 16L;
      String[] names = {"Installed", "Permanent", "Deconfigured"};
      long[] v = {installed, installed, 0};
      for (int i = 0; i < names.length; i++) {
        out.addElement(new CIMProperty(names[i], new CIMValue(new UnsignedInt32(v[i]))));
      }
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "SetCUoDKey".equals(method)) {
      // a capacity on demand activation key is a purchase: the stand-in system accepts none
      throw new CIMException(CIMException.CIM_ERR_ACCESS_DENIED, "activation key not accepted");
    } else if (CONSOLE_CLASS.equalsIgnoreCase(cls) && "SetFrameNumber".equals(method)) {
      // each frame FrameMtms names takes its FrameNumber (0: none), in both namespaces (a frame the
      // system does not have is not found)
      Vector frames = (Vector) arg(in, "FrameMtms"), numbers = (Vector) arg(in, "FrameNumber");
      for (int i = 0; i < frames.size() * 2; i++) {
        CIMObjectPath f = new CIMObjectPath("IBMHSC_Frame", i % 2 == 0 ? NS : NS_V3_2);
        f.addKey("Name", new CIMValue(frames.elementAt(i / 2)));
        f.addKey("CreationClassName", new CIMValue("IBMHSC_Frame"));
        set(f, "FrameNumber", numbers.elementAt(i / 2));
      }
    } else if (CONSOLE_CLASS.equalsIgnoreCase(cls) && "sendSignal".equals(method)) {
      // signal 204: a system's connection reset ("1": the system stays) or removed ("2": it goes, as
      // RemoveSystemConfiguration deletes it), the system named by its name, else by its address (none: 60)
      if (intArg(in, "type", 0) == 204) {
        Vector p = (Vector) arg(in, "parameters");
        CIMObjectPath sys = null;
        for (Enumeration e = server.enumInstances(new CIMObjectPath(CEC_CLASS, ns), false, false).elements(); e.hasMoreElements();) {
          CIMInstance c = (CIMInstance) e.nextElement();
          if (c.getProperty("Name").getValue().getValue().equals(p.elementAt(0))) {
            sys = server.pathOf(ns, c);
            break;
          }
          if (p.size() > 2 && c.getProperty("IpAddress").getValue().getValue().equals(p.elementAt(2))) sys = server.pathOf(ns, c);
        }
        if (sys == null) return new CIMValue("60");
        if ("2".equals(p.elementAt(1))) server.deleteInstance(sys);
        return new CIMValue("0");
      }
      // signal 230: host name, address and "-" (reachable) of each managed system's service
      // processor; the signal's return code as text
      if (intArg(in, "type", 0) != 230) {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "signal " + arg(in, "type"));
      }
      Vector hosts = new Vector();
      for (Enumeration e = server.enumInstances(new CIMObjectPath(CEC_CLASS, ns), false, false).elements(); e.hasMoreElements();) {
        String ip = (String) ((CIMInstance) e.nextElement()).getProperty("IpAddress").getValue().getValue();
        try {
          hosts.addElement(java.net.InetAddress.getByName(ip).getHostName());
        } catch (java.net.UnknownHostException x) {
          hosts.addElement("-");
        }
        hosts.addElement(ip);
        hosts.addElement("-");
      }
      out.addElement(new CIMProperty("sigoutparms", new CIMValue(hosts, new CIMDataType(CIMDataType.STRING_ARRAY))));
      return new CIMValue("0");
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("GetHmcsWithLock".equals(method) || "GetPHYPHmcInfo".equals(method) || "DisconnectHMC".equals(method))) {
      // the consoles holding the system: this one (its console's name), in the system's HMC slot 0
      // with its host name and address on 127.0.0.1; a disconnect resets its connection (it comes
      // back with its lock); another console is not found
      server.getInstance(op, false);
      CIMInstance hmc = (CIMInstance) server.enumInstances(new CIMObjectPath(CONSOLE_CLASS, ns), false, false).firstElement();
      Object name = hmc.getProperty("Name").getValue().getValue();
      java.net.InetAddress lo = java.net.InetAddress.getLoopbackAddress();
      if ("GetHmcsWithLock".equals(method)) {
        out.addElement(new CIMProperty("HmcNames", new CIMValue(vector(name), new CIMDataType(CIMDataType.STRING_ARRAY))));
      } else if ("GetPHYPHmcInfo".equals(method)) {
        out.addElement(new CIMProperty("HmcCodes", new CIMValue(vector(new UnsignedInt8((short) 0)), new CIMDataType(CIMDataType.UINT8_ARRAY))));
        out.addElement(new CIMProperty("HmcInfo", new CIMValue(vector("HscName=" + name + ";HscHostName=" + lo.getHostName()
            + ";HscIPAddr=" + lo.getHostAddress()), new CIMDataType(CIMDataType.STRING_ARRAY))));
      } else if (!name.equals(arg(in, "TargetHMCId"))) {
        throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "console " + arg(in, "TargetHMCId"));
      }
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("setPassword".equals(method) || "platformPassword".equals(method))) {
      // the system's passwords by type (1 HMC access, 2 ASM general, 3 ASM administrator): a change
      // names the current one, the console's log-on (platformPassword) the HMC access one; 38 when
      // it is not the system's (one never set takes any)
      String key = ns + " password/" + ("setPassword".equals(method) ? intArg(in, "passwordToUpdate", 0) : 1);
      boolean ok = !leds.containsKey(key) || leds.get(key).equals(arg(in, "setPassword".equals(method) ? "currentPassword" : "password"));
      if (ok && "setPassword".equals(method)) {
        leds.put(key, arg(in, "newPassword"));
        save(server);
      }
      out.addElement(new CIMProperty("returnCode", new CIMValue(new UnsignedInt16(ok ? 0 : 38))));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "IsLEDTypeSupported".equals(method)) {
      out.addElement(new CIMProperty("Supported", new CIMValue(new UnsignedInt16(1))));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "GetLEDTypeList".equals(method)) {
      // the system attention LED (type 1) of the system, the identify LEDs (type 2) of the drawer
      // and its slots: location code and index pairs
      Vector list = new Vector();
      list.addElement(drawerLoc());
      list.addElement("1");
      if (intArg(in, "LEDType", 0) == 2) {
        Vector slots = server.enumInstanceNames(new CIMObjectPath(SLOT_CLASS, ns), false);
        for (int i = 0; i < slots.size(); i++) {
          list.addElement(slotLocation((CIMObjectPath) slots.elementAt(i)));
          list.addElement(String.valueOf(i + 2));
        }
      }
      out.addElement(new CIMProperty("LEDs", new CIMValue(list, new CIMDataType(CIMDataType.STRING_ARRAY))));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("GetAllLocCodeInfo".equals(method) || "GetEnclosureLocationCodeInfo".equals(method))) {
      // the system, then each enclosure followed by its locations (the central unit's power
      // supply positions, E2 empty, and PCI card, the drawer's slots): kind (sys, encl, fru),
      // location code, CCIN, presence (0x40, an empty location 0) with an identify LED (bits
      // 0x0c: 4, those GetLEDTypeList names), LED state; of one Enclosure, its row and its
      // locations', without the kinds
      boolean all = "GetAllLocCodeInfo".equals(method), inside = all;
      String cecUnit = "U" + CEC_NAME.replace('-', '.').replace('*', '.');
      Vector kind = new Vector(), loc = new Vector(), ccin = new Vector(), lpc = new Vector(), state = new Vector();
      Object[][] rows = {{"sys", cecUnit, null}, {"encl", cecUnit, null}, {"fru", cecUnit + "-E1", null},
          {"fru", cecUnit + "-E2", null, "empty"}, {"fru", cecUnit + "-P1-C3", null}, {"encl", drawerLoc(), new Integer(1)}};
      Vector slots = server.enumInstanceNames(new CIMObjectPath(SLOT_CLASS, ns), false);
      for (int i = 0; i < rows.length + slots.size(); i++) {
        Object[] r = i < rows.length ? rows[i]
            : new Object[] {"fru", slotLocation((CIMObjectPath) slots.elementAt(i - rows.length)), new Integer(i - rows.length + 2)};
        Integer on = r[2] == null ? null : (Integer) leds.get(ns + " 2/" + r[2]);
        if (!all && !"fru".equals(r[0])) inside = "encl".equals(r[0]) && r[1].equals(arg(in, "Enclosure"));
        if (!inside) continue;
        kind.addElement(r[0]);
        loc.addElement(r[1]);
        ccin.addElement("");
        lpc.addElement(new UnsignedInt8((short) ((r.length > 3 ? 0 : 0x40) | (r[2] == null ? 0 : 4))));
        state.addElement(new UnsignedInt8((short) (on == null ? 0 : on.intValue())));
      }
      String[] names = {"Enclosures", "LocationCodes", "CCINs", "LPCStates", "States"};
      Vector[] values = {kind, loc, ccin, lpc, state};
      for (int i = all ? 0 : 1; i < names.length; i++) {
        out.addElement(new CIMProperty(names[i], new CIMValue(values[i])));
      }
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "GetEnclosureList".equals(method)) {
      // the enclosures GetAllLocCodeInfo lists (the drawer's location code of its type, model and
      // serial as set): location code, CCIN, presence (0x40), LED state
      String[] encl = {"U" + CEC_NAME.replace('-', '.').replace('*', '.'), "U" + String.join(".", drawerMtms())};
      Vector loc = new Vector(), ccin = new Vector(), lpc = new Vector(), state = new Vector();
      for (int i = 0; i < encl.length; i++) {
        loc.addElement(encl[i]);
        ccin.addElement("");
        lpc.addElement(new UnsignedInt8((short) 0x40));
        state.addElement(new UnsignedInt8((short) 0));
      }
      String[] names = {"LocationCodes", "CCINs", "LPCStates", "States"};
      Vector[] values = {loc, ccin, lpc, state};
      for (int i = 0; i < names.length; i++) {
        out.addElement(new CIMProperty(names[i], new CIMValue(values[i])));
      }
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("GetLEDState".equals(method) || "SetLED".equals(method))) {
      String key = ns + " " + intArg(in, "LEDType", 0) + "/" + intArg(in, "index", 0);
      // the LEDs GetLEDTypeList names: the drawer's (1) of each type, its slots' (2..) identify LEDs
      int type = intArg(in, "LEDType", 0), index = intArg(in, "index", 0);
      if (type < 1 || type > 2 || index < 1
          || index > (type == 2 ? server.enumInstanceNames(new CIMObjectPath(SLOT_CLASS, ns), false).size() + 1 : 1)) {
        throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "LED " + type + "/" + index);
      }
      if ("SetLED".equals(method)) {
        leds.put(key, new Integer(intArg(in, "setting", 0)));
        save(server);
      } else {
        Integer on = (Integer) leds.get(key);
        out.addElement(new CIMProperty("State", new CIMValue(new UnsignedInt16(on == null ? 0 : on.intValue()))));
      }
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "SetIdentifyIndicatorStates".equals(method)) {
      // the identify LEDs GetLEDTypeList names, by location code (the drawer's 1, its slots'
      // 2..), set as SetLED sets them; a location without one is refused
      Object codes = arg(in, "LocCodeList"), set = arg(in, "IndicatorStateList");
      java.util.List locs = codes instanceof Vector ? (Vector) codes : java.util.Arrays.asList((Object[]) codes);
      java.util.List states = set instanceof Vector ? (Vector) set : java.util.Arrays.asList((Object[]) set);
      Vector slots = server.enumInstanceNames(new CIMObjectPath(SLOT_CLASS, ns), false);
      for (int i = 0; i < locs.size(); i++) {
        int index = locs.get(i).equals(drawerLoc()) ? 1 : 0;
        for (int j = 0; j < slots.size(); j++) {
          index = locs.get(i).equals(slotLocation((CIMObjectPath) slots.elementAt(j))) ? j + 2 : index;
        }
        if (index == 0) {
          throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "no identify LED at " + locs.get(i));
        }
        leds.put(ns + " 2/" + index, new Integer(((Number) states.get(i)).intValue()));
      }
      save(server);
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("GetPlatformSALed".equals(method) || "SetPlatformSALed".equals(method)
        || "GetLparSALeds".equals(method) || "SetLparSALeds".equals(method))) {
      // the system attention LEDs: the system's (LedId 1, the one GetLEDTypeList names, and the
      // virtual system's 2) and the partitions' (by id), kept as settings (0 off, 1 on); read as
      // the clients read them, 2 on
      boolean lpars = method.endsWith("SALeds");
      Object ids = lpars ? arg(in, "LparIdList") : new Object[] {String.valueOf(intArg(in, "LedId", 0))};
      java.util.List keys = ids instanceof Vector ? (Vector) ids : java.util.Arrays.asList((Object[]) ids);
      Object set = lpars ? arg(in, "LedStateList") : new Object[] {arg(in, "LedState")};
      Vector states = new Vector();
      for (int i = 0; i < keys.size(); i++) {
        String key = ns + (lpars ? " lpar/" : " 1/") + keys.get(i);
        if (method.startsWith("Set")) {
          leds.put(key, new Integer(((Number) (set instanceof Vector ? ((Vector) set).get(i) : ((Object[]) set)[i])).intValue()));
        } else {
          Integer on = (Integer) leds.get(key);
          states.addElement(new UnsignedInt8((short) (on == null || on.intValue() == 0 ? 0 : 2)));
        }
      }
      if (method.startsWith("Set")) {
        save(server);
      } else {
        out.addElement(lpars ? new CIMProperty("LedStateList", new CIMValue(states)) : new CIMProperty("LedState", new CIMValue(states.elementAt(0))));
      }
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && ("addIo".equals(method) || "removeIo".equals(method))) {
      // the plug-ins' slots by DRC index: a free one added to the partition, its own given back; a
      // status per slot (0 done, 6 not the partition's or not free)
      Object drcs = arg(in, "DRCIndex");
      java.util.List wanted = drcs instanceof Vector ? (Vector) drcs : java.util.Arrays.asList((Object[]) drcs);
      String self = (String) op.getKeyValue("Name");
      int selfId = Integer.parseInt(self.substring(0, self.indexOf('*')));
      int dest = "addIo".equals(method) ? selfId : 0;
      Vector status = new Vector();
      for (int i = 0; i < wanted.size(); i++) {
        CIMObjectPath slot = null;
        for (Enumeration e = server.enumInstanceNames(new CIMObjectPath(SLOT_CLASS, ns), false).elements(); e.hasMoreElements();) {
          CIMObjectPath p = (CIMObjectPath) e.nextElement();
          slot = String.valueOf(wanted.get(i)).equals(p.getKeyValue("DeviceID")) ? p : slot;
        }
        boolean ok = slot != null && intProp(slot, "CurLockOwnerId") == (dest == 0 ? selfId : 0);
        if (ok) giveSlot(slot, dest);
        status.addElement(new UnsignedInt8((short) (ok ? 0 : 6)));
      }
      // the partition's operating system takes or gives up the slots too
      registerNodes(server);
      out.addElement(new CIMProperty("Status", new CIMValue(status)));
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && "varyOnOffPHB".equals(method)) {
      // the slots' bus (host bridge), varied on or off in the partition: no error
      out.addElement(new CIMProperty("IsError", new CIMValue(Boolean.FALSE)));
      out.addElement(new CIMProperty("InfoMsg", new CIMValue("")));
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && "IOLPARTask".equals(method)) {
      // each slot (drawer, slot id): to the partition's own id added if free, to 0 given back,
      // to another partition's id moved; a status per slot (0 done, 1 not the partition's or not free)
      Vector drawers = (Vector) arg(in, "DrawerID");
      Vector ids = (Vector) arg(in, "SlotID");
      int dest = intArg(in, "DestinationSlotID", 0);
      String self = (String) op.getKeyValue("Name");
      int selfId = Integer.parseInt(self.substring(0, self.indexOf('*')));
      Vector status = new Vector();
      for (int i = 0; i < ids.size(); i++) {
        CIMObjectPath slot = null;
        for (Enumeration e = server.enumInstanceNames(new CIMObjectPath(SLOT_CLASS, ns), false).elements(); e.hasMoreElements();) {
          CIMObjectPath p = (CIMObjectPath) e.nextElement();
          CIMInstance si = server.getInstance(p, false);
          if (drawers.elementAt(i).equals(si.getProperty("IODrawerDeviceID").getValue().getValue())
              && ((Number) ids.elementAt(i)).intValue() == ((Number) si.getProperty("SlotID").getValue().getValue()).intValue()) {
            slot = p;
          }
        }
        int owner = slot == null ? -1 : intProp(slot, "CurLockOwnerId");
        boolean ok = slot != null && (dest == selfId ? owner == 0 : owner == selfId) && (dest == 0 || partition(dest) != null);
        if (ok) giveSlot(slot, dest);
        status.addElement(new UnsignedInt8((short) (ok ? 0 : 1)));
      }
      out.addElement(new CIMProperty("Status", new CIMValue(status)));
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && ("addVirtualEthernet".equals(method) || "addVirtualSerialSCSI".equals(method)
        || "removeVirtualSlots".equals(method))) {
      // the plug-ins' virtual adapters of one kind (serial: device class 2, SCSI 3) plugged into the
      // partition, or those in the slots named taken out; a status per slot (11 done, 13 slot in use, 27 none there)
      CIMObjectPath self = server.pathOf(ns, server.getInstance(op, false));
      Vector status = new Vector();
      Vector classes = (Vector) arg(in, "deviceClass");
      int kind = "addVirtualEthernet".equals(method) ? 0 : classes != null && !classes.isEmpty() && ((Number) classes.elementAt(0)).intValue() == 3 ? 2 : 1;
      Vector[] cols = new Vector[VIO_PROPS[kind][2].length];
      for (int c = 0; c < cols.length; c++) {
        cols[c] = (Vector) arg(in, VIO_PROPS[kind][2][c]);
      }
      if (method.startsWith("add")) status = plug(server, ns, self, kind, cols);
      for (int i = 0; method.startsWith("remove") && i < cols[0].size(); i++) {
        CIMInstance a = adapter(server, ns, (String) self.getKeyValue("Name"), cols[0].elementAt(i));
        if (a != null) server.deleteInstance(server.pathOf(ns, a));
        status.addElement(new UnsignedInt8((short) (a == null ? 27 : 11)));
      }
      out.addElement(new CIMProperty("Status", new CIMValue(status)));
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && "GetServerAdapter".equals(method)) {
      // a client adapter's server: the partition (id and name, none: "$$Not$$Set$$") and slot it names
      CIMInstance a = adapter(server, ns, (String) op.getKeyValue("Name"), arg(in, "clientAdapterID"));
      if (a == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "virtual slot " + arg(in, "clientAdapterID"));
      CIMObjectPath remote = partition(((Number) a.getProperty("RemoteLparID").getValue().getValue()).intValue());
      out.addElement(new CIMProperty("serverLparID", a.getProperty("RemoteLparID").getValue()));
      out.addElement(new CIMProperty("serverLparName", new CIMValue(remote == null ? "$$Not$$Set$$"
          : server.getInstance(remote, false).getProperty("UserDefinedName").getValue().getValue())));
      out.addElement(new CIMProperty("serverSlotNum", a.getProperty("RemoteSlotID").getValue()));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "RestoreNVRAM".equals(method)) {
      profileData(intArg(in, "RestoreType", 0), (String) arg(in, "FileName"));
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "ProfileDataOps".equals(method)) {
      // the plug-ins' form: 8 backs up to the file named, 1 to 3 restore from it, 5 (no file) initializes
      int opType = intArg(in, "OpType", 0);
      Vector files = (Vector) arg(in, "FileNames");
      String file = files == null || files.isEmpty() ? null : (String) files.elementAt(0);
      if (opType == 8 && file != null || opType >= 1 && opType <= 3 && file != null || opType == 5 && file == null) {
        profileData(opType == 8 ? 4 : opType, file == null ? "" : file);
      } else {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "ProfileDataOps " + opType);
      }
    } else if ("IBMHSC_Frame".equalsIgnoreCase(cls)) {
      frameMethod(method, in, out);
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "createPartition".equals(method)) {
      createPartition(op, in);
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "CreateSystemProfile".equals(method)) {
      createSystemProfile(op, in);
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && ("ActivateSystemProfile".equals(method) || "ValidateSysProfile".equals(method))) {
      return systemProfile((CIMObjectPath) arg(in, "SystemProfile"), "ActivateSystemProfile".equals(method), out, true);
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "ReadSpecialLID".equals(method)) {
      readSpecialLID(in);
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "GetLPARs".equals(method)) {
      getLPARs(in, out);
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && "getProcessorData".equals(method)) {
      processorData(op, out);
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && "getMemInfo".equals(method)) {
      memoryData(op, out);
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "RebuildCec".equals(method)) {
      server.getInstance(op, false);
    } else if (CEC_CLASS.equalsIgnoreCase(cls) && "QueryOptimalInteractivePerformanceRange".equals(method)) {
      // the interactive performance (%) a partition of these processing units can have: the system has none
      out.addElement(new CIMProperty("MinInteractivePerf", new CIMValue(new UnsignedInt16(0))));
      out.addElement(new CIMProperty("MaxInteractivePerf", new CIMValue(new UnsignedInt16(0))));
    } else if (LPAR_CLASS.equalsIgnoreCase(cls)
        && ("ActivatePartition".equals(method) || "ActivateLparProfile".equals(method)
            || "ActivateLparProfileWithOptions".equals(method) || "OSReset".equals(method)
            || "ImmediateReIPL".equals(method) || "DumpToLoadSrc".equals(method) || "MSDIPL".equals(method)
            || "PowerOff".equals(method) || "EmergencyPowerOff".equals(method))) {
      // reset type 1 powers the partition off at once, 2 restarts it; the reboots (re-IPL, dump,
      // dump retry) restart it too, the power offs (delayed, immediate) stop it
      boolean off = "OSReset".equals(method) && intArg(in, "ResetType", 2) == 1 || method.endsWith("PowerOff");
      // a system without power runs no partition: it is activated (or restarted) once the system is powered on
      CIMObjectPath cec = new CIMObjectPath(CEC_CLASS, ns);
      cec.addKey("Name", new CIMValue(CEC_NAME));
      cec.addKey("CreationClassName", new CIMValue(CEC_CLASS));
      if (!off && intProp(cec, "State") == CEC_NO_POWER) throw failed("2500", "the managed system " + CEC_NAME + " has no power");
      // a profile activated (named by its SettingID or its name) becomes the partition's activated
      // one; a profile activation needs a profile of the partition
      Object name = arg(in, "LparProfile");
      CIMObjectPath self = server.pathOf(ns, server.getInstance(op, false));
      Vector profs = name == null ? new Vector() : server.associators(new CIMObjectPath("IBMHSC_PartitionProfile", ns), self, PROFILE_CLASS, "Element", "Setting");
      CIMInstance activated = null;
      for (int i = 0; i < profs.size() && activated == null; i++) {
        CIMInstance p = (CIMInstance) profs.elementAt(i);
        if (name.equals(p.getProperty("SettingID").getValue().getValue()) || name.equals(p.getProperty("UserDefinedName").getValue().getValue())) {
          activated = p;
        }
      }
      if (activated == null && method.startsWith("ActivateLparProfile")) {
        throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "the partition " + server.getInstance(op, false)
            .getProperty("UserDefinedName").getValue().getValue() + " has no such profile");
      }
      if (method.startsWith("Activate") || !off && intProp(op, "PartitionState") != LPAR_RUNNING) {
        // an activation (or a restart of a stopped partition) gives the partition its profile's (else
        // its default profile's) desired processors and memory (MB), out of what the other partitions leave free
        Vector defaults = server.associators(new CIMObjectPath("IBMHSC_DefaultLparProfile", ns), self, PROFILE_CLASS, "Element", "Setting");
        CIMInstance prof = activated != null || defaults.isEmpty() ? activated : (CIMInstance) defaults.firstElement();
        if (prof != null) allocate(op, prof);
      }
      if (off) stop(op); else set(op, "PartitionState", new UnsignedInt8((short) LPAR_RUNNING));
      if (activated != null) {
        Vector refs = server.references(new CIMObjectPath("IBMHSC_ActivatedLparProfile", ns), self, "Element");
        for (int r = 0; r < refs.size(); r++) {
          server.deleteInstance(server.pathOf(ns, (CIMInstance) refs.elementAt(r)));
        }
        link(server, ns, "IBMHSC_ActivatedLparProfile", "Element", self, "Setting", server.pathOf(ns, activated));
      }
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && ("ForceDSTOnConsole".equals(method) || "RemoteDSTEnablement".equals(method) || "DiskUnitIOPOp".equals(method))) {
      // the i5/OS operator panel functions (21, 65 to 69): an i5/OS partition (definition state 0x81, 0x82) takes them
      int def = intProp(op, "DefinitionState");
      if (def != 0x81 && def != 0x82) throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, method + ": not an i5/OS partition");
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && ("ChangeDefaultProfile".equals(method) || "SetClusterGroupID".equals(method) || "SetLparIoPool".equals(method))) {
      // the partition's profile of that SettingID becomes its default; or the partition leaves its
      // workload group for the one of that id (65535: none), or its I/O pools for those of the ids
      // (poolId) given; a group or pool of the system not there yet comes into being
      boolean prof = "ChangeDefaultProfile".equals(method);
      String kind = "SetLparIoPool".equals(method) ? "IOFailOverPool" : "WLMCluster";
      CIMObjectPath self = server.pathOf(ns, server.getInstance(op, false));
      Vector targets = new Vector();
      if (prof) {
        Vector profs = server.associators(new CIMObjectPath("IBMHSC_PartitionProfile", ns), self, PROFILE_CLASS, "Element", "Setting");
        for (int i = 0; i < profs.size(); i++) {
          CIMInstance p = (CIMInstance) profs.elementAt(i);
          if (p.getProperty("SettingID").getValue().getValue().equals(arg(in, "defaultProfID"))) targets.addElement(server.pathOf(ns, p));
        }
        if (targets.isEmpty()) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "profile " + arg(in, "defaultProfID"));
      } else {
        Object ids = arg(in, "SetLparIoPool".equals(method) ? "poolId" : "ClusterGroupID");
        ids = ids instanceof Vector ? ids : vector(ids);
        for (Iterator i = ((Vector) ids).iterator(); i.hasNext();) {
          Object id = i.next();
          if (!(id instanceof Number) || ((Number) id).intValue() == 65535) continue;
          CIMInstance group = new CIMInstance("IBMHSC_" + kind);
          group.setProperty("SystemName", new CIMValue(CEC_NAME));
          group.setProperty("SystemCreationClassName", new CIMValue(CEC_CLASS));
          group.setProperty("CollectionID", new CIMValue(String.valueOf(((Number) id).intValue())));
          CIMObjectPath target = server.pathOf(ns, group);
          if (server.storedInstance(target) == null) {
            server.createInstance(new CIMObjectPath("IBMHSC_" + kind, ns), group);
            CIMObjectPath cec = new CIMObjectPath(CEC_CLASS, ns);
            cec.addKey("Name", new CIMValue(CEC_NAME));
            cec.addKey("CreationClassName", new CIMValue(CEC_CLASS));
            link(server, ns, "IBMHSC_CompSys" + kind, "Antecedent", server.pathOf(ns, server.getInstance(cec, false)), "Dependent", target);
          }
          targets.addElement(target);
        }
      }
      String assoc = prof ? "IBMHSC_DefaultLparProfile" : "IBMHSC_LparIn" + kind;
      Vector refs = server.references(new CIMObjectPath(assoc, ns), self, prof ? "Element" : "Member");
      for (int r = 0; r < refs.size(); r++) {
        server.deleteInstance(server.pathOf(ns, (CIMInstance) refs.elementAt(r)));
      }
      for (int t = 0; t < targets.size(); t++) {
        link(server, ns, assoc, prof ? "Element" : "Member", self, prof ? "Setting" : "Collection", (CIMObjectPath) targets.elementAt(t));
      }
    } else if ((LPAR_CLASS.equalsIgnoreCase(cls) || CEC_CLASS.equalsIgnoreCase(cls)) && "QueryRequiredMinMemoryForMax".equals(method)) {
      // the page table of a partition's maximum memory (MB): 1/64 of it, in whole 16 MB blocks
      // (asked of the partition, or of the system for a partition to be created)
      long max = ((Number) arg(in, "MaxMemory")).longValue();
      out.addElement(new CIMProperty("MinMemory", new CIMValue(new UnsignedInt32(Math.max(16, (max / 64 + 15) / 16 * 16)))));
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && ("getCurrentSRC".equals(method) || "getSrcFromSeqNum".equals(method))) {
      // the partition's reference code: its operator panel value, the one entry of its history,
      // as the record "sequence|time stamp|code" (sequence 1, at SRC_TIME), no optional
      // data; from a sequence number in lists (records, optional data)
      CIMProperty panel = server.getInstance(op, false).getProperty("OpPanelValue");
      String src = "1|" + SRC_TIME + "|" + (panel == null || panel.getValue() == null ? "" : panel.getValue().getValue());
      if ("getSrcFromSeqNum".equals(method)) {
        out.addElement(new CIMProperty("SRCInfo", new CIMValue(vector(src))));
        out.addElement(new CIMProperty("optionalData", new CIMValue(vector(""))));
      } else {
        out.addElement(new CIMProperty("count", new CIMValue(new UnsignedInt32(1))));
        out.addElement(new CIMProperty("SRC", new CIMValue(src)));
        out.addElement(new CIMProperty("OptionalData", new CIMValue("")));
      }
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && ("OSShutdown".equals(method) || "ShutdownOS".equals(method))) {
      // the operating system stops the partition, or with rebootOption starts it again
      boolean reboot = Boolean.TRUE.equals(arg(in, "rebootOption"));
      if (reboot) set(op, "PartitionState", new UnsignedInt8((short) LPAR_RUNNING)); else stop(op);
      // the statuses of the operating system's shutdown: Linux, AIX and the AIX message
      out.addElement(new CIMProperty("LinuxStatus", new CIMValue(new UnsignedInt32(0))));
      out.addElement(new CIMProperty("AIXStatus", new CIMValue(new UnsignedInt32(0))));
      out.addElement(new CIMProperty("AIXReturnString", new CIMValue("")));
    } else if (PROFILE_CLASS.equalsIgnoreCase(cls) && "ActivateLparProfile".equals(method)) {
      String partName = (String) server.getInstance(op, false).getProperty("PartitionName").getValue().getValue();
      CIMObjectPath lp = new CIMObjectPath(LPAR_CLASS, ns);
      lp.addKey("Name", new CIMValue(partName));
      lp.addKey("CreationClassName", new CIMValue(LPAR_CLASS));
      allocate(lp, server.getInstance(op, false));
      set(lp, "PartitionState", new UnsignedInt8((short) LPAR_RUNNING));
    } else if (LPAR_CLASS.equalsIgnoreCase(cls) && ("CPULPARTask".equals(method) || "MemLPARTask".equals(method)
        || method.matches("(add|remove|move)(Cpu|Mem)"))) {
      // the plug-ins name the processors numProcs (their CPULPARTask to lparID, addCpu to the
      // partition itself, moveCpu to lparID) and the memory in MB (addMem, removeMem, moveMem to destLparID)
      boolean cpu = "CPULPARTask".equals(method) || method.endsWith("Cpu");
      String prop = cpu ? "CurAllocProcs" : "CurAllocMem";
      int quantity = cpu ? intArg(in, "CPUQuantity", intArg(in, "numProcs", 0)) : intArg(in, "LMBQuantity", intArg(in, "quantity", 0) / 16);
      String self = (String) op.getKeyValue("Name");
      int selfId = Integer.parseInt(self.substring(0, self.indexOf('*')));
      int dest = method.startsWith("add") ? selfId : method.startsWith("remove") ? 0
          : intArg(in, "DestinationSlotID", intArg(in, "moveMem".equals(method) ? "destLparID" : "lparID", 0));
      // memory counted in blocks of 16 MB (the partitions keep it in MB)
      int unit = cpu ? 1 : 16;
      int have = intProp(op, prop) / unit;
      if (dest == selfId) {
        int free = (cpu ? INSTALLED_PROCS : INSTALLED_LMBS) - used(prop) / unit;
        if (quantity > free) {
          throw cpu ? failed("290F", quantity + " > " + free + " free") : failed("2911", quantity * 16 + " MB > " + free * 16 + " MB free");
        }
        set(op, prop, cpu ? (Object) new UnsignedInt16(have + quantity) : new UnsignedInt32((have + quantity) * 16L));
      } else {
        if (quantity >= have) {
          throw cpu ? failed("2903", String.valueOf(have - 1)) : failed("2911", quantity * 16 + " MB to remove, " + self + " has " + have * 16 + " MB");
        }
        set(op, prop, cpu ? (Object) new UnsignedInt16(have - quantity) : new UnsignedInt32((have - quantity) * 16L));
        if (dest != 0) {
          CIMObjectPath target = partition(dest);
          if (target == null) {
            throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "partition " + dest);
          }
          int t = intProp(target, prop) / unit;
          set(target, prop, cpu ? (Object) new UnsignedInt16(t + quantity) : new UnsignedInt32((t + quantity) * 16L));
        }
      }
      if (cpu) {
        allocateProcessors();
      } else {
        for (Enumeration e = partitions().elements(); e.hasMoreElements();) {
          CIMObjectPath p = (CIMObjectPath) e.nextElement();
          set(p, "AllocatedMemory", new UnsignedInt32(intProp(p, prop)));
        }
        allocateProcessors();
      }
      if (!method.endsWith("Task")) {
        // the plug-ins' own methods change the partitions' operating systems too
        registerNodes(server);
      }
      if (method.endsWith("Mem")) {
        // the fault codes of the source and the destination
        out.addElement(new CIMProperty("SrcFault", new CIMValue("0")));
        out.addElement(new CIMProperty("DestFault", new CIMValue("0")));
      } else if (method.endsWith("Cpu")) {
        Object[] v = {Boolean.FALSE, "", new UnsignedInt16(quantity), new UnsignedInt32(quantity * 100L), new UnsignedInt8((short) 0), new UnsignedInt16(0)};
        for (int i = 0; i < v.length; i++) {
          out.addElement(new CIMProperty("Output" + i, new CIMValue(v[i])));
        }
      } else if (arg(in, "numProcs") == null) {
        out.addElement(new CIMProperty("Quantity", new CIMValue(new UnsignedInt8((short) Math.min(quantity, 255)))));
      }
    } else {
      throw new CIMException(CIMException.CIM_ERR_METHOD_NOT_AVAILABLE, cls + "." + method);
    }
    return new CIMValue(new UnsignedInt32(0));
  }
}
