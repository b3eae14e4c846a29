/*
 * Fills a CIM object manager namespace with a fixed set of hardware-management test objects and
 * reads each one back after creating it. A single static method runs a strictly ordered script. It
 * first creates the plain objects: computer system, frame, drawers, buses, slots, partitions,
 * profiles, virtual adapters, collections, a console and related data. It keeps each object's path
 * in its own local variable. It then creates association objects whose reference properties point
 * at those saved paths. Every block follows the same steps: fetch the class, fill in properties,
 * derive the path keys from the filled instance, create through CimomWrapper, then read back and
 * print. Nothing here catches exceptions, so any exception escaping a call ends the run at that
 * step, and nothing here removes the objects already created.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.client.CIMOMHandle;

/**
 * The class holds no fields, so runs share nothing except the object manager the caller's handle
 * reaches.
 */
public class R50Test {
    /**
     * The caller supplies the handle, and every object goes into the namespace root/ibmhscS1_0,
     * written out again in each block. Every property value is a fixed literal. A second run
     * against the same namespace therefore asks to create objects whose identifying values already
     * exist, and the outcome depends on how CimomWrapper.createInstance and the server treat that
     * case.
     */
    public static void runTest(CIMOMHandle ch) throws CIMException {
        // The start and end banners bracket the trace of one run. The end banner is printed only
        // when no call in between has thrown.
        System.out.println("[R50Test]======= start of R50Test.runTest =======");
        // Every block reassigns both cName and path before using them. A block must never depend
        // on what the block before it left in these two variables.
        String cName;
        CIMObjectPath path;

        // This is the pattern used throughout. cName picks the CIM class. The path built from it
        // first acts as a class path for fetching the definition, and setKeys later turns it into
        // the name of the new instance.
        cName = "IBMHSC_ComputerSystem";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        // The instance is built from the class definition fetched from the server, not from a bare
        // CIMClass. The properties set below are looked up against that definition, and so is the
        // key list that getKeyValuePairs reads later.
        CIMInstance computerSystemInstance = ch.getClass(path, false).newInstance();
        // CreationClassName and Name are the identifying values of this system. Both must be set
        // before setKeys below, because the key list is read from the instance at that moment.
        computerSystemInstance.setProperty("CreationClassName", new CIMValue(cName));
        computerSystemInstance.setProperty("Name", new CIMValue("R50Test-CEC"));
        // Order matters here. setKeys takes the key pairs the instance holds at this point. A key
        // property set after this line would be missing from the path, and createInstance and
        // getInstance would then address an incompletely named object.
        path.setKeys(computerSystemInstance.getKeyValuePairs());
        // The path and the full instance are printed before creation, so the output shows what was
        // sent even when createInstance throws.
        System.out.println("[R50Test] " + path);
        System.out.println("[R50Test] " + computerSystemInstance);
        // Creation goes through CimomWrapper and not through the handle directly. The path passed
        // here already carries the keys built from the instance.
        CimomWrapper.createInstance(ch, path, computerSystemInstance);
        // fetch the instance just to check if createInstance worked as expected
        CIMInstance inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test] " + inst);
        // vComputerSystem holds on to this block's path object. This works only because the next
        // block gives path a brand-new CIMObjectPath rather than changing this one. Mutating path
        // in place would make every saved endpoint name the last object created. Many associations
        // below use this path, including frame, partition, profile, cluster, VLAN, drawer and
        // management links.
        CIMObjectPath vComputerSystem = path;
        // The read-back instance is kept as well, but the association blocks below refer only to
        // the saved paths.
        CIMInstance vComputerSystemInstance = inst;

        // The frame sets Name and CreationClassName. Its Name literal is also used below as the
        // drawer's Name and as a system name on other objects. Each of those objects is created
        // under a different class name, so their paths still differ.
        cName = "IBMHSC_Frame";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance frameInstance = ch.getClass(path, false).newInstance();
        frameInstance.setProperty("Name", new CIMValue("8888-602*11223344"));
        frameInstance.setProperty("CreationClassName", new CIMValue(cName));
        path.setKeys(frameInstance.getKeyValuePairs());
        // Unlike the first block, this one prints only the path before creation, not the instance
        // being sent.
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, frameInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vFrame is the group end of the frame-to-system and frame-to-drawer containment
        // associations.
        CIMObjectPath vFrame = path;
        CIMInstance vFrameInstance = inst;

