/*
 * Describes the partition class to the repository as a single shared schema object, built on the
 * first call to get. The constructor sets the class id and name and registers 15 outgoing links,
 * each mapped to a target class id in linkHash and to an association id in assoHash. It then
 * records which positions hold the two key properties and pairs each of the 37 property names with
 * its position through setIndex. The Index_ declaration order fixes those positions, and
 * numOfProps is read only after the pairing is done.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_Partition in the version 5.0 repository, built like the v40 schemas.
 */
public class R50Partition extends RClassSchema {
  /**
   * Null until get first runs, then the shared instance; it is public and not final, so later get
   * calls return whatever it was last set to.
   */
  public static R50Partition theSchema = null;
  /**
   * Slots in keyPos, not property positions: slot 0 maps to CreationClassName at position 29, and
   * slot 1 maps to Name at position 0.
   */
  public static final int Key_CreationClassName = 0;
  public static final int Key_Name = 1;
  public static final int IndexBase = 0;

  /**
   * Counter consumed by the Index_ initializers in textual order, so each one gets the previous
   * value plus one; it must stay above them.
   */
  private static int index = IndexBase;
  /**
   * Position 0; the 37 declarations run to Index_Description at 36, so inserting a line in the
   * middle renumbers every later position.
   */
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
  /**
   * Lands at position 29 only because 29 declarations precede it; keyPos relies on this constant,
   * so the key lookup follows any reordering automatically.
   */
  public static final int Index_CreationClassName = index++;
  public static final int Index_PrimaryOwnerContact = index++;
  public static final int Index_PrimaryOwnerName = index++;
  public static final int Index_Roles = index++;
  public static final int Index_InstallDate = index++;
  public static final int Index_Status = index++;
  public static final int Index_Caption = index++;
  public static final int Index_Description = index++;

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
   * Fifteen consecutive numbers from LinkBase, 120 to 134, which agrees with numOfLinks of 15; a
   * new link needs the next number, 135, and a higher count.
   */
  public static final int Link_AllocatedSlot = 120;
  public static final int Link_LparInWLMCluster = 121;
  public static final int Link_CompSysPartition = 122;
  public static final int Link_ActivatedLparProfile = 123;
  public static final int Link_DefaultLparProfile = 124;
  public static final int Link_PartitionProfile = 125;
  public static final int Link_AllocatedSNIAdapter = 126;
  public static final int Link_LparInIOFailOverPool = 127;
  public static final int Link_LparVirtualSCSI = 128;
  public static final int Link_LparVirtualSerial = 129;
  public static final int Link_LparVirtualEthernet = 130;
  public static final int Link_LparIOPGroup = 131;
  public static final int Link_LparInVirtOpti = 132;
  public static final int Link_LparInHSLOpti = 133;
  public static final int Link_LparVirtualSMCA = 134;
  public static final int LinkBase = 120;

  /**
   * Builds the schema on the first call and returns the stored object afterwards; the constructor
   * is private, so this is the only way to obtain one.
   */
  public static R50Partition get() {
    if (theSchema == null) {
      theSchema = new R50Partition();
    }
    return theSchema;
  }

