/*
 * Defines the property and link layout of the IBMHSC_Partition class as one schema object that is
 * created on first use. Each property has a string name and a position number, and the positions
 * are handed out in declaration order. The constructor registers each name with its position
 * through setIndex and marks which positions form the key. It also gives every link id an entry in
 * linkHash and one in assoHash. Callers get the object through get() and use the constants to
 * address properties, keys and links by number instead of by name.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40Partition extends RClassSchema
{
	/**
	 * Holds the instance built by get(); it stays null until the first call.
	 */
	public static R40Partition theSchema = null;

	/**
	 * Key_ values are slots in keyPos, not property positions. For example, Key_CreationClassName
	 * is 1, and keyPos[1] holds Index_CreationClassName, which is 29.
	 */
	public static final int Key_Name = 0;
	public static final int Key_CreationClassName = 1;
	public static final int IndexBase = 0;

	/**
	 * Each Index_ constant takes the current counter value and then increments it, so positions
	 * run from 0 to 36 in declaration order. Inserting or moving a line renumbers every later
	 * property. Because the values come from a non-constant expression, they are not compile-time
	 * constants and cannot be used as switch case labels.
	 */
	private static int index = 0;
	public static final int Index_Name = index++;
	public static final int Index_UserDefinedName = index++;
	public static final int Index_PartitionState = index++;
	public static final int Index_OpPanelWindowCount = index++;
	public static final int Index_OpPanelValue = index++;
	public static final int Index_Editable = index++;
	public static final int Index_AllocatedMemory = index++;
	public static final int Index_PageTableMemory = index++;
	public static final int Index_BootErrorValue = index++;
	public static final int Index_ServiceAuthority = index++;
	public static final int Index_PartitionType = index++;
	public static final int Index_PhysLocCode = index++;
	public static final int Index_AffinityGroupID = index++;
	public static final int Index_DLPARCapabilities = index++;
	public static final int Index_SysCmdCapabilities = index++;
	public static final int Index_OSType = index++;
	public static final int Index_OSLevel = index++;
	public static final int Index_RuntimeRMOSize = index++;
	public static final int Index_InitialLoadInfo = index++;
	public static final int Index_LastLoadInfo = index++;
	public static final int Index_ResetCapability = index++;
	public static final int Index_PowerManagementSupported = index++;
	public static final int Index_PowerManagementCapabilities = index++;
	public static final int Index_PowerState = index++;
	public static final int Index_WakeUpType = index++;
	public static final int Index_NameFormat = index++;
	public static final int Index_OtherIdentifyingInfo = index++;
	public static final int Index_IdentifyingDescriptions = index++;
	public static final int Index_Dedicated = index++;
	public static final int Index_CreationClassName = index++;
	public static final int Index_PrimaryOwnerContact = index++;
	public static final int Index_PrimaryOwnerName = index++;
	public static final int Index_Roles = index++;
	public static final int Index_InstallDate = index++;
	public static final int Index_Status = index++;
	public static final int Index_Caption = index++;
	public static final int Index_Description = index++;

	/**
	 * These are the names registered with setIndex in the constructor, and each one has the same
	 * spelling as its Index_ constant.
	 */
	public static final String Name = "Name";
	public static final String UserDefinedName = "UserDefinedName";
	public static final String PartitionState = "PartitionState";
	public static final String OpPanelWindowCount = "OpPanelWindowCount";
	public static final String OpPanelValue = "OpPanelValue";
	public static final String Editable = "Editable";
	public static final String AllocatedMemory = "AllocatedMemory";
	public static final String PageTableMemory = "PageTableMemory";
	public static final String BootErrorValue = "BootErrorValue";
	public static final String ServiceAuthority = "ServiceAuthority";
	public static final String PartitionType = "PartitionType";
	public static final String PhysLocCode = "PhysLocCode";
	public static final String AffinityGroupID = "AffinityGroupID";
	public static final String DLPARCapabilities = "DLPARCapabilities";
	public static final String SysCmdCapabilities = "SysCmdCapabilities";
	public static final String OSType = "OSType";
	public static final String OSLevel = "OSLevel";
	public static final String RuntimeRMOSize = "RuntimeRMOSize";
	public static final String InitialLoadInfo = "InitialLoadInfo";
	public static final String LastLoadInfo = "LastLoadInfo";
	public static final String ResetCapability = "ResetCapability";
	public static final String PowerManagementSupported = "PowerManagementSupported";
	public static final String PowerManagementCapabilities = "PowerManagementCapabilities";
	public static final String PowerState = "PowerState";
	public static final String WakeUpType = "WakeUpType";
	public static final String NameFormat = "NameFormat";
	public static final String OtherIdentifyingInfo = "OtherIdentifyingInfo";
	public static final String IdentifyingDescriptions = "IdentifyingDescriptions";
	public static final String Dedicated = "Dedicated";
	public static final String CreationClassName = "CreationClassName";
	public static final String PrimaryOwnerContact = "PrimaryOwnerContact";
	public static final String PrimaryOwnerName = "PrimaryOwnerName";
	public static final String Roles = "Roles";
	public static final String InstallDate = "InstallDate";
	public static final String Status = "Status";
	public static final String Caption = "Caption";
	public static final String Description = "Description";

	/**
	 * Link ids start at LinkBase and run from 80 to 86, seven in all, and each one needs an entry
	 * in both linkHash and assoHash.
	 */
	public static final int LinkBase = 80;
	public static final int Link_PCISlot = 80;
	public static final int Link_Processor = 81;
	public static final int Link_ComputerSystem = 82;
	public static final int Link_ActivatedLparProfile = 83;
	public static final int Link_DefaultLparProfile = 84;
	public static final int Link_LparProfile = 85;
	public static final int Link_SNIAdapter = 86;

	/**
	 * Builds the schema on the first call and returns that same object on every later call.
	 */
	public static R40Partition get()
	{
		if (theSchema == null) {
			theSchema = new R40Partition();
		}
		return theSchema;
	}

	/**
	 * Private, so the only way to build this schema is through get().
	 */
	private R40Partition()
	{
		super();

		// R40Processor maps its Link_Partition to 6 in its linkHash, and this class maps
		// Link_Processor to 8, R40Processor's classId. So linkHash values line up with the classId
		// of the schema at the other end of the link.
		classId = 6;
		className = "IBMHSC_Partition";

		linkHash.put(new Integer(Link_PCISlot),				new Integer(7));
		linkHash.put(new Integer(Link_Processor),			new Integer(8));
		linkHash.put(new Integer(Link_ComputerSystem),		new Integer(0));
		// The three profile links all share 4 in linkHash, so only their assoHash values (5, 9 and
		// 6) tell them apart.
		linkHash.put(new Integer(Link_ActivatedLparProfile),new Integer(4));
		linkHash.put(new Integer(Link_DefaultLparProfile),	new Integer(4));
		linkHash.put(new Integer(Link_LparProfile),			new Integer(4));
		linkHash.put(new Integer(Link_SNIAdapter),			new Integer(9));

		// Link_Processor gets 2 here, and R40Processor also puts 2 for its Link_Partition, so both
		// ends of the partition–processor link use the same assoHash value.
		assoHash.put(new Integer(Link_PCISlot),				new Integer(0));
		assoHash.put(new Integer(Link_Processor),			new Integer(2));
		assoHash.put(new Integer(Link_ComputerSystem),		new Integer(3));
		assoHash.put(new Integer(Link_ActivatedLparProfile),new Integer(5));
		assoHash.put(new Integer(Link_DefaultLparProfile),	new Integer(9));
		assoHash.put(new Integer(Link_LparProfile),			new Integer(6));
		assoHash.put(new Integer(Link_SNIAdapter),			new Integer(13));

		// numOfLinks is written by hand and has to be kept equal to the number of links put into
		// the two hashes above.
		linkBase = LinkBase;
		numOfLinks = 7;
		// numOfKeys sets the size of keyPos, and keyPos[k] holds the property position of key k.
		// Here the key is Name (0) plus CreationClassName (29).
		numOfKeys = 2;
		keyPos = new int[numOfKeys];
		keyPos[0] = Index_Name;
		keyPos[1] = Index_CreationClassName;

		// The position for each name comes from its Index_ constant, so the order of these calls
		// does not change the numbering.
		setIndex(Name, Index_Name);
		setIndex(UserDefinedName, Index_UserDefinedName);
		setIndex(PartitionState, Index_PartitionState);
		setIndex(OpPanelWindowCount, Index_OpPanelWindowCount);
		setIndex(OpPanelValue, Index_OpPanelValue);
		setIndex(Editable, Index_Editable);
		setIndex(AllocatedMemory, Index_AllocatedMemory);
		setIndex(PageTableMemory, Index_PageTableMemory);
		setIndex(BootErrorValue, Index_BootErrorValue);
		setIndex(ServiceAuthority, Index_ServiceAuthority);
		setIndex(PartitionType, Index_PartitionType);
		setIndex(PhysLocCode, Index_PhysLocCode);
		setIndex(AffinityGroupID, Index_AffinityGroupID);
		setIndex(DLPARCapabilities, Index_DLPARCapabilities);
		setIndex(SysCmdCapabilities, Index_SysCmdCapabilities);
		setIndex(OSType, Index_OSType);
		setIndex(OSLevel, Index_OSLevel);
		setIndex(RuntimeRMOSize, Index_RuntimeRMOSize);
		setIndex(InitialLoadInfo, Index_InitialLoadInfo);
		setIndex(LastLoadInfo, Index_LastLoadInfo);
		setIndex(ResetCapability, Index_ResetCapability);
		setIndex(PowerManagementSupported, Index_PowerManagementSupported);
		setIndex(PowerManagementCapabilities, Index_PowerManagementCapabilities);
		setIndex(PowerState, Index_PowerState);
		setIndex(WakeUpType, Index_WakeUpType);
		setIndex(NameFormat, Index_NameFormat);
		setIndex(OtherIdentifyingInfo, Index_OtherIdentifyingInfo);
		setIndex(IdentifyingDescriptions, Index_IdentifyingDescriptions);
		setIndex(Dedicated, Index_Dedicated);
		setIndex(CreationClassName, Index_CreationClassName);
		setIndex(PrimaryOwnerContact, Index_PrimaryOwnerContact);
		setIndex(PrimaryOwnerName, Index_PrimaryOwnerName);
		setIndex(Roles, Index_Roles);
		setIndex(InstallDate, Index_InstallDate);
		setIndex(Status, Index_Status);
		setIndex(Caption, Index_Caption);
		setIndex(Description, Index_Description);

		// numOfProps is read only after every setIndex call, so it counts whatever those 37 calls
		// left in indexHash.
		numOfProps = indexHash.size();
	}
}
