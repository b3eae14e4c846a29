/*
 * Converts a staged file of fixed-length EBCDIC records into a text file with one record per line,
 * and puts it in place of the updatable file only when it passes header checks. refresh writes the
 * translated records to a temporary file. isValid then reads that file back through a second
 * instance, whose getNumOfRecords, getFileSizeFromHeader, getVersion and getData each open
 * whatever file that instance holds as updatable. Each reader opens its own stream inside a lock
 * on its instance, so on one instance reads and refresh run one at a time. getData rethrows
 * failures, while the other readers log them and return a default.
 */
package com.ibm.hwmca.fw.rcs.conndata;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.Translator;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a retain key and a record length to the two files held by UpdatableFile; the key is only
 * checked, printed and handed to the instance isValid creates.
 */
public class RetainUpdatableFile extends UpdatableFile implements Serializable
{
    private static final long serialVersionUID = -7117661583156764501L;

	// ------------------------------------------------------------
	// Static text definitions
	// ------------------------------------------------------------
	private static final String TRACE_MASKT = "XRCSRUFT";
	/**
	 * Mask for detail and failure traces; TRACE_MASKT marks method entry and exit.
	 */
	private static final String TRACE_MASKF = "XRCSRUFF";
	private static final String TRACE_MASKD = "XRCSRUFD";

	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 85, "RCS-RetnUpdF");

	// ------------------------------------------------------------
	// Internal (non-service) members
	// ------------------------------------------------------------
	private String retainKey;  
	/**
	 * Record length in bytes of the staged file; refresh reads this many bytes per record and
	 * keeps only translated lines of exactly this many characters.
	 */
	private int lrecl;

	// ------------------------------------------------------------	
	// Internal (non-service) Static text definitions 
	// ------------------------------------------------------------
	private static final String  EXT_BACKUP				= "bak";   // Backup file extension

	private static final int    FILE_SIZE_RECORD        = 1;   // Position of size record in file (1 based)
	private static final int    FILE_SIZE_INDEX         = 13;
	private static final int    FILE_SIZE_LENGTH        = 5;

	private static final int    FILE_GEN_RECORD         = 2;   // Position of version record in file (1 based)
	private static final int    FILE_GEN_INDEX          = 2;
	private static final int    FILE_GEN_LENGTH         = 8;
	
	// ------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------
	
	/**
	 * Creates new instance.
	 */	
	protected RetainUpdatableFile(File updatable, File staged, String retainKey, int lrecl)
	{
		super(updatable, staged);

		// UpdatableFile's constructor has already rejected null files; these checks add a
		// non-empty key and a positive lrecl.
		if (retainKey == null || retainKey.equals(""))
			throw new IllegalArgumentException("Null or empty retain key specified");
	
		if (lrecl <= 0)
			throw new IllegalArgumentException("Invalid lrecl specified: " + lrecl);

		this.retainKey = retainKey;
		this.lrecl = lrecl;

		Trace.trace(TRACE_MASKT, "<> " + toString());
	}

	// ------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------

	/**
	 * Returns retain key.
	 */
	public String getRetainKey()
	{
		return retainKey;
	}

	/**
	 * Returns lrecl.
	 */
	public int getLrecl()
	{
		return lrecl;
	}

	/**
	 * Returns the version of the updatable file.
	 */
	public Object getVersion()
	{
		Trace.trace(TRACE_MASKT, "-> getVersion() " + updatable.getAbsolutePath());

		String version = "";
      synchronized (this)
      {
		BufferedReader from = null;
		try
		{
			from = new BufferedReader(new FileReader(updatable));
			
			String line = null;
			int record = 0;
			while ((line = from.readLine()) != null)
			{
			    record++;
				if (record == FILE_GEN_RECORD)
				{
					// For a second line "ABCDEFGHIJKL" the version is "CDEFGHIJ".
					version = line.substring(FILE_GEN_INDEX, FILE_GEN_INDEX + FILE_GEN_LENGTH);
					break;
				}
			}
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "Exception: " + e.getMessage());

			FrameworkLog log = new FrameworkLog (classLogInfo, 
			  RcsErrorIds.CONFIG_ERROR, e);
			log.log();
		}
		finally
		{
			if (from != null)
				try { from.close(); } catch (IOException ioe) { }
		}
	 }

		Trace.trace(TRACE_MASKT, "<- getVersion() " + version);

		return version;
	}

	/**
	 * Returns List containing the data records within the updatable file.
	 */
	List getData() throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> getData() " + updatable.getAbsolutePath());

		// Header lines count as data unless they start with '*'; an empty line makes substring(0,
		// 1) throw, which fails the whole read.
		List data = new ArrayList();
      synchronized (this)
      {
		BufferedReader from = null;
		
		try
		{
			from = new BufferedReader(new FileReader(updatable));
			
			String line = null;
			int record = 0;
			while ((line = from.readLine()) != null)
			{
				record++;

				// The version is only traced here; getVersion is the one that returns it.
				if (record == FILE_GEN_RECORD)
				{
					String version = line.substring(FILE_GEN_INDEX, FILE_GEN_INDEX + FILE_GEN_LENGTH);
					Trace.trace(TRACE_MASKF, "version=" + version);
				}

				// Records beginning with '*' are not data records
				if (! line.substring(0, 1).equals("*"))
					data.add(line);
			}
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "Exception: " + e.getMessage());

			HException he = new HException(e);
			FrameworkLog log = new FrameworkLog (classLogInfo, 
			  RcsErrorIds.CONFIG_ERROR, he);
			log.log();

			// Unlike the other readers this rethrows, so isValid's catch marks the file invalid.
			throw he;
		}
		finally
		{
			if (from != null)
				try { from.close(); } catch (IOException ioe) { }
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- getData() " + data.size());

		return data;
	}
	
	/**
	 * Updates the retain key file with the contents from the staged file.
	 */
	public void refresh() throws Exception
	{
		Trace.trace(TRACE_MASKT, "-> refresh() " + updatable.getAbsolutePath());

		Trace.trace(TRACE_MASKF, "staged=" + staged.getAbsolutePath());

		File tempDir = null;
		
		try
		{
			// Any failure here is swallowed and leaves tempDir null; refresh then returns without
			// changing anything.
			tempDir = new File(BaseFileControl.getFilePath("tmp"));
			Trace.trace(TRACE_MASKF, "tempDir=" + tempDir.getAbsolutePath());
		}
		catch (Exception e)
		{
		}
      synchronized (this)
      {
		// Both skip branches return normally, so the caller cannot tell that no refresh happened.
		if (tempDir == null)
		{
			Trace.trace(TRACE_MASKF, "Unable to obtain temporary directory");
		}
		else if (! staged.exists())
		{
			Trace.trace(TRACE_MASKF, staged.getAbsolutePath() + " does not exist");
		}

		// Entry now with a tempDir and a staged file
		else
		{
		  File   tempStaged = null;
		  BufferedInputStream from = null;
			  BufferedWriter to = null;

			  try
			  {
				// The temporary file lives in tempDir under an "iqy" prefix; the finally block
				// deletes it if it still exists.
				tempStaged = File.createTempFile("iqy", ".tmp", tempDir);
				Trace.trace(TRACE_MASKF, "tempStaged=" + tempStaged.getAbsolutePath());

				from = new BufferedInputStream(new FileInputStream(staged));
				to = new BufferedWriter(new FileWriter(tempStaged));

				// Read EBCDIC records of lrecl bytes until EOF
	
				int bytesRead = 0;
				// A read may return fewer than lrecl bytes; that shorter chunk is still translated
				// and then checked for length.
				byte[] buffer = new byte[lrecl];
				String line = "";
				int records = 0;
				
				// Create empty (all blanks) line
				char[] spaces = new char[lrecl];
				// Blank record of lrecl spaces; staged records that translate to all blanks are
				// dropped.
				for (int i = 0; i < lrecl; i++)
					spaces[i] = ' ';
				String emptyLine = new String(spaces);
				
				do
				{
					bytesRead = from.read(buffer);
					records++;

					// copyOf trims the buffer to the bytes just read, so leftover bytes from the
					// previous record are never translated.
					line = (bytesRead == -1) ? "" : Translator.fromEbcdic(java.util.Arrays.copyOf(buffer, bytesRead));
					
					// In a do-while, continue jumps to the loop test, so dropped records get no
					// newline and -1 ends the loop. With lrecl 80, an 80-byte chunk that
					// translates to 80 characters is written, and a trailing 30-byte chunk is
					// dropped.
					if (bytesRead == -1)
						continue;
					else if (line.length() != lrecl)
						continue;
					else if (line.equals(emptyLine))
						continue;
					else
						to.write(line);

					// One line per kept record, so the line count isValid compares with the header
					// equals the number of kept records.
					to.newLine();
				} while (bytesRead != -1);
				
				try
				{
					// The writer must be flushed and closed before isValid reads the file, or
					// buffered records may still be missing from it.
					to.flush();
					to.close();
				}
				catch (IOException ioe)
				{
				}

				// Update updatable file with tempStaged file
				// if tempStaged is valid.
				
				if (isValid(tempStaged))
				{
					Trace.trace(TRACE_MASKF, tempStaged.getAbsolutePath() + " is valid");
					
					// Back up the existing updatable file with the backup extension
					// and move the temporary file in its place

					File backup = new File(updatable.getAbsolutePath() + "." + EXT_BACKUP);
					// The current file is moved to its .bak name before the temporary file is
					// moved onto the updatable name.
					FileUtilities.move(updatable, backup);
					FileUtilities.move(tempStaged, updatable);
				}
				else
				{
					// If not valid, the updatable file is left untouched
					
					Trace.trace(TRACE_MASKF, tempStaged.getAbsolutePath() + " not valid");
					Trace.trace(TRACE_MASKF, updatable.getAbsolutePath() + " left unchanged");
				}
			}
				catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, "Exception: " + e.getMessage());

				HException he = new HException(e);
				FrameworkLog log = new FrameworkLog (classLogInfo, 
				RcsErrorIds.CONFIG_ERROR, he);
				log.log();

				// Logged and rethrown as HException; the finally block still closes both streams
				// and removes the temporary file.
				throw he;
			}
			finally
			{
				if (to != null)
						try { to.close(); } catch (IOException ioe) { }
					
				if (from != null)
						try { from.close(); } catch (IOException ioe) { }

				// Deletes only if the temporary file still exists under its name, as it does after
				// a failed validation.
				if (tempStaged != null && tempStaged.exists())
					tempStaged.delete();
					}
		}
      }              
		Trace.trace(TRACE_MASKT, "<- refresh()");
		
	}

	/** 
	 * Returns boolean indicating whether specified file is valid.
	 */
	private boolean isValid(File verifyFile)
	{
		Trace.trace(TRACE_MASKT, "-> isValid(" + verifyFile.getAbsolutePath() + ")");

		boolean isValid = true;

		try
		{
			// The verified file is passed as both updatable and staged, so every reader of this
			// second instance reads it; its lock is separate from the one refresh holds.
			RetainUpdatableFile temp = new RetainUpdatableFile(verifyFile, verifyFile, getRetainKey(), getLrecl());
		
			int records = temp.getNumOfRecords();
			int fileSize = temp.getFileSizeFromHeader();
			
			// Every line counts, the header included; a header reading "00042" needs exactly 42
			// lines. An unreadable size stays -1 and never matches.
			if (records != fileSize)
			{
				Trace.trace(TRACE_MASKF, "Number of records (" + records + ") not equal to file size in header (" + fileSize + ")");

				isValid = false;
			}
			
			// All three checks run and each can clear the flag; the method reports only the
			// combined result.
			String version = (String)temp.getVersion();
			if (version.equals(""))
			{
				Trace.trace(TRACE_MASKF, "No version indicator found");

				isValid = false;
			}

			// getData throwing, for example on an empty line, lands in the catch below and also
			// marks the file invalid.
			List data = temp.getData();
			if (data.size() <= 0)
			{
				Trace.trace(TRACE_MASKF, "No data lines found");

				isValid = false;
			}
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "Exception: " + e.getMessage());
			
			isValid = false;
		}

		Trace.trace(TRACE_MASKT, "<- isValid() " + isValid);
		
		return isValid;
	}
	
	/**
	 * Returns the file size indicator within the updatable file header.
	 */
	private int getFileSizeFromHeader()
	{
		Trace.trace(TRACE_MASKT, "-> getFileSizeFromHeader() " + updatable.getAbsolutePath());

		// Remains -1 if the file is empty, the first line is too short, or the field is not a
		// plain integer.
		int fileSize = -1;
      synchronized (this)
      {
		BufferedReader from = null;
		try
		{
			from = new BufferedReader(new FileReader(updatable));
			
			String line = null;
			int record = 0;
			while ((line = from.readLine()) != null)
			{
				record++;

				if (record == FILE_SIZE_RECORD)
				{
					// Index 13 to 17 exclusive of 18; "00042" parses to 42, but " 42  " makes
					// parseInt throw, since it does not trim, and leaves -1.
					String size = line.substring(FILE_SIZE_INDEX, FILE_SIZE_INDEX + FILE_SIZE_LENGTH);
					Trace.trace(TRACE_MASKF, "file size record=" + line);
					Trace.trace(TRACE_MASKF, "size=" + size);

					try
					{
						fileSize = Integer.parseInt(size);
					}
					catch (NumberFormatException nfe)
					{
					}
					break;
				}
			}
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "Exception: " + e.getMessage());

			FrameworkLog log = new FrameworkLog (classLogInfo, 
			  RcsErrorIds.CONFIG_ERROR, e);
			log.log();
		}
		finally
		{
			if (from != null)
				try { from.close(); } catch (IOException ioe) { }
			}
		}

		Trace.trace(TRACE_MASKT, "<- getFileSizeFromHeader() " + fileSize);

		return fileSize;
	}

	/**
	 * Returns number of records within the updatable file.
	 */
	private int getNumOfRecords()
	{
		Trace.trace(TRACE_MASKT, "-> getNumOfRecords() " + updatable.getAbsolutePath());

		// Counts every line, including header and '*' lines; after a read error it returns the
		// count reached so far.
		int records = 0;
      synchronized (this)
      {
		BufferedReader from = null;
		try
		{
			from = new BufferedReader(new FileReader(updatable));
			
			String line = null;
			while ((line = from.readLine()) != null)
				records++;
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKF, "Exception: " + e.getMessage());

			FrameworkLog log = new FrameworkLog (classLogInfo, 
			  RcsErrorIds.CONFIG_ERROR, e);
			log.log();
		}
		finally
		{
			if (from != null)
				try { from.close(); } catch (IOException ioe) { }
			}
		}

		Trace.trace(TRACE_MASKT, "<- getNumOfRecords() " + records);

		return records;
	}

	/**
	 * Returns String representation of this object.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[RetainUpdatableFile: updatable=" + updatable.getAbsolutePath() + ", ");
		sb.append("staged=" + staged.getAbsolutePath() + ", ");
		sb.append("retainKey=" + retainKey + ", ");
		sb.append("lrecl=" + lrecl + "]");

		return sb.toString();
	}
}
