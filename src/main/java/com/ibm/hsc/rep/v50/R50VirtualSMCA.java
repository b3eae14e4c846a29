/*
 * Describes one repository class to the RClassSchema base: its class id and name, two key
 * properties at indices 0 and 1, and one link to the partition class through its association. The
 * private constructor fills the inherited tables once, and get() returns that instance on every
 * call.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_VirtualSMCA in the version 5.0 repository, built like the v40 schemas.
 */
public class R50VirtualSMCA extends RClassSchema {
  public static R50VirtualSMCA theSchema = null;
  public static final int Key_Name = 0;
  public static final int Key_CreationClassName = 1;
  public static final int IndexBase = 0;

  /**
   * The Index_ initializers below read this counter in order, so Name is 0 and CreationClassName
   * is 1, the same as their key numbers.
   */
  private static int index = IndexBase;
  public static final int Index_Name = index++;
  public static final int Index_CreationClassName = index++;

  public static final String Name = "Name";
  public static final String CreationClassName = "CreationClassName";

  /**
   * LinkBase and this one link id are both 440, so the link is offset 0 and numOfLinks is 1.
   */
  public static final int Link_LparVirtualSMCA = 440;
  public static final int LinkBase = 440;

  public static R50VirtualSMCA get() {
    if (theSchema == null) {
      theSchema = new R50VirtualSMCA();
    }
    return theSchema;
  }

  private R50VirtualSMCA() {
    classId   = R50Define.CID_IBMHSC_VirtualSMCA;
    className = "IBMHSC_VirtualSMCA";

    linkHash.put(new Integer(Link_LparVirtualSMCA), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_LparVirtualSMCA), new Integer(R50Define.AID_IBMHSC_LparVirtualSMCA));

    linkBase = LinkBase;
    numOfLinks = 1;
    numOfKeys  = 2;

    keyPos = new int[numOfKeys];
    keyPos[Key_Name] = Index_Name;
    keyPos[Key_CreationClassName] = Index_CreationClassName;

    setIndex(Name, Index_Name);
    setIndex(CreationClassName, Index_CreationClassName);

    numOfProps = indexHash.size();
  }
}
