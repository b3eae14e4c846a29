/*
 * Builds the fixed set of class and association schemas for this model once, during class
 * initialization, and offers static lookups into it. A static block first fills an array of class
 * schemas indexed by the R50Define class ids. It then builds each association schema and stores it
 * twice: in an array slot indexed by its R50Define association id, and in a Hashtable keyed by the
 * association's class name. This makes one object reachable both by number and by name. A few
 * associations gain extra typed properties after they are stored, and both lookups see them
 * because both containers hold the same object. The getters only read these containers and never
 * rebuild them.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RAssoSchema;
import com.ibm.hsc.rep.RClassSchema;

import java.util.Hashtable;

import org.snia.wbem.cim.CIMDataType;

/**
 * Holds no instance state and every member is static. The JVM finishes the static block below
 * before any getter here can run, so the tables are already complete when a caller first reads
 * them.
 */
public class R50SchemaDefine
{
	/**
	 * Indexed by the R50Define class ids and sized by NumOfClasses, and a slot the static block
	 * never assigns stays null. If a new id is not below NumOfClasses, its assignment throws
	 * ArrayIndexOutOfBoundsException, and class initialization fails with
	 * ExceptionInInitializerError.
	 */
	private static RClassSchema[] class_schema = 
		new RClassSchema[R50Define.NumOfClasses];

	/**
	 * Indexed by the R50Define association ids and sized by NumOfAssos. Each entry is the same
	 * object stored under its name in assoHash, so adding or replacing an association means
	 * updating both containers together.
	 */
	private static RAssoSchema[] asso_schema = 
		new RAssoSchema[R50Define.NumOfAssos];
	/**
	 * Maps an association class name to its RAssoSchema. These three initializers come before the
	 * static block in the source, and Java runs static initializers in textual order, so all three
	 * containers exist when the block fills them.
	 */
	private static Hashtable assoHash =
		new Hashtable();

