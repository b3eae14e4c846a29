/*
 * Describes the PCI slot class to the repository as a single shared schema object. get builds it
 * on first use. The private constructor fills the inherited fields with the class id and name, a
 * position for each of the 22 named properties, four key properties and five outgoing links. The
 * order of the Index_ declarations fixes the property positions, and setIndex pairs each String
 * constant with its position. Each link number is entered in two maps under the same Integer key:
 * linkHash holds the target class id and assoHash holds the association id.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_PCISlot in the version 5.0 repository, built like the v40 schemas.
 */
public class R50PCISlot extends RClassSchema {
  /**
   * Stays null until get first runs and then holds the one instance; since it is public and not
   * final, reassigning it elsewhere changes what later get calls return.
   */
  public static R50PCISlot theSchema = null;
  /**
   * Key_ values are slots in keyPos, not property positions, so they must stay within 0 to
   * numOfKeys - 1 (0 to 3 here) or the keyPos assignments throw ArrayIndexOutOfBoundsException.
   */
  public static final int Key_SystemCreationClassName = 0;
  public static final int Key_SystemName = 1;
  public static final int Key_CreationClassName = 2;
  public static final int Key_DeviceID = 3;
  public static final int IndexBase = 0;

  /**
   * Each Index_ initializer reads and then bumps this counter in textual order, giving 0, 1, 2 and
   * so on; it must be declared above them, and inserting or moving a declaration shifts every
   * position after it.
   */
  private static int index = IndexBase;
  /**
   * Position 0; the 22 declarations run through to Index_CreationClassName at 21, and
   * Index_DeviceID lands at 12.
   */
  public static final int Index_IODrawerSystemCreationClassName = index++;
  public static final int Index_IODrawerSystemName = index++;
  public static final int Index_IODrawerCreationClassName = index++;
  public static final int Index_IODrawerDeviceID = index++;
  public static final int Index_SlotID = index++;
  public static final int Index_SlotLocation = index++;
  public static final int Index_PCISlotStatus = index++;
  public static final int Index_ClassCode = index++;
  public static final int Index_PCIBus = index++;
  public static final int Index_State = index++;
  public static final int Index_ClassCodeInfo = index++;
  public static final int Index_VendorID = index++;
  public static final int Index_DeviceID = index++;
  public static final int Index_DRCIndex = index++;
  public static final int Index_InstallDate = index++;
  public static final int Index_Name = index++;
  public static final int Index_Status = index++;
  public static final int Index_Caption = index++;
  public static final int Index_Description = index++;
  public static final int Index_SystemCreationClassName = index++;
  public static final int Index_SystemName = index++;
  public static final int Index_CreationClassName = index++;

  public static final String IODrawerSystemCreationClassName = "IODrawerSystemCreationClassName";
  public static final String IODrawerSystemName = "IODrawerSystemName";
  public static final String IODrawerCreationClassName = "IODrawerCreationClassName";
  public static final String IODrawerDeviceID = "IODrawerDeviceID";
  public static final String SlotID = "SlotID";
  public static final String SlotLocation = "SlotLocation";
  public static final String PCISlotStatus = "PCISlotStatus";
  public static final String ClassCode = "ClassCode";
  public static final String PCIBus = "PCIBus";
  public static final String State = "State";
  public static final String ClassCodeInfo = "ClassCodeInfo";
  public static final String VendorID = "VendorID";
  public static final String DeviceID = "DeviceID";
  public static final String DRCIndex = "DRCIndex";
  public static final String InstallDate = "InstallDate";
  public static final String Name = "Name";
  public static final String Status = "Status";
  public static final String Caption = "Caption";
  public static final String Description = "Description";
  public static final String SystemCreationClassName = "SystemCreationClassName";
  public static final String SystemName = "SystemName";
  public static final String CreationClassName = "CreationClassName";

  /**
   * Link numbers start at LinkBase and run without gaps, 140 to 144, which agrees with numOfLinks
   * of 5 set in the constructor.
   */
  public static final int Link_AllocatedSlot = 140;
  public static final int Link_IODrawerSlot = 141;
  public static final int Link_SlotInIOFailOverPool = 142;
  public static final int Link_SlotInBus = 143;
  public static final int Link_SlotInIOPGroup = 144;
  public static final int LinkBase = 140;

