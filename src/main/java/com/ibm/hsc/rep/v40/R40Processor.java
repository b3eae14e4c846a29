/*
 * Defines the property and link layout of the IBMHSC_Processor class as one schema object that is
 * created on first use. Property positions are numbered in declaration order, and the constructor
 * registers each name with its position. It sets a four-part key and gives each of the two link
 * ids a value in linkHash and assoHash. It follows the same pattern as the partition schema, and
 * the link values on the two sides refer to each other's classId.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40Processor extends RClassSchema
{
	/**
	 * Holds the instance built by get(); it stays null until the first call.
	 */
	public static R40Processor theSchema = null;

	/**
	 * Key_ values are slots in keyPos, not property positions. For example, Key_SystemName is 2,
	 * and keyPos[2] holds Index_SystemName, which is 15.
	 */
	public static final int Key_DeviceID = 0;
	public static final int Key_SystemCreationClassName = 1;
	public static final int Key_SystemName = 2;
	public static final int Key_CreationClassName = 3;
	public static final int IndexBase = 0;

	/**
	 * Each constant takes the counter value and then increments it, so positions run from 0 to 34
	 * in declaration order. Moving or inserting a line renumbers all later properties, and the
	 * values are not compile-time constants.
	 */
	private static int index = 0;
	public static final int Index_DeviceID = index++;
	public static final int Index_CPUStatus = index++;
	public static final int Index_CPUState = index++;
	public static final int Index_Role = index++;
	public static final int Index_Family = index++;
	public static final int Index_OtherFamilyDescription = index++;
	public static final int Index_UpgradeMethod = index++;
	public static final int Index_MaxClockSpeed = index++;
	public static final int Index_CurrentClockSpeed = index++;
	public static final int Index_DataWidth = index++;
	public static final int Index_AddressWidth = index++;
	public static final int Index_LoadPercentage = index++;
	public static final int Index_Stepping = index++;
	public static final int Index_UniqueID = index++;
	public static final int Index_SystemCreationClassName = index++;
	public static final int Index_SystemName = index++;
	public static final int Index_CreationClassName = index++;
	public static final int Index_PowerManagementSupported = index++;
	public static final int Index_PowerManagementCapabilities = index++;
	public static final int Index_Availability = index++;
	public static final int Index_StatusInfo = index++;
	public static final int Index_LastErrorCode = index++;
	public static final int Index_ErrorDescription = index++;
	public static final int Index_ErrorCleared = index++;
	public static final int Index_OtherIdentifyingInfo = index++;
	public static final int Index_PowerOnHours = index++;
	public static final int Index_TotalPowerOnHours = index++;
	public static final int Index_IdentifyingDescriptions = index++;
	public static final int Index_AdditionalAvailability = index++;
	public static final int Index_MaxQuiesceTime = index++;
	public static final int Index_InstallDate = index++;
	public static final int Index_Name = index++;
	public static final int Index_Status = index++;
	public static final int Index_Caption = index++;
	public static final int Index_Description = index++;

	/**
	 * These are the names registered with setIndex, and each one has the same spelling as its
	 * Index_ constant.
	 */
	public static final String DeviceID = "DeviceID";
	public static final String CPUStatus = "CPUStatus";
	public static final String CPUState = "CPUState";
	public static final String Role = "Role";
	public static final String Family = "Family";
	public static final String OtherFamilyDescription = "OtherFamilyDescription";
	public static final String UpgradeMethod = "UpgradeMethod";
	public static final String MaxClockSpeed = "MaxClockSpeed";
	public static final String CurrentClockSpeed = "CurrentClockSpeed";
	public static final String DataWidth = "DataWidth";
	public static final String AddressWidth = "AddressWidth";
	public static final String LoadPercentage = "LoadPercentage";
	public static final String Stepping = "Stepping";
	public static final String UniqueID = "UniqueID";
	public static final String SystemCreationClassName = "SystemCreationClassName";
	public static final String SystemName = "SystemName";
	public static final String CreationClassName = "CreationClassName";
	public static final String PowerManagementSupported = "PowerManagementSupported";
	public static final String PowerManagementCapabilities = "PowerManagementCapabilities";
	public static final String Availability = "Availability";
	public static final String StatusInfo = "StatusInfo";
	public static final String LastErrorCode = "LastErrorCode";
	public static final String ErrorDescription = "ErrorDescription";
	public static final String ErrorCleared = "ErrorCleared";
	public static final String OtherIdentifyingInfo = "OtherIdentifyingInfo";
	public static final String PowerOnHours = "PowerOnHours";
	public static final String TotalPowerOnHours = "TotalPowerOnHours";
	public static final String IdentifyingDescriptions = "IdentifyingDescriptions";
	public static final String AdditionalAvailability = "AdditionalAvailability";
	public static final String MaxQuiesceTime = "MaxQuiesceTime";
	public static final String InstallDate = "InstallDate";
	public static final String Name = "Name";
	public static final String Status = "Status";
	public static final String Caption = "Caption";
	public static final String Description = "Description";

	/**
	 * There are two link ids, 100 and 101, and each one needs entries in both hashes below.
	 */
	public static final int LinkBase = 100;
	public static final int Link_Partition = 100;
	public static final int Link_ComputerSystem = 101;

	/**
	 * Builds the schema on the first call and returns that same object on every later call.
	 */
	public static R40Processor get()
	{
		if (theSchema == null) {
			theSchema = new R40Processor();
		}
		return theSchema;
	}

	/**
	 * Private, so the only way to build this schema is through get().
	 */
	private R40Processor()
	{
		super();

		// Partition's Link_Processor maps to 8 in its linkHash, which matches this classId.
		classId = 8;
		className = "IBMHSC_Processor";

		// Link_Partition maps to 6, the partition schema's classId. Link_ComputerSystem maps to 0,
		// the same target that the partition schema uses for its own Link_ComputerSystem.
		linkHash.put(new Integer(Link_Partition),		 new Integer(6));
		linkHash.put(new Integer(Link_ComputerSystem),	 new Integer(0));

		// The 2 here matches the partition schema's assoHash entry for Link_Processor, so both
		// ends of that link share the value.
		assoHash.put(new Integer(Link_Partition),		new Integer(2));
		assoHash.put(new Integer(Link_ComputerSystem),	new Integer(14));

		linkBase = LinkBase;
		// numOfLinks is written by hand and has to be kept equal to the two links put above.
		numOfLinks = 2;
		// The key has four parts: DeviceID (0), SystemCreationClassName (14), SystemName (15) and
		// CreationClassName (16). Name (31) is not part of it, unlike in the partition schema.
		numOfKeys = 4;
		keyPos = new int[numOfKeys];
		keyPos[0] = Index_DeviceID;
		keyPos[1] = Index_SystemCreationClassName;
		keyPos[2] = Index_SystemName;
		keyPos[3] = Index_CreationClassName;

		setIndex(DeviceID, Index_DeviceID);
		setIndex(CPUStatus, Index_CPUStatus);
		setIndex(CPUState, Index_CPUState);
		setIndex(Role, Index_Role);
		setIndex(Family, Index_Family);
		setIndex(OtherFamilyDescription, Index_OtherFamilyDescription);
		setIndex(UpgradeMethod, Index_UpgradeMethod);
		setIndex(MaxClockSpeed, Index_MaxClockSpeed);
		setIndex(CurrentClockSpeed, Index_CurrentClockSpeed);
		setIndex(DataWidth, Index_DataWidth);
		setIndex(AddressWidth, Index_AddressWidth);
		setIndex(LoadPercentage, Index_LoadPercentage);
		setIndex(Stepping,	 Index_Stepping);
		setIndex(UniqueID, Index_UniqueID);
		setIndex(SystemCreationClassName, Index_SystemCreationClassName);
		setIndex(SystemName, Index_SystemName);
		setIndex(CreationClassName, Index_CreationClassName);
		setIndex(PowerManagementSupported, Index_PowerManagementSupported);
		setIndex(PowerManagementCapabilities, Index_PowerManagementCapabilities);
		setIndex(Availability, Index_Availability);
		setIndex(StatusInfo, Index_StatusInfo);
		setIndex(LastErrorCode, Index_LastErrorCode);
		setIndex(ErrorDescription, Index_ErrorDescription);
		setIndex(ErrorCleared, Index_ErrorCleared);
		setIndex(OtherIdentifyingInfo, Index_OtherIdentifyingInfo);
		setIndex(PowerOnHours, Index_PowerOnHours);
		setIndex(TotalPowerOnHours, Index_TotalPowerOnHours);
		setIndex(IdentifyingDescriptions, Index_IdentifyingDescriptions);
		setIndex(AdditionalAvailability, Index_AdditionalAvailability);
		setIndex(MaxQuiesceTime, Index_MaxQuiesceTime);
		setIndex(InstallDate, Index_InstallDate);
		setIndex(Name, Index_Name);
		setIndex(Status, Index_Status);
		setIndex(Caption, Index_Caption);
		setIndex(Description, Index_Description);

		// numOfProps is read only after all 35 registrations, so it counts whatever they left in
		// indexHash.
		numOfProps = indexHash.size();
	}
}
