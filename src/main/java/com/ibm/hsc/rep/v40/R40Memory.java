/*
 * Defines the schema of the IBMHSC_Memory class as a single shared RClassSchema instance, created
 * the first time get() is called. Its 48 properties get consecutive integer indexes from 0 to 47
 * from a static counter, and each has a matching string name constant. The private constructor
 * fills the inherited fields: class id, class name, link base, link count and the positions of the
 * four key properties. It then registers every name with its index through setIndex and takes the
 * property count from indexHash. Memory declares no links, so only the link base is set and the
 * link count is zero.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40Memory extends RClassSchema {
	
	// singleton
	public static R40Memory theSchema = null;

	// Key indexes
	public static final int Key_SystemCreationClassName = 0;
	/**
	 * Key_ values are positions in keyPos, not property indexes: Key_SystemName is 1, and
	 * keyPos[1] holds Index_SystemName, which is 27.
	 */
	public static final int Key_SystemName = 1;
	public static final int Key_CreationClassName = 2;
	public static final int Key_DeviceID = 3;
	
	/**
	 * Starting value for the property counter below, so Index_TotalMemory is 0.
	 */
	public static final int IndexBase = 0;
	
	/**
	 * Each Index_ initializer reads and then bumps this counter, and static fields initialize from
	 * top to bottom. This declaration must therefore stay above them. Inserting, removing or
	 * reordering an Index_ line renumbers every later property.
	 */
	private static int index = IndexBase;

	// Here is the list of properties for this class
	// Indexed by integer
	public static final int Index_TotalMemory = index++;
	/**
	 * FreeMemory gets 1 because TotalMemory took 0 and left the counter at 1. The sequence ends
	 * with Description at 47.
	 */
	public static final int Index_FreeMemory = index++;
	public static final int Index_UsableMemory = index++;
	public static final int Index_ErrorMethodology = index++;
	public static final int Index_StartingAddress = index++;
	public static final int Index_EndingAddress = index++;
	public static final int Index_ErrorInfo = index++;
	public static final int Index_OtherErrorDescription = index++;
	public static final int Index_CorrectableError = index++;
	public static final int Index_ErrorTime = index++;
	public static final int Index_ErrorAccess = index++;
	public static final int Index_ErrorTransferSize = index++;
	public static final int Index_ErrorData = index++;
	public static final int Index_ErrorDataOrder = index++;
	public static final int Index_ErrorAddress = index++;
	public static final int Index_SystemLevelAddress = index++;
	public static final int Index_ErrorResolution = index++;
	public static final int Index_AdditionalErrorData = index++;
	public static final int Index_DataOrganization = index++;
	public static final int Index_Purpose = index++;
	public static final int Index_Access = index++;
	public static final int Index_BlockSize = index++;
	public static final int Index_NumberOfBlocks = index++;
	public static final int Index_ConsumableBlocks = index++;
	public static final int Index_IsBasedOnUnderlyingRedundancy = index++;
	public static final int Index_SequentialAccess = index++;
	/**
	 * The four key properties sit at 26 to 29, in the same order as the Key_ constants and keyPos.
	 */
	public static final int Index_SystemCreationClassName = index++;
	public static final int Index_SystemName = index++;
	public static final int Index_CreationClassName = index++;
	public static final int Index_DeviceID = index++;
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
	
	// Here is the list of property names
	public static final String TotalMemory = "TotalMemory";
    /**
     * These strings are the lookup names handed to setIndex in the constructor, each paired with
     * the Index_ constant that has the same suffix.
     */
    public static final String FreeMemory = "FreeMemory";
    public static final String UsableMemory = "UsableMemory";
    public static final String ErrorMethodology = "ErrorMethodology";
    public static final String StartingAddress = "StartingAddress";
    public static final String EndingAddress = "EndingAddress";
    public static final String ErrorInfo = "ErrorInfo";
    public static final String OtherErrorDescription = "OtherErrorDescription";
    public static final String CorrectableError = "CorrectableError";
    public static final String ErrorTime = "ErrorTime";
    public static final String ErrorAccess = "ErrorAccess";
    public static final String ErrorTransferSize = "ErrorTransferSize";
    public static final String ErrorData = "ErrorData";
    public static final String ErrorDataOrder = "ErrorDataOrder";
    public static final String ErrorAddress = "ErrorAddress";
    public static final String SystemLevelAddress = "SystemLevelAddress";
    public static final String ErrorResolution = "ErrorResolution";
    public static final String AdditionalErrorData = "AdditionalErrorData";
    public static final String DataOrganization = "DataOrganization";
    public static final String Purpose = "Purpose";
    public static final String Access = "Access";
    public static final String BlockSize = "BlockSize";
    public static final String NumberOfBlocks = "NumberOfBlocks";
    public static final String ConsumableBlocks = "ConsumableBlocks";
    public static final String IsBasedOnUnderlyingRedundancy = "IsBasedOnUnderlyingRedundancy";
    public static final String SequentialAccess = "SequentialAccess";
    public static final String SystemCreationClassName = "SystemCreationClassName";
    public static final String SystemName = "SystemName";
    public static final String CreationClassName = "CreationClassName";
    public static final String DeviceID = "DeviceID";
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
	 * 60 is above the highest property index, 47, so numbers from here up never equal a property
	 * index. It is stored as linkBase even though Memory registers no links.
	 */
	public static final int LinkBase = 60;
	
	/**
	 * Builds the schema on the first call only, because theSchema is assigned only while it is
	 * null. Every later call returns that same instance.
	 */
	public static R40Memory get() {
		if (theSchema==null) 
			theSchema = new R40Memory();
		return theSchema;
	}
	
	/**
	 * Private, so get() is the only way to obtain the schema.
	 */
	private R40Memory() {
		// set class id, name
		classId = 5;
		// Class id 5 and this name identify the schema; R40PCISlot uses ids from the same
		// numbering for its link targets.
		className = "IBMHSC_Memory";
		
		// Set the value of the LinkBase
		linkBase = LinkBase;
		// set number of links
		numOfLinks = 0;
		
		// keyPos lists the property index of each key in Key_ order, giving {26, 27, 28, 29}.
		// numOfKeys must be set before the array is sized from it.
		numOfKeys = 4;	
		keyPos = new int[numOfKeys];
		keyPos[0] = Index_SystemCreationClassName;
		keyPos[1] = Index_SystemName;
		keyPos[2] = Index_CreationClassName;
		keyPos[3] = Index_DeviceID;

		// Here is where we map the string version of the property name
		// to the integral index
		// Indexed by string
		setIndex(TotalMemory, Index_TotalMemory);
		setIndex(FreeMemory, Index_FreeMemory);
		setIndex(UsableMemory, Index_UsableMemory);
		setIndex(ErrorMethodology, Index_ErrorMethodology);
		setIndex(StartingAddress, Index_StartingAddress);
		setIndex(EndingAddress, Index_EndingAddress);
		setIndex(ErrorInfo, Index_ErrorInfo);
		setIndex(OtherErrorDescription, Index_OtherErrorDescription);
		setIndex(CorrectableError, Index_CorrectableError);
		setIndex(ErrorTime, Index_ErrorTime);
		setIndex(ErrorAccess, Index_ErrorAccess);
		setIndex(ErrorTransferSize, Index_ErrorTransferSize);
		setIndex(ErrorData, Index_ErrorData);
		setIndex(ErrorDataOrder, Index_ErrorDataOrder);
		setIndex(ErrorAddress, Index_ErrorAddress);
		setIndex(SystemLevelAddress, Index_SystemLevelAddress);
		setIndex(ErrorResolution, Index_ErrorResolution);
		setIndex(AdditionalErrorData, Index_AdditionalErrorData);
		setIndex(DataOrganization, Index_DataOrganization);
		setIndex(Purpose, Index_Purpose);
		setIndex(Access, Index_Access);
		setIndex(BlockSize, Index_BlockSize);
		setIndex(NumberOfBlocks, Index_NumberOfBlocks);
		setIndex(ConsumableBlocks, Index_ConsumableBlocks);
		setIndex(IsBasedOnUnderlyingRedundancy, Index_IsBasedOnUnderlyingRedundancy);
		setIndex(SequentialAccess, Index_SequentialAccess);
		setIndex(SystemCreationClassName, Index_SystemCreationClassName);
		setIndex(SystemName, Index_SystemName);
		setIndex(CreationClassName, Index_CreationClassName);
		setIndex(DeviceID, Index_DeviceID);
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
		
		// Counted from indexHash after all registrations rather than from the counter. With 48
		// distinct names registered, the count matches the 0 to 47 index range.
		numOfProps = indexHash.size();
	}
	
}