  /**
   * Creates the schema on the first call only and returns that same object on later calls, as long
   * as theSchema is not reassigned.
   */
  public static R50PCISlot get() {
    if (theSchema == null) {
      theSchema = new R50PCISlot();
    }
    return theSchema;
  }

  private R50PCISlot() {
    classId   = R50Define.CID_IBMHSC_PCISlot;
    className = "IBMHSC_PCISlot";

    // The partition schema registers the same association, AID_IBMHSC_AllocatedSlot, under its own
    // link number 120 pointing back to this class, so each end of the association has its own link
    // number.
    linkHash.put(new Integer(Link_AllocatedSlot), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_AllocatedSlot), new Integer(R50Define.AID_IBMHSC_AllocatedSlot));
    linkHash.put(new Integer(Link_IODrawerSlot), new Integer(R50Define.CID_IBMHSC_IODrawer));
    assoHash.put(new Integer(Link_IODrawerSlot), new Integer(R50Define.AID_IBMHSC_IODrawerSlot));
    linkHash.put(new Integer(Link_SlotInIOFailOverPool), new Integer(R50Define.CID_IBMHSC_IOFailOverPool));
    assoHash.put(new Integer(Link_SlotInIOFailOverPool), new Integer(R50Define.AID_IBMHSC_SlotInIOFailOverPool));
    linkHash.put(new Integer(Link_SlotInBus), new Integer(R50Define.CID_IBMHSC_PCIBus));
    assoHash.put(new Integer(Link_SlotInBus), new Integer(R50Define.AID_IBMHSC_SlotInBus));
    linkHash.put(new Integer(Link_SlotInIOPGroup), new Integer(R50Define.CID_IBMHSC_IOPGroup));
    assoHash.put(new Integer(Link_SlotInIOPGroup), new Integer(R50Define.AID_IBMHSC_SlotInIOPGroup));

    // linkBase, numOfLinks and the Link_ constants have to agree: with base 140 and count 5, the
    // valid link numbers are 140 to 144.
    linkBase = LinkBase;
    numOfLinks = 5;
    numOfKeys  = 4;

    // Each key slot is mapped to its property position, giving {19, 20, 21, 12}; for example, key
    // slot 3 (DeviceID) reads position 12.
    keyPos = new int[numOfKeys];
    keyPos[Key_SystemCreationClassName] = Index_SystemCreationClassName;
    keyPos[Key_SystemName] = Index_SystemName;
    keyPos[Key_CreationClassName] = Index_CreationClassName;
    keyPos[Key_DeviceID] = Index_DeviceID;

    // Each name must be paired with its own Index_ constant; pairing a name with the wrong
    // constant would send lookups by that name to another property's position.
    setIndex(IODrawerSystemCreationClassName, Index_IODrawerSystemCreationClassName);
    setIndex(IODrawerSystemName, Index_IODrawerSystemName);
    setIndex(IODrawerCreationClassName, Index_IODrawerCreationClassName);
    setIndex(IODrawerDeviceID, Index_IODrawerDeviceID);
    setIndex(SlotID, Index_SlotID);
    setIndex(SlotLocation, Index_SlotLocation);
    setIndex(PCISlotStatus, Index_PCISlotStatus);
    setIndex(ClassCode, Index_ClassCode);
    setIndex(PCIBus, Index_PCIBus);
    setIndex(State, Index_State);
    setIndex(ClassCodeInfo, Index_ClassCodeInfo);
    setIndex(VendorID, Index_VendorID);
    setIndex(DeviceID, Index_DeviceID);
    setIndex(DRCIndex, Index_DRCIndex);
    setIndex(InstallDate, Index_InstallDate);
    setIndex(Name, Index_Name);
    setIndex(Status, Index_Status);
    setIndex(Caption, Index_Caption);
    setIndex(Description, Index_Description);
    setIndex(SystemCreationClassName, Index_SystemCreationClassName);
    setIndex(SystemName, Index_SystemName);
    setIndex(CreationClassName, Index_CreationClassName);

    // Read only after every setIndex call has run, so it reflects whatever those calls stored in
    // indexHash; 22 distinct names are passed for this class.
    numOfProps = indexHash.size();
  }
}