  private R50Partition() {
    classId   = R50Define.CID_IBMHSC_Partition;
    className = "IBMHSC_Partition";

    // Pairs with the PCI slot schema's Link_AllocatedSlot, 140, which carries the same association
    // id pointing back at the partition class.
    linkHash.put(new Integer(Link_AllocatedSlot), new Integer(R50Define.CID_IBMHSC_PCISlot));
    assoHash.put(new Integer(Link_AllocatedSlot), new Integer(R50Define.AID_IBMHSC_AllocatedSlot));
    linkHash.put(new Integer(Link_LparInWLMCluster), new Integer(R50Define.CID_IBMHSC_WLMCluster));
    assoHash.put(new Integer(Link_LparInWLMCluster), new Integer(R50Define.AID_IBMHSC_LparInWLMCluster));
    linkHash.put(new Integer(Link_CompSysPartition), new Integer(R50Define.CID_IBMHSC_ComputerSystem));
    assoHash.put(new Integer(Link_CompSysPartition), new Integer(R50Define.AID_IBMHSC_CompSysPartition));
    // Links 123, 124 and 125 all name the same target class, LparProfile, so the target class
    // alone cannot tell them apart; only their association ids in assoHash differ.
    linkHash.put(new Integer(Link_ActivatedLparProfile), new Integer(R50Define.CID_IBMHSC_LparProfile));
    assoHash.put(new Integer(Link_ActivatedLparProfile), new Integer(R50Define.AID_IBMHSC_ActivatedLparProfile));
    linkHash.put(new Integer(Link_DefaultLparProfile), new Integer(R50Define.CID_IBMHSC_LparProfile));
    assoHash.put(new Integer(Link_DefaultLparProfile), new Integer(R50Define.AID_IBMHSC_DefaultLparProfile));
    linkHash.put(new Integer(Link_PartitionProfile), new Integer(R50Define.CID_IBMHSC_LparProfile));
    assoHash.put(new Integer(Link_PartitionProfile), new Integer(R50Define.AID_IBMHSC_PartitionProfile));
    // Pairs with the SNI adapter schema's link 181, which uses the same
    // AID_IBMHSC_AllocatedSNIAdapter and targets this class.
    linkHash.put(new Integer(Link_AllocatedSNIAdapter), new Integer(R50Define.CID_IBMHSC_SNIAdapter));
    assoHash.put(new Integer(Link_AllocatedSNIAdapter), new Integer(R50Define.AID_IBMHSC_AllocatedSNIAdapter));
    linkHash.put(new Integer(Link_LparInIOFailOverPool), new Integer(R50Define.CID_IBMHSC_IOFailOverPool));
    assoHash.put(new Integer(Link_LparInIOFailOverPool), new Integer(R50Define.AID_IBMHSC_LparInIOFailOverPool));
    linkHash.put(new Integer(Link_LparVirtualSCSI), new Integer(R50Define.CID_IBMHSC_VirtualSCSI));
    assoHash.put(new Integer(Link_LparVirtualSCSI), new Integer(R50Define.AID_IBMHSC_LparVirtualSCSI));
    linkHash.put(new Integer(Link_LparVirtualSerial), new Integer(R50Define.CID_IBMHSC_VirtualSerial));
    assoHash.put(new Integer(Link_LparVirtualSerial), new Integer(R50Define.AID_IBMHSC_LparVirtualSerial));
    // Pairs with the virtual ethernet schema's link 280, which uses the same association id and
    // targets this class.
    linkHash.put(new Integer(Link_LparVirtualEthernet), new Integer(R50Define.CID_IBMHSC_VirtualEthernet));
    assoHash.put(new Integer(Link_LparVirtualEthernet), new Integer(R50Define.AID_IBMHSC_LparVirtualEthernet));
    linkHash.put(new Integer(Link_LparIOPGroup), new Integer(R50Define.CID_IBMHSC_IOPGroup));
    assoHash.put(new Integer(Link_LparIOPGroup), new Integer(R50Define.AID_IBMHSC_LparIOPGroup));
    linkHash.put(new Integer(Link_LparInVirtOpti), new Integer(R50Define.CID_IBMHSC_VirtualOptiConnect));
    assoHash.put(new Integer(Link_LparInVirtOpti), new Integer(R50Define.AID_IBMHSC_LparInVirtOpti));
    linkHash.put(new Integer(Link_LparInHSLOpti), new Integer(R50Define.CID_IBMHSC_HSLOptiConnect));
    assoHash.put(new Integer(Link_LparInHSLOpti), new Integer(R50Define.AID_IBMHSC_LparInHSLOpti));
    linkHash.put(new Integer(Link_LparVirtualSMCA), new Integer(R50Define.CID_IBMHSC_VirtualSMCA));
    assoHash.put(new Integer(Link_LparVirtualSMCA), new Integer(R50Define.AID_IBMHSC_LparVirtualSMCA));

    // Fifteen links from base 120 cover link numbers 120 to 134; linkBase and numOfLinks have to
    // be changed together with the Link_ constants.
    linkBase = LinkBase;
    numOfLinks = 15;
    numOfKeys  = 2;

    // keyPos becomes {29, 0}: key order differs from property order, with CreationClassName first
    // although Name holds position 0.
    keyPos = new int[numOfKeys];
    keyPos[Key_CreationClassName] = Index_CreationClassName;
    keyPos[Key_Name] = Index_Name;

    // Each name string is paired with the matching Index_ constant; a wrong pairing would send
    // lookups by name to another property's position.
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

    // Read after all 37 setIndex calls, so the count reflects everything those calls stored in
    // indexHash; moving this line above them would miss later entries.
    numOfProps = indexHash.size();
  }
}
