/*
 * Describes the IO drawer record type to RClassSchema: class id 3, its class name, two links, four
 * key properties and thirty-eight properties numbered 0 to 37. get() hands out the single
 * instance, and the public constants let callers reach a property, key or link by number. The
 * constructor fills the inherited tables once, in a fixed order.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40IODrawer extends RClassSchema {
	

	// singleton pattern for this class !!
	public static R40IODrawer theSchema= null;

	public static R40IODrawer get () { 
		// Builds the schema on the first call; every later call returns the same object.
		if (theSchema == null)  theSchema= new R40IODrawer(); 
		return theSchema;
	}


	// key positions
	public static final int Key_DeviceID= 0;
	/**
	 * Key_ values are positions in keyPos, not property indices: key 1 is SystemCreationClassName,
	 * whose property index is 17, so keyPos[1] holds 17.
	 */
	public static final int Key_SystemCreationClassName= 1;
	public static final int Key_SystemName= 2;
	public static final int Key_CreationClassName= 3;


	// property indices start at 0
	public static final int IndexBase= 0;

	/**
	 * Counter shared by the Index_ initializers, which run in text order: DeviceID takes 0,
	 * SystemCreationClassName 17, SystemName 18, CreationClassName 19 and Description 37.
	 * Reordering or inserting a declaration renumbers everything after it.
	 */
	private static int index= 0;


	// property indices, assigned in declaration order
	public static final int
	Index_DeviceID = index++,
	Index_PhysicalLocation = index++,
	Index_ClassCode = index++,
	Index_CageNumber = index++,
	Index_CommandRegister = index++,
	Index_Capabilities = index++,
	Index_CapabilityDescriptions = index++,
	Index_DeviceSelectTiming = index++,
	Index_CacheLineSize = index++,
	Index_LatencyTimer = index++,
	Index_InterruptPin = index++,
	Index_ExpansionROMBaseAddress = index++,
	Index_SelfTestEnabled = index++,
	Index_TimeOfLastReset = index++,
	Index_ProtocolSupported = index++,
	Index_MaxNumberControlled = index++,
	Index_ProtocolDescription = index++,
	Index_SystemCreationClassName = index++,
	Index_SystemName = index++,
	Index_CreationClassName = index++,
	Index_PowerManagementSupported = index++,
	Index_PowerManagementCapabilities = index++,
	Index_Availability = index++,
	Index_StatusInfo = index++,
	Index_LastErrorCode = index++,
	Index_ErrorDescription = index++,
	Index_ErrorCleared = index++,
	Index_OtherIdentifyingInfo = index++,
	Index_PowerOnHours = index++,
	Index_TotalPowerOnHours = index++,
	Index_IdentifyingDescriptions = index++,
	Index_AdditionalAvailability = index++,
	Index_MaxQuiesceTime = index++,
	Index_InstallDate = index++,
	Index_Name = index++,
	Index_Status = index++,
	Index_Caption = index++,
	Index_Description = index++;


	/**
	 * Each name string matches its constant's identifier, and setIndex below pairs it with the
	 * Index_ constant of the same name.
	 */
	public static final String

	DeviceID = "DeviceID",
	PhysicalLocation = "PhysicalLocation",
	ClassCode = "ClassCode",
	CageNumber = "CageNumber",
	CommandRegister = "CommandRegister",
	Capabilities = "Capabilities",
	CapabilityDescriptions = "CapabilityDescriptions",
	DeviceSelectTiming = "DeviceSelectTiming",
	CacheLineSize = "CacheLineSize",
	LatencyTimer = "LatencyTimer",
	InterruptPin = "InterruptPin",
	ExpansionROMBaseAddress = "ExpansionROMBaseAddress",
	SelfTestEnabled = "SelfTestEnabled",
	TimeOfLastReset = "TimeOfLastReset",
	ProtocolSupported = "ProtocolSupported",
	MaxNumberControlled = "MaxNumberControlled",
	ProtocolDescription = "ProtocolDescription",
	SystemCreationClassName = "SystemCreationClassName",
	SystemName = "SystemName",
	CreationClassName = "CreationClassName",
	PowerManagementSupported = "PowerManagementSupported",
	PowerManagementCapabilities = "PowerManagementCapabilities",
	Availability = "Availability",
	StatusInfo = "StatusInfo",
	LastErrorCode = "LastErrorCode",
	ErrorDescription = "ErrorDescription",
	ErrorCleared = "ErrorCleared",
	OtherIdentifyingInfo = "OtherIdentifyingInfo",
	PowerOnHours = "PowerOnHours",
	TotalPowerOnHours = "TotalPowerOnHours",
	IdentifyingDescriptions = "IdentifyingDescriptions",
	AdditionalAvailability = "AdditionalAvailability",
	MaxQuiesceTime = "MaxQuiesceTime",
	InstallDate = "InstallDate",
	Name = "Name",
	Status = "Status",
	Caption = "Caption",
	Description = "Description";


	// link ids start at 40
	public static final int LinkBase= 40;


	/**
	 * Link ids start at 40, above the highest property index here (37), so link and property
	 * numbers in this class never coincide. PCISlot is 40 and ComputerSystem is 41.
	 */
	public static final int
	Link_PCISlot = LinkBase,
	Link_ComputerSystem = LinkBase + 1;


	/**
	 * Private, so outside code obtains the schema through get(). Fills the inherited fields in
	 * order: identity, link maps, key positions, then property names and their count.
	 */
	private R40IODrawer () {

		classId= 3;
		className= "IBMHSC_IODrawer";

		// Each link id maps to one value here and to a second value in assoHash.
		// Link_ComputerSystem maps to 0 here, as it does in R40HscInfo.
		linkHash.put(new Integer(Link_PCISlot), new Integer(7));   //PCISlot
		linkHash.put(new Integer(Link_ComputerSystem), new Integer(0));   //ComputerSystem

		assoHash.put(new Integer(Link_PCISlot), new Integer(1));
		assoHash.put(new Integer(Link_ComputerSystem), new Integer(4));

		linkBase= LinkBase;
		// Set by hand to match the two Link_ constants and their entries in both maps.
		numOfLinks= 2;
		// numOfKeys sizes keyPos, so adding a key needs both a larger count and a new keyPos
		// entry. An unfilled slot keeps Java's default 0, which is DeviceID's index.
		numOfKeys= 4;
		keyPos= new int[numOfKeys];
		keyPos[0] = Index_DeviceID;
		keyPos[1] = Index_SystemCreationClassName;
		keyPos[2] = Index_SystemName;
		keyPos[3] = Index_CreationClassName;

		setIndex(DeviceID, Index_DeviceID);
		setIndex(PhysicalLocation, Index_PhysicalLocation);
		setIndex(ClassCode, Index_ClassCode);
		setIndex(CageNumber, Index_CageNumber);
		setIndex(CommandRegister, Index_CommandRegister);
		setIndex(Capabilities, Index_Capabilities);
		setIndex(CapabilityDescriptions, Index_CapabilityDescriptions);
		setIndex(DeviceSelectTiming, Index_DeviceSelectTiming);
		setIndex(CacheLineSize, Index_CacheLineSize);
		setIndex(LatencyTimer, Index_LatencyTimer);
		setIndex(InterruptPin, Index_InterruptPin);
		setIndex(ExpansionROMBaseAddress, Index_ExpansionROMBaseAddress);
		setIndex(SelfTestEnabled, Index_SelfTestEnabled);
		setIndex(TimeOfLastReset, Index_TimeOfLastReset);
		setIndex(ProtocolSupported, Index_ProtocolSupported);
		setIndex(MaxNumberControlled, Index_MaxNumberControlled);
		setIndex(ProtocolDescription, Index_ProtocolDescription);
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

		// Computed last, from indexHash after all thirty-eight setIndex calls.
		numOfProps= indexHash.size();
	}


	//Use default Instance Code in RClassSchema: can be overridden if necessary

}
