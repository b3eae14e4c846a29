/*
 * Describes the IBMHSC_ComputerSystem class to the repository: a slot index for each of its 45
 * properties, its two key properties and eleven links to associated classes. The first call to get
 * builds the single schema; its constructor fills the inherited tables, mapping link ids to target
 * classes and associations, property names to slots and key positions to slots. Objects of this
 * class store their values in the slots numbered here, and other code addresses them through the
 * Index_ and Link_ constants.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_ComputerSystem in the version 5.0 repository, built like the v40 schemas.
 */
public class R50ComputerSystem extends RClassSchema {
  /**
   * Created on the first call to get; every later call returns this same instance.
   */
  public static R50ComputerSystem theSchema = null;
  /**
   * Positions within keyPos, not property slots: key 0 is CreationClassName and key 1 is Name.
   */
  public static final int Key_CreationClassName = 0;
  public static final int Key_Name = 1;
  public static final int IndexBase = 0;

  /**
   * Static fields initialize in textual order, so index starts at IndexBase before the first
   * Index_ field reads it.
   */
  private static int index = IndexBase;
  /**
   * Each index++ hands out the next slot, so Name gets 0 and Mode 1, and the order of these lines
   * fixes every slot number.
   */
  public static final int Index_Name = index++;
  /**
   * Inserting a line here shifts every later slot by one, which changes where stored values of
   * this class are found.
   */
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
   * CreationClassName gets slot 37, the slot keyPos uses for key 0.
   */
  public static final int Index_CreationClassName = index++;
  public static final int Index_PrimaryOwnerContact = index++;
  public static final int Index_PrimaryOwnerName = index++;
  public static final int Index_Roles = index++;
  public static final int Index_InstallDate = index++;
  public static final int Index_Status = index++;
  public static final int Index_Caption = index++;
  /**
   * Description takes the last slot, 44, so index ends at 45, one past the highest slot.
   */
  public static final int Index_Description = index++;

  /**
   * These strings are the property names registered with setIndex; each sits beside the Index_
   * constant of the same name.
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
  /**
   * The key property whose value forms the first part of an object's id.
   */
  public static final String CreationClassName = "CreationClassName";
  public static final String PrimaryOwnerContact = "PrimaryOwnerContact";
  public static final String PrimaryOwnerName = "PrimaryOwnerName";
  public static final String Roles = "Roles";
  public static final String InstallDate = "InstallDate";
  public static final String Status = "Status";
  public static final String Caption = "Caption";
  public static final String Description = "Description";

  /**
   * Link ids run from 0 to 10, matching numOfLinks; each is a key into both linkHash and assoHash.
   */
  public static final int Link_CompSysPartition = 0;
  public static final int Link_UsingIODrawer = 1;
  public static final int Link_CompSysProfile = 2;
  public static final int Link_CompSysSNIAdapter = 3;
  public static final int Link_FrameCompSys = 4;
  public static final int Link_CompSysHscInfo = 5;
  public static final int Link_CompSysWLMCluster = 6;
  public static final int Link_CompSysIOFailOverPool = 7;
  public static final int Link_CompSysVLAN = 8;
  public static final int Link_CompSysVirtOpti = 9;
  public static final int Link_CompSysHSLOpti = 10;
  public static final int LinkBase = 0;

  /**
   * Lazy creation: nothing is built until the first caller asks for the schema.
   */
  public static R50ComputerSystem get() {
    if (theSchema == null) {
      theSchema = new R50ComputerSystem();
    }
    return theSchema;
  }

