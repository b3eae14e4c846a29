package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.mediasvc.InvalidFileSystemException;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaWriteProtectedException;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Collects the files for a TSD job into a staging directory shared by concurrent requests, then
 * copies them to removable media of type 1 or 3. A write() call locks the media device, and every
 * exit after that unlocks it.
 */
public class TsdWriteDisk implements TsdErrorIds
{
	private static final String TRACE_MASKT = "XTSDWRDT";
	private static final String TRACE_MASKF = "XTSDWRDF";
	private static final String TRACE_MASKD = "XTSDWRDD";

	private static FrameworkClassLogInfo logInfo =
		new FrameworkClassLogInfo((byte) 212, "TsdWriteDisk");
	private static FrameworkLogAttributes infoLog =
		FrameworkLogAttributes.INFO_LOG;

	private long mediaSpaceAvailable = 0;
	private MediaServices mediaServices = null;
	private MediaDeviceIdentifier mediaDeviceIdentifier = null;
	private MediaDevice mediaDevice = null;
	private String mediaLabel = null;
	private File mediaMountPoint = null;
	/**
	 * Running total of bytes staged by getDataFromSource. It is reset at the start of each
	 * write() call and accumulates across every entry of that call.
	 */
	private long totalSize = 0;
	/**
	 * Set again for each entry in getDataFromSource; true when the entry has no utility object.
	 */
	private boolean legacyRequest = true;


	public void executeDataCollectionProgram(String programName, String dcpParm,
			short messageNumber)
			throws HException
		{
			// Only logs; it runs nothing and never throws. Legacy entries therefore stage files
			// without any program having been started.
			logError("TsdWriteDisk.executeDataCollectionProgram is called in error", null, (short) 20596);

		}

