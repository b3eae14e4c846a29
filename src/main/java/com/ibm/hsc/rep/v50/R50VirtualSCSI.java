/*
 * Describes one repository class to the RClassSchema base: its class id and name, four key
 * properties at property indices 0 to 3, and three links. The first link goes to the partition
 * class. The other two go back to this same class through one dependency association. The private
 * constructor fills the inherited tables once, and get() returns that single instance on every
 * call.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_VirtualSCSI in the version 5.0 repository, built like the v40 schemas.
 */
public class R50VirtualSCSI extends RClassSchema {
  /**
   * Null until the first get() call, which creates the instance and keeps it here.
   */
  public static R50VirtualSCSI theSchema = null;
  public static final int Key_SystemCreationClassName = 0;
  public static final int Key_SystemName = 1;
  public static final int Key_CreationClassName = 2;
  public static final int Key_Name = 3;
  public static final int IndexBase = 0;

  /**
   * The Index_ initializers below read this counter in declaration order, so they take 0, 1, 2 and
   * 3; reordering those lines renumbers the properties.
   */
  private static int index = IndexBase;
  public static final int Index_SystemCreationClassName = index++;
  public static final int Index_SystemName = index++;
  public static final int Index_CreationClassName = index++;
  public static final int Index_Name = index++;

  public static final String SystemCreationClassName = "SystemCreationClassName";
  public static final String SystemName = "SystemName";
  public static final String CreationClassName = "CreationClassName";
  public static final String Name = "Name";

  /**
   * The three link ids are LinkBase 220 plus the offsets 0, 1 and 2, which matches numOfLinks of
   * 3.
   */
  public static final int Link_LparVirtualSCSI = 220;
  public static final int Link_VirSCSIVirSCSIDependencyRef1 = 221;
  public static final int Link_VirSCSIVirSCSIDependencyRef2 = 222;
  public static final int LinkBase = 220;

  public static R50VirtualSCSI get() {
    if (theSchema == null) {
      theSchema = new R50VirtualSCSI();
    }
    return theSchema;
  }

  private R50VirtualSCSI() {
    classId   = R50Define.CID_IBMHSC_VirtualSCSI;
    className = "IBMHSC_VirtualSCSI";

    linkHash.put(new Integer(Link_LparVirtualSCSI), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_LparVirtualSCSI), new Integer(R50Define.AID_IBMHSC_LparVirtualSCSI));
    // Ref1 and Ref2 have the same target class and the same association id; only their link id
    // tells them apart.
    linkHash.put(new Integer(Link_VirSCSIVirSCSIDependencyRef1), new Integer(R50Define.CID_IBMHSC_VirtualSCSI));
    assoHash.put(new Integer(Link_VirSCSIVirSCSIDependencyRef1), new Integer(R50Define.AID_IBMHSC_VirSCSIVirSCSIDependency));
    linkHash.put(new Integer(Link_VirSCSIVirSCSIDependencyRef2), new Integer(R50Define.CID_IBMHSC_VirtualSCSI));
    assoHash.put(new Integer(Link_VirSCSIVirSCSIDependencyRef2), new Integer(R50Define.AID_IBMHSC_VirSCSIVirSCSIDependency));

    linkBase = LinkBase;
    numOfLinks = 3;
    numOfKeys  = 4;

    // keyPos[k] is the property index of key k; here each key sits at the index with the same
    // number.
    keyPos = new int[numOfKeys];
    keyPos[Key_SystemCreationClassName] = Index_SystemCreationClassName;
    keyPos[Key_SystemName] = Index_SystemName;
    keyPos[Key_CreationClassName] = Index_CreationClassName;
    keyPos[Key_Name] = Index_Name;

    setIndex(SystemCreationClassName, Index_SystemCreationClassName);
    setIndex(SystemName, Index_SystemName);
    setIndex(CreationClassName, Index_CreationClassName);
    setIndex(Name, Index_Name);

    // This is read after the setIndex calls, so it counts indexHash once all four properties are
    // set.
    numOfProps = indexHash.size();
  }
}
