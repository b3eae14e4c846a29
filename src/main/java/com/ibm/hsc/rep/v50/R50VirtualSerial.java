/*
 * Describes one repository class to the RClassSchema base: its class id and name, four key
 * properties at indices 0 to 3, and three links. The first link goes to the partition class. The
 * other two go back to this same class through one dependency association. The private constructor
 * fills the inherited tables once, and get() keeps and returns that single instance.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_VirtualSerial in the version 5.0 repository, built like the v40 schemas.
 */
public class R50VirtualSerial extends RClassSchema {
  /**
   * Null until the first get() call, which stores the one instance here for all later calls.
   */
  public static R50VirtualSerial theSchema = null;
  public static final int Key_SystemCreationClassName = 0;
  public static final int Key_SystemName = 1;
  public static final int Key_CreationClassName = 2;
  public static final int Key_Name = 3;
  public static final int IndexBase = 0;

  /**
   * The Index_ initializers below read this counter in declaration order and get 0, 1, 2 and 3;
   * moving one of those lines changes which property has which index.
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
   * The link ids are LinkBase 240 plus the offsets 0, 1 and 2, which matches numOfLinks of 3.
   */
  public static final int Link_LparVirtualSerial = 240;
  public static final int Link_VirSerialVirSerialDependencyRef1 = 241;
  public static final int Link_VirSerialVirSerialDependencyRef2 = 242;
  public static final int LinkBase = 240;

  public static R50VirtualSerial get() {
    if (theSchema == null) {
      theSchema = new R50VirtualSerial();
    }
    return theSchema;
  }

  private R50VirtualSerial() {
    classId   = R50Define.CID_IBMHSC_VirtualSerial;
    className = "IBMHSC_VirtualSerial";

    linkHash.put(new Integer(Link_LparVirtualSerial), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_LparVirtualSerial), new Integer(R50Define.AID_IBMHSC_LparVirtualSerial));
    // Ref1 and Ref2 share the target class and the association id; their separate link ids are the
    // only difference between them.
    linkHash.put(new Integer(Link_VirSerialVirSerialDependencyRef1), new Integer(R50Define.CID_IBMHSC_VirtualSerial));
    assoHash.put(new Integer(Link_VirSerialVirSerialDependencyRef1), new Integer(R50Define.AID_IBMHSC_VirSerialVirSerialDependency));
    linkHash.put(new Integer(Link_VirSerialVirSerialDependencyRef2), new Integer(R50Define.CID_IBMHSC_VirtualSerial));
    assoHash.put(new Integer(Link_VirSerialVirSerialDependencyRef2), new Integer(R50Define.AID_IBMHSC_VirSerialVirSerialDependency));

    linkBase = LinkBase;
    numOfLinks = 3;
    numOfKeys  = 4;

    // keyPos[k] gives the property index of key k; in this class, key k sits at index k.
    keyPos = new int[numOfKeys];
    keyPos[Key_SystemCreationClassName] = Index_SystemCreationClassName;
    keyPos[Key_SystemName] = Index_SystemName;
    keyPos[Key_CreationClassName] = Index_CreationClassName;
    keyPos[Key_Name] = Index_Name;

    setIndex(SystemCreationClassName, Index_SystemCreationClassName);
    setIndex(SystemName, Index_SystemName);
    setIndex(CreationClassName, Index_CreationClassName);
    setIndex(Name, Index_Name);

    // This is counted after the setIndex calls, so it reflects indexHash once all four properties
    // are set.
    numOfProps = indexHash.size();
  }
}