        // This is the first HscInfo object. It sets the system creation class, the system name and
        // DataTag. Both the creation class and DataTag receive this class's own name, not the
        // computer system class name.
        cName = "IBMHSC_HscInfo";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance hscInfoInstance = ch.getClass(path, false).newInstance();
        hscInfoInstance.setProperty("ComputerSystemCreationClassName", new CIMValue(cName));
        hscInfoInstance.setProperty("ComputerSystemName", new CIMValue("8888-602*11223344"));
        hscInfoInstance.setProperty("DataTag", new CIMValue(cName));
        path.setKeys(hscInfoInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, hscInfoInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vHscInfo is the dependent end of the first CompSysHscInfo link. A second HscInfo created
        // later gets its own variable, so both paths stay reachable.
        CIMObjectPath vHscInfo = path;
        CIMInstance vHscInfoInstance = inst;

        // The I/O drawer sets UnitID in addition to Name and CreationClassName, so UnitID must be
        // in place before setKeys if the class uses it as a key.
        cName = "IBMHSC_IODrawer";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance ioDrawerInstance = ch.getClass(path, false).newInstance();
        ioDrawerInstance.setProperty("Name", new CIMValue("8888-602*11223344"));
        ioDrawerInstance.setProperty("CreationClassName", new CIMValue(cName));
        // UnitID is given as a CIM uint16, so 20 is wrapped in UnsignedInt16. A plain Integer
        // would give the value a different CIM type from the one the class declares.
        ioDrawerInstance.setProperty("UnitID", new CIMValue(new UnsignedInt16(20)));
        path.setKeys(ioDrawerInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, ioDrawerInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vIoDrawer is used by the drawer-slot, frame-drawer, system-uses-drawer,
        // drawer-to-IOP-group and drawer-to-PCI-bus associations.
        CIMObjectPath vIoDrawer = path;
        CIMInstance vIoDrawerInstance = inst;

        // The I/O failover pool uses the ComputerSystem-prefixed property names and a
        // CollectionID. CollectionID is passed as the string "4455", so it stays text and is never
        // read as a number.
        cName = "IBMHSC_IOFailOverPool";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance ioFailOverPoolInstance = ch.getClass(path, false).newInstance();
        ioFailOverPoolInstance.setProperty("ComputerSystemName", new CIMValue("8888-602*11223344"));
        ioFailOverPoolInstance.setProperty("ComputerSystemCreationClassName", new CIMValue(cName));
        ioFailOverPoolInstance.setProperty("CollectionID", new CIMValue("4455"));
        path.setKeys(ioFailOverPoolInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, ioFailOverPoolInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vIoFailOverPool is the collection end of both the partition and the slot membership
        // links, and the dependent end of the system dependency.
        CIMObjectPath vIoFailOverPool = path;
        CIMInstance vIoFailOverPoolInstance = inst;

        // The IOP group uses the System-prefixed property names rather than the
        // ComputerSystem-prefixed ones of the block above. Each block's names must match its own
        // class definition.
        cName = "IBMHSC_IOPGroup";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance ioPGroupInstance = ch.getClass(path, false).newInstance();
        ioPGroupInstance.setProperty("SystemName", new CIMValue("8888-602*11223344"));
        ioPGroupInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        ioPGroupInstance.setProperty("CollectionID", new CIMValue("4455"));
        path.setKeys(ioPGroupInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, ioPGroupInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vIoPGroup is the collection end for slot membership and the dependent end of the drawer
        // and partition dependencies.
        CIMObjectPath vIoPGroup = path;
        CIMInstance vIoPGroupInstance = inst;

        // The LPAR profile sets the partition creation class, the partition name and SettingID,
        // all as strings.
        cName = "IBMHSC_LparProfile";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance lparProfileInstance = ch.getClass(path, false).newInstance();
        lparProfileInstance.setProperty("PartitionCreationClassName", new CIMValue(cName));
        lparProfileInstance.setProperty("PartitionName", new CIMValue("8888"));
        lparProfileInstance.setProperty("SettingID", new CIMValue("4455"));
        path.setKeys(lparProfileInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, lparProfileInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vLparProfile appears as the Setting in three element-setting associations and as the
        // part end of the system-profile membership.
        CIMObjectPath vLparProfile = path;
        CIMInstance vLparProfileInstance = inst;

        // The partition sets only CreationClassName and Name. Its Name literal is unique in this
        // script, unlike the shared "8888" values.
        cName = "IBMHSC_Partition";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance partitionInstance = ch.getClass(path, false).newInstance();
        partitionInstance.setProperty("CreationClassName", new CIMValue(cName));
        partitionInstance.setProperty("Name", new CIMValue("ThisIsATestPartition"));
        path.setKeys(partitionInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, partitionInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vPartition is referenced by a large share of the association blocks below. These include
        // allocated slots and adapters, the three profile links, the cluster, Opti and failover
        // memberships, the virtual device dependencies and the IOP group.
        CIMObjectPath vPartition = path;
        CIMInstance vPartitionInstance = inst;

        // The PCI bus sets four properties: system creation class, system name, creation class and
        // DeviceID. Both creation class values are this class's own name.
        cName = "IBMHSC_PCIBus";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance pciBusInstance = ch.getClass(path, false).newInstance();
        pciBusInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        pciBusInstance.setProperty("SystemName", new CIMValue("8888"));
        pciBusInstance.setProperty("CreationClassName", new CIMValue(cName));
        pciBusInstance.setProperty("DeviceID", new CIMValue("4455"));
        path.setKeys(pciBusInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, pciBusInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vPciBus is the antecedent of the slot-in-bus link and the part end of the drawer-to-bus
        // containment.
        CIMObjectPath vPciBus = path;
        CIMInstance vPciBusInstance = inst;

        // The PCI slot uses the same four properties and the same literal values as the bus. The
        // two objects differ only by their class name.
        cName = "IBMHSC_PCISlot";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance pciSlotInstance = ch.getClass(path, false).newInstance();
        pciSlotInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        pciSlotInstance.setProperty("SystemName", new CIMValue("8888"));
        pciSlotInstance.setProperty("CreationClassName", new CIMValue(cName));
        pciSlotInstance.setProperty("DeviceID", new CIMValue("4455"));
        path.setKeys(pciSlotInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, pciSlotInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vPciSlot is the part or member end of the allocated-slot, drawer-slot, failover-pool,
        // slot-in-bus and IOP-group links, so one slot takes part in five associations.
        CIMObjectPath vPciSlot = path;
        CIMInstance vPciSlotInstance = inst;

        // The SNI adapter repeats the four-property pattern of the bus and the slot with the same
        // literals.
        cName = "IBMHSC_SNIAdapter";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance sniAdapterInstance = ch.getClass(path, false).newInstance();
        sniAdapterInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        sniAdapterInstance.setProperty("SystemName", new CIMValue("8888"));
        sniAdapterInstance.setProperty("CreationClassName", new CIMValue(cName));
        sniAdapterInstance.setProperty("DeviceID", new CIMValue("4455"));
        path.setKeys(sniAdapterInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, sniAdapterInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vSniAdapter is the part end of both the system containment and the partition allocation.
        CIMObjectPath vSniAdapter = path;
        CIMInstance vSniAdapterInstance = inst;

        // The system profile uses the system creation class, system name, creation class and Name,
        // with the same "8888" and "4455" literals as the devices.
        cName = "IBMHSC_SystemProfile";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance systemProfileInstance = ch.getClass(path, false).newInstance();
        systemProfileInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        systemProfileInstance.setProperty("SystemName", new CIMValue("8888"));
        systemProfileInstance.setProperty("CreationClassName", new CIMValue(cName));
        systemProfileInstance.setProperty("Name", new CIMValue("4455"));
        path.setKeys(systemProfileInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, systemProfileInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vSystemProfile is the group end of the profile membership and the dependent end of the
        // system-to-profile dependency.
        CIMObjectPath vSystemProfile = path;
        CIMInstance vSystemProfileInstance = inst;

        // VirtualEthernet, VirtualSCSI, VirtualSerial and VLAN below all use the same four
        // properties and the same literals. Only cName sets them apart, and with it the creation
        // class values.
        cName = "IBMHSC_VirtualEthernet";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance virtualEthernetInstance = ch.getClass(path, false).newInstance();
        virtualEthernetInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        virtualEthernetInstance.setProperty("SystemName", new CIMValue("8888"));
        virtualEthernetInstance.setProperty("CreationClassName", new CIMValue(cName));
        virtualEthernetInstance.setProperty("Name", new CIMValue("4455"));
        path.setKeys(virtualEthernetInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, virtualEthernetInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vVirtualEthernet is the dependent end of both the partition link and the VLAN link.
        CIMObjectPath vVirtualEthernet = path;
        CIMInstance vVirtualEthernetInstance = inst;

        cName = "IBMHSC_VirtualSCSI";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance virtualScsiInstance = ch.getClass(path, false).newInstance();
        virtualScsiInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        virtualScsiInstance.setProperty("SystemName", new CIMValue("8888"));
        virtualScsiInstance.setProperty("CreationClassName", new CIMValue(cName));
        virtualScsiInstance.setProperty("Name", new CIMValue("4455"));
        path.setKeys(virtualScsiInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, virtualScsiInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vVirtualScsi is used as both ends of the SCSI-to-SCSI dependency later on, as well as by
        // the partition link.
        CIMObjectPath vVirtualScsi = path;
        CIMInstance vVirtualScsiInstance = inst;

        cName = "IBMHSC_VirtualSerial";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance virtualSerialInstance = ch.getClass(path, false).newInstance();
        virtualSerialInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        virtualSerialInstance.setProperty("SystemName", new CIMValue("8888"));
        virtualSerialInstance.setProperty("CreationClassName", new CIMValue(cName));
        virtualSerialInstance.setProperty("Name", new CIMValue("4455"));
        path.setKeys(virtualSerialInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, virtualSerialInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vVirtualSerial is used the same way as the SCSI path: once with the partition and twice
        // in its self-dependency.
        CIMObjectPath vVirtualSerial = path;
        CIMInstance vVirtualSerialInstance = inst;

        cName = "IBMHSC_VLAN";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance vlanInstance = ch.getClass(path, false).newInstance();
        vlanInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        vlanInstance.setProperty("SystemName", new CIMValue("8888"));
        vlanInstance.setProperty("CreationClassName", new CIMValue(cName));
        vlanInstance.setProperty("Name", new CIMValue("4455"));
        path.setKeys(vlanInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, vlanInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vVlan is the antecedent of the VLAN-for link and the dependent end of the system-to-VLAN
        // dependency.
        CIMObjectPath vVlan = path;
        CIMInstance vVlanInstance = inst;

        // The WLM cluster sets a system creation class, system name and CollectionID, and no
        // CreationClassName of its own.
        cName = "IBMHSC_WLMCluster";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance wlmClusterInstance = ch.getClass(path, false).newInstance();
        wlmClusterInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        wlmClusterInstance.setProperty("SystemName", new CIMValue("8888"));
        wlmClusterInstance.setProperty("CollectionID", new CIMValue("4455"));
        path.setKeys(wlmClusterInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, wlmClusterInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vWlmCluster is the dependent end of the system link and the collection end of the
        // partition membership.
        CIMObjectPath vWlmCluster = path;
        CIMInstance vWlmClusterInstance = inst;

        // VirtualOptiConnect follows the cluster pattern but uses its own literals, "7878" and
        // "2323", instead of the shared "8888" and "4455".
        cName = "IBMHSC_VirtualOptiConnect";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance virtualOptiConnectInstance = ch.getClass(path, false).newInstance();
        virtualOptiConnectInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        virtualOptiConnectInstance.setProperty("SystemName", new CIMValue("7878"));
        virtualOptiConnectInstance.setProperty("CollectionID", new CIMValue("2323"));
        path.setKeys(virtualOptiConnectInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, virtualOptiConnectInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vVirtualOptiConnect serves as both the system dependent and the partition membership
        // collection.
        CIMObjectPath vVirtualOptiConnect = path;
        CIMInstance vVirtualOptiConnectInstance = inst;

        // HSLOptiConnect also uses literals of its own, "7777" and "3030".
        cName = "IBMHSC_HSLOptiConnect";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance hslOptiConnectInstance = ch.getClass(path, false).newInstance();
        hslOptiConnectInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        hslOptiConnectInstance.setProperty("SystemName", new CIMValue("7777"));
        hslOptiConnectInstance.setProperty("CollectionID", new CIMValue("3030"));
        path.setKeys(hslOptiConnectInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, hslOptiConnectInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vHslOptiConnect is paired with the system and the partition in the same way as the
        // virtual Opti path.
        CIMObjectPath vHslOptiConnect = path;
        CIMInstance vHslOptiConnectInstance = inst;

        // The network setting sets the ComputerSystem-prefixed names plus SettingID.
        cName = "IBMHSC_NetworkSetting";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance networkSettingInstance = ch.getClass(path, false).newInstance();
        networkSettingInstance.setProperty("ComputerSystemCreationClassName", new CIMValue(cName));
        networkSettingInstance.setProperty("ComputerSystemName", new CIMValue("8888"));
        networkSettingInstance.setProperty("SettingID", new CIMValue("4455"));
        path.setKeys(networkSettingInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, networkSettingInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vNetworkSetting is the Setting end of the link whose Element is the console.
        CIMObjectPath vNetworkSetting = path;
        CIMInstance vNetworkSettingInstance = inst;

        // LPAR management sets four string properties. Each value is the literal written on its
        // own line, not derived from cName.
        cName = "IBMHSC_LparManagement";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance lparManagementInstance = ch.getClass(path, false).newInstance();
        lparManagementInstance.setProperty("SystemCreationClassName", new CIMValue(cName));
        lparManagementInstance.setProperty("SystemName", new CIMValue("8888"));
        lparManagementInstance.setProperty("Name", new CIMValue("4455"));
        lparManagementInstance.setProperty("CreationClassName", new CIMValue("4455"));
        path.setKeys(lparManagementInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, lparManagementInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vLparManagement is the dependent end of the console-hosted-service link and the Service
        // end of the service-manages link.
        CIMObjectPath vLparManagement = path;
        CIMInstance vLparManagementInstance = inst;

        // The console sets VPD and HMCVersion besides Name and CreationClassName. These are all
        // string literals set before setKeys.
        cName = "IBMHSC_Console";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance consoleInstance = ch.getClass(path, false).newInstance();
        consoleInstance.setProperty("Name", new CIMValue("8888"));
        consoleInstance.setProperty("CreationClassName", new CIMValue(cName));
        consoleInstance.setProperty("VPD", new CIMValue("4455"));
        consoleInstance.setProperty("HMCVersion", new CIMValue("4455"));
        path.setKeys(consoleInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, consoleInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vConsole is the Element of the network-setting link and the antecedent of the
        // hosted-service link.
        CIMObjectPath vConsole = path;
        CIMInstance vConsoleInstance = inst;

        // This is a second object of the same HscInfo class as before. Its ComputerSystemName is
        // "8888" and its DataTag is "4455", where the first used the frame-style name and the
        // class name. Its path therefore differs from the first one's. It also sets Data.
        cName = "IBMHSC_HscInfo";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance hscInfoDataInstance = ch.getClass(path, false).newInstance();
        hscInfoDataInstance.setProperty("ComputerSystemCreationClassName", new CIMValue(cName));
        hscInfoDataInstance.setProperty("ComputerSystemName", new CIMValue("8888"));
        hscInfoDataInstance.setProperty("DataTag", new CIMValue("4455"));
        hscInfoDataInstance.setProperty("Data", new CIMValue("4455"));
        path.setKeys(hscInfoDataInstance.getKeyValuePairs());
        System.out.println("[R50Test]" + path);
        CimomWrapper.createInstance(ch, path, hscInfoDataInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // vHscInfoData keeps this second path apart from vHscInfo, so each can become the
        // dependent of its own CompSysHscInfo link.
        CIMObjectPath vHscInfoData = path;
        CIMInstance vHscInfoDataInstance = inst;

        // From here on every block creates an association. The reference properties take CIMValue
        // wrappers around the paths saved above. Each block therefore has to stay after the blocks
        // that declared its endpoint variables, or the method no longer compiles.
        cName = "IBMHSC_FrameCompSys";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance frameCompSysInstance = ch.getClass(path, false).newInstance();
        // GroupComponent is the frame and PartComponent is the computer system, so the containment
        // runs from frame to system.
        frameCompSysInstance.setProperty("GroupComponent", new CIMValue(vFrame));
        frameCompSysInstance.setProperty("PartComponent", new CIMValue(vComputerSystem));
        // The path keys now come from whichever reference properties the association class marks
        // as keys. The link is named by the paths of the objects it joins.
        path.setKeys(frameCompSysInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, frameCompSysInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        // Association blocks save no path of their own, because no later block refers to an
        // association.
        System.out.println("[R50Test]" + inst);

        // An allocated slot places the PCI slot under the partition as group and part.
        cName = "IBMHSC_AllocatedSlot";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance allocatedSlotInstance = ch.getClass(path, false).newInstance();
        allocatedSlotInstance.setProperty("GroupComponent", new CIMValue(vPartition));
        allocatedSlotInstance.setProperty("PartComponent", new CIMValue(vPciSlot));
        path.setKeys(allocatedSlotInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, allocatedSlotInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The same slot path also becomes a part of the I/O drawer, so one slot sits in two
        // containment links of different classes.
        cName = "IBMHSC_IODrawerSlot";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance ioDrawerSlotInstance = ch.getClass(path, false).newInstance();
        ioDrawerSlotInstance.setProperty("GroupComponent", new CIMValue(vIoDrawer));
        ioDrawerSlotInstance.setProperty("PartComponent", new CIMValue(vPciSlot));
        path.setKeys(ioDrawerSlotInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, ioDrawerSlotInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The computer system contains the partition. Group and part here follow the same
        // direction as the frame-to-system link.
        cName = "IBMHSC_CompSysPartition";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance compSysPartitionInstance = ch.getClass(path, false).newInstance();
        compSysPartitionInstance.setProperty("GroupComponent", new CIMValue(vComputerSystem));
        compSysPartitionInstance.setProperty("PartComponent", new CIMValue(vPartition));
        path.setKeys(compSysPartitionInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, compSysPartitionInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // ActivatedLparProfile, PartitionProfile and DefaultLparProfile each pair the same
        // partition, as Element, with the same profile, as Setting. They remain separate objects
        // because their class names differ.
        cName = "IBMHSC_ActivatedLparProfile";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance activatedLparProfileInstance = ch.getClass(path, false).newInstance();
        activatedLparProfileInstance.setProperty("Element", new CIMValue(vPartition));
        activatedLparProfileInstance.setProperty("Setting", new CIMValue(vLparProfile));
        path.setKeys(activatedLparProfileInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, activatedLparProfileInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        cName = "IBMHSC_PartitionProfile";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance partitionProfileInstance = ch.getClass(path, false).newInstance();
        partitionProfileInstance.setProperty("Element", new CIMValue(vPartition));
        partitionProfileInstance.setProperty("Setting", new CIMValue(vLparProfile));
        path.setKeys(partitionProfileInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, partitionProfileInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // Profile membership adds ActivateOrder, a uint16 wrapped in UnsignedInt16 and set to 0,
        // next to the system profile group and the LPAR profile part.
        cName = "IBMHSC_InSysProfile";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance inSysProfileInstance = ch.getClass(path, false).newInstance();
        inSysProfileInstance.setProperty("GroupComponent", new CIMValue(vSystemProfile));
        inSysProfileInstance.setProperty("PartComponent", new CIMValue(vLparProfile));
        inSysProfileInstance.setProperty("ActivateOrder", new CIMValue(new UnsignedInt16(0)));
        path.setKeys(inSysProfileInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, inSysProfileInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // This is a dependency rather than containment. The system is the Antecedent and the
        // system profile is the Dependent.
        cName = "IBMHSC_CompSysProfile";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance compSysProfileInstance = ch.getClass(path, false).newInstance();
        compSysProfileInstance.setProperty("Antecedent", new CIMValue(vComputerSystem));
        compSysProfileInstance.setProperty("Dependent", new CIMValue(vSystemProfile));
        path.setKeys(compSysProfileInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, compSysProfileInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        cName = "IBMHSC_DefaultLparProfile";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance defaultLparProfileInstance = ch.getClass(path, false).newInstance();
        defaultLparProfileInstance.setProperty("Element", new CIMValue(vPartition));
        defaultLparProfileInstance.setProperty("Setting", new CIMValue(vLparProfile));
        path.setKeys(defaultLparProfileInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, defaultLparProfileInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The first CompSysHscInfo link ties the system to the first HscInfo object. A second link
        // of the same class comes at the end.
        cName = "IBMHSC_CompSysHscInfo";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance compSysHscInfoInstance = ch.getClass(path, false).newInstance();
        compSysHscInfoInstance.setProperty("Antecedent", new CIMValue(vComputerSystem));
        compSysHscInfoInstance.setProperty("Dependent", new CIMValue(vHscInfo));
        path.setKeys(compSysHscInfoInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, compSysHscInfoInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The system contains the SNI adapter as group and part.
        cName = "IBMHSC_CompSysSNIAdapter";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance compSysSniAdapterInstance = ch.getClass(path, false).newInstance();
        compSysSniAdapterInstance.setProperty("GroupComponent", new CIMValue(vComputerSystem));
        compSysSniAdapterInstance.setProperty("PartComponent", new CIMValue(vSniAdapter));
        path.setKeys(compSysSniAdapterInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, compSysSniAdapterInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The partition allocation of the adapter also sets NumOfWindows to a uint16 zero.
        cName = "IBMHSC_AllocatedSNIAdapter";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance allocatedSniAdapterInstance = ch.getClass(path, false).newInstance();
        allocatedSniAdapterInstance.setProperty("GroupComponent", new CIMValue(vPartition));
        allocatedSniAdapterInstance.setProperty("PartComponent", new CIMValue(vSniAdapter));
        allocatedSniAdapterInstance.setProperty("NumOfWindows", new CIMValue(new UnsignedInt16(0)));
        path.setKeys(allocatedSniAdapterInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, allocatedSniAdapterInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The system is the antecedent of the WLM cluster.
        cName = "IBMHSC_CompSysWLMCluster";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance compSysWlmClusterInstance = ch.getClass(path, false).newInstance();
        compSysWlmClusterInstance.setProperty("Antecedent", new CIMValue(vComputerSystem));
        compSysWlmClusterInstance.setProperty("Dependent", new CIMValue(vWlmCluster));
        path.setKeys(compSysWlmClusterInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, compSysWlmClusterInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // Membership links use Collection and Member as their reference names. Here the cluster is
        // the collection and the partition is the member.
        cName = "IBMHSC_LparInWLMCluster";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance lparInWlmClusterInstance = ch.getClass(path, false).newInstance();
        lparInWlmClusterInstance.setProperty("Collection", new CIMValue(vWlmCluster));
        lparInWlmClusterInstance.setProperty("Member", new CIMValue(vPartition));
        path.setKeys(lparInWlmClusterInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, lparInWlmClusterInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // Virtual Opti repeats the cluster pairing: first a system-to-collection dependency, then
        // partition membership in the next block.
        cName = "IBMHSC_CompSysVirtOpti";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance compSysVirtOptiInstance = ch.getClass(path, false).newInstance();
        compSysVirtOptiInstance.setProperty("Antecedent", new CIMValue(vComputerSystem));
        compSysVirtOptiInstance.setProperty("Dependent", new CIMValue(vVirtualOptiConnect));
        path.setKeys(compSysVirtOptiInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, compSysVirtOptiInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        cName = "IBMHSC_LparInVirtOpti";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance lparInVirtOptiInstance = ch.getClass(path, false).newInstance();
        lparInVirtOptiInstance.setProperty("Collection", new CIMValue(vVirtualOptiConnect));
        lparInVirtOptiInstance.setProperty("Member", new CIMValue(vPartition));
        path.setKeys(lparInVirtOptiInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, lparInVirtOptiInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // HSL Opti follows the same two-step pairing with its own collection path.
        cName = "IBMHSC_CompSysHSLOpti";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance compSysHslOptiInstance = ch.getClass(path, false).newInstance();
        compSysHslOptiInstance.setProperty("Antecedent", new CIMValue(vComputerSystem));
        compSysHslOptiInstance.setProperty("Dependent", new CIMValue(vHslOptiConnect));
        path.setKeys(compSysHslOptiInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, compSysHslOptiInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        cName = "IBMHSC_LparInHSLOpti";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance lparInHslOptiInstance = ch.getClass(path, false).newInstance();
        lparInHslOptiInstance.setProperty("Collection", new CIMValue(vHslOptiConnect));
        lparInHslOptiInstance.setProperty("Member", new CIMValue(vPartition));
        path.setKeys(lparInHslOptiInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, lparInHslOptiInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The failover pool gets the system dependency first, then two memberships: the partition
        // and the PCI slot.
        cName = "IBMHSC_CompSysIOFailOverPool";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance compSysIoFailOverPoolInstance = ch.getClass(path, false).newInstance();
        compSysIoFailOverPoolInstance.setProperty("Antecedent", new CIMValue(vComputerSystem));
        compSysIoFailOverPoolInstance.setProperty("Dependent", new CIMValue(vIoFailOverPool));
        path.setKeys(compSysIoFailOverPoolInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, compSysIoFailOverPoolInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        cName = "IBMHSC_LparInIOFailOverPool";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance lparInIoFailOverPoolInstance = ch.getClass(path, false).newInstance();
        lparInIoFailOverPoolInstance.setProperty("Collection", new CIMValue(vIoFailOverPool));
        lparInIoFailOverPoolInstance.setProperty("Member", new CIMValue(vPartition));
        path.setKeys(lparInIoFailOverPoolInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, lparInIoFailOverPoolInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The slot joins the failover pool as a member, reusing vPciSlot.
        cName = "IBMHSC_SlotInIOFailOverPool";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance slotInIoFailOverPoolInstance = ch.getClass(path, false).newInstance();
        slotInIoFailOverPoolInstance.setProperty("Collection", new CIMValue(vIoFailOverPool));
        slotInIoFailOverPoolInstance.setProperty("Member", new CIMValue(vPciSlot));
        path.setKeys(slotInIoFailOverPoolInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, slotInIoFailOverPoolInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The partition is the antecedent of the virtual SCSI adapter.
        cName = "IBMHSC_LparVirtualSCSI";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance lparVirtualScsiInstance = ch.getClass(path, false).newInstance();
        lparVirtualScsiInstance.setProperty("Antecedent", new CIMValue(vPartition));
        lparVirtualScsiInstance.setProperty("Dependent", new CIMValue(vVirtualScsi));
        path.setKeys(lparVirtualScsiInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, lparVirtualScsiInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // Antecedent and Dependent both carry vVirtualScsi, so this link joins the adapter to
        // itself and its path repeats the same endpoint twice.
        cName = "IBMHSC_VirSCSIVirSCSIDependency";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance virScsiVirScsiDependencyInstance = ch.getClass(path, false).newInstance();
        virScsiVirScsiDependencyInstance.setProperty("Antecedent", new CIMValue(vVirtualScsi));
        virScsiVirScsiDependencyInstance.setProperty("Dependent", new CIMValue(vVirtualScsi));
        path.setKeys(virScsiVirScsiDependencyInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, virScsiVirScsiDependencyInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The partition is the antecedent of the virtual serial adapter.
        cName = "IBMHSC_LparVirtualSerial";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance lparVirtualSerialInstance = ch.getClass(path, false).newInstance();
        lparVirtualSerialInstance.setProperty("Antecedent", new CIMValue(vPartition));
        lparVirtualSerialInstance.setProperty("Dependent", new CIMValue(vVirtualSerial));
        path.setKeys(lparVirtualSerialInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, lparVirtualSerialInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // As with SCSI, both ends are the same virtual serial path.
        cName = "IBMHSC_VirSerialVirSerialDependency";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance virSerialVirSerialDependencyInstance = ch.getClass(path, false).newInstance();
        virSerialVirSerialDependencyInstance.setProperty("Antecedent", new CIMValue(vVirtualSerial));
        virSerialVirSerialDependencyInstance.setProperty("Dependent", new CIMValue(vVirtualSerial));
        path.setKeys(virSerialVirSerialDependencyInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, virSerialVirSerialDependencyInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The system is the antecedent of the VLAN.
        cName = "IBMHSC_CompSysVLAN";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance compSysVlanInstance = ch.getClass(path, false).newInstance();
        compSysVlanInstance.setProperty("Antecedent", new CIMValue(vComputerSystem));
        compSysVlanInstance.setProperty("Dependent", new CIMValue(vVlan));
        path.setKeys(compSysVlanInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, compSysVlanInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The partition is the antecedent of the virtual ethernet adapter.
        cName = "IBMHSC_LparVirtualEthernet";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance lparVirtualEthernetInstance = ch.getClass(path, false).newInstance();
        lparVirtualEthernetInstance.setProperty("Antecedent", new CIMValue(vPartition));
        lparVirtualEthernetInstance.setProperty("Dependent", new CIMValue(vVirtualEthernet));
        path.setKeys(lparVirtualEthernetInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, lparVirtualEthernetInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The VLAN is the antecedent of that same ethernet adapter, which gives the adapter two
        // incoming dependencies.
        cName = "IBMHSC_VLANFor";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance vlanForInstance = ch.getClass(path, false).newInstance();
        vlanForInstance.setProperty("Antecedent", new CIMValue(vVlan));
        vlanForInstance.setProperty("Dependent", new CIMValue(vVirtualEthernet));
        path.setKeys(vlanForInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, vlanForInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The computer system is the antecedent of the I/O drawer it uses.
        cName = "IBMHSC_UsingIODrawer";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance usingIoDrawerInstance = ch.getClass(path, false).newInstance();
        usingIoDrawerInstance.setProperty("Antecedent", new CIMValue(vComputerSystem));
        usingIoDrawerInstance.setProperty("Dependent", new CIMValue(vIoDrawer));
        path.setKeys(usingIoDrawerInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, usingIoDrawerInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The frame contains the I/O drawer. This is the second link whose group end is vFrame.
        cName = "IBMHSC_FrameIODrawer";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance frameIoDrawerInstance = ch.getClass(path, false).newInstance();
        frameIoDrawerInstance.setProperty("GroupComponent", new CIMValue(vFrame));
        frameIoDrawerInstance.setProperty("PartComponent", new CIMValue(vIoDrawer));
        path.setKeys(frameIoDrawerInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, frameIoDrawerInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The PCI bus is the antecedent of the slot.
        cName = "IBMHSC_SlotInBus";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance slotInBusInstance = ch.getClass(path, false).newInstance();
        slotInBusInstance.setProperty("Antecedent", new CIMValue(vPciBus));
        slotInBusInstance.setProperty("Dependent", new CIMValue(vPciSlot));
        path.setKeys(slotInBusInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, slotInBusInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The slot is a member of the IOP group collection.
        cName = "IBMHSC_SlotInIOPGroup";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance slotInIoPGroupInstance = ch.getClass(path, false).newInstance();
        slotInIoPGroupInstance.setProperty("Collection", new CIMValue(vIoPGroup));
        slotInIoPGroupInstance.setProperty("Member", new CIMValue(vPciSlot));
        path.setKeys(slotInIoPGroupInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, slotInIoPGroupInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The drawer is the antecedent of the IOP group.
        cName = "IBMHSC_IODrawerIOPGroup";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance ioDrawerIoPGroupInstance = ch.getClass(path, false).newInstance();
        ioDrawerIoPGroupInstance.setProperty("Antecedent", new CIMValue(vIoDrawer));
        ioDrawerIoPGroupInstance.setProperty("Dependent", new CIMValue(vIoPGroup));
        path.setKeys(ioDrawerIoPGroupInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, ioDrawerIoPGroupInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The partition is the antecedent of the IOP group, which makes the group dependent on
        // both drawer and partition.
        cName = "IBMHSC_LparIOPGroup";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance lparIoPGroupInstance = ch.getClass(path, false).newInstance();
        lparIoPGroupInstance.setProperty("Antecedent", new CIMValue(vPartition));
        lparIoPGroupInstance.setProperty("Dependent", new CIMValue(vIoPGroup));
        path.setKeys(lparIoPGroupInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, lparIoPGroupInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The drawer contains the PCI bus as group and part.
        cName = "IBMHSC_IODrawerPCIBus";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance ioDrawerPciBusInstance = ch.getClass(path, false).newInstance();
        ioDrawerPciBusInstance.setProperty("GroupComponent", new CIMValue(vIoDrawer));
        ioDrawerPciBusInstance.setProperty("PartComponent", new CIMValue(vPciBus));
        path.setKeys(ioDrawerPciBusInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, ioDrawerPciBusInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The console is the Element and the network setting is the Setting.
        cName = "IBMHSC_SystemNetworkSetting";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance systemNetworkSettingInstance = ch.getClass(path, false).newInstance();
        systemNetworkSettingInstance.setProperty("Element", new CIMValue(vConsole));
        systemNetworkSettingInstance.setProperty("Setting", new CIMValue(vNetworkSetting));
        path.setKeys(systemNetworkSettingInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, systemNetworkSettingInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // The console is the antecedent of the LPAR management object.
        cName = "IBMHSC_ConsoleHostedService";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance consoleHostedServiceInstance = ch.getClass(path, false).newInstance();
        consoleHostedServiceInstance.setProperty("Antecedent", new CIMValue(vConsole));
        consoleHostedServiceInstance.setProperty("Dependent", new CIMValue(vLparManagement));
        path.setKeys(consoleHostedServiceInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, consoleHostedServiceInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // Service and Managed point the other way from the hosted-service link. The management
        // object is the Service and the computer system is what it manages.
        cName = "IBMHSC_ServiceManages";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance serviceManagesInstance = ch.getClass(path, false).newInstance();
        serviceManagesInstance.setProperty("Service", new CIMValue(vLparManagement));
        serviceManagesInstance.setProperty("Managed", new CIMValue(vComputerSystem));
        path.setKeys(serviceManagesInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, serviceManagesInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);

        // This second CompSysHscInfo link has the same class and antecedent as the earlier one and
        // differs only in its dependent, the second HscInfo path. The two links therefore get
        // different paths.
        cName = "IBMHSC_CompSysHscInfo";
        path = new CIMObjectPath(cName, "root/ibmhscS1_0");
        CIMInstance compSysHscInfoAgainInstance = ch.getClass(path, false).newInstance();
        compSysHscInfoAgainInstance.setProperty("Antecedent", new CIMValue(vComputerSystem));
        compSysHscInfoAgainInstance.setProperty("Dependent", new CIMValue(vHscInfoData));
        path.setKeys(compSysHscInfoAgainInstance.getKeyValuePairs());
        System.out.println("[R50Test] " + path);
        CimomWrapper.createInstance(ch, path, compSysHscInfoAgainInstance);
        // fetch the instance just to check if createInstance worked as expected
        inst = CimomWrapper.getInstance(ch, path, new CIMClass(cName), false);
        System.out.println("[R50Test]" + inst);
        // This closing banner is reached only when every create and read-back above returned
        // without throwing.
        System.out.println("[R50Test]======= end of R50Test.runTest =======");
    }
}
