/*
 * Describes the IBMHSC_ComputerSystem class for this schema version as a single, lazily built
 * RClassSchema instance that records the class id and name, two key properties, 45 named property
 * slots and seven links to related classes. Each property has a pair of constants, an Index_ slot
 * number and a String name, and the constructor binds each name to its slot through setIndex. Each
 * link number is mapped twice: in linkHash to the class id of the class it points to, and in
 * assoHash to the id of the association that joins them. Both sets of ids come from R40Define.
 * Callers obtain the instance through get(), because the constructor is private.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40ComputerSystem extends RClassSchema {
  /**
   * Holds the one instance; it stays null until the first get() call builds it.
   */
  private static R40ComputerSystem theSchema = null;
  /**
   * Key_ values are positions in the keyPos array, not property slots: key 0 refers to Name and
   * key 1 to CreationClassName.
   */
  public static final int Key_Name = 0;
  public static final int Key_CreationClassName = 1;
  /**
   * Starting slot for the Index_ sequence; changing it shifts every Index_ value by the same
   * amount.
   */
  public static final int IndexBase = 0;

  /**
   * Counter that each Index_ initializer below reads and then advances, in source order, so the
   * slots come out consecutive: Name 0, Mode 1, PowerOffPolicy 2, and so on up to Description 44.
   * These are not compile-time constants, so their values are set when the class initializes, and
   * inserting a line in the middle renumbers every slot after it.
   */
  private static int index = IndexBase;
  public static final int Index_Name = index++;
  public static final int Index_Mode = index++;
  public static final int Index_PowerOffPolicy = index++;
  public static final int Index_CspSurveillancePolicy = index++;
  public static final int Index_State = index++;
  public static final int Index_Capability = index++;
  public static final int Index_AffinityCapability = index++;
  public static final int Index_RuntimeCapability = index++;
  public static final int Index_CUoDCapabilities = index++;
  public static final int Index_UserDefinedName = index++;
  public static final int Index_SerialNumber = index++;
  public static final int Index_Model = index++;
  public static final int Index_InstalledCPUCount = index++;
  public static final int Index_IODrawerCount = index++;
  public static final int Index_InstalledMemory = index++;
  public static final int Index_OpPanelWindowCount = index++;
  public static final int Index_VirtualTTYWindowCount = index++;
  public static final int Index_OpPanelValue = index++;
  public static final int Index_CSPVersion = index++;
  public static final int Index_LMBSize = index++;
  public static final int Index_LparMinMemorySize = index++;
  public static final int Index_LPARSlotCount = index++;
  public static final int Index_CUoDActivateStatus = index++;
  public static final int Index_CUoDResourceInitStatus = index++;
  public static final int Index_AsyncMsg = index++;
  public static final int Index_CageNumber = index++;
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
  /**
   * Gets slot 37, because it is the 38th Index_ field counted from Name at 0; keyPos picks up this
   * value as key 1.
   */
  public static final int Index_CreationClassName = index++;
  public static final int Index_PrimaryOwnerContact = index++;
  public static final int Index_PrimaryOwnerName = index++;
  public static final int Index_Roles = index++;
  public static final int Index_InstallDate = index++;
  public static final int Index_Status = index++;
  public static final int Index_Caption = index++;
  public static final int Index_Description = index++;

  /**
   * Property names that pair one-to-one with the Index_ slots above, and each string matches its
   * field name; the constructor passes each name together with its slot to setIndex.
   */
  public static final String Name = "Name";
  public static final String Mode = "Mode";
  public static final String PowerOffPolicy = "PowerOffPolicy";
  public static final String CspSurveillancePolicy = "CspSurveillancePolicy";
  public static final String State = "State";
  public static final String Capability = "Capability";
  public static final String AffinityCapability = "AffinityCapability";
  public static final String RuntimeCapability = "RuntimeCapability";
  public static final String CUoDCapabilities = "CUoDCapabilities";
  public static final String UserDefinedName = "UserDefinedName";
  public static final String SerialNumber = "SerialNumber";
  public static final String Model = "Model";
  public static final String InstalledCPUCount = "InstalledCPUCount";
  public static final String IODrawerCount = "IODrawerCount";
  public static final String InstalledMemory = "InstalledMemory";
  public static final String OpPanelWindowCount = "OpPanelWindowCount";
  public static final String VirtualTTYWindowCount = "VirtualTTYWindowCount";
  public static final String OpPanelValue = "OpPanelValue";
  public static final String CSPVersion = "CSPVersion";
  public static final String LMBSize = "LMBSize";
  public static final String LparMinMemorySize = "LparMinMemorySize";
  public static final String LPARSlotCount = "LPARSlotCount";
  public static final String CUoDActivateStatus = "CUoDActivateStatus";
  public static final String CUoDResourceInitStatus = "CUoDResourceInitStatus";
  public static final String AsyncMsg = "AsyncMsg";
  public static final String CageNumber = "CageNumber";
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
   * Builds the schema on the first call and returns that same object on every later call, so the
   * tables the constructor fills are built only once per class load.
   */
  public static R40ComputerSystem get() {
    if (theSchema == null) {
      theSchema = new R40ComputerSystem();
    }
    return theSchema;
  }

  /**
   * Private, so get() is the only way to create an instance.
   */
  private R40ComputerSystem() {
    // classId 0 and this name match R40Define.CID_IBMHSC_ComputerSystem and
    // R40Define.IBMHSC_ComputerSystem, but they are written as literals here, so the two places
    // must be kept in step by hand.
    classId   = 0;
    className = "IBMHSC_ComputerSystem";

    // linkHash maps each link number to the class id of the class it points to; for example,
    // Link_Frame 4 maps to CID_IBMHSC_Frame 1. The keys are boxed Integers, so a lookup has to use
    // an Integer of equal value.
    linkHash.put(new Integer(R40ComputerSystem.Link_Partition), new Integer(R40Define.CID_IBMHSC_Partition));
    linkHash.put(new Integer(R40ComputerSystem.Link_IODrawer),  new Integer(R40Define.CID_IBMHSC_IODrawer));
    linkHash.put(new Integer(R40ComputerSystem.Link_SystemProfile),  new Integer(R40Define.CID_IBMHSC_SystemProfile));
    linkHash.put(new Integer(R40ComputerSystem.Link_SNIAdapter),  new Integer(R40Define.CID_IBMHSC_SNIAdapter));
    linkHash.put(new Integer(R40ComputerSystem.Link_Frame),  new Integer(R40Define.CID_IBMHSC_Frame));
    linkHash.put(new Integer(R40ComputerSystem.Link_HscInfo), new Integer(R40Define.CID_IBMHSC_HscInfo));
    linkHash.put(new Integer(R40ComputerSystem.Link_Processor), new Integer(R40Define.CID_IBMHSC_Processor));

    // assoHash uses the same link numbers as keys but gives the association id. Link_Frame 4 maps
    // to AID_IBMHSC_FrameCompSys 10, which is also the id R40Frame maps from its own
    // Link_ComputerSystem 20, so both ends of the relationship name the same association.
    assoHash.put(new Integer(R40ComputerSystem.Link_Partition), new Integer(R40Define.AID_IBMHSC_CompSysPartition));
    assoHash.put(new Integer(R40ComputerSystem.Link_IODrawer), new Integer(R40Define.AID_IBMHSC_CompSysIODrawer));
    assoHash.put(new Integer(R40ComputerSystem.Link_SystemProfile), new Integer(R40Define.AID_IBMHSC_CompSysProfile));
    assoHash.put(new Integer(R40ComputerSystem.Link_SNIAdapter), new Integer(R40Define.AID_IBMHSC_CompSysSNIAdapter));
    assoHash.put(new Integer(R40ComputerSystem.Link_Frame), new Integer(R40Define.AID_IBMHSC_FrameCompSys));
    assoHash.put(new Integer(R40ComputerSystem.Link_HscInfo), new Integer(R40Define.AID_IBMHSC_CompSysHscInfo));
    assoHash.put(new Integer(R40ComputerSystem.Link_Processor), new Integer(R40Define.AID_IBMHSC_CompSysProcessor));

    // The link numbers form the contiguous range linkBase to linkBase + numOfLinks - 1, here 0 to
    // 6. That range must agree with the Link_ constants and with the seven entries put in each
    // table above, so adding a link means changing the count as well.
    linkBase = R40ComputerSystem.Link_Partition;
    numOfLinks = 7;
    numOfKeys  = 2;

    // numOfKeys must be set before this line because it sizes the array. After the two assignments
    // below, keyPos is {0, 37}, the slots of Name and CreationClassName.
    keyPos = new int[numOfKeys];
    keyPos[R40ComputerSystem.Key_Name] = R40ComputerSystem.Index_Name;
    keyPos[R40ComputerSystem.Key_CreationClassName] = R40ComputerSystem.Index_CreationClassName;

    // Slot numbers come from the Index_ constants, not from the order of these calls, so
    // reordering the calls does not change any slot.
    setIndex(R40ComputerSystem.Name, R40ComputerSystem.Index_Name);
    setIndex(R40ComputerSystem.Mode, R40ComputerSystem.Index_Mode);
    setIndex(R40ComputerSystem.PowerOffPolicy, R40ComputerSystem.Index_PowerOffPolicy);
    setIndex(R40ComputerSystem.CspSurveillancePolicy, R40ComputerSystem.Index_CspSurveillancePolicy);
    setIndex(R40ComputerSystem.State, R40ComputerSystem.Index_State);
    setIndex(R40ComputerSystem.Capability, R40ComputerSystem.Index_Capability);
    setIndex(R40ComputerSystem.AffinityCapability, R40ComputerSystem.Index_AffinityCapability);
    setIndex(R40ComputerSystem.RuntimeCapability, R40ComputerSystem.Index_RuntimeCapability);
    setIndex(R40ComputerSystem.CUoDCapabilities, R40ComputerSystem.Index_CUoDCapabilities);
    setIndex(R40ComputerSystem.UserDefinedName, R40ComputerSystem.Index_UserDefinedName);
    setIndex(R40ComputerSystem.SerialNumber, R40ComputerSystem.Index_SerialNumber);
    setIndex(R40ComputerSystem.Model, R40ComputerSystem.Index_Model);
    setIndex(R40ComputerSystem.InstalledCPUCount, R40ComputerSystem.Index_InstalledCPUCount);
    setIndex(R40ComputerSystem.IODrawerCount, R40ComputerSystem.Index_IODrawerCount);
    setIndex(R40ComputerSystem.InstalledMemory, R40ComputerSystem.Index_InstalledMemory);
    setIndex(R40ComputerSystem.OpPanelWindowCount, R40ComputerSystem.Index_OpPanelWindowCount);
    setIndex(R40ComputerSystem.VirtualTTYWindowCount, R40ComputerSystem.Index_VirtualTTYWindowCount);
    setIndex(R40ComputerSystem.OpPanelValue, R40ComputerSystem.Index_OpPanelValue);
    setIndex(R40ComputerSystem.CSPVersion, R40ComputerSystem.Index_CSPVersion);
    setIndex(R40ComputerSystem.LMBSize, R40ComputerSystem.Index_LMBSize);
    setIndex(R40ComputerSystem.LparMinMemorySize, R40ComputerSystem.Index_LparMinMemorySize);
    setIndex(R40ComputerSystem.LPARSlotCount, R40ComputerSystem.Index_LPARSlotCount);
    setIndex(R40ComputerSystem.CUoDActivateStatus, R40ComputerSystem.Index_CUoDActivateStatus);
    setIndex(R40ComputerSystem.CUoDResourceInitStatus, R40ComputerSystem.Index_CUoDResourceInitStatus);
    setIndex(R40ComputerSystem.AsyncMsg, R40ComputerSystem.Index_AsyncMsg);
    setIndex(R40ComputerSystem.CageNumber, R40ComputerSystem.Index_CageNumber);
    setIndex(R40ComputerSystem.InitialLoadInfo, R40ComputerSystem.Index_InitialLoadInfo);
    setIndex(R40ComputerSystem.LastLoadInfo, R40ComputerSystem.Index_LastLoadInfo);
    setIndex(R40ComputerSystem.ResetCapability, R40ComputerSystem.Index_ResetCapability);
    setIndex(R40ComputerSystem.PowerManagementSupported, R40ComputerSystem.Index_PowerManagementSupported);
    setIndex(R40ComputerSystem.PowerManagementCapabilities, R40ComputerSystem.Index_PowerManagementCapabilities);
    setIndex(R40ComputerSystem.PowerState, R40ComputerSystem.Index_PowerState);
    setIndex(R40ComputerSystem.WakeUpType, R40ComputerSystem.Index_WakeUpType);
    setIndex(R40ComputerSystem.NameFormat, R40ComputerSystem.Index_NameFormat);
    setIndex(R40ComputerSystem.OtherIdentifyingInfo, R40ComputerSystem.Index_OtherIdentifyingInfo);
    setIndex(R40ComputerSystem.IdentifyingDescriptions, R40ComputerSystem.Index_IdentifyingDescriptions);
    setIndex(R40ComputerSystem.Dedicated, R40ComputerSystem.Index_Dedicated);
    setIndex(R40ComputerSystem.CreationClassName, R40ComputerSystem.Index_CreationClassName);
    setIndex(R40ComputerSystem.PrimaryOwnerContact, R40ComputerSystem.Index_PrimaryOwnerContact);
    setIndex(R40ComputerSystem.PrimaryOwnerName, R40ComputerSystem.Index_PrimaryOwnerName);
    setIndex(R40ComputerSystem.Roles, R40ComputerSystem.Index_Roles);
    setIndex(R40ComputerSystem.InstallDate, R40ComputerSystem.Index_InstallDate);
    setIndex(R40ComputerSystem.Status, R40ComputerSystem.Index_Status);
    setIndex(R40ComputerSystem.Caption, R40ComputerSystem.Index_Caption);
    setIndex(R40ComputerSystem.Description, R40ComputerSystem.Index_Description);

    // Reads the size of the inherited indexHash only after the whole setIndex sequence above, so
    // the count reflects the table as those 45 calls leave it.
    numOfProps = indexHash.size();
  }

  /**
   * Although they are declared after the constructor, these are compile-time constants, so the
   * constructor sees their values regardless of where they appear. The numbers 0 to 6 match
   * linkBase and numOfLinks.
   */
  public static final int Link_Partition = 0;
  public static final int Link_IODrawer = 1;
  public static final int Link_SystemProfile = 2;
  public static final int Link_SNIAdapter = 3;
  public static final int Link_Frame = 4;
  public static final int Link_HscInfo = 5;
  public static final int Link_Processor = 6;
  /**
   * Public copy of the linkBase value the constructor sets, 0.
   */
  public static final int LinkBase = 0;
}
