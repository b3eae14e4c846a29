package com.ibm.hwmca.base.vpdmgr;

import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Class VpdcFileAccess
 * This class is used to read and write the VPDC file.
 * The VPDC file is where some archived information is stored.
 */ 
 
class VpdcFileAccess
{
  //Trace masks and VPDC versions
  private static final String TRACE_MASKT = "XVPDFA T";
  private static final String TRACE_MASKF = "XVPDFA F";
  private static final String TRACE_MASKD = "XVPDFA D";
  /**
   * A configuration version of exactly V01 or V02 selects the 50-byte unit records; any other
   * value selects the 37-byte older layout. readVpdc and writeVpdc apply the same test.
   */
  private static final String VPDC_VERSION_01 = "V01";
  private static final String VPDC_VERSION_02 = "V02";
 
   //The VPDC file has a configuration section followed by the unit records.

   //Configuration section
  private static final int CEC_RECORD_LENGTH	   = 75; // length of the configuration data section
  /**
   * V01/V02 records are 4 + 2 + 5 + 13 + 13 + 1 + 12 = 50 bytes. Older ones are 4 + 1 + 5 + 13 +
   * 13 + 1 = 37 bytes, with a one-byte board id and no trailing reserved bytes.
   */
  private static final int VPDC_RECORD_LENGTH	   = 50;  //Length of V01/V02 unit records
  private static final int OLD_VPDC_RECORD_LENGTH  = 37; //length of older unit records
  
  private static final int VERSION_LENGTH         = 4;
  private static final int RESERVED_LENGTH        = 4;
  private static final int MACHINE_SERIAL_LENGTH  = 13;
  private static final int MACHINE_TYPE_LENGTH    = 5;
  private static final int MACHINE_MODEL_LENGTH   = 4;
  private static final int CEC_SERIAL_LENGTH      = 13;
  private static final int EXP_BOX_SERIAL_LENGTH  = 13;
  private static final int CEC_LOCATION_LENGTH    = 5;
  private static final int EXP_BOX_LOCATION_LENGTH = 5;
  private static final int RESERVED2_LENGTH       = 9;
  private static final int UNIT_TYPE_LENGTH       = 4;
  private static final int BOARD_ID_LENGTH        = 2;
  private static final int OLD_BOARD_ID_LENGTH    = 1;
  private static final int LOCATION_LENGTH        = 5;
  private static final int UPC_SERIAL_LENGTH      = 13;
  private static final int UNIT_SERIAL_LENGTH      = 13;
  private static final int POWER_ON_LENGTH        = 1;
  private static final int RESERVED3_LENGTH = 12; 

  /**
   * Offsets chain from the lengths: version 0, machine serial 8, type 21, model 26, CEC serial 30,
   * expansion box serial 43, CEC location 56, expansion box location 61, reserved 66. Changing any
   * length moves every later field and no longer matches existing files.
   */
  private static final int OFFSET_VERSION         = 0;
  private static final int OFFSET_RESERVED        = OFFSET_VERSION      + VERSION_LENGTH;
  private static final int OFFSET_MACHINE_SERIAL  = OFFSET_RESERVED     + RESERVED_LENGTH;
  private static final int OFFSET_MACHINE_TYPE    = OFFSET_MACHINE_SERIAL + MACHINE_SERIAL_LENGTH;
  private static final int OFFSET_MACHINE_MODEL   = OFFSET_MACHINE_TYPE + MACHINE_TYPE_LENGTH;
  private static final int OFFSET_CEC_SERIAL      = OFFSET_MACHINE_MODEL + MACHINE_MODEL_LENGTH;
  private static final int OFFSET_EXP_BOX_SERIAL  = OFFSET_CEC_SERIAL    + CEC_SERIAL_LENGTH;
  private static final int OFFSET_CEC_LOCATION   = OFFSET_EXP_BOX_SERIAL + EXP_BOX_SERIAL_LENGTH;
  private static final int OFFSET_EXP_BOX_LOCATION = OFFSET_CEC_LOCATION + CEC_LOCATION_LENGTH;
  private static final int OFFSET_RESERVED2 	  = OFFSET_EXP_BOX_LOCATION + EXP_BOX_LOCATION_LENGTH;
  
