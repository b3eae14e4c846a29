/*
 * Describes one record type to the shared RClassSchema code: class id 2, its class name, one link,
 * three key properties and seven named properties, each bound to a fixed slot number. Callers get
 * the single instance through get() and use the public Index_, Key_ and Link_ constants to reach
 * slots by number.
 */
package com.ibm.hsc.rep.v40;

import com.ibm.hsc.rep.RClassSchema;

public class R40HscInfo extends RClassSchema {
	

	// singleton pattern for this class !!
	public static R40HscInfo theSchema= null;

	/**
	 * Builds the schema on the first call and returns that same instance on every later call.
	 */
	public static R40HscInfo get () { 
		if (theSchema == null)  theSchema= new R40HscInfo(); 
		return theSchema;
	}


	// key positions
	public static final int Key_ComputerSystemCreationClassName= 0;
	public static final int Key_ComputerSystemName= 1;
	public static final int Key_DataTag= 2;


	// property indices start at 0
	public static final int IndexBase= 0;

	/**
	 * Counter read by the Index_ initializers below, which run in text order, so
	 * ComputerSystemCreationClassName gets 0 and Description gets 6. Inserting a declaration
	 * shifts every later index.
	 */
	private static int index= 0;


	// property indices, assigned in declaration order
	public static final int
	Index_ComputerSystemCreationClassName = index++,
	Index_ComputerSystemName = index++,
	Index_DataTag = index++,
	Index_Data = index++,
	Index_DataLength = index++,
	Index_Caption = index++,
	Index_Description = index++;


	public static final String

	ComputerSystemCreationClassName = "ComputerSystemCreationClassName",
	ComputerSystemName = "ComputerSystemName",
	DataTag = "DataTag",
	Data = "Data",
	DataLength = "DataLength",
	Caption = "Caption",
	Description = "Description";


	// link ids start at 30
	public static final int LinkBase= 30;


	public static final int
	Link_ComputerSystem = LinkBase;


	private R40HscInfo () {

		classId= 2;
		className= "IBMHSC_HscInfo";

		linkHash.put(new Integer(Link_ComputerSystem), new Integer(0));   //ComputerSystem

		assoHash.put(new Integer(Link_ComputerSystem), new Integer(11));

		linkBase= LinkBase;
		numOfLinks= 1;
		numOfKeys= 3;
		keyPos= new int[numOfKeys];
		keyPos[0] = Index_ComputerSystemCreationClassName;
		keyPos[1] = Index_ComputerSystemName;
		keyPos[2] = Index_DataTag;

		setIndex(ComputerSystemCreationClassName, Index_ComputerSystemCreationClassName);
		setIndex(ComputerSystemName, Index_ComputerSystemName);
		setIndex(DataTag, Index_DataTag);
		setIndex(Data, Index_Data);
		setIndex(DataLength, Index_DataLength);
		setIndex(Caption, Index_Caption);
		setIndex(Description, Index_Description);

		// Taken from indexHash only after every setIndex call above, so it must stay the last
		// step.
		numOfProps= indexHash.size();
	}


	//Use default Instance Code in RClassSchema: can be overridden if necessary

}
