/*
 * Splits a fix pack image file into its separate LIDs and writes each LID to its own file in the
 * update data area. The constructor records the stream name, level and image path, and resolves
 * the data area directory with a trailing slash. getLIDs then reads the image once, front to back,
 * using the offsets and sizes in the image's own index. Failures are wrapped in PIUpdateException:
 * -2047 when the data area cannot be resolved, -1839 when writing a LID, -1840 for an I/O error
 * reading the image.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FixPackImage 
	implements PIUpdateErrorIds, PIUpdateDefines {
		
	// Trace Defs
	private static final String TRACE_MASKT = "XUPDFXPT";
	private static final String TRACE_MASKF = "XUPDFXPF";
	private static final String TRACE_MASKD = "XUPDFXPD";

    private String ecStreamName = null;
    private int level = 0;
    private String fixPackName = null;
	/**
	 * Read from the image header by getLIDs: the number of index entries and the byte offset where
	 * the index starts.
	 */
	private short numberLids;
	private short lidIndexOff;
	private String dataArea;
	private String fileName;
	
	// logging defs
	private static FrameworkClassLogInfo classLogInfo =
		new FrameworkClassLogInfo((byte) 2,
								  "FixPackImage");

	/**
	 * Stores the arguments and asks BaseFileControl for the path of "iqzmsupd.dat", which becomes
	 * the output directory.
	 */
	public FixPackImage(
		String ecStreamName,
		int level,
		String fixPackName)
			throws HException {
		
		Trace.trace(TRACE_MASKT, "-> FixPackImage()");
				
		this.ecStreamName = ecStreamName;
		this.fixPackName = fixPackName;
		this.level = level;
		
		Trace.trace(TRACE_MASKF, "ecStreamName = " + ecStreamName);
		Trace.trace(TRACE_MASKF, "fixPackName= " + fixPackName);
		Trace.trace(TRACE_MASKF, "level= " + level);
		
		try{
			dataArea = BaseFileControl.getFilePath("iqzmsupd.dat");
		}
		catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Failed to set up data area " + e);
			// set up data area failed
			throw new PIUpdateException((short) -2047, e);
		}
				
		// Later file names are appended directly, so a trailing slash is needed, for example
		// "/x/data" becomes "/x/data/".
		if (!dataArea.endsWith("/")){
			dataArea = dataArea + "/";
			Trace.trace(TRACE_MASKF, "Data Area did not end with a slash, added one");
		}

		Trace.trace(TRACE_MASKT, "<- FixPackImage()");

		
	}
	
	/**
	 * Reads the header, then the whole LID index, then each LID body in index order; the stream
	 * only moves forward, so every jump is a skip from the current position.
	 */
	public void getLIDs()
		throws HException {
		
		Trace.trace(TRACE_MASKT, "-> getLIDs()");		
		
		byte[] helparray = new byte[2];
		int savenumber;
		int saveindex;
		int i;
		// Mirrors the stream position, because the buffered stream cannot report it; every skip
		// and read adds its length here.
		int index = 0 ;
		FileInputStream fis = null;

	try{
		fis = new FileInputStream(fixPackName);
		// Total size of the image, used to bound-check header and index values before any
		// allocation or skip.
		long fileLength = fis.getChannel().size();
		Trace.trace(TRACE_MASKF, "created new input Stream" );
		BufferedInputStream fpin = new BufferedInputStream(fis);
		Trace.trace(TRACE_MASKF, "created new buffered Input");
		
		// the LID index offset and the LID count follow a 12-byte header
		fpin.skip(12);
		index = index + 12;
		saveindex  = fpin.read(helparray,0,2);
		Trace.trace(TRACE_MASKF , "saveindex=" + saveindex );
		if(saveindex !=2)
		{
			Trace.trace(TRACE_MASKF, "Exception Thrown");
			throw new java.io.IOException("Did not read requested number of bytes; possible end of file");
		}
		
		lidIndexOff = BinaryNumber.toShort(helparray);
		Trace.trace(TRACE_MASKF , "Index of Offset=" + lidIndexOff);
		index = index + 2;
		savenumber = fpin.read(helparray,0,2);
		Trace.trace(TRACE_MASKF , "savenumber=" + savenumber );
		if(savenumber != 2)
		{
			Trace.trace(TRACE_MASKF, "Exception thrown");
			throw new java.io.IOException("Did not read requested number of bytes; possible end of file");
		}
		
		numberLids = BinaryNumber.toShort(helparray);
		Trace.trace(TRACE_MASKF , "number of Lids=" + numberLids);
		index = index + 2;
		// Rejects a negative count, an index starting before byte 16, or an index whose 16-byte
		// entries run past the end; for example offset 16 with 3 LIDs needs 16 + 48 = 64 bytes,
		// computed as long.
		if(numberLids < 0 || lidIndexOff < index
			|| (long)lidIndexOff + 16L * numberLids > fileLength)
		{
			Trace.trace(TRACE_MASKF, "Exception thrown");
			throw new java.io.IOException("Invalid LID index in fix pack image");
		}
		long[][] lidnumarray = new long[numberLids][3];
		Trace.trace(TRACE_MASKF, "Created new lid Array");
	    // Moves from byte 16 to the index start.
	    fpin.skip(lidIndexOff-index);
		index = index + (lidIndexOff - index);
		Trace.trace(TRACE_MASKF, "Current Position=" + index);
		i = 0;
		// each index entry: LID number, LID size, LID offset, 4 skipped bytes
		for(int r = 0; r<numberLids; r++)
		{
			Trace.trace(TRACE_MASKF, "New Lid to copy");
			byte[] inbuffer = new byte[4];
		    int placehold = fpin.read(inbuffer,0,4);
			index = index + 4;
			Trace.trace(TRACE_MASKF, "Current Position=" + index);
			if(placehold != 4)
			{
				throw new java.io.IOException("Did not read requested number of bytes; possible end of file");
			}
			// The four-byte LID number is widened to long; the size and offset are read as int and
			// stored in the same long array.
			long convPlace = BinaryNumber.toLong(inbuffer);
			lidnumarray[i][0] = convPlace;
			Trace.trace(TRACE_MASKF, "LidNumber=" + convPlace);
			
			placehold = fpin.read(inbuffer,0,4);
			index = index + 4;
			Trace.trace(TRACE_MASKF , "Current Position=" + index);
			if(placehold !=4)
			{
				throw new java.io.IOException("Did not read requested number of bytes; possible end of file");
			}
			int convPlacehold = BinaryNumber.toInt(inbuffer);
			lidnumarray[i][1] = convPlacehold;
			Trace.trace(TRACE_MASKF, "Lid Size=" + convPlacehold);
			
			placehold = fpin.read(inbuffer,0,4);
			index = index + 4;
			Trace.trace(TRACE_MASKF , "Current Position=" + index);
			if(placehold !=4)
			{
				throw new java.io.IOException("Did not read requested number of bytes; possible end of file");
			}
		
			convPlacehold = BinaryNumber.toInt(inbuffer);
			lidnumarray[i][2] = convPlacehold;
			Trace.trace(TRACE_MASKF, "Lid Offset=" + convPlacehold);
			fpin.skip(4);
			index = index + 4;
			Trace.trace(TRACE_MASKF, "Current Position=" + index);
			i = i + 1;
		}

		
		// Second pass over the saved index; because reading only goes forward, each LID must start
		// at or after the end of the previous one.
		i = 0;

		for(int r = 0; r<numberLids; r++)
		{
			int convPlace = (int)lidnumarray[i][2];
			long lidSize = lidnumarray[i][1];
			// For example, a LID at 100 of size 50 leaves the position at 150, so a next entry
			// with offset 120 is rejected; the size check also keeps each LID inside the file.
			if(convPlace < index || lidSize < 0 || lidSize > fileLength - convPlace)
			{
				Trace.trace(TRACE_MASKF, "Exception thrown");
				throw new java.io.IOException("Invalid LID offset or size in fix pack image");
			}
			fpin.skip(convPlace - index);
			index = index + (convPlace - index);
			Trace.trace(TRACE_MASKF, "Current Position=" + index);
			int remainingbytes = fpin.available();
			Trace.trace(TRACE_MASKF , "Byes remaining to be read=" + remainingbytes);
			byte[] bytearray = new byte[(int)lidnumarray[i][1]];
			// A single read must return the whole LID; a shorter count is treated as a truncated
			// image.
			int bytesread = fpin.read(bytearray, 0, (int)lidnumarray[i][1]);
			Trace.trace(TRACE_MASKF, "Bytes Read=" + bytesread);
			if(bytesread != lidnumarray[i][1])
			{
				throw new java.io.IOException("Did not read requested number of bytes; possible end of file");
			}
			index = index + bytesread;
			Trace.trace(TRACE_MASKF , "Current Position=" + index);
			
			try{
				// Output name is data area, stream name, level and LID number joined by dots, for
				// example "/d/" + "S" + ".5." + "123" gives "/d/S.5.123"; FileOutputStream
				// replaces any existing file of that name.
				String iStreamName = "" + dataArea + ecStreamName + "." + level + "." + lidnumarray[i][0];
				Trace.trace(TRACE_MASKF, "Output File Name=" + iStreamName);
				FileOutputStream fos = new FileOutputStream(iStreamName);
				try {
					BufferedOutputStream fpout = new BufferedOutputStream(fos);
					fpout.write(bytearray);
					// Closing the buffered stream flushes it; the finally block still closes the
					// file stream if the write throws.
					fpout.close();
				} finally {
					fos.close();
				}
				Trace.trace(TRACE_MASKF, "Copied the Lid to file");
			}
			
			catch (IOException e) {
				Trace.trace(TRACE_MASKF, "I/O exception reading Individual LID " + e);
				throw new PIUpdateException((short) -1839, e);
			}

			i = i + 1;
		}
		fpin.close();
	}
		catch (IOException e) {
			Trace.trace(TRACE_MASKF, "I/O exception reading fix pack image " + e);
			throw new PIUpdateException((short) -1840, e);
		} // End Catch
		finally {
			// Closes the image on every path; a second close after fpin.close() has no further
			// effect on a FileInputStream.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Trace.trace(TRACE_MASKF, "I/O exception closing fix pack image " + e);
				}
			}
		}
		
	Trace.trace(TRACE_MASKT, "<- getLIDs()");

	}// End getLIDs
	
}
