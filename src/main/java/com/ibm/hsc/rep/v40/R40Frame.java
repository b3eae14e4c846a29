/*
 * Describes the IBMHSC_Frame class in the same shape as R40ComputerSystem: a lazily created
 * singleton RClassSchema with class id 1, two keys, 14 property slots and one link. That single
 * link, numbered 20, points back to the computer system class through association id 10, the same
 * association that R40ComputerSystem reaches through its Link_Frame.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40Frame extends RClassSchema {
  /**
   * Unlike the holder in R40ComputerSystem, this one is public, so other code can read it
   * directly; it stays null until get() first runs.
   */
  public static R40Frame theSchema = null;
  public static final int Key_Name = 0;
  public static final int Key_CreationClassName = 1;
  public static final int IndexBase = 0;

  /**
   * Counts the slots from 0 to 13 in source order, so Name is 0 and CreationClassName is 5, which
   * gives keyPos the values {0, 5}.
   */
  private static int index = IndexBase;
  public static final int Index_Name = index++;
  public static final int Index_PortNum = index++;
  public static final int Index_isFrame = index++;
  public static final int Index_frameType = index++;
  public static final int Index_FrameNumber = index++;
  public static final int Index_CreationClassName = index++;
  public static final int Index_NameFormat = index++;
  public static final int Index_PrimaryOwnerContact = index++;
  public static final int Index_PrimaryOwnerName = index++;
  public static final int Index_Roles = index++;
  public static final int Index_InstallDate = index++;
  public static final int Index_Status = index++;
  public static final int Index_Caption = index++;
  public static final int Index_Description = index++;

  public static final String Name = "Name";
  public static final String PortNum = "PortNum";
  public static final String isFrame = "isFrame";
  public static final String frameType = "frameType";
  public static final String FrameNumber = "FrameNumber";
  public static final String CreationClassName = "CreationClassName";
  public static final String NameFormat = "NameFormat";
  public static final String PrimaryOwnerContact = "PrimaryOwnerContact";
  public static final String PrimaryOwnerName = "PrimaryOwnerName";
  public static final String Roles = "Roles";
  public static final String InstallDate = "InstallDate";
  public static final String Status = "Status";
  public static final String Caption = "Caption";
  public static final String Description = "Description";

  /**
   * Builds the schema on the first call and returns that same instance afterwards.
   */
  public static R40Frame get() {
    if (theSchema == null) {
      theSchema = new R40Frame();
    }
    return theSchema;
  }

  private R40Frame() {
    // classId 1 and this name must stay equal to R40Define.CID_IBMHSC_Frame and
    // R40Define.IBMHSC_Frame.
    classId   = 1;
    className = "IBMHSC_Frame";

    linkHash.put(new Integer(R40Frame.Link_ComputerSystem), new Integer(R40Define.CID_IBMHSC_ComputerSystem));

    assoHash.put(new Integer(R40Frame.Link_ComputerSystem), new Integer(R40Define.AID_IBMHSC_FrameCompSys));

    // The link range is 20 to 20 (linkBase 20 with one link), and it must match
    // Link_ComputerSystem and the single entry in each table.
    linkBase = R40Frame.Link_ComputerSystem;
    numOfLinks = 1;
    numOfKeys  = 2;

    keyPos = new int[numOfKeys];
    keyPos[R40Frame.Key_Name] = R40Frame.Index_Name;
    keyPos[R40Frame.Key_CreationClassName] = R40Frame.Index_CreationClassName;

    setIndex(R40Frame.Name, R40Frame.Index_Name);
    setIndex(R40Frame.PortNum, R40Frame.Index_PortNum);
    setIndex(R40Frame.isFrame, R40Frame.Index_isFrame);
    setIndex(R40Frame.frameType, R40Frame.Index_frameType);
    setIndex(R40Frame.FrameNumber, R40Frame.Index_FrameNumber);
    setIndex(R40Frame.CreationClassName, R40Frame.Index_CreationClassName);
    setIndex(R40Frame.NameFormat, R40Frame.Index_NameFormat);
    setIndex(R40Frame.PrimaryOwnerContact, R40Frame.Index_PrimaryOwnerContact);
    setIndex(R40Frame.PrimaryOwnerName, R40Frame.Index_PrimaryOwnerName);
    setIndex(R40Frame.Roles, R40Frame.Index_Roles);
    setIndex(R40Frame.InstallDate, R40Frame.Index_InstallDate);
    setIndex(R40Frame.Status, R40Frame.Index_Status);
    setIndex(R40Frame.Caption, R40Frame.Index_Caption);
    setIndex(R40Frame.Description, R40Frame.Index_Description);

    // Taken after all fourteen setIndex calls, so it reflects indexHash as those calls leave it.
    numOfProps = indexHash.size();
  }

  /**
   * Frame link numbers start at 20 rather than 0. Because this is a compile-time constant, the
   * constructor above already sees the value.
   */
  public static final int Link_ComputerSystem = 20;
  public static final int LinkBase = 20;
}
