/*
 * Describes IBMHSC_IODrawer for the generic schema code: thirty-nine property slots, a three-part
 * key drawn from scattered slots, and five links. The links lead to PCI slots, a computer system,
 * a frame, an IOP group and a PCI bus. get() builds the one instance lazily. The private
 * constructor then fills, in order, the link and association tables, the link and key counts,
 * keyPos and the name-to-slot index, and finally derives numOfProps. Three of the links are the
 * far end of associations that R50Frame, R50IOPGroup and R50PCIBus also list, with each side using
 * its own link id.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_IODrawer in the version 5.0 repository, built like the v40 schemas.
 */
public class R50IODrawer extends RClassSchema {
  /**
   * Null until get() is first called; after that every call returns this instance.
   */
  public static R50IODrawer theSchema = null;
  /**
   * Key ordinals set the order of the key parts, which differs from slot order: Name is key 0 but
   * sits in slot 34.
   */
  public static final int Key_Name = 0;
  public static final int Key_CreationClassName = 1;
  public static final int Key_UnitID = 2;
  public static final int IndexBase = 0;

  /**
   * Static fields initialise in textual order, so this counter must be declared before the Index_
   * fields, each of which takes its value and then increments it; DeviceID gets 0 and UnitID 38.
   * Because these values come from a running counter, they are not compile-time constants and
   * cannot serve as switch case labels.
   */
  private static int index = IndexBase;
  public static final int Index_DeviceID = index++;
  public static final int Index_PhysicalLocation = index++;
  public static final int Index_ClassCode = index++;
  public static final int Index_CageNumber = index++;
  public static final int Index_CommandRegister = index++;
  public static final int Index_Capabilities = index++;
  public static final int Index_CapabilityDescriptions = index++;
  public static final int Index_DeviceSelectTiming = index++;
  public static final int Index_CacheLineSize = index++;
  public static final int Index_LatencyTimer = index++;
  public static final int Index_InterruptPin = index++;
  public static final int Index_ExpansionROMBaseAddress = index++;
  public static final int Index_SelfTestEnabled = index++;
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
  /**
   * Name, a key part, lands in slot 34 only because 34 declarations precede it; adding a property
   * earlier moves it and every later slot.
   */
  public static final int Index_Name = index++;
  public static final int Index_Status = index++;
  public static final int Index_Caption = index++;
  public static final int Index_Description = index++;
  /**
   * UnitID is declared last and so takes the highest slot, 38, while still being key 2.
   */
  public static final int Index_UnitID = index++;

  /**
   * These strings are the names passed to setIndex, and each equals its constant's identifier, so
   * a name and the Index_ constant of the same identifier refer to the same slot.
   */
  public static final String DeviceID = "DeviceID";
  public static final String PhysicalLocation = "PhysicalLocation";
  public static final String ClassCode = "ClassCode";
  public static final String CageNumber = "CageNumber";
  public static final String CommandRegister = "CommandRegister";
  public static final String Capabilities = "Capabilities";
  public static final String CapabilityDescriptions = "CapabilityDescriptions";
  public static final String DeviceSelectTiming = "DeviceSelectTiming";
  public static final String CacheLineSize = "CacheLineSize";
  public static final String LatencyTimer = "LatencyTimer";
  public static final String InterruptPin = "InterruptPin";
  public static final String ExpansionROMBaseAddress = "ExpansionROMBaseAddress";
  public static final String SelfTestEnabled = "SelfTestEnabled";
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
  public static final String Status = "Status";
  public static final String Caption = "Caption";
  public static final String Description = "Description";
  public static final String UnitID = "UnitID";

  /**
   * Ids 60 to 64 run consecutively from LinkBase, matching numOfLinks of 5; Link_FrameIODrawer is
   * 62 here but 21 in R50Frame, because each class numbers its own end of a shared association.
   */
  public static final int Link_IODrawerSlot = 60;
  public static final int Link_UsingIODrawer = 61;
  public static final int Link_FrameIODrawer = 62;
  public static final int Link_IODrawerIOPGroup = 63;
  public static final int Link_IODrawerPCIBus = 64;
  public static final int LinkBase = 60;

  public static R50IODrawer get() {
    if (theSchema == null) {
      theSchema = new R50IODrawer();
    }
    return theSchema;
  }

  private R50IODrawer() {
    classId   = R50Define.CID_IBMHSC_IODrawer;
    className = "IBMHSC_IODrawer";

    // Each pair of puts stores two entries under the same link id: the class at the far end in
    // linkHash and the association in assoHash. For id 60, those are IBMHSC_PCISlot and
    // IODrawerSlot.
    linkHash.put(new Integer(Link_IODrawerSlot), new Integer(R50Define.CID_IBMHSC_PCISlot));
    assoHash.put(new Integer(Link_IODrawerSlot), new Integer(R50Define.AID_IBMHSC_IODrawerSlot));
    linkHash.put(new Integer(Link_UsingIODrawer), new Integer(R50Define.CID_IBMHSC_ComputerSystem));
    assoHash.put(new Integer(Link_UsingIODrawer), new Integer(R50Define.AID_IBMHSC_UsingIODrawer));
    // Points back to IBMHSC_Frame through the same FrameIODrawer association that R50Frame reaches
    // as link 21.
    linkHash.put(new Integer(Link_FrameIODrawer), new Integer(R50Define.CID_IBMHSC_Frame));
    assoHash.put(new Integer(Link_FrameIODrawer), new Integer(R50Define.AID_IBMHSC_FrameIODrawer));
    // Links 63 and 64 are this class's end of IODrawerIOPGroup and IODrawerPCIBus, which
    // R50IOPGroup numbers 321 and R50PCIBus numbers 301.
    linkHash.put(new Integer(Link_IODrawerIOPGroup), new Integer(R50Define.CID_IBMHSC_IOPGroup));
    assoHash.put(new Integer(Link_IODrawerIOPGroup), new Integer(R50Define.AID_IBMHSC_IODrawerIOPGroup));
    linkHash.put(new Integer(Link_IODrawerPCIBus), new Integer(R50Define.CID_IBMHSC_PCIBus));
    assoHash.put(new Integer(Link_IODrawerPCIBus), new Integer(R50Define.AID_IBMHSC_IODrawerPCIBus));

    linkBase = LinkBase;
    numOfLinks = 5;
    numOfKeys  = 3;

    // keyPos is sized from numOfKeys, so numOfKeys has to be set first; the array comes out as
    // {34, 19, 38}, the slots of Name, CreationClassName and UnitID.
    keyPos = new int[numOfKeys];
    keyPos[Key_Name] = Index_Name;
    keyPos[Key_CreationClassName] = Index_CreationClassName;
    keyPos[Key_UnitID] = Index_UnitID;

    // Each property name is paired with the slot its Index_ constant received during class
    // initialisation, so Name is registered at 34 and UnitID at 38.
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
    setIndex(UnitID, Index_UnitID);

    // Read only after all thirty-nine setIndex calls, so that every name registered above is
    // counted.
    numOfProps = indexHash.size();
  }
}
