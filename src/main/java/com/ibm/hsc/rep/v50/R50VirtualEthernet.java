/*
 * Describes the virtual ethernet class to the repository as a single shared schema object, built
 * by get on the first call. It has four key properties at positions 0 to 3. It has three links:
 * one to the partition class and two to the VLAN class.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_VirtualEthernet in the version 5.0 repository, built like the v40 schemas.
 */
public class R50VirtualEthernet extends RClassSchema {
  public static R50VirtualEthernet theSchema = null;
  public static final int Key_SystemCreationClassName = 0;
  public static final int Key_SystemName = 1;
  public static final int Key_CreationClassName = 2;
  public static final int Key_Name = 3;
  public static final int IndexBase = 0;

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
   * Link numbers 280 to 282 run consecutively from LinkBase, matching numOfLinks of 3.
   */
  public static final int Link_LparVirtualEthernet = 280;
  public static final int Link_VLANFor = 281;
  public static final int Link_VLANTrunk = 282;
  public static final int LinkBase = 280;

  public static R50VirtualEthernet get() {
    if (theSchema == null) {
      theSchema = new R50VirtualEthernet();
    }
    return theSchema;
  }

  private R50VirtualEthernet() {
    classId   = R50Define.CID_IBMHSC_VirtualEthernet;
    className = "IBMHSC_VirtualEthernet";

    // Pairs with the partition schema's link 130, which carries the same association id and
    // targets this class.
    linkHash.put(new Integer(Link_LparVirtualEthernet), new Integer(R50Define.CID_IBMHSC_Partition));
    assoHash.put(new Integer(Link_LparVirtualEthernet), new Integer(R50Define.AID_IBMHSC_LparVirtualEthernet));
    // Mirrors the VLAN schema's links 261 and 262: both ends use the same association ids but
    // different link numbers, and here both links target the VLAN class.
    linkHash.put(new Integer(Link_VLANFor), new Integer(R50Define.CID_IBMHSC_VLAN));
    assoHash.put(new Integer(Link_VLANFor), new Integer(R50Define.AID_IBMHSC_VLANFor));
    linkHash.put(new Integer(Link_VLANTrunk), new Integer(R50Define.CID_IBMHSC_VLAN));
    assoHash.put(new Integer(Link_VLANTrunk), new Integer(R50Define.AID_IBMHSC_VLANTrunk));

    linkBase = LinkBase;
    numOfLinks = 3;
    numOfKeys  = 4;

    keyPos = new int[numOfKeys];
    keyPos[Key_SystemCreationClassName] = Index_SystemCreationClassName;
    keyPos[Key_SystemName] = Index_SystemName;
    keyPos[Key_CreationClassName] = Index_CreationClassName;
    keyPos[Key_Name] = Index_Name;

    setIndex(SystemCreationClassName, Index_SystemCreationClassName);
    setIndex(SystemName, Index_SystemName);
    setIndex(CreationClassName, Index_CreationClassName);
    setIndex(Name, Index_Name);

    numOfProps = indexHash.size();
  }
}
