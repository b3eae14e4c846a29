/*
 * Gives the generic schema code the layout of IBMHSC_HscInfo: seven property slots, of which the
 * first three form the key, and one link to a computer system. get() creates the instance once and
 * returns it on every later call. The private constructor fills the inherited link, association,
 * key and index tables and then derives the property count.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_HscInfo in the version 5.0 repository, built like the v40 schemas.
 */
public class R50HscInfo extends RClassSchema {
  public static R50HscInfo theSchema = null;
  public static final int Key_ComputerSystemCreationClassName = 0;
  public static final int Key_ComputerSystemName = 1;
  public static final int Key_DataTag = 2;
  public static final int IndexBase = 0;

  private static int index = IndexBase;
  public static final int Index_ComputerSystemCreationClassName = index++;
  public static final int Index_ComputerSystemName = index++;
  public static final int Index_DataTag = index++;
  /**
   * Data, DataLength, Caption and Description follow the key slots and take 3 to 6; none of them
   * is part of the key.
   */
  public static final int Index_Data = index++;
  public static final int Index_DataLength = index++;
  public static final int Index_Caption = index++;
  public static final int Index_Description = index++;

  public static final String ComputerSystemCreationClassName = "ComputerSystemCreationClassName";
  public static final String ComputerSystemName = "ComputerSystemName";
  public static final String DataTag = "DataTag";
  public static final String Data = "Data";
  public static final String DataLength = "DataLength";
  public static final String Caption = "Caption";
  public static final String Description = "Description";

  /**
   * Only link id 40 exists, so numOfLinks is 1 and the block starting at LinkBase holds just this
   * id.
   */
  public static final int Link_CompSysHscInfo = 40;
  public static final int LinkBase = 40;

  public static R50HscInfo get() {
    if (theSchema == null) {
      theSchema = new R50HscInfo();
    }
    return theSchema;
  }

  private R50HscInfo() {
    classId   = R50Define.CID_IBMHSC_HscInfo;
    className = "IBMHSC_HscInfo";

    linkHash.put(new Integer(Link_CompSysHscInfo), new Integer(R50Define.CID_IBMHSC_ComputerSystem));
    assoHash.put(new Integer(Link_CompSysHscInfo), new Integer(R50Define.AID_IBMHSC_CompSysHscInfo));

    linkBase = LinkBase;
    numOfLinks = 1;
    numOfKeys  = 3;

    // The key ordinals match the first three slots, so keyPos is {0, 1, 2}.
    keyPos = new int[numOfKeys];
    keyPos[Key_ComputerSystemCreationClassName] = Index_ComputerSystemCreationClassName;
    keyPos[Key_ComputerSystemName] = Index_ComputerSystemName;
    keyPos[Key_DataTag] = Index_DataTag;

    setIndex(ComputerSystemCreationClassName, Index_ComputerSystemCreationClassName);
    setIndex(ComputerSystemName, Index_ComputerSystemName);
    setIndex(DataTag, Index_DataTag);
    setIndex(Data, Index_Data);
    setIndex(DataLength, Index_DataLength);
    setIndex(Caption, Index_Caption);
    setIndex(Description, Index_Description);

    // With the seven distinct names set above, this comes to 7.
    numOfProps = indexHash.size();
  }
}