  //Unit records start after the configuration section and its CR/LF.
  private static final int OFFSET_UNIT_TYPE       	= OFFSET_RESERVED2  	+ RESERVED2_LENGTH + 2;
  /**
   * Unit offsets are for the first record, which starts at 77; record n adds recordLength * n. For
   * example, the power-on byte of the third V01 record is at 114 + 2 * 50 = 214.
   */
  private static final int OFFSET_BOARD_ID        	= OFFSET_UNIT_TYPE  	+ UNIT_TYPE_LENGTH;
  private static final int OFFSET_LOCATION      	= OFFSET_BOARD_ID       + BOARD_ID_LENGTH;
  private static final int OFFSET_UPC_SERIAL      	= OFFSET_LOCATION       + LOCATION_LENGTH;
  private static final int OFFSET_UNIT_SERIAL    	= OFFSET_UPC_SERIAL     + UPC_SERIAL_LENGTH;
  private static final int OFFSET_POWER_ON    		= OFFSET_UNIT_SERIAL    + UNIT_SERIAL_LENGTH;
  private static final int OFFSET_RESERVED3   		= OFFSET_POWER_ON    	+ POWER_ON_LENGTH;
  
  private static final int OFFSET_OLD_UNIT_TYPE       	= OFFSET_RESERVED2  	+ RESERVED2_LENGTH + 2;
  /**
   * The older layout starts at the same 77 but has a one-byte board id, so location is at 82, UPC
   * serial at 87, unit serial at 100 and power-on at 113.
   */
  private static final int OFFSET_OLD_BOARD_ID        	= OFFSET_OLD_UNIT_TYPE  	+ UNIT_TYPE_LENGTH;
  private static final int OFFSET_OLD_LOCATION      	= OFFSET_OLD_BOARD_ID       + OLD_BOARD_ID_LENGTH;
  private static final int OFFSET_OLD_UPC_SERIAL      	= OFFSET_OLD_LOCATION       + LOCATION_LENGTH;
  private static final int OFFSET_OLD_UNIT_SERIAL    	= OFFSET_OLD_UPC_SERIAL     + UPC_SERIAL_LENGTH;
  private static final int OFFSET_OLD_POWER_ON    		= OFFSET_OLD_UNIT_SERIAL   + UNIT_SERIAL_LENGTH;
  
  
  /*-------------------------------------------------------------------------
   * readVpdc
   * 
   * This method reads the VPDC File into an array list of VpdConfigurationData
   * and VpdUnitData objects
   * @return ArrayList
   *-------------------------------------------------------------------------*/
  static List readVpdc(File filename) 
    throws IOException
  {	
		// Returns an ArrayList with the VpdConfigurationData at index 0, followed by one
		// VpdUnitData per complete unit record. Each field is read as its length minus one bytes
		// and then trimmed. trim strips the zero padding because it removes every character up to
		// U+0020. A file shorter than 65 bytes, the end of the last configuration field read,
		// makes the String constructor throw IndexOutOfBoundsException.
		Trace.trace(TRACE_MASKT, "-> VpdcFileAccess.readVpdc()");
		//data holds the contents of the VPDC file.
		byte[] data = null;
		//The records will also hold one VpdConfigurationData object.	    
		ArrayList VPDCRecords = new ArrayList();
		//Each record will hold one VpdUnitData object.
		//The length of each record will vary depending on the version number
		//of the VPDC file.
		int recordLength = 0;
		//This boolean will be used to signify that this is a Freeway or later system.
		//Old VPDC files had a shorter record length. 
		boolean newVPDC = false;

		//Start reading the Vpdc to data array.
		//Open a buffered input stream.
		BufferedInputStream file = new BufferedInputStream(new FileInputStream(filename));

		//Make sure the data array is the same size as the VPDC file.
		data = new byte[file.available()];

		//Put the VPDC Bytes into the data array.
		file.read(data);

		//Done reading the file.
		file.close();

		//Create the VpdConfigurationData object.
		VpdConfigurationData cd = new VpdConfigurationData(new String(data,OFFSET_VERSION,VERSION_LENGTH - 1).trim(),
														   new String(data,OFFSET_MACHINE_SERIAL,MACHINE_SERIAL_LENGTH - 1).trim(),
														   new String(data,OFFSET_MACHINE_TYPE,MACHINE_TYPE_LENGTH - 1).trim(),
														   new String(data,OFFSET_MACHINE_MODEL,MACHINE_MODEL_LENGTH - 1).trim(),
														   new String(data,OFFSET_CEC_SERIAL,CEC_SERIAL_LENGTH - 1).trim(),
														   new String(data,OFFSET_EXP_BOX_SERIAL,EXP_BOX_SERIAL_LENGTH - 1).trim(),
														   new String(data,OFFSET_CEC_LOCATION,CEC_LOCATION_LENGTH - 1).trim(),
														   new String(data,OFFSET_EXP_BOX_LOCATION,EXP_BOX_LOCATION_LENGTH - 1).trim());
	
				
		//Put the VPDC configuration into the VPDCRecords.
		VPDCRecords.add(cd);
			
		//Now, read the unit records.
		String version = cd.getVersion();
		// This test must match the one in writeVpdc, so that a list read from a file is written
		// back in the same layout.
		if ( !(version.equals(VPDC_VERSION_01)) && !(version.equals(VPDC_VERSION_02)) )
		{
			//This is an old VPDC.
			Trace.trace(TRACE_MASKF, "This is an old VPDC");
			newVPDC = false;
			recordLength = OLD_VPDC_RECORD_LENGTH;
		}
		else
		{
			//This is a Freeway or later VPDC.
			Trace.trace(TRACE_MASKF, "This is a Freeway or later VPDC");
			newVPDC = true;
			recordLength = VPDC_RECORD_LENGTH;
		}
			
		// Integer division drops a trailing partial record: 77 + 3 * 50 + 10 = 237 bytes gives 3
		// units. Files of 65 to 76 bytes give a small negative difference that truncates to 0, so
		// no units are read.
		VpdUnitData d = null;
		//Calculate the number of units in this VPDC file.
		//Take the length and subtract that of the configuration section.
		//The extra 2 bytes are the CR/LF that ends the configuration section.
		int numberRecords = (data.length - CEC_RECORD_LENGTH - 2) / recordLength;
		
		//Read and create the individual units.	
		for (int currentRecord = 0; currentRecord < numberRecords; currentRecord++)
		{
			if (newVPDC)
			{
			  // The board id is two little-endian bytes. Power is on only when the byte is 'Y', so
			  // a zero byte or any other value means off.
			  d = new VpdUnitData (new String(data, OFFSET_UNIT_TYPE+recordLength*currentRecord,UNIT_TYPE_LENGTH - 1).trim(),	
						  bytes2Int(data[OFFSET_BOARD_ID+recordLength*currentRecord],data[OFFSET_BOARD_ID+1+recordLength*currentRecord]),
						  new String(data, OFFSET_LOCATION+recordLength*currentRecord,LOCATION_LENGTH - 1).trim(),	
						  new String(data, OFFSET_UPC_SERIAL+recordLength*currentRecord,UPC_SERIAL_LENGTH - 1).trim(),
						  new String(data, OFFSET_UNIT_SERIAL+recordLength*currentRecord,UNIT_SERIAL_LENGTH - 1).trim(),
						  (new String(data, OFFSET_POWER_ON+recordLength*currentRecord,POWER_ON_LENGTH)).charAt(0) == 'Y');

			}
			else
			{
			  // The one-byte old board id is not trimmed, so a zero byte stays in the string as
			  // U+0000.
			  d = new VpdUnitData (new String(data, OFFSET_OLD_UNIT_TYPE+recordLength*currentRecord,UNIT_TYPE_LENGTH - 1).trim(),	
						  new String(data, OFFSET_OLD_BOARD_ID + recordLength * currentRecord,OLD_BOARD_ID_LENGTH),
						  new String(data, OFFSET_OLD_LOCATION+recordLength*currentRecord,LOCATION_LENGTH - 1).trim(),	
						  new String(data, OFFSET_OLD_UPC_SERIAL+recordLength*currentRecord,UPC_SERIAL_LENGTH - 1).trim(),
						  new String(data, OFFSET_OLD_UNIT_SERIAL+recordLength*currentRecord,UNIT_SERIAL_LENGTH - 1).trim(),
						  (new String(data, OFFSET_OLD_POWER_ON+recordLength*currentRecord,POWER_ON_LENGTH)).charAt(0) == 'Y');
			}
			//Put the unit into the the list.	
			VPDCRecords.add(d);
		}

		Trace.trace(TRACE_MASKT, "<- VpdcFileAccess.readVpdc()");
		return(VPDCRecords);
  }