  /**
   * Private, so get is the only way to obtain the schema.
   */
  private R50ComputerSystem() {
    // The class id comes from R50Define, the table that RUtils also uses to check class ids.
    classId   = R50Define.CID_IBMHSC_ComputerSystem;
    className = "IBMHSC_ComputerSystem";

    // Each link puts two entries under the same link id: the target class into linkHash and the
    // association into assoHash.
    linkHash.put(new Integer(Link_CompSysPartition), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_CompSysPartition), new Integer(R50Define.AID_IBMHSC_CompSysPartition));
    linkHash.put(new Integer(Link_UsingIODrawer), new Integer(R50Define.CID_IBMHSC_IODrawer));
    assoHash.put(new Integer(Link_UsingIODrawer), new Integer(R50Define.AID_IBMHSC_UsingIODrawer));
    linkHash.put(new Integer(Link_CompSysProfile), new Integer(R50Define.CID_IBMHSC_SystemProfile));
    assoHash.put(new Integer(Link_CompSysProfile), new Integer(R50Define.AID_IBMHSC_CompSysProfile));
    linkHash.put(new Integer(Link_CompSysSNIAdapter), new Integer(R50Define.CID_IBMHSC_SNIAdapter));
    assoHash.put(new Integer(Link_CompSysSNIAdapter), new Integer(R50Define.AID_IBMHSC_CompSysSNIAdapter));
    linkHash.put(new Integer(Link_FrameCompSys), new Integer(R50Define.CID_IBMHSC_Frame));
    assoHash.put(new Integer(Link_FrameCompSys), new Integer(R50Define.AID_IBMHSC_FrameCompSys));
    linkHash.put(new Integer(Link_CompSysHscInfo), new Integer(R50Define.CID_IBMHSC_HscInfo));
    assoHash.put(new Integer(Link_CompSysHscInfo), new Integer(R50Define.AID_IBMHSC_CompSysHscInfo));
    linkHash.put(new Integer(Link_CompSysWLMCluster), new Integer(R50Define.CID_IBMHSC_WLMCluster));
    assoHash.put(new Integer(Link_CompSysWLMCluster), new Integer(R50Define.AID_IBMHSC_CompSysWLMCluster));
    linkHash.put(new Integer(Link_CompSysIOFailOverPool), new Integer(R50Define.CID_IBMHSC_IOFailOverPool));
    assoHash.put(new Integer(Link_CompSysIOFailOverPool), new Integer(R50Define.AID_IBMHSC_CompSysIOFailOverPool));
    linkHash.put(new Integer(Link_CompSysVLAN), new Integer(R50Define.CID_IBMHSC_VLAN));
    assoHash.put(new Integer(Link_CompSysVLAN), new Integer(R50Define.AID_IBMHSC_CompSysVLAN));
    linkHash.put(new Integer(Link_CompSysVirtOpti), new Integer(R50Define.CID_IBMHSC_VirtualOptiConnect));
    assoHash.put(new Integer(Link_CompSysVirtOpti), new Integer(R50Define.AID_IBMHSC_CompSysVirtOpti));
    // The last link, id 10, points at the HSL OptiConnect class through its association.
    linkHash.put(new Integer(Link_CompSysHSLOpti), new Integer(R50Define.CID_IBMHSC_HSLOptiConnect));
    assoHash.put(new Integer(Link_CompSysHSLOpti), new Integer(R50Define.AID_IBMHSC_CompSysHSLOpti));

    // linkBase is 0, so the link ids above are used as they stand.
    linkBase = LinkBase;
    // Eleven links, one for each Link_ constant from 0 to 10.
    numOfLinks = 11;
    // Two keys; keyPos is sized from this count.
    numOfKeys  = 2;

    keyPos = new int[numOfKeys];
    // keyPos[0] is 37, the CreationClassName slot.
    keyPos[Key_CreationClassName] = Index_CreationClassName;
    // keyPos[1] is 0, the Name slot, so the id lists keys in the order CreationClassName, Name.
    keyPos[Key_Name] = Index_Name;

    // Each call ties a property name to its slot so that names can be turned into slots.
    setIndex(Name, Index_Name);
    setIndex(Mode, Index_Mode);
    setIndex(PowerOffPolicy, Index_PowerOffPolicy);
    setIndex(CspSurveillancePolicy, Index_CspSurveillancePolicy);
    setIndex(State, Index_State);
    setIndex(Capability, Index_Capability);
    setIndex(AffinityCapability, Index_AffinityCapability);
    setIndex(RuntimeCapability, Index_RuntimeCapability);
    setIndex(CUoDCapabilities, Index_CUoDCapabilities);
    setIndex(UserDefinedName, Index_UserDefinedName);
    setIndex(SerialNumber, Index_SerialNumber);
    setIndex(Model, Index_Model);
    setIndex(InstalledCPUCount, Index_InstalledCPUCount);
    setIndex(IODrawerCount, Index_IODrawerCount);
    setIndex(InstalledMemory, Index_InstalledMemory);
    setIndex(OpPanelWindowCount, Index_OpPanelWindowCount);
    setIndex(VirtualTTYWindowCount, Index_VirtualTTYWindowCount);
    setIndex(OpPanelValue, Index_OpPanelValue);
    setIndex(CSPVersion, Index_CSPVersion);
    setIndex(LMBSize, Index_LMBSize);
    setIndex(LparMinMemorySize, Index_LparMinMemorySize);
    setIndex(LPARSlotCount, Index_LPARSlotCount);
    setIndex(CUoDActivateStatus, Index_CUoDActivateStatus);
    setIndex(CUoDResourceInitStatus, Index_CUoDResourceInitStatus);
    setIndex(AsyncMsg, Index_AsyncMsg);
    setIndex(CageNumber, Index_CageNumber);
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
    // The 45th and last setIndex call.
    setIndex(Description, Index_Description);

    // numOfProps takes the size of indexHash after the 45 setIndex calls, so it must be set after
    // all of them.
    numOfProps = indexHash.size();
  }
}
