/*
 * Describes the IBMHSC_Frame class to the generic schema code in RClassSchema. Each property name
 * gets a fixed slot number, two of those slots form the key, and two numbered links lead to a
 * computer system and to an I/O drawer. get() builds the single instance on first use, and the
 * private constructor fills the inherited link, association, key and index tables in that order.
 * Callers pair the Index_ and Link_ constants with that instance, so each constant and the table
 * entry it names must stay in step.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClassSchema;

/**
 * Field layout and links of IBMHSC_Frame in the version 5.0 repository, built like the v40 schemas.
 */
public class R50Frame extends RClassSchema {
  /**
   * Holds the one shared instance; it stays null until the first get() call.
   */
  public static R50Frame theSchema = null;
  public static final int Key_Name = 0;
  public static final int Key_CreationClassName = 1;
  public static final int IndexBase = 0;

  /**
   * Counter used only while the class initialises: each Index_ field below takes its current value
   * and then bumps it, so Name gets 0 and Description 13, and inserting or moving a declaration
   * renumbers every slot after it.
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
   * Link ids form a consecutive block starting at LinkBase, here 20 and 21, which matches
   * numOfLinks being 2.
   */
  public static final int Link_FrameCompSys = 20;
  public static final int Link_FrameIODrawer = 21;
  public static final int LinkBase = 20;

  public static R50Frame get() {
    if (theSchema == null) {
      theSchema = new R50Frame();
    }
    return theSchema;
  }

  private R50Frame() {
    classId   = R50Define.CID_IBMHSC_Frame;
    className = "IBMHSC_Frame";

    // Each link id keys both tables: linkHash gives the class at the far end and assoHash the
    // association, so link 21 leads to IBMHSC_IODrawer through FrameIODrawer, which R50IODrawer
    // holds as its own link 62.
    linkHash.put(new Integer(Link_FrameCompSys), new Integer(R50Define.CID_IBMHSC_ComputerSystem));
    assoHash.put(new Integer(Link_FrameCompSys), new Integer(R50Define.AID_IBMHSC_FrameCompSys));
    linkHash.put(new Integer(Link_FrameIODrawer), new Integer(R50Define.CID_IBMHSC_IODrawer));
    assoHash.put(new Integer(Link_FrameIODrawer), new Integer(R50Define.AID_IBMHSC_FrameIODrawer));

    linkBase = LinkBase;
    numOfLinks = 2;
    numOfKeys  = 2;

    // keyPos maps a key ordinal to a property slot and comes out as {0, 5}, because
    // CreationClassName sits sixth in the index order.
    keyPos = new int[numOfKeys];
    keyPos[Key_Name] = Index_Name;
    keyPos[Key_CreationClassName] = Index_CreationClassName;

    setIndex(Name, Index_Name);
    setIndex(PortNum, Index_PortNum);
    setIndex(isFrame, Index_isFrame);
    setIndex(frameType, Index_frameType);
    setIndex(FrameNumber, Index_FrameNumber);
    setIndex(CreationClassName, Index_CreationClassName);
    setIndex(NameFormat, Index_NameFormat);
    setIndex(PrimaryOwnerContact, Index_PrimaryOwnerContact);
    setIndex(PrimaryOwnerName, Index_PrimaryOwnerName);
    setIndex(Roles, Index_Roles);
    setIndex(InstallDate, Index_InstallDate);
    setIndex(Status, Index_Status);
    setIndex(Caption, Index_Caption);
    setIndex(Description, Index_Description);

    // Counted only after every setIndex call has run; with fourteen distinct names it comes to 14.
    numOfProps = indexHash.size();
  }
}