  /*-------------------------------------------------------------------------
   * writeVpdc
   * 
   * This method writes the VPDC file into the specified file
   *-------------------------------------------------------------------------*/
  static void writeVpdc(File filename, List list)
    throws IOException
  {
    // list must be an ArrayList with a VpdConfigurationData at index 0 and VpdUnitData after it,
    // as readVpdc returns. Another List type fails the cast, and an empty list fails at get(0).
    Trace.trace(TRACE_MASKT, "-> VpdcFileAccess.writeVpdc()");
    Trace.trace(TRACE_MASKT, "Writing to file " + filename.getPath());
	ArrayList records = (ArrayList)list;
	
	//The number of records plus the one configuration object.
	int numberRecords = records.size();
	int currentOffset = 0;	
	int recordLength = 0;
	//This boolean will be used to signify that this is a Freeway or later system.
	//It will be used to keep up compatibility with old VPDC files.  Old VPDC files
	//have a shorter record length.
	boolean newVPDC = false;
		
	//Get the first item in the VPDCRecords, this should be the configuration object.
	//No need to check the validity of this object.
	VpdConfigurationData cd = (VpdConfigurationData)records.get(0);
	String version = cd.getVersion();
	// The layout written follows the configuration's version, not the constructor each unit was
	// built with.
	if ( !(version.equals(VPDC_VERSION_01)) && !(version.equals(VPDC_VERSION_02)) )
	{
		//This is an old VPDC.
	    Trace.trace(TRACE_MASKF, "This is an old VPDC");
		newVPDC = false;
		recordLength = OLD_VPDC_RECORD_LENGTH; 
	}
	else
	{
		//This is a Freeway or later VPDC.
	    Trace.trace(TRACE_MASKF, "This is a Freeway or later VPDC");
		newVPDC = true;
        recordLength = VPDC_RECORD_LENGTH;
	}
		
	// FileOutputStream replaces any existing content. writeBytes writes the low eight bits of each
	// character. The padding loops run zero times for a value as long as its field or longer, so a
	// longer value is written in full and shifts every later field. Values should be shorter than
	// their field, because the reader keeps only length minus one bytes: a 13-character serial
	// comes back as 12.
	DataOutputStream file = new DataOutputStream(new FileOutputStream(filename));
	try
	{
	//Each field is padded with zero bytes to its fixed length.
		
	//Write the configuration section to file.		
	//Version
	file.writeBytes(cd.getVersion());
	//Pad with zeros.
	for (int i = 0; i < VERSION_LENGTH - cd.getVersion().length(); i++)		
	{
		file.writeByte(0);
	}
	//Reserved
	for (int i = 0; i < RESERVED_LENGTH; i++)
	{
		file.writeByte(0);
	}
	//Machine serial number
	file.writeBytes(cd.getMachineSerial());
	//Pad with zeros.
	for (int i = 0; i < MACHINE_SERIAL_LENGTH - cd.getMachineSerial().length(); i++)
	{
		file.writeByte(0);
	}
	//Machine type
	file.writeBytes(cd.getMachineType());
	//Pad with zeros.
	for (int i = 0; i < MACHINE_TYPE_LENGTH - cd.getMachineType().length(); i++)
	{
		file.writeByte(0);
	}
	//Machine model
	file.writeBytes(cd.getMachineModel());
	//Pad with zeros.
	for (int i = 0; i < MACHINE_MODEL_LENGTH - cd.getMachineModel().length(); i++)
	{
		file.writeByte(0);
	}
	//CEC serial number
	file.writeBytes(cd.getCecSerial());
	//Pad with zeros.
	for (int i = 0; i < CEC_SERIAL_LENGTH - cd.getCecSerial().length(); i++)
	{
		file.writeByte(0);
	}
	//Expansion box serial number
	file.writeBytes(cd.getExpBoxSerial());
	//Pad with zeros.
	for (int i = 0; i < EXP_BOX_SERIAL_LENGTH - cd.getExpBoxSerial().length(); i++)
	{
		file.writeByte(0);
	}
	//CEC location
	file.writeBytes(cd.getCecLocation());
	//Pad with zeros.
	for (int i = 0; i < CEC_LOCATION_LENGTH - cd.getCecLocation().length(); i++)
	{
		file.writeByte(0);
	}
	//Expansion box location
	file.writeBytes(cd.getExpBoxLocation());
	//Pad with zeros.
	for (int i = 0; i < EXP_BOX_LOCATION_LENGTH - cd.getExpBoxLocation().length(); i++)
	{
		file.writeByte(0);
	}
	//Reserved
	for (int i = 0; i < RESERVED2_LENGTH; i++)
	{
		file.writeByte(0);
	}		
		
	// The CR/LF ends only the configuration section. readVpdc skips it through the + 2 in its unit
	// offsets, and unit records follow one another with no separator.
	file.writeByte(0x0D);
	file.writeByte(0x0A);
		
	//Done with configuration section.
	//Now add the units to file.
	ListIterator iter = records.listIterator(1);  //Start at 1 to skip the configuration section.
	//Loop through the unit records and add them to file.
	while(iter.hasNext())
	{
		//Get the next VpdUnitData object.
		VpdUnitData d = (VpdUnitData)iter.next();
		//Write the unitType without the newline.
		file.writeBytes(d.getUnitType());
		//Pad with zeros.
		for (int i = 0; i < UNIT_TYPE_LENGTH - d.getUnitType().length(); i++)
		{
			file.writeByte(0);
		}
			
		// V01/V02 records take boardId as two little-endian bytes, which is 0 for units built with
		// the string constructor. Older records take oldBoardID unpadded, so it must be exactly
		// one character to keep the 37-byte record length.
		if (newVPDC)
		{
			//Write the new BoardID as two bytes.
			file.write(int2Bytes(d.getBoardId()),0,BOARD_ID_LENGTH);
		}
		else
		{
			//Write the old BoardID, this is a char.
			file.writeBytes(d.getOldBoardID());
		}
				
		//Location
		file.writeBytes(d.getLocation());
		//Pad with zeros.
		for (int i = 0; i < LOCATION_LENGTH - d.getLocation().length(); i++)
		{
			file.writeByte(0);
		}			
		//UPC Serial Number
		file.writeBytes(d.getUpcSerial());
		//Pad with zeros.
		for (int i = 0; i < UPC_SERIAL_LENGTH - d.getUpcSerial().length(); i++)
		{
			file.writeByte(0);
		}
		//Unit Serial Number
	    file.writeBytes(d.getUnitSerial());
		//Pad with zeros.
		for (int i = 0; i < UNIT_SERIAL_LENGTH - d.getUnitSerial().length(); i++)
		{
			file.writeByte(0);
		}	
		//Power On
	    file.writeBytes((new Character(d.getPowerOn())).toString());
					
	    // Only V01/V02 records get the 12 reserved bytes that bring them to 50; older records end
	    // after the power-on byte at 37.
	    if (newVPDC)
		{
			//Reserved
			for (int i = 0; i < RESERVED3_LENGTH; i++)
			{
				file.writeByte(0);
			}
		}
					
	}
		
	}
	finally
	{
    file.close();
	}
  	Trace.trace(TRACE_MASKT, "<- VpdcFileAccess.writeVpdc()");
	
  }

