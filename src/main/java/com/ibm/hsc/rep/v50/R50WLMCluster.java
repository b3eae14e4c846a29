/*
 * Describes one repository class to the RClassSchema base: its class id and name, three key
 * properties at indices 0 to 2, and two links, one to the computer system class and one to the
 * partition class, each with its association id. The private constructor fills the inherited
 * tables once, and get() returns that single instance on every call.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_WLMCluster in the version 5.0 repository, built like the v40 schemas.
 */
public class R50WLMCluster extends RClassSchema {
  /**
   * Null until get() first runs; from then on it holds the one instance.
   */
  public static R50WLMCluster theSchema = null;
  public static final int Key_SystemCreationClassName = 0;
  public static final int Key_SystemName = 1;
  public static final int Key_CollectionID = 2;
  public static final int IndexBase = 0;

  /**
   * The Index_ initializers below read this counter in declaration order and get 0, 1 and 2;
   * reordering those lines renumbers the properties.
   */
  private static int index = IndexBase;
  public static final int Index_SystemCreationClassName = index++;
  public static final int Index_SystemName = index++;
  public static final int Index_CollectionID = index++;

  public static final String SystemCreationClassName = "SystemCreationClassName";
  public static final String SystemName = "SystemName";
  public static final String CollectionID = "CollectionID";

  /**
   * Link ids are LinkBase 100 plus an offset: 100 and 101 are offsets 0 and 1, which matches
   * numOfLinks of 2.
   */
  public static final int Link_CompSysWLMCluster = 100;
  public static final int Link_LparInWLMCluster = 101;
  public static final int LinkBase = 100;

  public static R50WLMCluster get() {
    if (theSchema == null) {
      theSchema = new R50WLMCluster();
    }
    return theSchema;
  }

  private R50WLMCluster() {
    classId   = R50Define.CID_IBMHSC_WLMCluster;
    className = "IBMHSC_WLMCluster";

    linkHash.put(new Integer(Link_CompSysWLMCluster), new Integer(R50Define.CID_IBMHSC_ComputerSystem));
    assoHash.put(new Integer(Link_CompSysWLMCluster), new Integer(R50Define.AID_IBMHSC_CompSysWLMCluster));
    linkHash.put(new Integer(Link_LparInWLMCluster), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_LparInWLMCluster), new Integer(R50Define.AID_IBMHSC_LparInWLMCluster));

    linkBase = LinkBase;
    numOfLinks = 2;
    numOfKeys  = 3;

    keyPos = new int[numOfKeys];
    keyPos[Key_SystemCreationClassName] = Index_SystemCreationClassName;
    keyPos[Key_SystemName] = Index_SystemName;
    keyPos[Key_CollectionID] = Index_CollectionID;

    setIndex(SystemCreationClassName, Index_SystemCreationClassName);
    setIndex(SystemName, Index_SystemName);
    setIndex(CollectionID, Index_CollectionID);

    // This is read after the setIndex calls, so it counts indexHash once all three properties are
    // set.
    numOfProps = indexHash.size();
  }
}
