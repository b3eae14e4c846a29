/*
 * Describes the system profile class to the repository as a single shared schema object, built on
 * the first call to get. The constructor sets the class id and name and registers two links, to
 * the LparProfile and ComputerSystem classes. It sets four key positions and pairs nine property
 * names with positions taken from the Index_ declaration order.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_SystemProfile in the version 5.0 repository, built like the v40 schemas.
 */
public class R50SystemProfile extends RClassSchema {
  public static R50SystemProfile theSchema = null;
  public static final int Key_SystemCreationClassName = 0;
  public static final int Key_SystemName = 1;
  public static final int Key_CreationClassName = 2;
  public static final int Key_Name = 3;
  public static final int IndexBase = 0;

  /**
   * The counter gives positions 0 to 8 in declaration order, so SystemCreationClassName,
   * SystemName and CreationClassName land at 6, 7 and 8, and Name at 2.
   */
  private static int index = IndexBase;
  public static final int Index_ComputerSystemCreationClassName = index++;
  public static final int Index_ComputerSystemName = index++;
  public static final int Index_Name = index++;
  public static final int Index_UserDefinedName = index++;
  public static final int Index_Caption = index++;
  public static final int Index_Description = index++;
  public static final int Index_SystemCreationClassName = index++;
  public static final int Index_SystemName = index++;
  public static final int Index_CreationClassName = index++;

  public static final String ComputerSystemCreationClassName = "ComputerSystemCreationClassName";
  public static final String ComputerSystemName = "ComputerSystemName";
  public static final String Name = "Name";
  public static final String UserDefinedName = "UserDefinedName";
  public static final String Caption = "Caption";
  public static final String Description = "Description";
  public static final String SystemCreationClassName = "SystemCreationClassName";
  public static final String SystemName = "SystemName";
  public static final String CreationClassName = "CreationClassName";

  /**
   * Link numbers 200 and 201 start at LinkBase and run without gaps, matching numOfLinks of 2.
   */
  public static final int Link_InSysProfile = 200;
  public static final int Link_CompSysProfile = 201;
  public static final int LinkBase = 200;

  public static R50SystemProfile get() {
    if (theSchema == null) {
      theSchema = new R50SystemProfile();
    }
    return theSchema;
  }

  private R50SystemProfile() {
    classId   = R50Define.CID_IBMHSC_SystemProfile;
    className = "IBMHSC_SystemProfile";

    // Each link number is entered under the same Integer key in both maps, so one number yields
    // both the target class id and the association id.
    linkHash.put(new Integer(Link_InSysProfile), new Integer(R50Define.CID_IBMHSC_LparProfile));
    assoHash.put(new Integer(Link_InSysProfile), new Integer(R50Define.AID_IBMHSC_InSysProfile));
    linkHash.put(new Integer(Link_CompSysProfile), new Integer(R50Define.CID_IBMHSC_ComputerSystem));
    assoHash.put(new Integer(Link_CompSysProfile), new Integer(R50Define.AID_IBMHSC_CompSysProfile));

    linkBase = LinkBase;
    numOfLinks = 2;
    numOfKeys  = 4;

    // keyPos becomes {6, 7, 8, 2}; Name is the last key even though it comes before the other key
    // properties in position order.
    keyPos = new int[numOfKeys];
    keyPos[Key_SystemCreationClassName] = Index_SystemCreationClassName;
    keyPos[Key_SystemName] = Index_SystemName;
    keyPos[Key_CreationClassName] = Index_CreationClassName;
    keyPos[Key_Name] = Index_Name;

    setIndex(ComputerSystemCreationClassName, Index_ComputerSystemCreationClassName);
    setIndex(ComputerSystemName, Index_ComputerSystemName);
    setIndex(Name, Index_Name);
    setIndex(UserDefinedName, Index_UserDefinedName);
    setIndex(Caption, Index_Caption);
    setIndex(Description, Index_Description);
    setIndex(SystemCreationClassName, Index_SystemCreationClassName);
    setIndex(SystemName, Index_SystemName);
    setIndex(CreationClassName, Index_CreationClassName);

    // Counted only after all nine setIndex calls have run.
    numOfProps = indexHash.size();
  }
}
