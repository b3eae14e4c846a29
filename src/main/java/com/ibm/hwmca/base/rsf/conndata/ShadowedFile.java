package com.ibm.hwmca.base.rsf.conndata;

import com.ibm.hwmca.base.rsf.BaseRsfErrorIds;
import com.ibm.hwmca.base.rsf.util.RsfFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.Translator;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class represents a file that is supported by a staging file.  The staging file holds
 * EBCDIC fixed-length records while the data file holds the translated text lines.
 * 
 */
public class ShadowedFile implements BaseRsfErrorIds, Serializable, Persistable
{
	// Fixed logical record length of the staging file
    private int lrecl;
    
    // The user visible file name
    private String retainFileName;
    
    // Item generation string
    private String fileGeneration;
    
    // Item generation string location in record
    private static final int FILE_GENERATION_RECORD = 2;
    
    // Item generation string start position in the record
    private static final int FILE_GENERATION_INDEX = 2;
    
    // Item generation string length in characters
    private static final int FILE_GENERATION_LENGTH = 8;
    
    // The FQ name of the staging, shadow file 
    private String stagingFilePath;
    
    // The FQ name of the RETAIN data file
    private String dataFilePath;
    
    // The synch object
    private Object fileUpdateGate = new Object();
    
    // Component Tracing
    private final static String TRACE_MASKT = "XCDISF T";

    // Component Tracing
    private final static String TRACE_MASKF = "XCDISF F";

    // Component Tracing
    private final static String TRACE_MASKD = "XCDISF D";

	
	// Log info
	private static FrameworkClassLogInfo _logInfo =
		new FrameworkClassLogInfo((byte)-44, "ShadowedFile");

	/**
	 * Constructs a new ShadowedFile object from the supplied values
	 * 
	 * @param dataFile the name of the translated data file
	 * @param stagingFile the name of the physical file containing the EBCDIC records
	 * @param retainFileName the origin file name going to RETAIN
	 * @param lrecl the fixed logical record length for the retain file
	 *
	 */
	public ShadowedFile(String dataFile, String stagingFile, String retainFileName, int lrecl)
	{
		// Component Tracing
		Trace.trace(TRACE_MASKT,
				    "-> ShadowedFile() - " + dataFile + ", " + stagingFile + ", " + retainFileName + ", " + lrecl);
		
		// Generate the FQ name of the Retain file
		try {
			// If the path lookup fails, dataFilePath stays null and the failure is only traced.
			// Opening the file later then fails.
			dataFilePath = RsfFileControl.getFilePath(dataFile) + dataFile;
			
			// Component Tracing
			Trace.trace(TRACE_MASKF,
					    "   ShadowedFile() - Data file: " + dataFilePath);
		} catch(HException he) {
			// Component Tracing
			Trace.trace(TRACE_MASKF,
					    "   ShadowedFile() - Error determining path for " + dataFile);
		}
		
		// Generate the FQ name of the file
		try {
			stagingFilePath = RsfFileControl.getFilePath(stagingFile) + stagingFile;
			
			// Component Tracing
			Trace.trace(TRACE_MASKF,
					    "   ShadowedFile() - Staging file = " + stagingFilePath);
		} catch(HException he) {
			// Component Tracing
			Trace.trace(TRACE_MASKF,
					    "   ShadowedFile() - Error determining path for " + stagingFile);
		}
		this.retainFileName = retainFileName;
		this.lrecl = lrecl;
		
		// This will be determined on EBCDIC to ASCII promotion or when data is read in
		this.fileGeneration = "";
		
		// Component Tracing
		Trace.trace(TRACE_MASKT,
				    "<- ShadowedFile()");
	}
	
