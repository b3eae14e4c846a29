/*
 * Supplies the layout of IBMHSC_IOPGroup: three property slots, all of them key parts, and three
 * links, to PCI slots, an I/O drawer and a partition. get() creates the one instance lazily. The
 * private constructor fills the inherited link, association, key and index tables and then counts
 * the properties.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_IOPGroup in the version 5.0 repository, built like the v40 schemas.
 */
public class R50IOPGroup extends RClassSchema {
  public static R50IOPGroup theSchema = null;
  /**
   * SystemName is key 0 and slot 0, ahead of SystemCreationClassName, so keyPos is {0, 1, 2}.
   */
  public static final int Key_SystemName = 0;
  public static final int Key_SystemCreationClassName = 1;
  public static final int Key_CollectionID = 2;
  public static final int IndexBase = 0;

  private static int index = IndexBase;
  public static final int Index_SystemName = index++;
  public static final int Index_SystemCreationClassName = index++;
  public static final int Index_CollectionID = index++;

  public static final String SystemName = "SystemName";
  public static final String SystemCreationClassName = "SystemCreationClassName";
  public static final String CollectionID = "CollectionID";

  /**
   * Ids 320 to 322 run from LinkBase; 321 is this class's end of the IODrawerIOPGroup association
   * that R50IODrawer holds as link 63.
   */
  public static final int Link_SlotInIOPGroup = 320;
  public static final int Link_IODrawerIOPGroup = 321;
  public static final int Link_LparIOPGroup = 322;
  public static final int LinkBase = 320;

  public static R50IOPGroup get() {
    if (theSchema == null) {
      theSchema = new R50IOPGroup();
    }
    return theSchema;
  }

  private R50IOPGroup() {
    classId   = R50Define.CID_IBMHSC_IOPGroup;
    className = "IBMHSC_IOPGroup";

    linkHash.put(new Integer(Link_SlotInIOPGroup), new Integer(R50Define.CID_IBMHSC_PCISlot));
    assoHash.put(new Integer(Link_SlotInIOPGroup), new Integer(R50Define.AID_IBMHSC_SlotInIOPGroup));
    linkHash.put(new Integer(Link_IODrawerIOPGroup), new Integer(R50Define.CID_IBMHSC_IODrawer));
    assoHash.put(new Integer(Link_IODrawerIOPGroup), new Integer(R50Define.AID_IBMHSC_IODrawerIOPGroup));
    linkHash.put(new Integer(Link_LparIOPGroup), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_LparIOPGroup), new Integer(R50Define.AID_IBMHSC_LparIOPGroup));

    // numOfLinks equals the three ids put into linkHash and assoHash above.
    linkBase = LinkBase;
    numOfLinks = 3;
    numOfKeys  = 3;

    keyPos = new int[numOfKeys];
    keyPos[Key_SystemName] = Index_SystemName;
    keyPos[Key_SystemCreationClassName] = Index_SystemCreationClassName;
    keyPos[Key_CollectionID] = Index_CollectionID;

    setIndex(SystemName, Index_SystemName);
    setIndex(SystemCreationClassName, Index_SystemCreationClassName);
    setIndex(CollectionID, Index_CollectionID);

    // Counted after the three setIndex calls, giving 3.
    numOfProps = indexHash.size();
  }
}
