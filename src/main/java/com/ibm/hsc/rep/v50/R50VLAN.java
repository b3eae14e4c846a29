/*
 * Describes the VLAN class to the repository as a single shared schema object, built by get on the
 * first call. There are four properties, all of them keys, at positions 0 to 3. There are three
 * links, numbered 260 to 262.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_VLAN in the version 5.0 repository, built like the v40 schemas.
 */
public class R50VLAN extends RClassSchema {
  public static R50VLAN theSchema = null;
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
   * Numbers 260 to 262 run consecutively from LinkBase, matching numOfLinks of 3.
   */
  public static final int Link_CompSysVLAN = 260;
  public static final int Link_VLANFor = 261;
  public static final int Link_VLANTrunk = 262;
  public static final int LinkBase = 260;

  public static R50VLAN get() {
    if (theSchema == null) {
      theSchema = new R50VLAN();
    }
    return theSchema;
  }

  private R50VLAN() {
    classId   = R50Define.CID_IBMHSC_VLAN;
    className = "IBMHSC_VLAN";

    linkHash.put(new Integer(Link_CompSysVLAN), new Integer(R50Define.CID_IBMHSC_ComputerSystem));
    assoHash.put(new Integer(Link_CompSysVLAN), new Integer(R50Define.AID_IBMHSC_CompSysVLAN));
    // Links 261 and 262 both target the VirtualEthernet class, so only their association ids in
    // assoHash tell them apart.
    linkHash.put(new Integer(Link_VLANFor), new Integer(R50Define.CID_IBMHSC_VirtualEthernet));
    assoHash.put(new Integer(Link_VLANFor), new Integer(R50Define.AID_IBMHSC_VLANFor));
    linkHash.put(new Integer(Link_VLANTrunk), new Integer(R50Define.CID_IBMHSC_VirtualEthernet));
    assoHash.put(new Integer(Link_VLANTrunk), new Integer(R50Define.AID_IBMHSC_VLANTrunk));

    linkBase = LinkBase;
    numOfLinks = 3;
    numOfKeys  = 4;

    // Here key order equals property order, so keyPos becomes {0, 1, 2, 3}.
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
