/*
 * Defines the IBMHSC_PCISlot class schema as a single shared RClassSchema, built the first time
 * get() is called. Its 19 properties are numbered 0 to 18 by a static counter, and each has a
 * string name registered through setIndex. The schema also declares two links, numbered upward
 * from LinkBase. For each link it records in linkHash the class id the link targets and in
 * assoHash its association index.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40PCISlot extends RClassSchema {
	
	// singleton
	public static R40PCISlot theSchema = null;

	// Key indexes
	public static final int Key_IODrawerSystemCreationClassName = 0;
	/**
	 * The five key properties are declared first, so each Key_ position equals its property index.
	 * For example, Key_SlotID and Index_SlotID are both 4.
	 */
	public static final int Key_IODrawerSystemName = 1;
	public static final int Key_IODrawerCreationClassName = 2;
	public static final int Key_IODrawerDeviceID = 3;
	public static final int Key_SlotID = 4;
		
	public static final int IndexBase = 0;
	
	/**
	 * Bumped by each Index_ initializer in textual order, so reordering the lines below renumbers
	 * the properties.
	 */
	private static int index = IndexBase;

	// Here is the list of properties for this class
	// Indexed by integer
	public static final int Index_IODrawerSystemCreationClassName = index++;
	public static final int Index_IODrawerSystemName = index++;
	public static final int Index_IODrawerCreationClassName = index++;
	public static final int Index_IODrawerDeviceID = index++;
	public static final int Index_SlotID = index++;
	public static final int Index_SlotLocation = index++;
	public static final int Index_PCISlotStatus = index++;
	public static final int Index_ClassCode = index++;
	public static final int Index_PCIBus = index++;
	public static final int Index_State = index++;
	public static final int Index_ClassCodeInfo = index++;
	public static final int Index_VendorID = index++;
	/**
	 * A separate property at index 12, distinct from the IODrawerDeviceID key at 3.
	 */
	public static final int Index_DeviceID = index++;
	public static final int Index_DRCIndex = index++;
	public static final int Index_InstallDate = index++;
	public static final int Index_Name = index++;
	public static final int Index_Status = index++;
	public static final int Index_Caption = index++;
	public static final int Index_Description = index++;
	
	// Here is the list of property names
	public static final String IODrawerSystemCreationClassName = "IODrawerSystemCreationClassName";
    public static final String IODrawerSystemName = "IODrawerSystemName";
    public static final String IODrawerCreationClassName = "IODrawerCreationClassName";
    public static final String IODrawerDeviceID = "IODrawerDeviceID";
    public static final String SlotID = "SlotID";
    public static final String SlotLocation = "SlotLocation";
    public static final String PCISlotStatus = "PCISlotStatus";
    public static final String ClassCode = "ClassCode";
    public static final String PCIBus = "PCIBus";
    public static final String State = "State";
    public static final String ClassCodeInfo = "ClassCodeInfo";
    public static final String VendorID = "VendorID";
    public static final String DeviceID = "DeviceID";
    public static final String DRCIndex = "DRCIndex";
    public static final String InstallDate = "InstallDate";
    public static final String Name = "Name";
    public static final String Status = "Status";
    public static final String Caption = "Caption";
    public static final String Description = "Description";
	
	/**
	 * 90 is above the highest property index, 18, so link numbers 90 and 91 never equal a property
	 * index.
	 */
	public static final int LinkBase = 90;
	// Link index is the key into assoHash and linkHash
	public static final int Link_Partition = LinkBase;
	/**
	 * Links are numbered consecutively from LinkBase, here 91.
	 */
	public static final int Link_IODrawer = LinkBase+1;
	
	public static R40PCISlot get() {
		if (theSchema==null) 
			theSchema = new R40PCISlot();
		return theSchema;
	}
	
	private R40PCISlot() {
		// set class id, name
		classId = 7;
		className = "IBMHSC_PCISlot";
		
		// Class id of the target of each link
		linkHash.put(new Integer(Link_Partition), new Integer(6));
		// Link_Partition (90) targets class id 6 and Link_IODrawer (91) targets class id 3.
		linkHash.put(new Integer(Link_IODrawer), new Integer(3));
		
		// Association index of each link
		assoHash.put(new Integer(Link_Partition), new Integer(0));
		// The association indexes 0 and 1 follow link order. numOfLinks below is 2, matching the
		// two entries in each map.
		assoHash.put(new Integer(Link_IODrawer), new Integer(1));
		
		// Set the value of the LinkBase
		linkBase = LinkBase;
		// set number of links
		numOfLinks = 2;
		
		// keyPos becomes {0, 1, 2, 3, 4} because the key properties occupy the first five indexes.
		numOfKeys = 5;	
		keyPos = new int[numOfKeys];
		keyPos[0] = Index_IODrawerSystemCreationClassName;
		keyPos[1] = Index_IODrawerSystemName;
		keyPos[2] = Index_IODrawerCreationClassName;
		keyPos[3] = Index_IODrawerDeviceID;
		keyPos[4] = Index_SlotID;

		// Here is where we map the string version of the property name
		// to the integral index
		// Indexed by string
		setIndex(IODrawerSystemCreationClassName, Index_IODrawerSystemCreationClassName);
		setIndex(IODrawerSystemName, Index_IODrawerSystemName);
		setIndex(IODrawerCreationClassName, Index_IODrawerCreationClassName);
		setIndex(IODrawerDeviceID, Index_IODrawerDeviceID);
		setIndex(SlotID, Index_SlotID);
		setIndex(SlotLocation, Index_SlotLocation);
		setIndex(PCISlotStatus, Index_PCISlotStatus);
		setIndex(ClassCode, Index_ClassCode);
		setIndex(PCIBus, Index_PCIBus);
		setIndex(State, Index_State);
		setIndex(ClassCodeInfo, Index_ClassCodeInfo);
		setIndex(VendorID, Index_VendorID);
		setIndex(DeviceID, Index_DeviceID);
		setIndex(DRCIndex, Index_DRCIndex);
		setIndex(InstallDate, Index_InstallDate);
		setIndex(Name, Index_Name);
		setIndex(Status, Index_Status);
		setIndex(Caption, Index_Caption);
		setIndex(Description, Index_Description);
		
		// 19 names are registered above, so the count covers indexes 0 to 18.
		numOfProps = indexHash.size();
	}
	
}
