/*
 * Describes IBMHSC_LparProfile for the generic schema code: twenty-two property slots, a
 * three-part key of partition class, partition name and setting id, and four links. Links 80, 81
 * and 82 all lead to the same partition class and are told apart only by their association ids.
 * Link 83 leads to a system profile. get() builds the single instance lazily, and the private
 * constructor fills the inherited link, association, key and index tables before deriving the
 * property count.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_LparProfile in the version 5.0 repository, built like the v40 schemas.
 */
public class R50LparProfile extends RClassSchema {
  /**
   * Null until the first get() call; later calls reuse the instance.
   */
  public static R50LparProfile theSchema = null;
  public static final int Key_PartitionCreationClassName = 0;
  public static final int Key_PartitionName = 1;
  public static final int Key_SettingID = 2;
  public static final int IndexBase = 0;

  /**
   * Each Index_ field takes this counter and advances it in declaration order, so the key parts
   * get 0 to 2, UserDefinedName 3 and Description 21.
   */
  private static int index = IndexBase;
  public static final int Index_PartitionCreationClassName = index++;
  public static final int Index_PartitionName = index++;
  public static final int Index_SettingID = index++;
  public static final int Index_UserDefinedName = index++;
  /**
   * The CPU and memory slots follow declaration order, not a pairing: the desired, minimum and
   * maximum CPU counts take 4, 5 and 8, and the matching memory sizes take 6, 7 and 9.
   */
  public static final int Index_DesiredCPUCount = index++;
  public static final int Index_MinimumCPUCount = index++;
  public static final int Index_DesiredMemoryMB = index++;
  public static final int Index_MinimumMemoryMB = index++;
  public static final int Index_MaximumCPUCount = index++;
  public static final int Index_MaximumMemoryMB = index++;
  public static final int Index_IOSlots = index++;
  public static final int Index_IODrawer = index++;
  public static final int Index_IORequirement = index++;
  public static final int Index_BootMode = index++;
  public static final int Index_ServiceAuthority = index++;
  public static final int Index_RMOSize = index++;
  public static final int Index_SFPSurveillance = index++;
  public static final int Index_SNIConfigMode = index++;
  public static final int Index_SNIDeviceID = index++;
  public static final int Index_SNIWindows = index++;
  public static final int Index_Caption = index++;
  public static final int Index_Description = index++;

  public static final String PartitionCreationClassName = "PartitionCreationClassName";
  public static final String PartitionName = "PartitionName";
  public static final String SettingID = "SettingID";
  public static final String UserDefinedName = "UserDefinedName";
  public static final String DesiredCPUCount = "DesiredCPUCount";
  public static final String MinimumCPUCount = "MinimumCPUCount";
  public static final String DesiredMemoryMB = "DesiredMemoryMB";
  public static final String MinimumMemoryMB = "MinimumMemoryMB";
  public static final String MaximumCPUCount = "MaximumCPUCount";
  public static final String MaximumMemoryMB = "MaximumMemoryMB";
  public static final String IOSlots = "IOSlots";
  public static final String IODrawer = "IODrawer";
  public static final String IORequirement = "IORequirement";
  public static final String BootMode = "BootMode";
  public static final String ServiceAuthority = "ServiceAuthority";
  public static final String RMOSize = "RMOSize";
  public static final String SFPSurveillance = "SFPSurveillance";
  public static final String SNIConfigMode = "SNIConfigMode";
  public static final String SNIDeviceID = "SNIDeviceID";
  public static final String SNIWindows = "SNIWindows";
  public static final String Caption = "Caption";
  public static final String Description = "Description";

  /**
   * Ids 80 to 83 run consecutively from LinkBase, matching numOfLinks of 4.
   */
  public static final int Link_PartitionProfile = 80;
  public static final int Link_DefaultLparProfile = 81;
  public static final int Link_ActivatedLparProfile = 82;
  public static final int Link_InSysProfile = 83;
  public static final int LinkBase = 80;

  public static R50LparProfile get() {
    if (theSchema == null) {
      theSchema = new R50LparProfile();
    }
    return theSchema;
  }

  private R50LparProfile() {
    classId   = R50Define.CID_IBMHSC_LparProfile;
    className = "IBMHSC_LparProfile";

    // The first three links store the same target class, IBMHSC_Partition, in linkHash, so only
    // assoHash tells them apart, and a target class alone does not identify one of them.
    linkHash.put(new Integer(Link_PartitionProfile), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_PartitionProfile), new Integer(R50Define.AID_IBMHSC_PartitionProfile));
    linkHash.put(new Integer(Link_DefaultLparProfile), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_DefaultLparProfile), new Integer(R50Define.AID_IBMHSC_DefaultLparProfile));
    linkHash.put(new Integer(Link_ActivatedLparProfile), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_ActivatedLparProfile), new Integer(R50Define.AID_IBMHSC_ActivatedLparProfile));
    // The only link to IBMHSC_SystemProfile, through the InSysProfile association.
    linkHash.put(new Integer(Link_InSysProfile), new Integer(R50Define.CID_IBMHSC_SystemProfile));
    assoHash.put(new Integer(Link_InSysProfile), new Integer(R50Define.AID_IBMHSC_InSysProfile));

    linkBase = LinkBase;
    numOfLinks = 4;
    numOfKeys  = 3;

    // The three key ordinals match the first three slots, so keyPos is {0, 1, 2}.
    keyPos = new int[numOfKeys];
    keyPos[Key_PartitionCreationClassName] = Index_PartitionCreationClassName;
    keyPos[Key_PartitionName] = Index_PartitionName;
    keyPos[Key_SettingID] = Index_SettingID;

    // Names are registered in slot order, twenty-two in all, from PartitionCreationClassName at 0
    // to Description at 21.
    setIndex(PartitionCreationClassName, Index_PartitionCreationClassName);
    setIndex(PartitionName, Index_PartitionName);
    setIndex(SettingID, Index_SettingID);
    setIndex(UserDefinedName, Index_UserDefinedName);
    setIndex(DesiredCPUCount, Index_DesiredCPUCount);
    setIndex(MinimumCPUCount, Index_MinimumCPUCount);
    setIndex(DesiredMemoryMB, Index_DesiredMemoryMB);
    setIndex(MinimumMemoryMB, Index_MinimumMemoryMB);
    setIndex(MaximumCPUCount, Index_MaximumCPUCount);
    setIndex(MaximumMemoryMB, Index_MaximumMemoryMB);
    setIndex(IOSlots, Index_IOSlots);
    setIndex(IODrawer, Index_IODrawer);
    setIndex(IORequirement, Index_IORequirement);
    setIndex(BootMode, Index_BootMode);
    setIndex(ServiceAuthority, Index_ServiceAuthority);
    setIndex(RMOSize, Index_RMOSize);
    setIndex(SFPSurveillance, Index_SFPSurveillance);
    setIndex(SNIConfigMode, Index_SNIConfigMode);
    setIndex(SNIDeviceID, Index_SNIDeviceID);
    setIndex(SNIWindows, Index_SNIWindows);
    setIndex(Caption, Index_Caption);
    setIndex(Description, Index_Description);

    // Evaluated after every setIndex call above; with twenty-two distinct names it gives 22.
    numOfProps = indexHash.size();
  }
}
