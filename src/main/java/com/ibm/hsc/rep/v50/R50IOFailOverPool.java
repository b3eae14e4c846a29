/*
 * Supplies the generic schema code with the layout of IBMHSC_IOFailOverPool: three property slots
 * that together form the key, and three links. The links lead to a computer system, a partition
 * and a PCI slot. get() makes the single instance on first use, and the private constructor fills
 * the inherited link, association, key and index tables.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_IOFailOverPool in the version 5.0 repository, built like the v40 schemas.
 */
public class R50IOFailOverPool extends RClassSchema {
  public static R50IOFailOverPool theSchema = null;
  /**
   * ComputerSystemName comes before ComputerSystemCreationClassName here, the reverse of
   * R50HscInfo, so key ordinals of the same name are not interchangeable between the two classes.
   */
  public static final int Key_ComputerSystemName = 0;
  public static final int Key_ComputerSystemCreationClassName = 1;
  public static final int Key_CollectionID = 2;
  public static final int IndexBase = 0;

  private static int index = IndexBase;
  public static final int Index_ComputerSystemName = index++;
  public static final int Index_ComputerSystemCreationClassName = index++;
  public static final int Index_CollectionID = index++;

  public static final String ComputerSystemName = "ComputerSystemName";
  public static final String ComputerSystemCreationClassName = "ComputerSystemCreationClassName";
  public static final String CollectionID = "CollectionID";

  /**
   * Consecutive ids 160 to 162 from LinkBase, three in all, as numOfLinks states.
   */
  public static final int Link_CompSysIOFailOverPool = 160;
  public static final int Link_LparInIOFailOverPool = 161;
  public static final int Link_SlotInIOFailOverPool = 162;
  public static final int LinkBase = 160;

  public static R50IOFailOverPool get() {
    if (theSchema == null) {
      theSchema = new R50IOFailOverPool();
    }
    return theSchema;
  }

  private R50IOFailOverPool() {
    classId   = R50Define.CID_IBMHSC_IOFailOverPool;
    className = "IBMHSC_IOFailOverPool";

    linkHash.put(new Integer(Link_CompSysIOFailOverPool), new Integer(R50Define.CID_IBMHSC_ComputerSystem));
    assoHash.put(new Integer(Link_CompSysIOFailOverPool), new Integer(R50Define.AID_IBMHSC_CompSysIOFailOverPool));
    linkHash.put(new Integer(Link_LparInIOFailOverPool), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_LparInIOFailOverPool), new Integer(R50Define.AID_IBMHSC_LparInIOFailOverPool));
    linkHash.put(new Integer(Link_SlotInIOFailOverPool), new Integer(R50Define.CID_IBMHSC_PCISlot));
    assoHash.put(new Integer(Link_SlotInIOFailOverPool), new Integer(R50Define.AID_IBMHSC_SlotInIOFailOverPool));

    linkBase = LinkBase;
    numOfLinks = 3;
    numOfKeys  = 3;

    // keyPos comes out as {0, 1, 2} because keys and slots were declared in the same order.
    keyPos = new int[numOfKeys];
    keyPos[Key_ComputerSystemName] = Index_ComputerSystemName;
    keyPos[Key_ComputerSystemCreationClassName] = Index_ComputerSystemCreationClassName;
    keyPos[Key_CollectionID] = Index_CollectionID;

    setIndex(ComputerSystemName, Index_ComputerSystemName);
    setIndex(ComputerSystemCreationClassName, Index_ComputerSystemCreationClassName);
    setIndex(CollectionID, Index_CollectionID);

    // Taken after the three setIndex calls, giving 3.
    numOfProps = indexHash.size();
  }
}
