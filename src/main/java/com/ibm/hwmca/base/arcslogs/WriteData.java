package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.HMC;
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

import java.io.File;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Copies one log file into a staging directory and then onto a locked media device. prepareMedia()
 * must run first, because write() relies on mediaDevice, mediaMountPoint and mediaSpaceAvailable,
 * which only prepareMedia() sets.
 */
public class WriteData
{
   // static strings
   private static final String TRACE_MASKT = "XARCWRDT"; // trace and return masks
   private static final String TRACE_MASKF = "XARCWRDF"; // failures masks
   private static final String TRACE_MASKD = "XARCWRDD"; // detail tarce and failure mask
   
   private long mediaSpaceAvailable = 0;
   private MediaServices mediaServices = null;
   private MediaDeviceIdentifier mediaDeviceIdentifier = null;
   private MediaDevice mediaDevice = null;
   private String mediaLabel = null;
   private File mediaMountPoint = null;
   private String stagingDirectory = null;
   private long totalSize = 0;
   
/*****************************************************************************/

public void write() throws HException, ArcCopyDataException, ArcRetrieveDataException, ArcNoSpaceException, ArcMediaInUseException, ArcMediaNotReadyException, ArcMediaWriteProtectedException, ArcMediaLabelException
{
   String dataDirectory = null;
   File localFileHandle = null;
   
   Trace.trace(TRACE_MASKT, "-> WriteDisk.write()");
   
   // create staging directory
   try {
	  dataDirectory = BaseFileControl.getFilePath("*.trm");
      
      stagingDirectory = dataDirectory + "arce4hmc";

      Trace.trace(TRACE_MASKD, "staging Dir = " + stagingDirectory);
      // Clears files left in the staging directory from an earlier run. If the directory already
      // exists, mkdir() fails and the existing directory is reused.
      deleteAllFiles(stagingDirectory);
      localFileHandle = new File(stagingDirectory);
      localFileHandle.mkdir();
   } catch (HException e) {
      Trace.trace(TRACE_MASKF, "caught HException");
      Trace.trace(TRACE_MASKF, e);
      Trace.trace(TRACE_MASKT, "<- WriteDisk.write(), can not make staging directory");
      throw e;
   }
   	try {
	   // Failures are traced and swallowed here and are detected through totalSize below. That way
	   // the staging directory is still cleaned up.
	   getDataFromSource(stagingDirectory);
	} catch (Exception e) { // catch errors, so we always delete the staging directory			
	   Trace.trace(TRACE_MASKD, "caught exception getting data for hmc");
	   Trace.trace(TRACE_MASKD, e);
	}
   
	Trace.trace(TRACE_MASKF, "totalSize = " + totalSize + ", mediaSpace = " + mediaSpaceAvailable);
	
	// Zero means retrieval failed, because getDataFromSource() exceptions are swallowed above, or
	// the source log was empty. Any staged file is removed and the device is released. totalSize
	// is only ever added to, never reset in this class.
	if (totalSize == 0) {
		Trace.trace(TRACE_MASKF, "No files to write");
		deleteAllFiles(stagingDirectory);
		localFileHandle.delete();
		releaseMedia();
		throw new ArcRetrieveDataException("No files to write");
	}
	
	// The 5000 is a margin added to the staged size. For example, 120000 bytes staged passes only
	// when at least 125000 is available.
	if (totalSize + 5000 > mediaSpaceAvailable) {  // keep a margin of free space on the media
		deleteAllFiles(stagingDirectory);
		localFileHandle.delete();
		releaseMedia();
		throw new ArcNoSpaceException("space available = " + mediaSpaceAvailable + ", needed " + totalSize);
	}

	
	// now that we know there is enough space, send until we're done, or get an error
	try {
		// listFiles() returns null if the staging directory is missing. Array.getLength(null) then
		// throws, and this is reported as ArcCopyDataException.
		File files[] = localFileHandle.listFiles();
		int howMany = Array.getLength(files);
		for (int i = 0; i < howMany; i++) {
			String fileName = files[i].getName();
			String destName = mediaMountPoint + "/" + fileName;
			FileUtilities.copy(files[i], new File(destName));
			// Each staged file is removed once copied, so the staging directory is empty and can
			// be deleted after the sleep. File.delete() removes only empty directories.
			files[i].delete();
		}
		
		// An unlock failure is ignored, so a copy that succeeded is not reported as failed.
		try {
			// unlock
			mediaDevice.unlock();

 		} catch (Exception e) {
 			Trace.trace(TRACE_MASKF, "ignoring exception");
 			Trace.trace(TRACE_MASKF, e);
 		}
 		
 		// give the device time after the unlock
 		try {
 			Trace.trace(TRACE_MASKD, "sleeping after unlock ");
			// If the sleep is interrupted, the staging directory is not deleted and no error is
			// raised.
			Thread.sleep(3000);
			localFileHandle.delete();
		} catch (Exception e) {
		}
	} catch (Exception e) {
		Trace.trace(TRACE_MASKF, "<-WriteDisk.write caught exception");
		Trace.trace(TRACE_MASKF, e);
		releaseMedia();
		deleteAllFiles(stagingDirectory);
		localFileHandle.delete();
		throw new ArcCopyDataException(e);
	}

   Trace.trace(TRACE_MASKT, "<- WriteDisk.write()");
}  // end of write()


/*****************************************************************************/
private void getDataFromSource(String dir) throws ArcRetrieveDataException
{ 
   String fileName;
   Trace.trace(TRACE_MASKT, "-> WriteDisk.getDataFromSource()");

   fileName = generateFileName(dir);

   try {
   		Trace.trace(TRACE_MASKD, "local fileName = [" + fileName + "]");
   		totalSize += retrieveFile(fileName);
    } catch (Exception e) {
      Trace.trace(TRACE_MASKF, "caught Exception from retrieveFile");
      Trace.trace(TRACE_MASKF, e);
      ArcRetrieveDataException retrieveException;
      retrieveException = new ArcRetrieveDataException(e);
      throw retrieveException;
    }

   Trace.trace(TRACE_MASKT, "<- WriteDisk.getDataFromSource()");
}  // end of getDataFromSource(String)


/*****************************************************************************
 * parameters
 *  targetMedia - type of medai to locl and check
 *  ArcMediaInUseException - can not get the lock on the media
 *  ArcMediaWriteProtectedException - device is read only
 *  ArcMediaLabelException - label doesnt match
 *  ArcMediaNotReadyException - medai isnt loaded
 *****************************************************************************/
public void prepareMedia(int targetMedia) throws HException, ArcMediaInUseException, ArcMediaWriteProtectedException, ArcMediaLabelException, ArcMediaNotReadyException
{

   Trace.trace(TRACE_MASKT, "-> WriteDisk.prepareMedia()");
   
   // Only media types 1 and 3 are accepted; any other value is an HException.
   if ((targetMedia != MediaServices.MEDIA_DISKETTE) && (targetMedia != MediaServices.MEDIA_DVDRAM)) {
   		Trace.trace(TRACE_MASKT, "<- WriteDisk.write() invalid targetMedia [" + targetMedia + "]");
   		throw new HException("invalid targetMedia [" + targetMedia + "]");
   }
   
   /* Open a device for reading/writing using the media services API */
   try {
      LocalizableText tsdName = new LocalizableText("ArcE4");
      
      mediaServices = MediaServices.getMediaServices();

      if (mediaServices == null) {
	   	Trace.trace(TRACE_MASKT, "<- WriteDisk.prepareMedia() MediaDeviceException(mediaService = null)");
	   	throw new HException("mediaServices returned null");
      }
      Trace.trace(TRACE_MASKD, "mediaServices = [" + mediaServices + "]");

	  Trace.trace(TRACE_MASKD, "targetMedia is " + targetMedia);
   	
	  mediaDeviceIdentifier = mediaServices.getPreferredDevice(targetMedia);

      if (mediaDeviceIdentifier == null) {
		Trace.trace(TRACE_MASKT, "<- WriteDisk.prepareMedia() MediaDeviceException(no preffered device)");
		throw new HException("no preferred device for mediatype [" + targetMedia + "]");
      }

      // From here on the device is locked. The read-only and label checks unlock it before
      // throwing.
      mediaDevice = null;
      mediaDevice = mediaServices.requestLock(tsdName, mediaDeviceIdentifier);
                                    
      if (!mediaDevice.isMounted()) { // for some reason, we arent guaranteed it is mounted
         Trace.trace(TRACE_MASKD, "mounting media");
         mediaDevice.mountReadWrite();
      }

      // make sure its not read only
      if (mediaDevice.isReadOnly()) {
	   	Trace.trace(TRACE_MASKT, "<- WriteDisk.prepareMedia() MediaDeviceException(readonly)");
	   	mediaDevice.unlock();
	   	throw new ArcMediaWriteProtectedException("Device is read only; needs to be writable");
      }
      
      // The label check is skipped for type 1. Otherwise a null, empty, "ACTSECLG" or "Volume"
      // label is accepted, and anything else is rejected.
      mediaLabel = mediaDevice.getLabel();

      // make sure its the right label (or dont care)      
      if (mediaLabel != null && targetMedia != MediaServices.MEDIA_DISKETTE && !mediaLabel.equals("ACTSECLG") && !mediaLabel.equals("") && !mediaLabel.equals("Volume")) {
	   Trace.trace(TRACE_MASKF, "label = [" + mediaLabel + "]");
	   Trace.trace(TRACE_MASKT, "<- WriteDisk.prepareMedia() MediaDeviceException(label wrong)");
	   mediaDevice.unlock();
	   throw new ArcMediaLabelException("wrong label [" + mediaLabel + "]");
      }

	  mediaSpaceAvailable = mediaDevice.getAvailableSpace();
	  Trace.trace(TRACE_MASKF, "mediaSpace = " + mediaSpaceAvailable);   
      mediaMountPoint = mediaDevice.getMountPoint();
      
    } catch (NoMediaPresentException e) {
	   Trace.trace(TRACE_MASKT, "<- WriteDisk.prepareMedia() no media");
	   releaseMedia();
  	   throw new ArcMediaNotReadyException(e);
    } catch (MediaWriteProtectedException e) {
	   Trace.trace(TRACE_MASKT, "<- WriteDisk.prepareMedia() write protected");
	   releaseMedia();
  	   throw new ArcMediaWriteProtectedException(e);
    } catch (InvalidFileSystemException e) {
	   Trace.trace(TRACE_MASKT, "<- WriteDisk.prepareMedia() invalid file system");
	   releaseMedia();
  	   // An unusable file system is reported to callers as a label problem.
  	   throw new ArcMediaLabelException(e);
    } catch (MediaDeviceLockException e) {
	   Trace.trace(TRACE_MASKT, "<- WriteDisk.prepareMedia() locked");
	   releaseMedia();
  	   throw new ArcMediaInUseException(e);
    } catch (MediaDeviceException e) {
	   Trace.trace(TRACE_MASKT, "<- WriteDisk.prepareMedia() mediadeviceexception");
	   releaseMedia();
  	   throw new HException(e);
    }

   Trace.trace(TRACE_MASKT, "<- WriteDisk.prepareMedia()");
}  // end of prepareMedia(int)

// unlocks the media device if one is held, ignoring unlock failures
private void releaseMedia()
{
   if (mediaDevice == null) {
      return;
   }
   try {
      mediaDevice.unlock();
   } catch (Exception e) {
      Trace.trace(TRACE_MASKF, "caught unlock() exception");
      Trace.trace(TRACE_MASKF, e);
   }
}


/*****************************************************************************/
/** Retrieves a single file from the source and puts it in the designated location. */
public long retrieveFile(String fqFileName) throws ArcRetrieveDataException
{
   long fileSize = 0;
   String hmcFileName = "";
   
   Trace.trace(TRACE_MASKT, "-> WriteDisk.retrieveFile()");
   Trace.trace(TRACE_MASKD, "fqFileName =" + fqFileName);

   try {
    	String dataDirectory = null;
		// The source is always the fixed iqyye4.log in its data directory; fqFileName is only the
		// destination. Returns the copy's length in bytes.
		dataDirectory = BaseFileControl.getFilePath("iqyye4.log");
    	hmcFileName = dataDirectory + "iqyye4.log";
    	FileUtilities.copy(hmcFileName, fqFileName);
    	
		fileSize = new File(fqFileName).length();
		Trace.trace(TRACE_MASKF, "fileSize = " + fileSize);	   
	} catch (Exception e) {
		Trace.trace(TRACE_MASKF, "caught Exception on get for " + hmcFileName);
   		Trace.trace(TRACE_MASKF, e);
		// Removes any partial copy and releases the media lock.
		new File(fqFileName).delete();
		try {
			mediaDevice.unlock();
		} catch (Exception ex) {
   			Trace.trace(TRACE_MASKF, "caught unlock() exception");
   			Trace.trace(TRACE_MASKF, ex);							
		}
		throw new ArcRetrieveDataException(e);
	}
   Trace.trace(TRACE_MASKT, "<- WriteDisk.retrieveFile()");
   return fileSize;
}  // end of retrieveFile(String)


