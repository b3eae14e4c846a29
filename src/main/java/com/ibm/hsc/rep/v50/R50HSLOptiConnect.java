/*
 * Gives the generic schema code the layout of IBMHSC_HSLOptiConnect: three properties, all of them
 * key parts, and two links, one to a computer system and one to a partition. get() builds the
 * single instance on first use, and the private constructor fills the inherited link, association,
 * key and index tables.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_HSLOptiConnect in the version 5.0 repository, built like the v40 schemas.
 */
public class R50HSLOptiConnect extends RClassSchema {
  public static R50HSLOptiConnect theSchema = null;
  public static final int Key_SystemCreationClassName = 0;
  public static final int Key_SystemName = 1;
  public static final int Key_CollectionID = 2;
  public static final int IndexBase = 0;

  /**
   * Each Index_ field takes this counter's value in declaration order and advances it, giving 0, 1
   * and 2.
   */
  private static int index = IndexBase;
  public static final int Index_SystemCreationClassName = index++;
  public static final int Index_SystemName = index++;
  public static final int Index_CollectionID = index++;

  public static final String SystemCreationClassName = "SystemCreationClassName";
  public static final String SystemName = "SystemName";
  public static final String CollectionID = "CollectionID";

  /**
   * Links take ids 420 and 421, a consecutive block from LinkBase whose size numOfLinks records.
   */
  public static final int Link_CompSysHSLOpti = 420;
  public static final int Link_LparInHSLOpti = 421;
  public static final int LinkBase = 420;

  public static R50HSLOptiConnect get() {
    if (theSchema == null) {
      theSchema = new R50HSLOptiConnect();
    }
    return theSchema;
  }

  private R50HSLOptiConnect() {
    classId   = R50Define.CID_IBMHSC_HSLOptiConnect;
    className = "IBMHSC_HSLOptiConnect";

    linkHash.put(new Integer(Link_CompSysHSLOpti), new Integer(R50Define.CID_IBMHSC_ComputerSystem));
    assoHash.put(new Integer(Link_CompSysHSLOpti), new Integer(R50Define.AID_IBMHSC_CompSysHSLOpti));
    linkHash.put(new Integer(Link_LparInHSLOpti), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_LparInHSLOpti), new Integer(R50Define.AID_IBMHSC_LparInHSLOpti));

    linkBase = LinkBase;
    numOfLinks = 2;
    numOfKeys  = 3;

    // Every property is a key part and keys follow slot order, so keyPos is the identity {0, 1,
    // 2}.
    keyPos = new int[numOfKeys];
    keyPos[Key_SystemCreationClassName] = Index_SystemCreationClassName;
    keyPos[Key_SystemName] = Index_SystemName;
    keyPos[Key_CollectionID] = Index_CollectionID;

    setIndex(SystemCreationClassName, Index_SystemCreationClassName);
    setIndex(SystemName, Index_SystemName);
    setIndex(CollectionID, Index_CollectionID);

    numOfProps = indexHash.size();
  }
}