	/**
	 * Restores the fields saved by getPersistentData, and data must be a Persistent.
	 * fileUpdateGate is not restored; its field initializer creates a new lock.
	 */
	public ShadowedFile(PersistentData data)
	{
		Persistent persData = (Persistent) data;
		this.retainFileName = persData.retainFileName;
		this.lrecl = persData.lrecl;
		this.stagingFilePath = persData.stagingFilePath;
		this.dataFilePath = persData.dataFilePath;
		this.fileGeneration = persData.fileGeneration;
	}
	/**
	 * Gets the contents of the data file, skipping empty lines and comment lines starting with '*'.
	 * 
	 * @return the contents of the data file as a String array
	 * 
     * @exception HException if file not found or error reading this file
	 *
	 */
	String[] getData()
	throws HException
	{
		// Component Tracing
		Trace.trace(TRACE_MASKT,
				    "-> ShadowedFile.getData() - " + dataFilePath);
		
		// The collection of data records for the file
		ArrayList<String> data = new ArrayList<String>();
		
		// Reads and promotion share this per-instance lock, so getData never reads the data file
		// while this instance's promote is rewriting it.
		synchronized(fileUpdateGate) {
			BufferedReader from = null;
			String line = null;
			int record = 0;
			try {
				from = 
						new BufferedReader(
								new FileReader(dataFilePath));
			} catch (FileNotFoundException fnfe) {
				// Trace the exception
				HException hexc =
					new HException(fnfe);
				
				// Log and trace the exception
				new FrameworkLog(_logInfo, (short) 49, hexc).log();

				// Throw the exception
				throw hexc;
				
			} catch (Throwable e) {
				// Trace the exception
				HException hexc =
					new HException(e);
				
				// Log and trace the exception
				new FrameworkLog(_logInfo, (short) 50, e).log();
				
				// Throw the exception
				throw hexc;
			}
			
			try {
				while ((line = from.readLine()) != null) {
					// Update file generation
					record++;
					// The generation comes from the second physical line, comment or not, as
					// characters 2-9 (substring(2, 10)). A shorter line leaves it unchanged.
					if(record == FILE_GENERATION_RECORD
							&& line.length() >= FILE_GENERATION_INDEX + FILE_GENERATION_LENGTH) {
						fileGeneration = 
							line.substring(FILE_GENERATION_INDEX, FILE_GENERATION_INDEX + FILE_GENERATION_LENGTH);
						
						// Component Tracing
						Trace.trace(TRACE_MASKF,
								    "   ShadowedFile.getData() - fileGeneration = " + fileGeneration);
					}

					// Comment lines and empty lines are skipped; neither is a record.
					if (line.length() > 0 && !line.startsWith("*")) {
						data.add(line);
					}
				}
			} catch (IOException ioe) {
				// Component Tracing
				Trace.trace(TRACE_MASKD,
						    "   ShadowedFile.getData() - Error loading file " + 
						    from + ":\n" + 
						    ioe.getMessage()
				);
				
				// Close the input file
				if (from != null) {
					// Close errors are ignored so the read error is the one reported.
					try {
						from.close();
					} catch (IOException eClose) {
					}
				}
				
				// Trace the exception
				HException hexc =
					new HException(ioe + ", record " + record);
				
				// Log and trace the exception
				new FrameworkLog(_logInfo, (short) 51, hexc).log();

				// Throw the exception
				throw hexc;
			}
			
			// Close the input file
			if (from != null) {
				try {
					from.close();
				} catch (IOException eClose) {
				}
			}
		}
		
		// Convert to array
		String[] outData = data.toArray(new String[0]);
		
		// Component Tracing
		Trace.trace(TRACE_MASKT,
				    "<- ShadowedFile.getData()");
		
		return outData;
	}
	/**
	 * Promotes the staging file, in EBCDIC, to the RETAIN data file as translated text lines.
	 * 
     * @exception HException any details of any unexpected error
	 *
	 */
	void promote()
	throws HException
	{
		// Component Tracing
		Trace.trace(TRACE_MASKT,
				    "-> ShadowedFile.promote() file = " + retainFileName);
		
		// Set the target file info
		synchronized(fileUpdateGate) {
			BufferedInputStream from = null;
			String fromName = stagingFilePath;
			
			// Open the staging file
			try {
				from =
					new BufferedInputStream(
							new FileInputStream(fromName));
			} catch (FileNotFoundException fnfe) {
				// Trace the exception
				HException hexc =
					new HException(fnfe);
				
				// Log the exception
				new FrameworkLog(_logInfo, (short) 54, hexc).log();

				// Throw the exception
				throw hexc;
			} catch (Throwable e) {
				// Trace the exception
				HException hexc =
					new HException(e);
				
				// Log the exception
				new FrameworkLog(_logInfo, (short) 55, e).log();

				// Throw the exception
				throw hexc;
			}
			
			// Create the to file
			BufferedWriter to = null;
			String toName = dataFilePath;
			try {
				// FileWriter truncates the existing data file, so its previous contents are gone
				// as soon as promotion starts.
				to = 
					new BufferedWriter(
							new FileWriter(toName));
			} catch (IOException ioe) {
				// Close the input file
				try {
					from.close();
				} catch (IOException eClose) {
				}
				
				// Trace the exception
				HException hexc =
					new HException(ioe);
				
				// Log the exception
				new FrameworkLog(_logInfo, (short) 52, ioe).log();

				// Throw the exception
				throw hexc;
			}
			
			// Loop while there is data
			int bytesRead = 0;
			// Only reads that fill all lrecl bytes are translated and written. A shorter read,
			// such as a trailing partial record, is dropped.
			byte[] buffer = new byte[lrecl]; // Assume there is always a full record on a read
			int record = 0;
			String line = "";
			try {
				do {
					// read returns -1 at end of file. The loop stops only then, after a final pass
					// that writes nothing.
					bytesRead = from.read(buffer);
					
					// Test for data
					if (bytesRead == lrecl) {
						// Get the contents of the byte array read in EBCDIC
						line = Translator.fromEbcdic(buffer);
						
						// Update file generation
						record++;
						// Same rule as in getData: the second record holds the generation in
						// characters 2-9 after translation.
						if(record == FILE_GENERATION_RECORD) {
							fileGeneration = 
								line.substring(FILE_GENERATION_INDEX, FILE_GENERATION_INDEX + FILE_GENERATION_LENGTH);
							
							// Component Tracing
							Trace.trace(TRACE_MASKF,
									    "   ShadowedFile.promote() - fileGeneration = " + fileGeneration);
						}
						
						// Write a line of data
						try {
							// Each fixed-length record becomes one text line, keeping any trailing
							// blanks, followed by the platform line separator.
							to.write(line);
							to.newLine();
						} catch (IOException ioe) {
							// Component Tracing
							Trace.trace(TRACE_MASKD,
									    "   ShadowedFile.promote() - Error writing file " + 
									    fromName + " to " +
									    toName +
									    "  record = " + record + 
									    ":\n" + 
									    ioe.getMessage()
							);
							
							// Trace the exception
							HException hexc =
								new HException(ioe);
							
							// Log and trace the exception
							new FrameworkLog(_logInfo, (short) 53, ioe).log();

							// Throw the exception
							throw hexc;
						}
					}

				} while (bytesRead != -1);

			} catch (IOException ioe) {
				// Component Tracing
				Trace.trace(TRACE_MASKD,
						    "   ShadowedFile.promote() - Error copying file " + 
						    fromName + " to " +
						    toName +
						    "  record = " + record + 
						    ":\n" + 
						    ioe.getMessage()
				);
				
				// Trace the exception
				HException hexc =
					new HException(ioe);
				
				// Log and trace the exception
				new FrameworkLog(_logInfo, (short) 56, ioe).log();
				
				// Throw the exception
				throw hexc;
			} finally {
				// Close the input file
				try {
					// Both streams are closed whatever happened, and close errors are ignored so
					// they cannot replace the exception being thrown.
					if(from != null)
						from.close();
					
				} catch (IOException ioe) {
				} 
				// Close the output file
				try {
					if(to != null)
						to.close();
					
				} catch (IOException ioe) {
				} 
			}
		}
		
		// Component Tracing
		Trace.trace(TRACE_MASKT,
				    "<- ShadowedFile.promote()");
	}
	