	static { //set class/asso schema here
		// classes;
		class_schema[R50Define.CID_IBMHSC_ComputerSystem] = R50ComputerSystem.get();
		// Each class id slot, starting with ComputerSystem above, gets the RClassSchema returned
		// by that class's static get(). The associations below refer to these classes only through
		// the same CID constants and class-name strings, never through these objects.
		class_schema[R50Define.CID_IBMHSC_Frame] = R50Frame.get();
		class_schema[R50Define.CID_IBMHSC_HscInfo] = R50HscInfo.get();
		class_schema[R50Define.CID_IBMHSC_IODrawer] = R50IODrawer.get();
		class_schema[R50Define.CID_IBMHSC_LparProfile] = R50LparProfile.get();
		class_schema[R50Define.CID_IBMHSC_WLMCluster] = R50WLMCluster.get();
		class_schema[R50Define.CID_IBMHSC_Partition] = R50Partition.get();
		class_schema[R50Define.CID_IBMHSC_PCISlot] = R50PCISlot.get();
		class_schema[R50Define.CID_IBMHSC_IOFailOverPool] = R50IOFailOverPool.get();
		class_schema[R50Define.CID_IBMHSC_SNIAdapter] = R50SNIAdapter.get();
		class_schema[R50Define.CID_IBMHSC_SystemProfile] = R50SystemProfile.get();
		class_schema[R50Define.CID_IBMHSC_VirtualSCSI] = R50VirtualSCSI.get();
		class_schema[R50Define.CID_IBMHSC_VirtualSerial] = R50VirtualSerial.get();
		class_schema[R50Define.CID_IBMHSC_VLAN] = R50VLAN.get();
		class_schema[R50Define.CID_IBMHSC_VirtualEthernet] = R50VirtualEthernet.get();
		class_schema[R50Define.CID_IBMHSC_PCIBus] = R50PCIBus.get();
		class_schema[R50Define.CID_IBMHSC_IOPGroup] = R50IOPGroup.get();
		class_schema[R50Define.CID_IBMHSC_VirtualOptiConnect] = R50VirtualOptiConnect.get();
		class_schema[R50Define.CID_IBMHSC_HSLOptiConnect] = R50HSLOptiConnect.get();
		// Twenty class slots are filled here. If NumOfClasses is larger, getClassSchema returns
		// null for the extra slots, and getClassSchemas returns them as null elements.
		class_schema[R50Define.CID_IBMHSC_VirtualSMCA] = R50VirtualSMCA.get();

		// associations;

		// Allocated Slots
		 asso_schema[R50Define.AID_IBMHSC_AllocatedSlot] =
		 new RAssoSchema ( 
			 "IBMHSC_AllocatedSlot",
			 "IBMHSC_Partition",
			 "IBMHSC_PCISlot",
			 "GroupComponent",
			 "PartComponent",
			 R50Define.CID_IBMHSC_Partition,
			 R50Define.CID_IBMHSC_PCISlot,
			 120,
			 140);

		 // Every association follows this pattern. The constructor takes the association name, the
		 // class names of its two ends, the role name of each end, the R50Define ids of the same
		 // two ends in the same order, and then two numbers. The schema is then stored in its
		 // array slot and here under the same name. getAssoSchema(String) finds it only by this
		 // key, so the key must equal the name given to the constructor.
		 assoHash.put("IBMHSC_AllocatedSlot",
			 asso_schema[R50Define.AID_IBMHSC_AllocatedSlot]);

		// IODrawer Slots
		 asso_schema[R50Define.AID_IBMHSC_IODrawerSlot] =
		 new RAssoSchema ( 
			 "IBMHSC_IODrawerSlot",
			 "IBMHSC_IODrawer",
			 "IBMHSC_PCISlot",
			 "GroupComponent",
			 "PartComponent",
			R50Define.CID_IBMHSC_IODrawer,
			R50Define.CID_IBMHSC_PCISlot,
			60,
			141);
			// The last two constructor numbers fall into per-class bands across this block. An
			// IODrawer end always takes a value from 60 to 64, a PCISlot end one from 140 to 144,
			// a Partition end one from 120 to 134, and a ComputerSystem end one from 0 to 10.
			assoHash.put("IBMHSC_IODrawerSlot",
			asso_schema[R50Define.AID_IBMHSC_IODrawerSlot]);
			// ComputerSystem Partitions
			 asso_schema[R50Define.AID_IBMHSC_CompSysPartition] =
			 new RAssoSchema ( 
				 "IBMHSC_CompSysPartition",
				 "IBMHSC_ComputerSystem",
				 "IBMHSC_Partition",
				 "GroupComponent",
				 "PartComponent",
				 R50Define.CID_IBMHSC_ComputerSystem,
				 R50Define.CID_IBMHSC_Partition,
				 0,
				 122);
		// No two calls in this block share one of these numbers, apart from the CompSysHscInfo
		// pair, which is built twice. Each band is used without gaps; for example, Partition has
		// fifteen associations here and they use every value from 120 through 134.
		assoHash.put("IBMHSC_CompSysPartition",
			 asso_schema[R50Define.AID_IBMHSC_CompSysPartition]);
			// Activated Parameters
			 asso_schema[R50Define.AID_IBMHSC_ActivatedLparProfile] =
			 new RAssoSchema ( 
				 "IBMHSC_ActivatedLparProfile",
				 "IBMHSC_Partition",
				 "IBMHSC_LparProfile",
				 "Element",
				 "Setting",
				 R50Define.CID_IBMHSC_Partition,
				 R50Define.CID_IBMHSC_LparProfile,
				 123,
				 82);
			// ActivatedLparProfile, PartitionProfile and DefaultLparProfile all join Partition to
			// LparProfile with the same Element and Setting roles. Only the name and the numbers
			// (123/82, 125/80, 124/81) tell them apart, so the class pair alone cannot pick one of
			// them; a name or an id is needed.
			assoHash.put("IBMHSC_ActivatedLparProfile",
				asso_schema[R50Define.AID_IBMHSC_ActivatedLparProfile]);
				// Available Parameters
				 asso_schema[R50Define.AID_IBMHSC_PartitionProfile] =
				 new RAssoSchema ( 
					 "IBMHSC_PartitionProfile",
					 "IBMHSC_Partition",
					 "IBMHSC_LparProfile",
					 "Element",
					 "Setting",
					 R50Define.CID_IBMHSC_Partition,
					 R50Define.CID_IBMHSC_LparProfile,
					 125,
					 80);
				assoHash.put("IBMHSC_PartitionProfile",
					asso_schema[R50Define.AID_IBMHSC_PartitionProfile]);
					// System profile contains LPAR profiles
					asso_schema[R50Define.AID_IBMHSC_InSysProfile] =
					new RAssoSchema ( 
						"IBMHSC_InSysProfile",
						"IBMHSC_SystemProfile",
						"IBMHSC_LparProfile",
						"GroupComponent",
						"PartComponent",
						R50Define.CID_IBMHSC_SystemProfile,
						R50Define.CID_IBMHSC_LparProfile,
						200,
						83);
					assoHash.put("IBMHSC_InSysProfile",
						asso_schema[R50Define.AID_IBMHSC_InSysProfile]);
					// addProperty runs after the put above, yet the name lookup still returns the
					// schema carrying ActivateOrder. The Hashtable holds a reference to this same
					// object, not a snapshot of it. The property is declared as a CIM uint16.
					asso_schema[R50Define.AID_IBMHSC_InSysProfile].addProperty(
						"ActivateOrder", new CIMDataType(CIMDataType.UINT16));
					// ComputerSystem <-> SystemProfile
					asso_schema[R50Define.AID_IBMHSC_CompSysProfile] =
					new RAssoSchema ( 
						"IBMHSC_CompSysProfile",
						"IBMHSC_ComputerSystem",
						"IBMHSC_SystemProfile",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_ComputerSystem,
						R50Define.CID_IBMHSC_SystemProfile,
						2,
						201);
					// The first role name belongs to the first class and id in the call, so here
					// ComputerSystem is the Antecedent and SystemProfile the Dependent.
					assoHash.put("IBMHSC_CompSysProfile",
						asso_schema[R50Define.AID_IBMHSC_CompSysProfile]);
					// Default Parameters
					 asso_schema[R50Define.AID_IBMHSC_DefaultLparProfile] =
					 new RAssoSchema ( 
						 "IBMHSC_DefaultLparProfile",
						 "IBMHSC_Partition",
						 "IBMHSC_LparProfile",
						 "Element",
						 "Setting",
						R50Define.CID_IBMHSC_Partition,
						R50Define.CID_IBMHSC_LparProfile,
						124,
						81);
					assoHash.put("IBMHSC_DefaultLparProfile",
						asso_schema[R50Define.AID_IBMHSC_DefaultLparProfile]);
					// Frame in Sys
					 asso_schema[R50Define.AID_IBMHSC_FrameCompSys] =
					 new RAssoSchema ( 
						 "IBMHSC_FrameCompSys",
						 "IBMHSC_Frame",
						 "IBMHSC_ComputerSystem",
						 "GroupComponent",
						 "PartComponent",
						R50Define.CID_IBMHSC_Frame,
						R50Define.CID_IBMHSC_ComputerSystem,
						20,
						4);
					// Here ComputerSystem is the second end, so its band value 4 comes in the last
					// argument while Frame's 20 comes first. Each number follows its end, not the
					// position of ComputerSystem.
					assoHash.put("IBMHSC_FrameCompSys",
						asso_schema[R50Define.AID_IBMHSC_FrameCompSys]);
					// compSys: hscInfo
					 asso_schema[R50Define.AID_IBMHSC_CompSysHscInfo] =
					 new RAssoSchema ( 
						 "IBMHSC_CompSysHscInfo",
						 "IBMHSC_ComputerSystem",
						 "IBMHSC_HscInfo",
						 "Antecedent",
						 "Dependent",
						R50Define.CID_IBMHSC_ComputerSystem,
						R50Define.CID_IBMHSC_HscInfo,
						5,
						40);
					// This entry is built again further down with identical arguments. That later
					// code replaces both this array slot and this hash entry, so a change made
					// only here would be overwritten.
					assoHash.put("IBMHSC_CompSysHscInfo",
						asso_schema[R50Define.AID_IBMHSC_CompSysHscInfo]);
					// CompSys <-> SNIAdapter
					 asso_schema[R50Define.AID_IBMHSC_CompSysSNIAdapter] =
					 new RAssoSchema ( 
						 "IBMHSC_CompSysSNIAdapter",
						 "IBMHSC_ComputerSystem",
						 "IBMHSC_SNIAdapter",
						 "GroupComponent",
						 "PartComponent",
						R50Define.CID_IBMHSC_ComputerSystem,
						R50Define.CID_IBMHSC_SNIAdapter,
						3,
						180);
					// SNIAdapter is reached both from ComputerSystem here (180) and from Partition
					// below (181). The Partition link is the one that carries an extra property.
					assoHash.put("IBMHSC_CompSysSNIAdapter",
						asso_schema[R50Define.AID_IBMHSC_CompSysSNIAdapter]);
					// Partition <-> SNI Adapter
					asso_schema[R50Define.AID_IBMHSC_AllocatedSNIAdapter] =
					new RAssoSchema ( 
						"IBMHSC_AllocatedSNIAdapter",
						"IBMHSC_Partition",
						"IBMHSC_SNIAdapter",
						"GroupComponent",
						"PartComponent",
						R50Define.CID_IBMHSC_Partition,
						R50Define.CID_IBMHSC_SNIAdapter,
						126,
						181);
					// The NumOfWindows uint16 property is added just after this registration. It
					// is visible through both the id lookup and the name lookup because both reach
					// this one object.
					assoHash.put("IBMHSC_AllocatedSNIAdapter",
						asso_schema[R50Define.AID_IBMHSC_AllocatedSNIAdapter]);
					// add number of windows
					asso_schema[R50Define.AID_IBMHSC_AllocatedSNIAdapter].addProperty(
						"NumOfWindows", new CIMDataType(CIMDataType.UINT16));
					// CompSys <-> WLMCluster
					asso_schema[R50Define.AID_IBMHSC_CompSysWLMCluster] =
					new RAssoSchema ( 
						"IBMHSC_CompSysWLMCluster",
						"IBMHSC_ComputerSystem",
						"IBMHSC_WLMCluster",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_ComputerSystem,
						R50Define.CID_IBMHSC_WLMCluster,
						6,
						100);
					assoHash.put("IBMHSC_CompSysWLMCluster",
						asso_schema[R50Define.AID_IBMHSC_CompSysWLMCluster]);
					// Partition in WLMCluster
					asso_schema[R50Define.AID_IBMHSC_LparInWLMCluster] =
					new RAssoSchema ( 
						"IBMHSC_LparInWLMCluster",
						"IBMHSC_WLMCluster",
						"IBMHSC_Partition",
						"Collection",
						"Member",
						R50Define.CID_IBMHSC_WLMCluster,
						R50Define.CID_IBMHSC_Partition,
						101,
						121);
					// In Collection/Member associations the grouping class is the first end and
					// Partition the second. That is why Partition's value 121 is the last argument
					// here, unlike in the Partition-first associations above.
					assoHash.put("IBMHSC_LparInWLMCluster",
						asso_schema[R50Define.AID_IBMHSC_LparInWLMCluster]);
					// ComputerSystem <-> FailOverPool
					asso_schema[R50Define.AID_IBMHSC_CompSysIOFailOverPool] =
					new RAssoSchema ( 
						"IBMHSC_CompSysIOFailOverPool",
						"IBMHSC_ComputerSystem",
						"IBMHSC_IOFailOverPool",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_ComputerSystem,
						R50Define.CID_IBMHSC_IOFailOverPool,
						7,
						160);
					assoHash.put("IBMHSC_CompSysIOFailOverPool",
						asso_schema[R50Define.AID_IBMHSC_CompSysIOFailOverPool]);
					// Partition in FailOver Pool
					asso_schema[R50Define.AID_IBMHSC_LparInIOFailOverPool] =
					new RAssoSchema ( 
						"IBMHSC_LparInIOFailOverPool",
						"IBMHSC_IOFailOverPool",
						"IBMHSC_Partition",
						"Collection",
						"Member",
						R50Define.CID_IBMHSC_IOFailOverPool,
						R50Define.CID_IBMHSC_Partition,
						161,
						127);
					// Same Collection/Member layout as the WLM cluster link, with the failover
					// pool first (161) and Partition second (127).
					assoHash.put("IBMHSC_LparInIOFailOverPool",
						asso_schema[R50Define.AID_IBMHSC_LparInIOFailOverPool]);
					// Slot in FailOver Pool
					asso_schema[R50Define.AID_IBMHSC_SlotInIOFailOverPool] =
					new RAssoSchema ( 
						"IBMHSC_SlotInIOFailOverPool",
						"IBMHSC_IOFailOverPool",
						"IBMHSC_PCISlot",
						"Collection",
						"Member",
						R50Define.CID_IBMHSC_IOFailOverPool,
						R50Define.CID_IBMHSC_PCISlot,
						162,
						142);
					assoHash.put("IBMHSC_SlotInIOFailOverPool",
						asso_schema[R50Define.AID_IBMHSC_SlotInIOFailOverPool]);
					// LPAR <-> Virtual SCSI
					asso_schema[R50Define.AID_IBMHSC_LparVirtualSCSI] =
					new RAssoSchema ( 
						"IBMHSC_LparVirtualSCSI",
						"IBMHSC_Partition",
						"IBMHSC_VirtualSCSI",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_Partition,
						R50Define.CID_IBMHSC_VirtualSCSI,
						128,
						220);
					assoHash.put("IBMHSC_LparVirtualSCSI",
						asso_schema[R50Define.AID_IBMHSC_LparVirtualSCSI]);
					// Virtual SCSI <-> Virtual SCSI
					asso_schema[R50Define.AID_IBMHSC_VirSCSIVirSCSIDependency] =
					new RAssoSchema ( 
						"IBMHSC_VirSCSIVirSCSIDependency",
						"IBMHSC_VirtualSCSI",
						"IBMHSC_VirtualSCSI",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_VirtualSCSI,
						R50Define.CID_IBMHSC_VirtualSCSI,
						221,
						222); 
					// Both ends are VirtualSCSI, so the two class ids are equal. Only the
					// Antecedent and Dependent roles and the numbers 221 and 222 tell the two ends
					// apart.
					assoHash.put("IBMHSC_VirSCSIVirSCSIDependency",
						asso_schema[R50Define.AID_IBMHSC_VirSCSIVirSCSIDependency]);
					// Two properties are declared on this association after registration, in this
					// order: a uint16 TypeOfDependency and a boolean RestartService.
					asso_schema[R50Define.AID_IBMHSC_VirSCSIVirSCSIDependency].addProperty(
						"TypeOfDependency", new CIMDataType(CIMDataType.UINT16));
					asso_schema[R50Define.AID_IBMHSC_VirSCSIVirSCSIDependency].addProperty(
						 "RestartService", new CIMDataType(CIMDataType.BOOLEAN));
					// LPAR <-> Virtual Serial
					asso_schema[R50Define.AID_IBMHSC_LparVirtualSerial] =
					new RAssoSchema ( 
						"IBMHSC_LparVirtualSerial",
						"IBMHSC_Partition",
						"IBMHSC_VirtualSerial",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_Partition,
						R50Define.CID_IBMHSC_VirtualSerial,
						129,
						240);
					assoHash.put("IBMHSC_LparVirtualSerial",
						asso_schema[R50Define.AID_IBMHSC_LparVirtualSerial]);
					// Virtual Serial <-> Virtual Serial
					asso_schema[R50Define.AID_IBMHSC_VirSerialVirSerialDependency] =
					new RAssoSchema ( 
						"IBMHSC_VirSerialVirSerialDependency",
						"IBMHSC_VirtualSerial",
						"IBMHSC_VirtualSerial",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_VirtualSerial,
						R50Define.CID_IBMHSC_VirtualSerial,
						241,
						242); 
					// Built like the VirtualSCSI dependency: both ends are the same class, the
					// numbers are 241 and 242, and the same two properties are added below.
					assoHash.put("IBMHSC_VirSerialVirSerialDependency",
						asso_schema[R50Define.AID_IBMHSC_VirSerialVirSerialDependency]);
					asso_schema[R50Define.AID_IBMHSC_VirSerialVirSerialDependency].addProperty(
						"TypeOfDependency", new CIMDataType(CIMDataType.UINT16));
					asso_schema[R50Define.AID_IBMHSC_VirSerialVirSerialDependency].addProperty(
						"RestartService", new CIMDataType(CIMDataType.BOOLEAN));
					// ComputerSystem <-> VLAN
					asso_schema[R50Define.AID_IBMHSC_CompSysVLAN] =
					new RAssoSchema ( 
						"IBMHSC_CompSysVLAN",
						"IBMHSC_ComputerSystem",
						"IBMHSC_VLAN",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_ComputerSystem,
						R50Define.CID_IBMHSC_VLAN,
						8,
						260);
					assoHash.put("IBMHSC_CompSysVLAN",
						asso_schema[R50Define.AID_IBMHSC_CompSysVLAN]);
					// LPAR <-> VirtEther
					asso_schema[R50Define.AID_IBMHSC_LparVirtualEthernet] =
					new RAssoSchema ( 
						"IBMHSC_LparVirtualEthernet",
						"IBMHSC_Partition",
						"IBMHSC_VirtualEthernet",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_Partition,
						R50Define.CID_IBMHSC_VirtualEthernet,
						130,
						280);
					assoHash.put("IBMHSC_LparVirtualEthernet",
						asso_schema[R50Define.AID_IBMHSC_LparVirtualEthernet]);
					// VirtEther <-> VLAN
					asso_schema[R50Define.AID_IBMHSC_VLANFor] =
					new RAssoSchema ( 
						"IBMHSC_VLANFor",
						"IBMHSC_VLAN",
						"IBMHSC_VirtualEthernet",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_VLAN,
						R50Define.CID_IBMHSC_VirtualEthernet,
						261,
						281);
					assoHash.put("IBMHSC_VLANFor",
						asso_schema[R50Define.AID_IBMHSC_VLANFor]);
					// VirtEther <-> VLAN Trunk
					asso_schema[R50Define.AID_IBMHSC_VLANTrunk] =
					new RAssoSchema ( 
						"IBMHSC_VLANTrunk",
						"IBMHSC_VLAN",
						"IBMHSC_VirtualEthernet",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_VLAN,
						R50Define.CID_IBMHSC_VirtualEthernet,
						262,
						282);
					// VLANFor and VLANTrunk both join VLAN to VirtualEthernet with the same roles.
					// Only the name and the numbers (261/281 and 262/282) distinguish them.
					assoHash.put("IBMHSC_VLANTrunk",
						asso_schema[R50Define.AID_IBMHSC_VLANTrunk]);
					// LPAR <-> Virtual SMCA
					asso_schema[R50Define.AID_IBMHSC_LparVirtualSMCA] =
					new RAssoSchema ( 
						"IBMHSC_LparVirtualSMCA",
						"IBMHSC_Partition",
						"IBMHSC_VirtualSMCA",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_Partition,
						R50Define.CID_IBMHSC_VirtualSMCA,
						134,
						440);
					assoHash.put("IBMHSC_LparVirtualSMCA",
						asso_schema[R50Define.AID_IBMHSC_LparVirtualSMCA]);
					// Using IO Drawer
					asso_schema[R50Define.AID_IBMHSC_UsingIODrawer] =
					new RAssoSchema ( 
						"IBMHSC_UsingIODrawer",
						"IBMHSC_ComputerSystem",
						"IBMHSC_IODrawer",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_ComputerSystem,
						R50Define.CID_IBMHSC_IODrawer,
						1,
						61);
					assoHash.put("IBMHSC_UsingIODrawer",
						asso_schema[R50Define.AID_IBMHSC_UsingIODrawer]);
					// Frame has IO Drawer
					asso_schema[R50Define.AID_IBMHSC_FrameIODrawer] =
					new RAssoSchema ( 
						"IBMHSC_FrameIODrawer",
						"IBMHSC_Frame",
						"IBMHSC_IODrawer",
						"GroupComponent",
						"PartComponent",
						R50Define.CID_IBMHSC_Frame,
						R50Define.CID_IBMHSC_IODrawer,
						21,
						62);
					assoHash.put("IBMHSC_FrameIODrawer",
						asso_schema[R50Define.AID_IBMHSC_FrameIODrawer]);
					// PCI Bus has slots
					asso_schema[R50Define.AID_IBMHSC_SlotInBus] =
					new RAssoSchema ( 
						"IBMHSC_SlotInBus",
						"IBMHSC_PCIBus",
						"IBMHSC_PCISlot",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_PCIBus,
						R50Define.CID_IBMHSC_PCISlot,
						300,
						143);
					assoHash.put("IBMHSC_SlotInBus",
						asso_schema[R50Define.AID_IBMHSC_SlotInBus]);
					// NegotiatedSpeed is declared as uint64 and NegotiatedDataWidth as uint32. The
					// other properties added in this block are uint16 or boolean.
					asso_schema[R50Define.AID_IBMHSC_SlotInBus].addProperty(
						"NegotiatedSpeed", new CIMDataType(CIMDataType.UINT64));
					asso_schema[R50Define.AID_IBMHSC_SlotInBus].addProperty(
						"NegotiatedDataWidth", new CIMDataType(CIMDataType.UINT32));
					// Slot in IOP group
					asso_schema[R50Define.AID_IBMHSC_SlotInIOPGroup] =
					new RAssoSchema ( 
						"IBMHSC_SlotInIOPGroup",
						"IBMHSC_IOPGroup",
						"IBMHSC_PCISlot",
						"Collection",
						"Member",
						R50Define.CID_IBMHSC_IOPGroup,
						R50Define.CID_IBMHSC_PCISlot,
						320,
						144);
					// With this entry, PCISlot has five associations here, using every value from
					// 140 through 144.
					assoHash.put("IBMHSC_SlotInIOPGroup",
						asso_schema[R50Define.AID_IBMHSC_SlotInIOPGroup]);
					// IODrawer has IOP groups
					asso_schema[R50Define.AID_IBMHSC_IODrawerIOPGroup] =
					new RAssoSchema ( 
						"IBMHSC_IODrawerIOPGroup",
						"IBMHSC_IODrawer",
						"IBMHSC_IOPGroup",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_IODrawer,
						R50Define.CID_IBMHSC_IOPGroup,
						63,
						321);
					assoHash.put("IBMHSC_IODrawerIOPGroup",
						asso_schema[R50Define.AID_IBMHSC_IODrawerIOPGroup]);
					// Partition owns IOP groups
					asso_schema[R50Define.AID_IBMHSC_LparIOPGroup] =
					new RAssoSchema ( 
						"IBMHSC_LparIOPGroup",
						"IBMHSC_Partition",
						"IBMHSC_IOPGroup",
						"Antecedent",
						"Dependent",
						R50Define.CID_IBMHSC_Partition,
						R50Define.CID_IBMHSC_IOPGroup,
						131,
						322);
					// Partition owns the IOP group here (131/322), while the IODrawer link above
					// uses 63/321. An IOPGroup end therefore takes values from 320 to 322.
					assoHash.put("IBMHSC_LparIOPGroup",
						asso_schema[R50Define.AID_IBMHSC_LparIOPGroup]);
					// IODrawer has PCI Bus
					asso_schema[R50Define.AID_IBMHSC_IODrawerPCIBus] =
					new RAssoSchema ( 
						"IBMHSC_IODrawerPCIBus",
						"IBMHSC_IODrawer",
						"IBMHSC_PCIBus",
						"GroupComponent",
						"PartComponent",
						R50Define.CID_IBMHSC_IODrawer,
						R50Define.CID_IBMHSC_PCIBus,
						64,
						301);
					assoHash.put("IBMHSC_IODrawerPCIBus",
						asso_schema[R50Define.AID_IBMHSC_IODrawerPCIBus]);
					// compSys: hscInfo
					 asso_schema[R50Define.AID_IBMHSC_CompSysHscInfo] =
					 new RAssoSchema ( 
						 "IBMHSC_CompSysHscInfo",
						 "IBMHSC_ComputerSystem",
						 "IBMHSC_HscInfo",
						 "Antecedent",
						 "Dependent",
						 R50Define.CID_IBMHSC_ComputerSystem,
						 R50Define.CID_IBMHSC_HscInfo,
						 5,
						 40);
					// This replaces the object stored earlier under AID_IBMHSC_CompSysHscInfo.
					// Hashtable.put overwrites the existing mapping for the same key, so both
					// lookups now return this second object.
					assoHash.put("IBMHSC_CompSysHscInfo",
						asso_schema[R50Define.AID_IBMHSC_CompSysHscInfo]);
					// compSys: virtual opti
					 asso_schema[R50Define.AID_IBMHSC_CompSysVirtOpti] =
					 new RAssoSchema ( 
						 "IBMHSC_CompSysVirtOpti",
						 "IBMHSC_ComputerSystem",
						 "IBMHSC_VirtualOptiConnect",
						 "Antecedent",
						 "Dependent",
						 R50Define.CID_IBMHSC_ComputerSystem,
						 R50Define.CID_IBMHSC_VirtualOptiConnect,
						 9,
						 400);
					assoHash.put("IBMHSC_CompSysVirtOpti",
						asso_schema[R50Define.AID_IBMHSC_CompSysVirtOpti]);
					// partition in virt opti
					 asso_schema[R50Define.AID_IBMHSC_LparInVirtOpti] =
					 new RAssoSchema ( 
						 "IBMHSC_LparInVirtOpti",
						 "IBMHSC_VirtualOptiConnect",
						 "IBMHSC_Partition",
						 "Collection",
						 "Member",
						 R50Define.CID_IBMHSC_VirtualOptiConnect,
						 R50Define.CID_IBMHSC_Partition,
						 401,
						 132);
					// The VirtualOptiConnect is the Collection end (401) and Partition the Member
					// end (132). The HSL OptiConnect pair below uses the same layout with 421 and
					// 133.
					assoHash.put("IBMHSC_LparInVirtOpti",
						asso_schema[R50Define.AID_IBMHSC_LparInVirtOpti]);
					// compSys: hsl opti
					 asso_schema[R50Define.AID_IBMHSC_CompSysHSLOpti] =
					 new RAssoSchema ( 
						 "IBMHSC_CompSysHSLOpti",
						 "IBMHSC_ComputerSystem",
						 "IBMHSC_HSLOptiConnect",
						 "Antecedent",
						 "Dependent",
						 R50Define.CID_IBMHSC_ComputerSystem,
						 R50Define.CID_IBMHSC_HSLOptiConnect,
						 10,
						 420);
					assoHash.put("IBMHSC_CompSysHSLOpti",
						asso_schema[R50Define.AID_IBMHSC_CompSysHSLOpti]);
					// partition in hsl opti
					 asso_schema[R50Define.AID_IBMHSC_LparInHSLOpti] =
					 new RAssoSchema ( 
						 "IBMHSC_LparInHSLOpti",
						 "IBMHSC_HSLOptiConnect",
						 "IBMHSC_Partition",
						 "Collection",
						 "Member",
						 R50Define.CID_IBMHSC_HSLOptiConnect,
						 R50Define.CID_IBMHSC_Partition,
						 421,
						 133);
					// This is the last association stored. getAssoSchema returns null for any name
					// not put in this block and for any id slot this block never assigns.
					assoHash.put("IBMHSC_LparInHSLOpti",
						asso_schema[R50Define.AID_IBMHSC_LparInHSLOpti]);

			 // Printed once per class loader, when initialization reaches the end of the block. If
			 // any statement above throws, this line is not printed, the JVM raises
			 // ExceptionInInitializerError, and later uses of the class fail with
			 // NoClassDefFoundError.
			 System.out.println("[TX-REP]End of R50SchemaDefine static block");
			} //end static block

 	
	/**
	 * Private so that no instance is created; all data lives in the static fields.
	 */
	private R50SchemaDefine (){
		}


		/**
		 * Returns the class schema at a CID index. An index outside 0 to NumOfClasses-1 throws
		 * ArrayIndexOutOfBoundsException, and an unassigned slot yields null.
		 */
		public static RClassSchema getClassSchema (int i)
		{
			return class_schema[i];
		}

	/**
	 * Returns the internal array itself, not a copy. Writing an element through the result changes
	 * what getClassSchema returns for every caller.
	 */
	public static RClassSchema[] getClassSchemas ()
	{
		return class_schema;
	}
	
	/**
	 * Looks up by association id, with the same bounds and null rules as getClassSchema, using
	 * NumOfAssos as the length.
	 */
	public static RAssoSchema getAssoSchema (int i)
	{
		return asso_schema[i];
	}
	
	
	/**
	 * Looks up by association class name with an exact, case-sensitive match. An unknown name
	 * returns null, and a null name makes Hashtable.get throw NullPointerException. The cast
	 * cannot fail because only RAssoSchema values are put into assoHash.
	 */
	public static RAssoSchema getAssoSchema (String assoclass)
	{
		return (RAssoSchema)assoHash.get(assoclass);
	}
	
	
}
