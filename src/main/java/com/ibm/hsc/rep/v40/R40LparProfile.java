/*
 * Describes the LPAR profile record type to RClassSchema: class id 4, its class name, four links,
 * three key properties and twenty-two properties numbered 0 to 21. get() returns the single shared
 * instance, which is built on first use by the private constructor. The constructor fills the
 * inherited link maps, key positions and name-to-index table.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40LparProfile extends RClassSchema {
	

	// singleton pattern for this class !!
	public static R40LparProfile theSchema= null;

	/**
	 * Builds the instance on the first call, then returns that same object.
	 */
	public static R40LparProfile get () { 
		if (theSchema == null)  theSchema= new R40LparProfile(); 
		return theSchema;
	}


	// key positions
	public static final int Key_PartitionCreationClassName= 0;
	public static final int Key_PartitionName= 1;
	public static final int Key_SettingID= 2;


	// property indices start at 0
	public static final int IndexBase= 0;

	/**
	 * Counter for the Index_ initializers, applied in text order: the three keys take 0, 1 and 2,
	 * IOSlots takes 10, IODrawer 11 and Description 21.
	 */
	private static int index= 0;


	// property indices, assigned in declaration order
	public static final int
	Index_PartitionCreationClassName = index++,
	Index_PartitionName = index++,
	Index_SettingID = index++,
	Index_UserDefinedName = index++,
	Index_DesiredCPUCount = index++,
	Index_MinimumCPUCount = index++,
	Index_DesiredMemoryMB = index++,
	Index_MinimumMemoryMB = index++,
	Index_MaximumCPUCount = index++,
	Index_MaximumMemoryMB = index++,
	Index_IOSlots = index++,
	Index_IODrawer = index++,
	Index_IORequirement = index++,
	Index_BootMode = index++,
	Index_ServiceAuthority = index++,
	Index_RMOSize = index++,
	Index_SFPSurveillance = index++,
	Index_SNIConfigMode = index++,
	Index_SNIDeviceID = index++,
	Index_SNIWindows = index++,
	Index_Caption = index++,
	Index_Description = index++;


	public static final String

	PartitionCreationClassName = "PartitionCreationClassName",
	PartitionName = "PartitionName",
	SettingID = "SettingID",
	UserDefinedName = "UserDefinedName",
	DesiredCPUCount = "DesiredCPUCount",
	MinimumCPUCount = "MinimumCPUCount",
	DesiredMemoryMB = "DesiredMemoryMB",
	MinimumMemoryMB = "MinimumMemoryMB",
	MaximumCPUCount = "MaximumCPUCount",
	MaximumMemoryMB = "MaximumMemoryMB",
	IOSlots = "IOSlots",
	IODrawer = "IODrawer",
	IORequirement = "IORequirement",
	BootMode = "BootMode",
	ServiceAuthority = "ServiceAuthority",
	RMOSize = "RMOSize",
	SFPSurveillance = "SFPSurveillance",
	SNIConfigMode = "SNIConfigMode",
	SNIDeviceID = "SNIDeviceID",
	SNIWindows = "SNIWindows",
	Caption = "Caption",
	Description = "Description";


	// link ids start at 50
	public static final int LinkBase= 50;


	/**
	 * Four link ids, 50 to 53, all above the highest property index here (21).
	 */
	public static final int
	Link_Partition = LinkBase,
	Link_DefaultLparProfilePartition = LinkBase + 1,
	Link_ActivatedLparProfilePartition = LinkBase + 2,
	Link_SystemProfile = LinkBase + 3;


	private R40LparProfile () {

		classId= 4;
		className= "IBMHSC_LparProfile";

		// The first three links all map to 6 in linkHash; only their assoHash values (6, 9 and 5)
		// tell them apart, so a lookup through linkHash alone cannot distinguish them.
		linkHash.put(new Integer(Link_Partition), new Integer(6));   //Partition
		linkHash.put(new Integer(Link_DefaultLparProfilePartition), new Integer(6));   //Partition (default profile)
		linkHash.put(new Integer(Link_ActivatedLparProfilePartition), new Integer(6));   //Partition (activated profile)
		linkHash.put(new Integer(Link_SystemProfile), new Integer(10));   //SystemProfile

		assoHash.put(new Integer(Link_Partition), new Integer(6));
		assoHash.put(new Integer(Link_DefaultLparProfilePartition), new Integer(9));
		assoHash.put(new Integer(Link_ActivatedLparProfilePartition), new Integer(5));
		assoHash.put(new Integer(Link_SystemProfile), new Integer(7));

		linkBase= LinkBase;
		// Set by hand to the four Link_ constants, so a new link needs this count raised as well
		// as entries in both maps.
		numOfLinks= 4;
		// Here key positions coincide with property indices because the three keys are declared
		// first, so keyPos ends up as {0, 1, 2}.
		numOfKeys= 3;
		keyPos= new int[numOfKeys];
		keyPos[0] = Index_PartitionCreationClassName;
		keyPos[1] = Index_PartitionName;
		keyPos[2] = Index_SettingID;

		setIndex(PartitionCreationClassName, Index_PartitionCreationClassName);
		setIndex(PartitionName, Index_PartitionName);
		setIndex(SettingID, Index_SettingID);
		setIndex(UserDefinedName, Index_UserDefinedName);
		setIndex(DesiredCPUCount, Index_DesiredCPUCount);
		setIndex(MinimumCPUCount, Index_MinimumCPUCount);
		setIndex(DesiredMemoryMB, Index_DesiredMemoryMB);
		setIndex(MinimumMemoryMB, Index_MinimumMemoryMB);
		setIndex(MaximumCPUCount, Index_MaximumCPUCount);
		setIndex(MaximumMemoryMB, Index_MaximumMemoryMB);
		setIndex(IOSlots, Index_IOSlots);
		setIndex(IODrawer, Index_IODrawer);
		setIndex(IORequirement, Index_IORequirement);
		setIndex(BootMode, Index_BootMode);
		setIndex(ServiceAuthority, Index_ServiceAuthority);
		setIndex(RMOSize, Index_RMOSize);
		setIndex(SFPSurveillance, Index_SFPSurveillance);
		setIndex(SNIConfigMode, Index_SNIConfigMode);
		setIndex(SNIDeviceID, Index_SNIDeviceID);
		setIndex(SNIWindows, Index_SNIWindows);
		setIndex(Caption, Index_Caption);
		setIndex(Description, Index_Description);

		// Counted from indexHash once all setIndex calls are done, so it stays last.
		numOfProps= indexHash.size();
	}


	//Use default Instance Code in RClassSchema: can be overridden if necessary

}