	/**
	 * Gets the fileGeneration field.
	 *	
	 * @return the fileGeneration field
	 */
	public String getFileGeneration()
	{
		// One time read of generation from the data file
		if(fileGeneration.equals("")) {
			// The generation stays "" until a file read fills it as a side effect. If the data
			// file has no second line, every call re-reads the file.
			try {
			    getData();
			} catch (HException he) {
				// Ignore the error. The subsequent visit will regenerate the error
			}
		}
		return fileGeneration;
	}

	/**
	 * Gets the retainFileName field.
	 *	
	 * @return the retainFileName field
	 */
	public String getRetainFileName()
	{
		return retainFileName;
	}

    
    /**
     * Gets the stagingFilePath field.
     *	
     * @return the stagingFilePath field
    */
	public String getStagingFilePath()
	{
		return stagingFilePath;
	}

    
    /**
     * Code to execute when the shadowed file has been replaced by the staging file from RETAIN data.
     *
    */
	public void refreshed()
	{
		try {
			// A failed promotion is swallowed, and fileChanged is still notified.
			promote();
		} catch (HException he) {
			// Ignore the error, meta data will be corrupt but RETAIN will be disconnected 
			// and reconnect will cause a visit to this source
		}
		RetainConnectionDataManager.fileChanged(this);
	}
	/**
	 * Its fields must stay in step with getPersistentData and the PersistentData constructor. The
	 * fixed serialVersionUID keeps saved instances readable.
	 */
	static class Persistent implements PersistentData {
		private static final long serialVersionUID = -961132713278896780L;

		int version = 1;
		
        String retainFileName;
        
        int lrecl;
        
        String stagingFilePath;
        
        String dataFilePath;
        
        String fileGeneration;

	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.persist.Persistable#getPersistentData()
	 */
	public PersistentData getPersistentData()
	{
		Persistent persData = new Persistent();
		persData.retainFileName = this.retainFileName;
		persData.lrecl = this.lrecl;
		persData.stagingFilePath = this.stagingFilePath;
		persData.dataFilePath = this.dataFilePath;
		persData.fileGeneration = this.fileGeneration;
		
		return persData;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.persist.Persistable#isUpgradeData()
	 */
	public boolean isUpgradeData()
	{
		return false;
	}
}