	//used to delete all existing files in the directory
		public void deleteAllFiles(String dir)
		{
			Trace.trace(TRACE_MASKT, "-> deleteAllFiles("+ dir +")");
		
			try {
				// check and see if there are any extra files
			
				File localFileHandle;
				localFileHandle = new File(dir);
				File files[] = localFileHandle.listFiles();
					
	// Check for blank staging directory.			
				if(files != null){
					int howMany = Array.getLength(files);
					for (int i = 0; i < howMany; i++) {
						try {
							String fileName = files[i].getName();					
							Trace.trace(TRACE_MASKF, "deleting file [" + dir + "/" + fileName + "]");
							// Only entries directly inside dir are removed. A non-empty
							// subdirectory stays, because File.delete() fails on it. Each failure
							// is traced and the loop continues.
							File file = new File(dir + "/" + fileName);
							file.delete();
						} catch (Exception e) {
							Trace.trace(TRACE_MASKF, "caught Exception ");
							Trace.trace(TRACE_MASKF, e);							
						}
					}
				}				
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "caught Exception ");
				Trace.trace(TRACE_MASKF, e);
			}
			Trace.trace(TRACE_MASKT, "<- deleteAllFiles("+ dir +")");
		}

/*****************************************************************************/
// generate a Fully qualifie file name to put the Trace file into
private String generateFileName(String dir)
{
   Trace.trace(TRACE_MASKT, "-> generateFileName()");
   String objectName = "";
   String fqFileName;
   
   /* Get the name for the (local) HMC object. */
   objectName = HMC.getHMC().getUIInfo().getTitle();   /* This is the "default" HMC name. */

   // Falls back to a fixed name so the generated file name never contains "null".
   if (objectName == null) {
      objectName = "thisHMC";  /* We'd better have something there! */
   }
   
   // The timestamp has second precision. A title "HMC1" gives dir + "/HMC1" + 14 digits + ".log",
   // so two calls in the same second produce the same name.
   SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyyMMddHHmmss");
   Date currentDate = new Date();
   String dateTime = dateFormat.format(currentDate);
   
   fqFileName = dir + "/" + objectName + dateTime + ".log";
   
   Trace.trace(TRACE_MASKT, "<- generateFileName(), fqFileName =" + fqFileName);

   return fqFileName;
}  // end of generateFileName()

}  // end of class WriteData
