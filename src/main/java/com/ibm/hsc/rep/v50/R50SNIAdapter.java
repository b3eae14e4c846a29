/*
 * Describes the SNI adapter class to the repository as a single shared schema object, created
 * lazily by get. The private constructor sets the class id and name and registers two links, one
 * to the computer system class and one to the partition class. Each link is mapped by the same
 * Integer key to a target class id and to an association id. It then fixes four key properties
 * through keyPos and pairs all 30 property names with the positions given by the Index_
 * declaration order.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_SNIAdapter in the version 5.0 repository, built like the v40 schemas.
 */
public class R50SNIAdapter extends RClassSchema {
  /**
   * Null until the first get call stores the instance; because it is public and not final, later
   * calls return whatever value it holds.
   */
  public static R50SNIAdapter theSchema = null;
  public static final int Key_SystemCreationClassName = 0;
  public static final int Key_SystemName = 1;
  public static final int Key_CreationClassName = 2;
  /**
   * Key slot 3, the last one, refers to DeviceID, which holds property position 0; key order and
   * property order are independent of each other.
   */
  public static final int Key_DeviceID = 3;
  public static final int IndexBase = 0;

  /**
   * Each Index_ initializer takes the current value and increments it in textual order, so
   * positions follow declaration order starting at IndexBase.
   */
  private static int index = IndexBase;
  /**
   * Position 0; with 30 declarations the last, Index_Description, is 29, and
   * SystemCreationClassName, SystemName and CreationClassName fall at 10, 11 and 12.
   */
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
  public static final int Index_Description = index++;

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

  /**
   * Two consecutive link numbers from LinkBase, 180 and 181, which agrees with numOfLinks of 2.
   */
  public static final int Link_CompSysSNIAdapter = 180;
  public static final int Link_AllocatedSNIAdapter = 181;
  public static final int LinkBase = 180;

  /**
   * Creates the schema once on the first call; later calls return the same stored object.
   */
  public static R50SNIAdapter get() {
    if (theSchema == null) {
      theSchema = new R50SNIAdapter();
    }
    return theSchema;
  }

  private R50SNIAdapter() {
    classId   = R50Define.CID_IBMHSC_SNIAdapter;
    className = "IBMHSC_SNIAdapter";

    // The computer system class is the target class; the separate association id lets callers tell
    // this link apart from other links to the same class.
    linkHash.put(new Integer(Link_CompSysSNIAdapter), new Integer(R50Define.CID_IBMHSC_ComputerSystem));
    assoHash.put(new Integer(Link_CompSysSNIAdapter), new Integer(R50Define.AID_IBMHSC_CompSysSNIAdapter));
    // Pairs with the partition schema's link 126, which carries the same
    // AID_IBMHSC_AllocatedSNIAdapter and targets this class.
    linkHash.put(new Integer(Link_AllocatedSNIAdapter), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_AllocatedSNIAdapter), new Integer(R50Define.AID_IBMHSC_AllocatedSNIAdapter));

    // Base 180 with two links makes 180 and 181 the valid link numbers for this class, so these
    // fields must match the Link_ constants.
    linkBase = LinkBase;
    numOfLinks = 2;
    numOfKeys  = 4;

    // keyPos becomes {10, 11, 12, 0}: key slots 0 to 2 take the system and class name positions,
    // and slot 3 points back to DeviceID at position 0.
    keyPos = new int[numOfKeys];
    keyPos[Key_SystemCreationClassName] = Index_SystemCreationClassName;
    keyPos[Key_SystemName] = Index_SystemName;
    keyPos[Key_CreationClassName] = Index_CreationClassName;
    keyPos[Key_DeviceID] = Index_DeviceID;

    // Each name is paired with its own Index_ constant, so a lookup by name lands on the same
    // position the constants give.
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
    setIndex(Caption, Index_Caption);
    setIndex(Description, Index_Description);

    // Read after all 30 setIndex calls so the count covers everything they stored in indexHash.
    numOfProps = indexHash.size();
  }
}
