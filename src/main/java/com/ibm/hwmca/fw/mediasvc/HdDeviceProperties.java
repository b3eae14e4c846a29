package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * The HdDeviceProperties class extends the MediaDeviceProperties class.
 * It is a handler class responsible for accessing and managing the
 * properties for a hard drive partition device.
 */

class HdDeviceProperties
  extends MediaDeviceProperties 
{
  private static final String
    TRACE_MASKT = "XMDAHDPT",
    TRACE_MASKF = "XMDAHDPF",
    TRACE_MASKD = "XMDAHDPD";

  //--------------------------------------------------------------------------
  // CONSTRUCTORS
  //--------------------------------------------------------------------------

    /**
     * This is the only constructor for the HdDeviceProperties
     * class.
     */

    HdDeviceProperties( DeviceClassProperties deviceClassProperties )
    { 
        super(deviceClassProperties);

        Trace.trace(TRACE_MASKT, "<> HdDeviceProperties." +
            "HdDeviceProperties(DeviceClassProperties = "
            + deviceClassProperties + ")");
    }


    //--------------------------------------------------------------------------
    // OTHER METHODS
    //--------------------------------------------------------------------------

  /** Set the mount point.
   * @param String mountPoint - The mount point for the partition.
   */
  void setMountPoint(String mountPoint) {
    
    Trace.trace(TRACE_MASKT, "-> HdDeviceProperties.setMountPoint(mountPoint = " 
      + mountPoint + ")");

    // Must be assigned before setDeviceFile(), which looks this mount point up in /etc/fstab.
    this.mountPoint = mountPoint;

    setInternalName();

     // A failed lookup is only traced, so deviceFile keeps whatever value it had before.
     try {
         setDeviceFile(null); 
    }
    catch (MediaDeviceException exc) {
      Trace.trace(TRACE_MASKF, exc);
    }

    Trace.trace(TRACE_MASKT, "<- HdDeviceProperties.setMountPoint()");
  }


  /** Set the device file from the /etc/fstab entry for the mount point.
   * @param String deviceFileName - The device file name.  Not used by this
   * class.
   * @throws MediaDeviceException - Rethrow any exceptions in a
   * MediaDeviceException exception.
   */
  void setDeviceFile(String deviceFileName)
    throws MediaDeviceException {

    Trace.trace(TRACE_MASKT, "-> HdDeviceProperties.setDeviceFile(deviceFileName = " 
      + deviceFileName + ")");

    // Cleared on every call, even when no fstab line matches.
    deviceFileSymLink = null;

    try {

      String buffer = null;

      // Open /etc/fstab
      FileReader tfr = new FileReader(BaseFileControl.getFilePath(FSTAB_FILE) + FSTAB_FILE);
      try {
      BufferedReader tbr = new BufferedReader(tfr);

      // Get the info for the target mount point.
      while((buffer = tbr.readLine()) != null)
      {
        // The first line whose mount point field equals the mount point is taken. A
        // null mount point throws here, and that is wrapped below.
        if (isMountPointLine(buffer))

          // Found it.
          break;
      }

      } finally {
        // After the loop, buffer is null if no line matched.
        tfr.close();
      }

      // Get the device file name.
      if (buffer != null) {

	StringTokenizer st = new StringTokenizer(buffer);

	if (st.hasMoreTokens()) {

	  // The first fstab field is the device. If no line matched, deviceFile is left unchanged.
	  deviceFile = st.nextToken();
	}
      }
	
      Trace.trace(TRACE_MASKF, "HdDeviceProperties.setDeviceFile():"
          + " deviceFile = " + deviceFile);
      
    }
    catch (Exception exc) {
      
      // Wraps both I/O errors and runtime errors into one checked type.
      throw new MediaDeviceException(exc);
    }

    Trace.trace(TRACE_MASKT, "<- HdDeviceProperties.setDeviceFile()");
  }

  /** Return true if the fstab line's mount point field equals the mount point. */
  private boolean isMountPointLine(String line) {
    StringTokenizer st = new StringTokenizer(line);
    if (!st.hasMoreTokens() || st.nextToken().startsWith("#") || !st.hasMoreTokens())
      return false;
    return mountPoint.equals(st.nextToken());
  }
}