	/**
	 * Write to the media device everything needed
	 * for a Tsd job.  Releases the device when done.
	 * @param targetMedia media type to write to (1 or 3)
	 * @param entryData array of TsdEntryData objects with
	 * everything needed to retrieve all the data.
	 */
	public void write(
		int targetMedia,
		TsdEntryData[] entryData)
		throws
			HException,
			TsdCopyDataException,
			TsdRetrieveDataException,
			TsdNoSpaceException,
			TsdMediaInUseException,
			TsdMediaNotReadyException,
			TsdMediaWriteProtectedException,
			TsdMediaLabelException
	{
		Trace.trace(TRACE_MASKT, "-> TsdWriteDisk.write()");

		// test the media type
		if (targetMedia != MediaServices.MEDIA_DISKETTE
			&& targetMedia != MediaServices.MEDIA_DVDRAM)
		{
			HException h = new HException("invalid TSD targetMedia ["
				+ targetMedia + "]");
			logError("TsdWriteDisk.write() invalid targetMedia [" 
				+ targetMedia + "]", h, (short) 20596);
			throw h;
		}

		// test the entry data
		if (entryData == null) 
		{
			HException h = new HException("Null TSD entryData");
			logError("TsdWriteDisk.write() null TSD entry data", h,
				(short) 20596);
			throw h;
		}
	
		// go ahead and generate the temp dir name for storing data from sources
		int numOfEntries;
		String stagingDirectory = null;
		String dataDirectory = null;
		try
		{
			dataDirectory = BaseFileControl.getFilePath("*.trm");
		}
		catch (HException he)
		{
			logError("TsdWriteDisk.write: error making staging directory",
				he, (short) 20596);
			throw he;
		}
		stagingDirectory = dataDirectory + "tsd";
		Trace.trace(TRACE_MASKD, "staging Dir = " + stagingDirectory);

		// see if media is OK, and if so, get mountpoint
		// and media space available
		prepareMedia(targetMedia);

		/*****************************************************
		 * At this point, the media is writeable and accessible
		 * now create temp directory to hold tsd files 
		 *****************************************************/

		// check if the staging directory exists.  If so, don't bother
		// creating it.  Otherwise, create it. 

		TransmitSvcDataUtils.startTsdFileProcessing();
		// The staging directory is one path shared by all TSD requests. tempDirCounter counts the
		// requests using it, and only the request whose decrement brings it below 1 deletes it.
		// Each increment here must be matched by exactly one decrement on every exit path below.
		synchronized (TransmitSvcDataUtils.tsdFileLock)
	      {
	        // A count above 1 means another request is staging into the same directory at the same
	        // time. This is traced only and not treated as an error.
	        if (TransmitSvcDataUtils.tempDirCounter.increment() > 1)
	        {
	            Trace.trace(TRACE_MASKF,"TSD: write disk: Number of open TSD " +
	               	"requests for the Tsd temp dir," + stagingDirectory +
	               	" > 1. " + "Number open=" +
	               	TransmitSvcDataUtils.tempDirCounter.getValue());
	        }
	      }

	      File dir = new File(stagingDirectory); 
	      if (dir.exists()) 
	      {
			// The device was already locked by prepareMedia, so this exit must unlock it, release
			// the counter and end file processing before throwing. The existing file is left in
			// place.
			if (!dir.isDirectory()) 
	        {
	        	mediaDevice.unlock();
	        	synchronized (TransmitSvcDataUtils.tsdFileLock)
	        	{
					TransmitSvcDataUtils.tempDirCounter.decrement();
		        }
				TransmitSvcDataUtils.endTsdFileProcessing();
				HException e = new HException("Tsd temp dir, " +
				    stagingDirectory + " already exists, but is not a directory");
				logError("TsdSendData.send: TSD temp dir, " + 
			    stagingDirectory + "already exists, but is not a directory",  
			    e, (short) 20595);
			  throw e;
            }
	         else
	         {	
	            Trace.trace(TRACE_MASKF,"TSD: write disk: TSD temp dir, " + 
	               stagingDirectory + " already exists.");
            }
         }
	      else
	      {
	          dir.mkdir();	 // create temp dir       	   
		  }    
        
		// now go retrieve data from sources
		numOfEntries = Array.getLength(entryData);
		Trace.trace(TRACE_MASKD, "num of entries = " + numOfEntries);
		totalSize = 0;

		// Declared outside the try so the catch can name the entry that failed.
		int ix = 0;
		try
		{
			for (ix=0; ix < numOfEntries; ix++)
			{
				TsdEntryData data = entryData[ix];
				getDataFromSource(data, stagingDirectory);
			}
		}
		catch (HException trde)
		{

			// ERROR return without any staging files
			mediaDevice.unlock();
			synchronized (TransmitSvcDataUtils.tsdFileLock)
			{
				// Files are removed only when no other request still holds the directory;
				// otherwise they stay for the other request to clean up.
				if (TransmitSvcDataUtils.tempDirCounter.decrement() < 1)
				{
                	TsdSendData.deleteAllFiles(stagingDirectory);
                	new File(stagingDirectory).delete();
				}		
	        }	
			TransmitSvcDataUtils.endTsdFileProcessing();
	        logError("TsdWriteDisk.write: error retrieving data for " +
			entryData[ix],trde, (short) 20596);
			throw trde;
		}



		// make sure there is enough space to write all the files
		// delete staging directory regardless of outcome
		Trace.trace(TRACE_MASKF,
			"totalSize = " + totalSize + ", mediaSpace = "
			+ mediaSpaceAvailable);
		// Also reached when entryData is empty.
		if (totalSize == 0)
		{			
			// ERROR return without any staging files
			mediaDevice.unlock();
			synchronized (TransmitSvcDataUtils.tsdFileLock)
			{
				if (TransmitSvcDataUtils.tempDirCounter.decrement() < 1)
				{
                	TsdSendData.deleteAllFiles(stagingDirectory);
                	new File(stagingDirectory).delete();
				}
	     	}	 
			TransmitSvcDataUtils.endTsdFileProcessing();
			TsdRetrieveDataException t = new TsdRetrieveDataException(
				"No Tsd files to write to diskette or dvd");
			logError("TsdWriteDisk.write: no files to write", t,
				(short) 20596);
			throw t;
		}

		// this is the space problem check
		// add 5000 for minimum amount for a tsd file (without any data).
		if ((totalSize + 5000) > mediaSpaceAvailable)
		{	
			// ERROR return without any staging files
			mediaDevice.unlock();
			synchronized (TransmitSvcDataUtils.tsdFileLock)
			{
				if (TransmitSvcDataUtils.tempDirCounter.decrement() < 1)
				{
                	TsdSendData.deleteAllFiles(stagingDirectory);
                	new File(stagingDirectory).delete();
				}
			}
			TransmitSvcDataUtils.endTsdFileProcessing();
			TsdNoSpaceException t = new TsdNoSpaceException(
				"Not enough space for Tsd files: space available = "
					+ mediaSpaceAvailable + ", needed " + totalSize);
			logInfo("TsdWriteDisk.write: not enough space on media for files",
				t, (short) 20599);
			throw t;
		}


		// media is mounted and staging area is ready to copy
		int numberOfFiles = 0;
		File listOfFiles[] =
			new File(stagingDirectory).listFiles();
		// listFiles returns null if the path is not a readable directory. Only the directory is
		// deleted here, since there are no files to remove.
		if (listOfFiles == null 
			|| Array.getLength(listOfFiles) == 0)
		{
			// ERROR return without any staging files
			mediaDevice.unlock();
			synchronized (TransmitSvcDataUtils.tsdFileLock)
			{
			    if (TransmitSvcDataUtils.tempDirCounter.decrement() < 1)
				{
				    new File(stagingDirectory).delete();  
				}	    	
			}
			TransmitSvcDataUtils.endTsdFileProcessing(); 
			TsdCopyDataException t = new TsdCopyDataException(
				"No files in tsd staging directory");
			logError("TsdWriteDisk.write: no files in staging directory", t, (short) 20596);
			throw t;
		}
		try
		{
			numberOfFiles = Array.getLength(listOfFiles);

			// copy each file to media device fs
			for (ix=0; ix<numberOfFiles; ix++)
			{
				String fileName = listOfFiles[ix].getName();
				String destName = mediaMountPoint + "/" + fileName;
				FileUtilities.copy(listOfFiles[ix], new File(destName));
			} 
		}							
		catch (Exception e)
		{
			// ERROR return without any staging files
			mediaDevice.unlock();
			synchronized (TransmitSvcDataUtils.tsdFileLock)
			{
				if (TransmitSvcDataUtils.tempDirCounter.decrement() < 1)
				{
                	TsdSendData.deleteAllFiles(stagingDirectory);
                	new File(stagingDirectory).delete();
				}
			}
			TransmitSvcDataUtils.endTsdFileProcessing();
			TsdCopyDataException t = new TsdCopyDataException(e);
			logInfo("TsdWriteDisk.write: Error copying file to media", t,
				(short) 20598);
			throw t;	
		} 

		// give the copied files time to settle before unlocking
		try 
		{
			Trace.trace(TRACE_MASKD, 
				"sleeping after copies before unlock ");
			Thread.sleep(3000);
		}
		catch (Exception ex)
		{
		}

		// The same last-user-deletes rule as the error paths. On this path the counter is released
		// before the device is unlocked.
		synchronized (TransmitSvcDataUtils.tsdFileLock)
		{
			if (TransmitSvcDataUtils.tempDirCounter.decrement() < 1)
			{
	            TsdSendData.deleteAllFiles(stagingDirectory);
	            new File(stagingDirectory).delete();
			}
	    }
		// didnt unlock mediaDevice yet.
		mediaDevice.unlock();
		TransmitSvcDataUtils.endTsdFileProcessing();
		Trace.trace(TRACE_MASKT, "<- TsdWriteDisk.write()");
	}
	
