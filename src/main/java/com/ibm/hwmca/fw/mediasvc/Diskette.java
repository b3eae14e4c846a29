package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/** This class represents the Diskette Drive media object.
 *
 */

public class
Diskette
  extends MediaDevice
{
  /**
   * Label cached by getLabel(); returned unchanged while a vfat diskette stays mounted, and null
   * until a read stores one.
   */
  private String
    disketteLabel = null;

  // Name of the temporary file passed to the media check script.
  private static String
    DISKETTE_TEMP_FILE = "diskette.media";

    //--------------------------------------------------------------------------
    // CONSTRUCTORS
    //--------------------------------------------------------------------------

    Diskette(MediaDeviceIdentifier mediaDeviceIdentifier)
      throws MediaDeviceException
    {
        // Call the superclass constructor.
        super(mediaDeviceIdentifier);
        Trace.trace("XMDADEVT",
            "-> Diskette.Diskette(MediaDeviceIdentifier = " +
            mediaDeviceIdentifier + ")");

        // Diskettes are always mounted with the uid option, unlike HdPartition, which sets this
        // only for its DOS mount point.
        mountWithUid = true;

        // Label read failures (lock not held, no media) are only traced, so construction still
        // succeeds and disketteLabel stays null.
        try
        {
            // Read the label up front so that it is already known later on.
	   Trace.trace("XMDADEVD",
		   "Diskette.Diskette(): Getting the floppy label from within" +
		   " the diskette constructor.");
	   getLabel();
	}
        catch (MediaDeviceException mdexc)
	{
	   Trace.trace("XMDADEVF", mdexc);
	}

      Trace.trace("XMDADEVT", "<- Diskette.Diskette()");
    }


    //--------------------------------------------------------------------------
    // OTHER METHODS
    //--------------------------------------------------------------------------

  /** Use the media check script to check for a diskette being in
   *  the drive.
   * @throws MediaDeviceLockException if calling application doesn't own lock
   */
    boolean
    isMediaPresent()
      throws MediaDeviceLockException
    {
	Trace.trace("XMDADEVT", "-> Diskette.isMediaPresent()");

    // The lock check happens before the try block, so this exception reaches the caller rather
    // than being logged and swallowed.
    if (!isLockValid())
    {
      // If the calling process doesn't own the lock,
      // then through MediaDeviceLockException
      throw
      new MediaDeviceLockException(
          "Operation attempted by task other than device lock owner",
          mediaDeviceIdentifier.getCurrentLockOwner());
    }

	// Return code of the check script; 0 means media is present.
        int rc = -1;

        // Any failure below is logged, not rethrown. rc then stays -1 and the method reports no
        // media.
        try {

	    //  Setup parms for the media check script.
            String [] isMediaPresentCmd = new String[5];
            // Argument order is script, device file, temp file, the constant "1", log file.
            isMediaPresentCmd[0] = mediaServicesParameters.
              getParm("media.device.check.media.script");
	    isMediaPresentCmd[1] = mediaDeviceProperties.getDeviceFile();
            // Directory and file name are joined with no separator, so media.temp.dir must end
            // with one, e.g. "/tmp/" + "diskette.media".
            isMediaPresentCmd[2] = mediaServicesParameters.
              getParm("media.temp.dir") + DISKETTE_TEMP_FILE;
	    isMediaPresentCmd[3] = new Integer (1).toString();
	    isMediaPresentCmd[4] = mediaServicesParameters.
              getParm("media.log.dir") +
	      mediaServicesParameters.getParm("media.log");

            Trace.trace("XMDADEVF",
                "Diskette.isMediaPresent(): isMediaPresentCmd[0] = "
              + isMediaPresentCmd[0]);

            Trace.trace("XMDADEVF",
                "Diskette.isMediaPresent(): isMediaPresentCmd[1] = "
              + isMediaPresentCmd[1]);

            Trace.trace("XMDADEVF",
                "Diskette.isMediaPresent(): isMediaPresentCmd[2] = "
              + isMediaPresentCmd[2]);

            Trace.trace("XMDADEVF",
                "Diskette.isMediaPresent(): isMediaPresentCmd[3] = "
              + isMediaPresentCmd[3]);

            Trace.trace("XMDADEVF",
                "Diskette.isMediaPresent(): isMediaPresentCmd[4] = "
              + isMediaPresentCmd[4]);

	    //  Run the media check script.
            rc = RootProcess.executeProgram(isMediaPresentCmd);

	    Trace.trace("XMDADEVF",
                "Diskette.isMediaPresent(): rc = " + rc);
	}
	catch (Exception exc) {
        Trace.trace("XMDADEVF", exc);
	  MediaDeviceException mdexc = new MediaDeviceException(exc);

	  // The failure is only logged; the caller sees false, the same result as an empty drive.
	  new FrameworkLog( MediaServicesErrorIds._logInfo,
			    MediaServicesErrorIds.DISKETTE_IS_MEDIA_PRESENT_ERROR,
			    mdexc).log();
	}

	// This unbraced if governs only the trace call below.
	if (rc == 0)

	  Trace.trace("XMDADEVF",
            "Diskette.isMediaPresent(): media is present in the device.");

	Trace.trace("XMDADEVT", "<- Diskette.isMediaPresent()");

	// Only a script return code of 0 counts as present; any other code, or the -1 left by an
	// exception, counts as absent.
	if (rc == 0)
	    return true;

	else
	    return false;
    }


  /** Overrides MediaDevice method; returns the diskette filesystem label.
   * If a vfat diskette is already mounted, the label found earlier is returned.
   * Otherwise the label is read again.
   * @return Diskette filesystem label assigned when media was formatted
   * @throws MediaDeviceLockException if calling application doesn't own
   *  device lock
   * @throws NoMediaPresentException if there is no media in the device.
   */
  public String
    getLabel()
        throws MediaDeviceException, MediaDeviceLockException,
        	NoMediaPresentException
    {
	Trace.trace("XMDADEVT", "-> Diskette.getLabel()");

    if (!isLockValid())
    {
      // If the calling process doesn't own the lock,
      // then through MediaDeviceLockException
      throw
      new MediaDeviceLockException(
          "Operation attempted by task other than device lock owner",
          mediaDeviceIdentifier.getCurrentLockOwner());
    }

    // isMediaPresent() checks the lock again. A failing check script also ends here as
    // NoMediaPresentException.
    if (!isMediaPresent())
    {
      throw new NoMediaPresentException( "missing media" );
    }

    // File system type 1 is vfat.
    if (isMounted() && getFileSystemType() == FILESYSTEM_VFAT)
    {
      Trace.trace("XMDADEVF", "Diskette.getLabel(): The vfat diskette is "
        + "already mounted, returning the label previously found.");

      Trace.trace("XMDADEVT", "<- Diskette.getLabel()");

      // Served from the cache without rereading; the value is whatever the last read stored,
      // possibly null.
      return disketteLabel;
    }

    Trace.trace("XMDADEVF", "Diskette.getLabel(): Getting the label for "
      + "the diskette.");

    // Stored so later calls made while a vfat diskette is mounted can skip the reread.
    disketteLabel = mediaProperties.getLabel(this);

    Trace.trace("XMDADEVF",
      "Diskette.getLabel(): disketteLabel = " + disketteLabel);

    Trace.trace("XMDADEVT",
	"<- Diskette.getLabel(): returns " + disketteLabel);

    return disketteLabel;
  }

  /** Read the diskette label file file and parse the label from within the label file.
   * @param String labelFile - The path to the file to read.
   * @return String label - The label of the diskette.
   */
    String
    readLabelFile(String labelFile)
      throws IOException
    {
	// Handles two first-line formats: mdir output, with the label as the last word, and e2label
	// output, with the label as the first word.
	Trace.trace("XMDADEVT","-> Diskette.readLabelFile(labelFile = "
	  + labelFile + ")");

        String buffer = null;

        String label = null;

        // Open the temporary label file
        FileReader tfr = new FileReader(labelFile);
        try {
        BufferedReader tbr = new BufferedReader(tfr);

	// Only the first line of the file is read.
        if((buffer = tbr.readLine()) != null) {

	  // Default delimiters split on whitespace.
	  StringTokenizer st = new StringTokenizer(buffer);

	  // Is the label file created with mdir?
	  if (buffer.indexOf("Volume in drive") != -1 ) {

	      Trace.trace("XMDADEVF","Diskette.readLabelFile(): The label "
	         + "file was created with mdir.");

	      // Is there a label present?
	      if (buffer.indexOf("has no label") == -1 )  {
		// The label is the last token of the line.
		int numTokens = st.countTokens();
		// Skips every token but the last. Example: "Volume in drive A is MYDISK" has 6 tokens, so
		// 5 are skipped and the label is "MYDISK". A label containing spaces yields only its last
		// word.
		for (int i = 0; i < numTokens-1; i++) {
		  st.nextToken();
		}
		label = st.nextToken();

		Trace.trace("XMDADEVF",
                  "Diskette.readLabelFile(): The label = " + label);
	      }

	      // No label present.
	      else
                Trace.trace("XMDADEVF",
                  "Diskette.readLabelFile(): The diskette has no label.");
	  }

	  // The label file was created with e2label
	  else {

	    Trace.trace("XMDADEVF",
              "Diskette.readLabelFile(): The label file was created with e2label.");

	    // Is there a label?
	    if (st.hasMoreTokens()) {

	      // A blank first line has no tokens, so the label stays null.
	      label = st.nextToken();

              Trace.trace("XMDADEVF",
                "Diskette.readLabelFile(): label = " + label);

	    }
	    else

	      Trace.trace("XMDADEVF",
                "Diskette.readLabelFile(): The diskette has no label.");
	  }
	}
        } finally {
        tfr.close();
        }

	Trace.trace("XMDADEVT",
          "<- Diskette.readLabelFile(): returns " + label);

	// Null when the file is empty, mdir reported no label, or the line was blank.
	return label;
    }


  /** This is not a valid operation for this media device class.
   */
    public void
    lockDriveDoor()
        throws MediaDeviceException, MediaDeviceLockException,
            UnsupportedOperationException
    {
	// Always unsupported for diskettes, even for a caller that does not hold the lock.
	Trace.trace("XMDADEVT", "<> Diskette.lockDriveDoor()");

        throw new UnsupportedOperationException();
    }


  /** This is not a vaild operation for this media device class.
   */
    public void
    unLockDriveDoor()
        throws MediaDeviceException, MediaDeviceLockException,
            UnsupportedOperationException
    {
        Trace.trace("XMDADEVT", "<> Diskette.unLockDriveDoor()");

        throw new UnsupportedOperationException();
    }


  /** Formats a diskette.
   * @param label the new filesystem label
   * @param fileSystemType the new filesystem type.  Only types 1 and 4 are accepted.
   * @throws MediaDeviceLockException if calling application doesn't own lock
   * @throws NoMediaPresentException if there is no media in the device.
   * @throws IllegalArgumentException if the specified file system is unknown
   * @throws UnsupportedOperationException if the media device does not support formatting.
   */
    public void
    format(String label, int fileSystemType)
        throws MediaDeviceException, MediaDeviceLockException,
	       NoMediaPresentException, IllegalArgumentException,
	       UnsupportedOperationException
    {
	Trace.trace("XMDADEVT",
          "-> Diskette.format(label = " + label
          + ", fileSystemType = " + fileSystemType + ")");

        if (!isLockValid())
        {
          // If the calling process doesn't own the lock,
          // then through MediaDeviceLockException
          throw
          new MediaDeviceLockException(
              "Operation attempted by task other than device lock owner",
              mediaDeviceIdentifier.getCurrentLockOwner());
        }

        // Order of checks is lock, filesystem type, formattable, media. A bad type is therefore
        // reported even when the drive is empty.
        if (fileSystemType != FILESYSTEM_VFAT
	    && fileSystemType != FILESYSTEM_EXT2)
	{
	  throw
	    new IllegalArgumentException(
	      "Invalid filesystem type specified to format diskette");
	}

        if (!isFormattable())
        {
          throw new UnsupportedOperationException(
            "The media device does not support formatting");
        }

        if (!isMediaPresent())
        {
          throw new NoMediaPresentException( "missing media" );
        }

        try {

    	    //  Setup parms for the diskette format script.
                String [] formatCmd = new String[5];
	    // Argument order is script, device file, filesystem type as a decimal string, log file,
	    // label.
	    formatCmd[0] = mediaServicesParameters.
              getParm("media.disketteformat.script");
	    formatCmd[1] = mediaDeviceProperties.getDeviceFile();

	    // New filesystem type
	    formatCmd[2] = new Integer(fileSystemType).toString();

	    // Trc info
	    formatCmd[3] = mediaServicesParameters
	      .getParm("media.log.dir")
	      + mediaServicesParameters
	      .getParm("media.log");

	    //"optional Label"
	    formatCmd[4] = label;

            Trace.trace("XMDADEVF",
                "Diskette.format(): formatCmd[0] = " + formatCmd[0]);

            Trace.trace("XMDADEVF",
                "Diskette.format(): formatCmd[1] = " + formatCmd[1]);

            Trace.trace("XMDADEVF",
                "Diskette.format(): formatCmd[2] = " + formatCmd[2]);

            Trace.trace("XMDADEVF",
                "Diskette.format(): formatCmd[3] = " + formatCmd[3]);

            Trace.trace("XMDADEVF",
                "Diskette.format(): formatCmd[4] = " + formatCmd[4]);

    	    //  Run the diskette format script.
                int rc = RootProcess.executeProgram(formatCmd);

    	    Trace.trace("XMDADEVF",
                "Diskette.format(): rc = " + rc);

	  // A nonzero return code is turned into an exception so it takes the same log, wrap and
	  // rethrow path as other failures.
	  if (rc != 0)
	    throw new IOException("diskette format command failed");
    	}

  	catch (Exception exc) {

        Trace.trace("XMDADEVF", exc);
    	  // Unlike isMediaPresent(), failures here are rethrown to the caller. The exceptions
    	  // thrown before the try block reach the caller unwrapped.
    	  MediaDeviceException mdexc = new MediaDeviceException(exc);

    	  new FrameworkLog( MediaServicesErrorIds._logInfo,
    			    MediaServicesErrorIds.DISKETTE_FORMAT_ERROR,
    			    mdexc).log();

	  // Throw the exception.
    	  throw mdexc;
        }

	Trace.trace("XMDADEVT", "<- Diskette.format()");
    }


  /** This is not a valid operation for this media device class.
   */
    public void
    eject()
        throws MediaDeviceException, MediaDeviceLockException,
            UnsupportedOperationException
    {
        Trace.trace("XMDADEVT", "<> Diskette.eject()");

        throw new UnsupportedOperationException();
    }
}
