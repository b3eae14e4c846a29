/*
 * Describes the schema of the CIM class IBMHSC_SystemProfile the same way as the other class
 * schemas: one lazily built instance whose constructor records class id 10, its two links to
 * IBMHSC_LparProfile and IBMHSC_ComputerSystem with their association positions, a single key, and
 * six property positions counted from zero.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40SystemProfile extends RClassSchema {
	public static R40SystemProfile theSchema = null;

	public static R40SystemProfile get() {
		if (theSchema == null)
			theSchema = new R40SystemProfile();
		return theSchema;
	}

	private R40SystemProfile() {
		classId = 10;
		className = "IBMHSC_SystemProfile";
		// link id -> class id of the linked class
		linkHash
				.put(
						new Integer(Link_LparProfile),
						new Integer(4));
		// Link 121 leads to class id 0, R40ComputerSystem, as link 120 above leads to class id 4,
		// R40LparProfile.
		linkHash
				.put(
						new Integer(Link_ComputerSystem),
						new Integer(0));
		// link id -> index of the association schema
		assoHash
				.put(
						new Integer(Link_LparProfile),
						new Integer(7));
		// Positions 7 and 8 are IBMHSC_InSysProfile and IBMHSC_CompSysProfile in R40SchemaDefine,
		// which name 120 and 121 as this class's link ids.
		assoHash
				.put(
						new Integer(Link_ComputerSystem),
						new Integer(8));

		linkBase = Link_LparProfile;
		numOfLinks = 2;
		numOfKeys = 1;
		keyPos = new int[numOfKeys];
		// Name alone identifies an instance; its index is 2 because it is the third Index_
		// constant.
		keyPos[0] = Index_Name;

		setIndex(ComputerSystemCreationClassName,
				Index_ComputerSystemCreationClassName);
		setIndex(ComputerSystemName, Index_ComputerSystemName);
		setIndex(Name, Index_Name);
		setIndex(UserDefinedName, Index_UserDefinedName);
		setIndex(Caption, Index_Caption);
		setIndex(Description, Index_Description);
		numOfProps = indexHash.size();
	}

	// index of keyPos
	public static final int Key_Name = 0;

	public static final int IndexBase = 0;

	/**
	 * Counter consumed by the Index_ initializers in declaration order, giving positions 0 to 5.
	 */
	private static int index = 0;

	public static final int Index_ComputerSystemCreationClassName = index++;

	public static final int Index_ComputerSystemName = index++;

	public static final int Index_Name = index++;

	public static final int Index_UserDefinedName = index++;

	public static final int Index_Caption = index++;

	public static final int Index_Description = index++;

	public static final String ComputerSystemCreationClassName = "ComputerSystemCreationClassName";

	public static final String ComputerSystemName = "ComputerSystemName";

	public static final String Name = "Name";

	public static final String UserDefinedName = "UserDefinedName";

	public static final String Caption = "Caption";

	public static final String Description = "Description";

	// index of LinkHash
	public static final int LinkBase = 120;

	public static final int Link_LparProfile = 120;

	public static final int Link_ComputerSystem = 121;
}
