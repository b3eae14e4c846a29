/*
 * Describes the schema of the CIM class IBMHSC_SNIAdapter for the repository: its class id, the
 * two classes it links to, the association schemas behind those links, which properties form its
 * key, and the position of each of its 30 named properties. One shared instance is built lazily by
 * get(), and R40SchemaDefine stores it at class_schema[9], which is why classId is 9. The
 * constructor fills the lookup tables inherited from RClassSchema using the static Index_,
 * property-name and Link_ constants declared below.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40SNIAdapter extends RClassSchema {
	/**
	 * Holds the single instance once get() has run; it is null until then, so code reading this
	 * public field directly before any get() call sees null.
	 */
	public static R40SNIAdapter theSchema = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static R40SNIAdapter get() {
		if (theSchema == null)
			theSchema = new R40SNIAdapter();
		return theSchema;
	}

	/**
	 * Private, so get() is the only way to obtain the schema. It runs only from get(), after class
	 * initialization has assigned the Index_ constants, so the positions it stores are their final
	 * values 0 to 29, not default zeros.
	 */
	private R40SNIAdapter() {
		// Must equal this schema's slot in R40SchemaDefine's class_schema array and the class id
		// other schemas use for it, such as the 9 passed for IBMHSC_SNIAdapter in the
		// IBMHSC_CompSysSNIAdapter association.
		classId = 9;
		className = "IBMHSC_SNIAdapter";
		// link id -> class id of the linked class
		linkHash
				.put(
						new Integer(Link_ComputerSystem),
						new Integer(0));
		// Link 111 leads to class id 6, the slot of R40Partition in R40SchemaDefine, just as link
		// 110 above leads to class id 0, R40ComputerSystem.
		linkHash
				.put(
						new Integer(Link_Partition),
						new Integer(6));
		// link id -> index of the association schema
		assoHash
				.put(
						new Integer(Link_ComputerSystem),
						new Integer(12));
		// The values are positions in R40SchemaDefine's asso_schema array: 12 is
		// IBMHSC_CompSysSNIAdapter and 13 is IBMHSC_AllocatedSNIAdapter, whose last constructor
		// arguments are this class's link ids 110 and 111, so reordering that array would break
		// these entries.
		assoHash
				.put(
						new Integer(Link_Partition),
						new Integer(13));

		// Link ids are consecutive from here: with linkBase 110 and numOfLinks 2 the ids are 110
		// and 111, the same pair used as keys in both hash tables.
		linkBase = Link_ComputerSystem;
		numOfLinks = 2;
		numOfKeys = 4;
		// keyPos lists, in key order, the property index of each key property; the Key_ constants
		// below are positions in this array, so keyPos[Key_SystemName] holds Index_SystemName,
		// which is 11.
		keyPos = new int[numOfKeys];
		keyPos[0] = Index_DeviceID;
		keyPos[1] = Index_SystemCreationClassName;
		keyPos[2] = Index_SystemName;
		keyPos[3] = Index_CreationClassName;

		// Registers each property name against its position; the calls follow the order of the
		// Index_ constants, from DeviceID at 0 through Description at 29.
		setIndex(DeviceID, Index_DeviceID);
		setIndex(PhysicalLocation, Index_PhysicalLocation);
		setIndex(NumOfWindowsSupported, Index_NumOfWindowsSupported);
		setIndex(NumOfPartitionsSupported, Index_NumOfPartitionsSupported);
		setIndex(Status, Index_Status);
		setIndex(State, Index_State);
		setIndex(TimeOfLastReset, Index_TimeOfLastReset);
		setIndex(ProtocolSupported, Index_ProtocolSupported);
		setIndex(MaxNumberControlled, Index_MaxNumberControlled);
		setIndex(ProtocolDescription, Index_ProtocolDescription);
		setIndex(SystemCreationClassName, Index_SystemCreationClassName);
		setIndex(SystemName, Index_SystemName);
		setIndex(CreationClassName, Index_CreationClassName);
		setIndex(PowerManagementSupported, Index_PowerManagementSupported);
		setIndex(PowerManagementCapabilities,
				Index_PowerManagementCapabilities);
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
		setIndex(Caption, Index_Caption);
		setIndex(Description, Index_Description);
		// Taken from the table size rather than a literal, so the count follows whatever the
		// setIndex calls recorded; adding a property needs both an Index_ constant and a setIndex
		// call here.
		numOfProps = indexHash.size();
	}

	// index of keyPos
	public static final int Key_DeviceID = 0;

	public static final int Key_SystemCreationClassName = 1;

	public static final int Key_SystemName = 2;

	public static final int Key_CreationClassName = 3;

	/**
	 * Matches the start value of index, so the first Index_ constant is 0.
	 */
	public static final int IndexBase = 0;

	/**
	 * Counter used only while the class is initialized: each Index_ initializer reads and then
	 * increments it, so the constants get 0, 1, 2 and so on in declaration order, and inserting a
	 * constant shifts every one after it. It must stay declared above them.
	 */
	private static int index = 0;

	public static final int Index_DeviceID = index++;

	public static final int Index_PhysicalLocation = index++;

	public static final int Index_NumOfWindowsSupported = index++;

	public static final int Index_NumOfPartitionsSupported = index++;

	public static final int Index_Status = index++;

	public static final int Index_State = index++;

	public static final int Index_TimeOfLastReset = index++;

	public static final int Index_ProtocolSupported = index++;

	public static final int Index_MaxNumberControlled = index++;

	public static final int Index_ProtocolDescription = index++;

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

	public static final int Index_Caption = index++;

	/**
	 * Last position, 29, so this class has 30 property positions.
	 */
	public static final int Index_Description = index++;

	/**
	 * Property names passed to setIndex; the constructor maps each one to its Index_ position.
	 */
	public static final String DeviceID = "DeviceID";

	public static final String PhysicalLocation = "PhysicalLocation";

	public static final String NumOfWindowsSupported = "NumOfWindowsSupported";

	public static final String NumOfPartitionsSupported = "NumOfPartitionsSupported";

	public static final String Status = "Status";

	public static final String State = "State";

	public static final String TimeOfLastReset = "TimeOfLastReset";

	public static final String ProtocolSupported = "ProtocolSupported";

	public static final String MaxNumberControlled = "MaxNumberControlled";

	public static final String ProtocolDescription = "ProtocolDescription";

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

	public static final String Caption = "Caption";

	public static final String Description = "Description";

	// index of LinkHash

	public static final int LinkBase = 110;

	/**
	 * Link ids use their own range starting at LinkBase, separate from property indexes;
	 * R40SystemProfile uses 120 and 121 for its links.
	 */
	public static final int Link_ComputerSystem = 110;

	public static final int Link_Partition = 111;

}
