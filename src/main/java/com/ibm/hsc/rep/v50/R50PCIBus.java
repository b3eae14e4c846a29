/*
 * Describes IBMHSC_PCIBus for the generic schema code: five property slots, the last four forming
 * the key, and two links, to PCI slots and to an I/O drawer. get() builds the one instance lazily,
 * and the private constructor fills the inherited link, association, key and index tables.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_PCIBus in the version 5.0 repository, built like the v40 schemas.
 */
public class R50PCIBus extends RClassSchema {
  public static R50PCIBus theSchema = null;
  public static final int Key_SystemCreationClassName = 0;
  public static final int Key_SystemName = 1;
  public static final int Key_CreationClassName = 2;
  public static final int Key_DeviceID = 3;
  public static final int IndexBase = 0;

  private static int index = IndexBase;
  /**
   * DrcName is declared first and takes slot 0, which shifts every key part up by one; DrcName
   * itself is not a key part.
   */
  public static final int Index_DrcName = index++;
  public static final int Index_SystemCreationClassName = index++;
  public static final int Index_SystemName = index++;
  public static final int Index_CreationClassName = index++;
  public static final int Index_DeviceID = index++;

  public static final String DrcName = "DrcName";
  public static final String SystemCreationClassName = "SystemCreationClassName";
  public static final String SystemName = "SystemName";
  public static final String CreationClassName = "CreationClassName";
  public static final String DeviceID = "DeviceID";

  /**
   * Ids 300 and 301 from LinkBase; 301 is this side of the IODrawerPCIBus association that
   * R50IODrawer numbers 64.
   */
  public static final int Link_SlotInBus = 300;
  public static final int Link_IODrawerPCIBus = 301;
  public static final int LinkBase = 300;

  public static R50PCIBus get() {
    if (theSchema == null) {
      theSchema = new R50PCIBus();
    }
    return theSchema;
  }

  private R50PCIBus() {
    classId   = R50Define.CID_IBMHSC_PCIBus;
    className = "IBMHSC_PCIBus";

    linkHash.put(new Integer(Link_SlotInBus), new Integer(R50Define.CID_IBMHSC_PCISlot));
    assoHash.put(new Integer(Link_SlotInBus), new Integer(R50Define.AID_IBMHSC_SlotInBus));
    linkHash.put(new Integer(Link_IODrawerPCIBus), new Integer(R50Define.CID_IBMHSC_IODrawer));
    assoHash.put(new Integer(Link_IODrawerPCIBus), new Integer(R50Define.AID_IBMHSC_IODrawerPCIBus));

    linkBase = LinkBase;
    numOfLinks = 2;
    numOfKeys  = 4;

    // The four key ordinals map to slots 1 to 4, so keyPos is {1, 2, 3, 4} and never points at
    // slot 0.
    keyPos = new int[numOfKeys];
    keyPos[Key_SystemCreationClassName] = Index_SystemCreationClassName;
    keyPos[Key_SystemName] = Index_SystemName;
    keyPos[Key_CreationClassName] = Index_CreationClassName;
    keyPos[Key_DeviceID] = Index_DeviceID;

    setIndex(DrcName, Index_DrcName);
    setIndex(SystemCreationClassName, Index_SystemCreationClassName);
    setIndex(SystemName, Index_SystemName);
    setIndex(CreationClassName, Index_CreationClassName);
    setIndex(DeviceID, Index_DeviceID);

    // Counted after the five setIndex calls, coming to 5.
    numOfProps = indexHash.size();
  }
}