	/**
	 * Runs the data collection program and stages files for one entry; the action code selects the
	 * steps. Codes 2 to 5 run the program first. Codes 0, 3 and 5 stage one named file. Codes 1, 2
	 * and 4 stage the files listed in a list file. The program is run again for cleanup whenever
	 * it was run at the start.
	 */
	public void getDataFromSource(TsdEntryData entryData, String dir)
		throws
			TsdRetrieveDataException,
			HException
	{
		Trace.trace(TRACE_MASKT, "-> TsdWriteDisk.getDataFromSource()");

		byte action = entryData.getDataType();
		String dcpName = entryData.getProgramName();
		short messageNumber = entryData.getMessageNumber();
		String fileName = null;

		// get the pe files info: file name and pe file pattern
		// For backward compatibility, this is a legacy request if 
		// the utility object is null
		String peFileInfo[] = new String[2];
		peFileInfo[0] = entryData.getFileName();
		peFileInfo[1] = entryData.getPeFilePattern();

		String listFileName = null;
		String programParm = "S";  // start
		String cleanupParm = "R"; // clean up or remove

		boolean wasExecuted = false;
		TransmitSvcDataUtils utilObject = entryData.getTsdUtilObject();

		// message 27 with a utility object gets its pe data passed
		// to the utility object and is dispatched as "peData"
		if (messageNumber == 27 && 
			utilObject != null) 
		{
			utilObject.setPeData(peFileInfo);
			dcpName = "peData";
		}

		Trace.trace(TRACE_MASKD, "action = " + action + ", program = " + dcpName);

		// Set the legacy request flag
		if (utilObject == null)
		{ 
			Trace.trace(TRACE_MASKF, "TsdWriteDisk.getDataFromSource legacy request");
			legacyRequest = true;
		}
		else 
			legacyRequest = false;
		/*******************************************************************
		 * Run the named data collection program if required
		 ******************************************************************/
		if (action == 2 || action == 3
			|| action == 4
			|| action == 5)
		{
			try
			{
				if (legacyRequest)
				{
					executeDataCollectionProgram(dcpName, programParm, messageNumber);
				}
				else
				{
					TsdSendData.executeTsdUtilMethod(utilObject, dcpName, false); 			
				}
			}
			catch (HException he)
			{
				// Failures from the start call are logged but not rethrown. wasExecuted is still
				// set, so the cleanup call runs anyway.
				logError("TsdWriteDisk.getDataFromSource: error executing Tsd util program '"
					+ dcpName + "'", he, (short) 20596);
			}
			wasExecuted = true;
		}

		/*******************************************************************
		 * Retrieve just one named file into the staging directory
		 *******************************************************************/	
		if (action == 0
			|| action == 3
			|| action == 5)
		{
			try
			{
				fileName = entryData.getFileName();
				Trace.trace(TRACE_MASKD,"entryData fileName = [" + fileName + "]");
				
				// legacy requests resolve the file path first
				if (legacyRequest)
				    totalSize += retrieveFile(fileName, dir);
				else 		
					totalSize +=  TsdSendData.retrieveFile(fileName, dir); 
			}
			catch (TsdRetrieveDataException trde)
			{
				// For legacy message 27, the failure is rethrown as an HException instead of a
				// TsdRetrieveDataException.
				if (legacyRequest && messageNumber == 27)
				{
					HException he = new HException(trde);
					logInfo("TsdWriteDisk.getDataFromSource: can't retrieve single file ["
						+ fileName + "]", he, (short) 20596);
					throw he;
				}
				else
				{
					logError("TsdWriteDisk.getDataFromSource: can't retrieve single file ["
						+ fileName + "]", trde, (short) 20596);
					throw trde;
				}
			}
		}

		/*******************************************************************
		 * Retrieve named multi-file list file and then retrieve each of those files
		 ******************************************************************/
		if (action == 1
			|| action == 2
			|| action == 4)
		{
			try
			{
				listFileName = entryData.getFileName();

				// legacy requests resolve the file path first
				if (legacyRequest)
				    retrieveFile(listFileName, dir);
				else 			
				    TsdSendData.retrieveFile(listFileName, dir);	
			}
			catch (TsdRetrieveDataException trde)
			{
				logError(
					"TsdWriteDisk.getDataFromSource: can't retrieve multi-file list file ["
						+ listFileName + "]", trde, (short) 20596);
				throw trde;
			}

			String peFileName = null;
			String listFileLocalName = null;

			int index = 0;
			Trace.trace(TRACE_MASKD,"listFileName = [" + listFileName + "]");


			// parse the list file to get just the fname
			// for that case where file name contains path. 
			index = listFileName.lastIndexOf("/");
			if (index > 0)
	        {
			    listFileLocalName = listFileName.substring(index+1);
			}
			else 
			{		
				index = listFileName.lastIndexOf("\\");
				if (index > 0)
				    listFileLocalName = listFileName.substring(index+1);
				else
					listFileLocalName = listFileName;	
			}	     
			String localFileName = dir + "/" + listFileLocalName;
			Trace.trace(TRACE_MASKD,"localName = [" + localFileName + "]");

			File listFile = new File(localFileName); 
			BufferedReader localFileInput;
			try
			{
				localFileInput =
					new BufferedReader(new FileReader(listFile));
			}
			catch (FileNotFoundException e)
			{
				TsdRetrieveDataException t =
					new TsdRetrieveDataException(e);
				logError(
					"TsdWriteDisk.getDataFromSource: multi-filelist file '"
						+ localFileName + "' not found.", t, (short) 20595);
				throw t;
			}

			try
			{
			do
			{
				try
				{
					// get line from list file and if not null, then
					// parse the filename.  It would be nice to parse for
					// wildcard, but let it go for now.
					peFileName = localFileInput.readLine();
					Trace.trace(TRACE_MASKD,"input = [" + peFileName
						+ "]");
					if (peFileName != null
						&& peFileName.length() > 1
						&& !peFileName.substring(0, 2).equals("/*"))
					{
						// Listed files always go through this class's retrieveFile, even for
						// non-legacy entries.
						totalSize += retrieveFile(peFileName, dir);
					}
				}
				catch (IOException e)
				{
					TsdRetrieveDataException t =
						new TsdRetrieveDataException(e);
					logError(
						"TsdWriteDisk.getDataFromSource: unable to read multi-filelist"
							+ " file '"
							+ localFileName
							+ "'",
						t,
						(short) 20596);
					throw t;
				}
				catch (TsdRetrieveDataException trde)
				{
					logInfo(
						"TsdWriteDisk.getDataFromSource: error retrieving one of"
							+ " multi-file ["
							+ peFileName
							+ "]",
						trde,
						(short) 20599);
				}
			}
			while (peFileName != null);
			}
			finally
			{
				try
				{
					localFileInput.close();
				}
				catch (IOException e)
				{
				}
			}

			// Reached only when the whole list was read. The list file is removed so it is neither
			// counted nor copied to the media.
			listFile.delete();
		}

		/**************************************************************************
		 * Execute data collection program again if neded, with END var for cleanup
		 * but ignore any exceptions from it, RuntimeExceptions are ignored
		 * just trace it for debugging
		 **************************************************************************/
		if (wasExecuted)
		{
			try
			{
				Trace.trace(TRACE_MASKD, "executing program ["
					+ dcpName + "] for cleanup");
				if (utilObject == null)
					executeDataCollectionProgram(dcpName, cleanupParm, messageNumber);
				else
				{
					// signal satisfactory completion to the data collection program
					utilObject.setSatisfactoryCompletion(true);	 
					TsdSendData.executeTsdUtilMethod(utilObject, dcpName, true); 			
				}
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF,"TsdWriteDisk: ignore exception from executing cleanup");
				Trace.trace(TRACE_MASKF,e);
			}
		}
	}

	/**
	 * Check to make sure that the inserted media
	 * is suitable for writing, mounts it if necessary
	 * sets up mediaSpaceAvailable
	 */
	public void prepareMedia(int targetMedia)
		throws
			HException,
			TsdMediaInUseException,
			TsdMediaWriteProtectedException,
			TsdMediaLabelException
	{
		Trace.trace(TRACE_MASKT, "-> TsdWriteDisk.prepareMedia()");
		try
		{
			// first prepare media device
			LocalizableText lt =
				new LocalizableText("TSD");
			mediaServices = MediaServices.getMediaServices();

			if (mediaServices == null)
			{
				HException he =
					new HException("Tsd prepareMedia got null media services");
				logError(
					"TsdWriteDisk.prepareMedia: null returned for media services",
					he,
					(short) 20597);
				throw he;
			}
			Trace.trace(TRACE_MASKD,"mediaServices = [" + mediaServices + "]");

			Trace.trace(TRACE_MASKD,"targetMedia is " + targetMedia);
			mediaDeviceIdentifier =
				mediaServices.getPreferredDevice(targetMedia);

			if (mediaDeviceIdentifier == null)
			{
				HException he =
					new HException("Tsd prepareMedia got null media device identifier");
				logError(
					"TsdWriteDisk.prepareMedia: no preferred device for mediatype",
					he,
					(short) 20597);
				throw he;
			}

			// From here until write() returns, any failure must release this lock.
			mediaDevice =
				mediaServices.requestLock(lt, mediaDeviceIdentifier);

			// mount the media if it is not mounted yet
			if (!mediaDevice.isMounted())
			{
				Trace.trace(TRACE_MASKD, "mounting media");
				mediaDevice.mountReadWrite();
			}

			if (mediaDevice.isReadOnly())
			{
				Trace.trace(TRACE_MASKT,
					"<- TsdWriteDisk.prepareMedia() MediaDeviceException(readonly)");
			     
				mediaDevice.unlock();
				TsdMediaWriteProtectedException t =
						new TsdMediaWriteProtectedException(
						"Device is read only; needs to be writable");
				logInfo("TsdWriteDisk.prepareMedia: device is read only", t, (short) 20598);	
				throw t; 
			}

			// check the volume label
			// it may be null for newly formatted diskettes, so this has to be OK			
			mediaLabel = mediaDevice.getLabel();
			// Media type 1 skips the label check, and a null label is accepted for any type.
			// Otherwise only the three listed labels are allowed.
			if (mediaLabel != null 
				&& targetMedia != MediaServices.MEDIA_DISKETTE)
			{
				if (!mediaLabel.equals("SRVDAT") 
					&& !mediaLabel.equals("")
					&& !mediaLabel.equals("Volume"))
				{
					TsdMediaLabelException t =
						new TsdMediaLabelException(
							"wrong label [" + mediaLabel + "]");
					logInfo("TsdWriteDisk.prepareMedia: invalid media label",
						t, (short) 20598);
					mediaDevice.unlock();				
					throw t;
				}
			}
		
			mediaSpaceAvailable = mediaDevice.getAvailableSpace();
			Trace.trace(TRACE_MASKF,"mediaSpace = " + mediaSpaceAvailable);

			// now get mount point
			mediaMountPoint = mediaDevice.getMountPoint();
		}
		catch (NoMediaPresentException mpe)
		{
			// mediaDevice is a field, so it may hold a device from an earlier call if the failure
			// came before requestLock.
			if (mediaDevice != null)
				mediaDevice.unlock();
			TsdMediaNotReadyException t =
				new TsdMediaNotReadyException(mpe);
			logInfo("TsdWriteDisk.prepareMedia() media not ready", t,
				(short) 20598);
			throw t;
		}
		catch (MediaWriteProtectedException mpe)
		{
			if (mediaDevice != null)
				mediaDevice.unlock();
			TsdMediaWriteProtectedException t =
				new TsdMediaWriteProtectedException(mpe);
			logInfo("TsdWriteDisk.prepareMedia() media write protected", t, (short) 20598);
			throw t;
		}

		catch (InvalidFileSystemException mpe)
		{
			if (mediaDevice != null)
				mediaDevice.unlock();
			TsdMediaLabelException t = new TsdMediaLabelException(mpe);
			logInfo("TsdWriteDisk.prepareMedia() invalid file system", t,
				(short) 20598);
			throw t;
		}

		catch (MediaDeviceLockException mpe)
		{
			if (mediaDevice != null)
				mediaDevice.unlock();
			TsdMediaInUseException t =
				new TsdMediaInUseException(mpe);
			logInfo("TsdWriteDisk.prepareMedia() locked", t, (short) 20598);
			throw t;
		}
		catch (MediaDeviceException mpe)
		{
			if (mediaDevice != null)
				mediaDevice.unlock();
			HException he = new HException(mpe);
			logInfo("TsdWriteDisk.prepareMedia() media device exception",
				he, (short) 20597);
			throw he;
		}
		Trace.trace(TRACE_MASKT, "<- TsdWriteDisk.prepareMedia()");

	}

	/********************************************************
	 * Retrieve a file into the staging directory.  If the file name
	 * has no path, the path is looked up from the system file settings
	 * before the file is handed to the standard retriever.
	 */
	public long retrieveFile(String fileParmName, String stagingDir)
		throws TsdRetrieveDataException
	{
		String filePath = null;
		// Try to get path from file name
		int index = fileParmName.lastIndexOf("/");
		if (index > 0)
		{  
			Trace.trace(TRACE_MASKF,"filename= '" + fileParmName + "'");
		    return TsdSendData.retrieveFile(fileParmName, stagingDir); 		
		}
		else 					
		{
			try 
			{
			    filePath = BaseFileControl.getFilePath(fileParmName);
			}
			catch (HException h)
			{
				TsdRetrieveDataException t =
			    	new TsdRetrieveDataException(
					"No file path for '"
					+ fileParmName +"'");
				logError("TsdWriteDisk.retrieveFile: no file path for "+
				"remote file", t, (short) 20596);
				throw t;
			}				
		    Trace.trace(TRACE_MASKF,"path = '" + filePath + "' filename='" 
		   	+ fileParmName +"'");

		    // hand it to the standard retriever
		    return TsdSendData.retrieveFile(
		    	filePath + fileParmName,stagingDir);
		     
		} 
		    
	}  

	/**
	 * Logs through the default log; logInfo below differs only in using the INFO_LOG attributes.
	 */
	private static void logError(String tmp,Throwable err,short logErrorId)
	{
		Trace.trace(TRACE_MASKF,tmp);
		if (err != null)
		    Trace.trace(TRACE_MASKF,err);

		FrameworkLog errLog;
		if (err != null)	
		    errLog = new FrameworkLog(logInfo,logErrorId,err);
		else
			errLog = new FrameworkLog(logInfo,logErrorId);
		errLog.add(tmp);
		errLog.log();
	}
	private static void logInfo(String tmp,Throwable err,short logInfoId)
	{
		Trace.trace(TRACE_MASKF,tmp);
		if (err != null)
		    Trace.trace(TRACE_MASKF,err);

		FrameworkLog errLog;
		if (err != null)
		    errLog = new FrameworkLog(logInfo,logInfoId,err);
		else
			errLog = new FrameworkLog(logInfo,logInfoId);
		errLog.add(tmp);
		errLog.log(infoLog);
	}
}
