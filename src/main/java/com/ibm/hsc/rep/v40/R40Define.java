/*
 * Provides the shared id tables for this schema version: the names of 11 classes and 15
 * associations, each paired with a small integer id, and two static Hashtables that turn a name
 * into its id. Class schemas such as R40ComputerSystem and R40Frame take their classId, linkHash
 * and assoHash values from the CID_ and AID_ constants here. Both id sets run densely from 0, so
 * NumOfClasses and NumOfAssos equal the largest id plus one.
 */
package com.ibm.hsc.rep.v40;

import java.util.Hashtable;

public class R40Define {
  /**
   * Association names; the AID_ constants below give each of them an id, in the same order.
   */
  public static final String IBMHSC_AllocatedSlot = "IBMHSC_AllocatedSlot";
  public static final String IBMHSC_IODrawerSlot = "IBMHSC_IODrawerSlot";
  public static final String IBMHSC_AllocatedProcessor = "IBMHSC_AllocatedProcessor";
  public static final String IBMHSC_CompSysPartition = "IBMHSC_CompSysPartition";
  public static final String IBMHSC_CompSysIODrawer = "IBMHSC_CompSysIODrawer";
  public static final String IBMHSC_ActivatedLparProfile = "IBMHSC_ActivatedLparProfile";
  public static final String IBMHSC_PartitionProfile = "IBMHSC_PartitionProfile";
  public static final String IBMHSC_InSysProfile = "IBMHSC_InSysProfile";
  public static final String IBMHSC_CompSysProfile = "IBMHSC_CompSysProfile";
  public static final String IBMHSC_DefaultLparProfile = "IBMHSC_DefaultLparProfile";
  public static final String IBMHSC_FrameCompSys = "IBMHSC_FrameCompSys";
  public static final String IBMHSC_CompSysHscInfo = "IBMHSC_CompSysHscInfo";
  public static final String IBMHSC_CompSysSNIAdapter = "IBMHSC_CompSysSNIAdapter";
  public static final String IBMHSC_AllocatedSNIAdapter = "IBMHSC_AllocatedSNIAdapter";
  public static final String IBMHSC_CompSysProcessor = "IBMHSC_CompSysProcessor";
  /**
   * Association ids run from 0 to 14 with no gaps; a new association needs the next free id, a
   * higher NumOfAssos and an entry in hmcAssoHash.
   */
  public static final int AID_IBMHSC_AllocatedSlot  = 0;
  public static final int AID_IBMHSC_IODrawerSlot  = 1;
  public static final int AID_IBMHSC_AllocatedProcessor = 2;
  public static final int AID_IBMHSC_CompSysPartition  = 3;
  public static final int AID_IBMHSC_CompSysIODrawer  = 4;
  public static final int AID_IBMHSC_ActivatedLparProfile  = 5;
  public static final int AID_IBMHSC_PartitionProfile  = 6;
  public static final int AID_IBMHSC_InSysProfile  = 7;
  public static final int AID_IBMHSC_CompSysProfile  = 8;
  public static final int AID_IBMHSC_DefaultLparProfile  = 9;
  public static final int AID_IBMHSC_FrameCompSys = 10;
  public static final int AID_IBMHSC_CompSysHscInfo  = 11;
  public static final int AID_IBMHSC_CompSysSNIAdapter  = 12;
  public static final int AID_IBMHSC_AllocatedSNIAdapter  = 13;
  public static final int AID_IBMHSC_CompSysProcessor  = 14;
  /**
   * Equals the number of AID_ values, 0 to 14.
   */
  public static final int NumOfAssos = 15;

  /**
   * Class names; each schema class sets its className to one of these strings.
   */
  public static final String IBMHSC_ComputerSystem = "IBMHSC_ComputerSystem";
  public static final String IBMHSC_Frame = "IBMHSC_Frame";
  public static final String IBMHSC_HscInfo = "IBMHSC_HscInfo";
  public static final String IBMHSC_IODrawer = "IBMHSC_IODrawer";
  public static final String IBMHSC_LparProfile = "IBMHSC_LparProfile";
  public static final String IBMHSC_Memory = "IBMHSC_Memory";
  public static final String IBMHSC_Partition = "IBMHSC_Partition";
  public static final String IBMHSC_PCISlot = "IBMHSC_PCISlot";
  public static final String IBMHSC_Processor = "IBMHSC_Processor";
  public static final String IBMHSC_SNIAdapter = "IBMHSC_SNIAdapter";
  public static final String IBMHSC_SystemProfile = "IBMHSC_SystemProfile";
  /**
   * Class ids run from 0 to 10, and each schema's classId must match its entry here; for example,
   * R40Frame sets classId 1, the same as CID_IBMHSC_Frame.
   */
  public static final int CID_IBMHSC_ComputerSystem = 0;
  public static final int CID_IBMHSC_Frame = 1;
  public static final int CID_IBMHSC_HscInfo = 2;
  public static final int CID_IBMHSC_IODrawer = 3;
  public static final int CID_IBMHSC_LparProfile = 4;
  public static final int CID_IBMHSC_Memory = 5;
  public static final int CID_IBMHSC_Partition = 6;
  public static final int CID_IBMHSC_PCISlot = 7;
  public static final int CID_IBMHSC_Processor = 8;
  public static final int CID_IBMHSC_SNIAdapter = 9;
  public static final int CID_IBMHSC_SystemProfile = 10;
  /**
   * Equals the number of CID_ values, 0 to 10.
   */
  public static final int NumOfClasses = 11;