  /*-------------------------------------------------------------------------
   * bytes2Int
   * 
   * Private utility function.
   * Converts two bytes (in little endian format) to an integer.
   *-------------------------------------------------------------------------*/
  private static int bytes2Int(byte byte1, byte byte2)
    {
        // byte1 is the low byte and byte2 the high byte. Masking with 0xFF keeps bytes above 0x7F
        // positive, so 0xFF 0xFF gives 65535 rather than -1, and 0x2C 0x01 gives 300.
        int y = 0;
        int x = byte1 & 0xFF;
        y     = byte2 & 0xFF;  /* Avoid sign extension */
        return (y << 8) | x;
    }

  /*-------------------------------------------------------------------------
   * int2Bytes
   * 
   * Private utility function.
   * Converts an integer to a two-byte (in little endian format) array.
   *-------------------------------------------------------------------------*/
  private static byte[] int2Bytes(int i)
    {
    // This is the inverse of bytes2Int for 0 to 65535: 300 becomes {0x2C, 0x01}. The byte casts
    // keep only the low 16 bits, so larger values do not read back unchanged.
    byte[] bytes = new byte[BOARD_ID_LENGTH];
	bytes[0] = (byte)i;
	bytes[1] = (byte)(i / 256);
    return bytes;
    }
    
}