  /**
   * Plain name strings with no id and no entry in either table below.
   */
  public static final String GroupComponent = "GroupComponent";
  public static final String PartComponent = "PartComponent";
  public static final String Element = "Element";
  public static final String Setting = "Setting";
  public static final String Context = "Context";
  public static final String Configuration = "Configuration";
  public static final String Antecedent = "Antecedent";
  public static final String Dependent = "Dependent";
  public static final String ActivateOrder = "ActivateOrder";
 
  public static final String NumOfWindows = "NumOfWindows";

  /**
   * Maps the lower-cased class name to its Integer class id. Because the keys are lower-cased, a
   * caller must lower-case a name before the lookup: "IBMHSC_Frame" is stored as "ibmhsc_frame"
   * and maps to 1.
   */
  public static Hashtable hmcClassHash = new Hashtable();
  /**
   * Same scheme for associations; "IBMHSC_FrameCompSys" is stored as "ibmhsc_framecompsys" and
   * maps to 10.
   */
  public static Hashtable hmcAssoHash  = new Hashtable();
  static {
    // The static block fills both tables once, when the class initializes. A class or association
    // that is added above without a matching put here cannot be found by name.
    hmcClassHash.put(IBMHSC_ComputerSystem.toLowerCase(), new Integer(CID_IBMHSC_ComputerSystem));
    hmcClassHash.put(IBMHSC_Frame.toLowerCase(), new Integer(CID_IBMHSC_Frame));
    hmcClassHash.put(IBMHSC_HscInfo.toLowerCase(), new Integer(CID_IBMHSC_HscInfo));
    hmcClassHash.put(IBMHSC_IODrawer.toLowerCase(), new Integer(CID_IBMHSC_IODrawer));
    hmcClassHash.put(IBMHSC_LparProfile.toLowerCase(), new Integer(CID_IBMHSC_LparProfile));
    hmcClassHash.put(IBMHSC_Memory.toLowerCase(), new Integer(CID_IBMHSC_Memory));
    hmcClassHash.put(IBMHSC_Partition.toLowerCase(), new Integer(CID_IBMHSC_Partition));
    hmcClassHash.put(IBMHSC_PCISlot.toLowerCase(), new Integer(CID_IBMHSC_PCISlot));
    hmcClassHash.put(IBMHSC_Processor.toLowerCase(), new Integer(CID_IBMHSC_Processor));
    hmcClassHash.put(IBMHSC_SNIAdapter.toLowerCase(), new Integer(CID_IBMHSC_SNIAdapter));
    hmcClassHash.put(IBMHSC_SystemProfile.toLowerCase(), new Integer(CID_IBMHSC_SystemProfile));

    hmcAssoHash.put(IBMHSC_AllocatedSlot.toLowerCase(), new Integer(AID_IBMHSC_AllocatedSlot));
    hmcAssoHash.put(IBMHSC_IODrawerSlot.toLowerCase(), new Integer(AID_IBMHSC_IODrawerSlot));
    hmcAssoHash.put(IBMHSC_AllocatedProcessor.toLowerCase(), new Integer(AID_IBMHSC_AllocatedProcessor));
    hmcAssoHash.put(IBMHSC_CompSysPartition.toLowerCase(), new Integer(AID_IBMHSC_CompSysPartition));
    hmcAssoHash.put(IBMHSC_CompSysIODrawer.toLowerCase(), new Integer(AID_IBMHSC_CompSysIODrawer));
    hmcAssoHash.put(IBMHSC_ActivatedLparProfile.toLowerCase(), new Integer(AID_IBMHSC_ActivatedLparProfile));
    hmcAssoHash.put(IBMHSC_PartitionProfile.toLowerCase(), new Integer(AID_IBMHSC_PartitionProfile));
    hmcAssoHash.put(IBMHSC_InSysProfile.toLowerCase(), new Integer(AID_IBMHSC_InSysProfile));
    hmcAssoHash.put(IBMHSC_CompSysProfile.toLowerCase(), new Integer(AID_IBMHSC_CompSysProfile));
    hmcAssoHash.put(IBMHSC_DefaultLparProfile.toLowerCase(), new Integer(AID_IBMHSC_DefaultLparProfile));
    hmcAssoHash.put(IBMHSC_FrameCompSys.toLowerCase(), new Integer(AID_IBMHSC_FrameCompSys));
    hmcAssoHash.put(IBMHSC_CompSysHscInfo.toLowerCase(), new Integer(AID_IBMHSC_CompSysHscInfo));
    hmcAssoHash.put(IBMHSC_CompSysSNIAdapter.toLowerCase(), new Integer(AID_IBMHSC_CompSysSNIAdapter));
    hmcAssoHash.put(IBMHSC_AllocatedSNIAdapter.toLowerCase(), new Integer(AID_IBMHSC_AllocatedSNIAdapter));
    hmcAssoHash.put(IBMHSC_CompSysProcessor.toLowerCase(), new Integer(AID_IBMHSC_CompSysProcessor));
  }
}
