package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

/** This class represents a HD Parition Drive media object.
 *
 */

public class
HdPartition
  extends MediaDevice
{

    /**
     * Compared against the absolute path of the mount point, so only an exact match counts.
     */
    private static final String
        DOS_PARTITION = "/mnt/dos";


  //--------------------------------------------------------------------------
  // CONSTRUCTORS
  //--------------------------------------------------------------------------

    HdPartition(MediaDeviceIdentifier mediaDeviceIdentifier)
      throws MediaDeviceException
    {

      // Call the superclass constructor.
      super(mediaDeviceIdentifier);

      // Only the partition mounted exactly at /mnt/dos sets mountWithUid; other partitions leave
      // it as is.
      Trace.trace("XMDADEVT", "-> HdPartition.HdPartition(" +
          "MediaDeviceIdentifier = " + mediaDeviceIdentifier + ")");

      // Check the mount point
      if (getMountPoint().getAbsolutePath().equals(DOS_PARTITION)) {

        // The DOS partition is mounted with the uid option.
        mountWithUid = true;
      }

      Trace.trace("XMDADEVT", "<- HdPartition.HdPartition()");
    }


  //--------------------------------------------------------------------------
  // OTHER METHODS
  //--------------------------------------------------------------------------

  /** Check for media presence.  As this device class represents a partition,
  *  it can always be considered media present.
  * @throws MediaDeviceLockException if calling application doesn't own lock.
  */
  boolean
    isMediaPresent()
      throws MediaDeviceLockException
  {

    Trace.trace("XMDADEVT", "-> HdPartition.isMediaPresent()");

    // The lock is enforced even though the answer never varies, so a non-owner gets an exception
    // rather than true.
    if (!isLockValid())
    {
      // If the calling process doesn't own the lock,
      // then through MediaDeviceLockException
      throw
          new MediaDeviceLockException(
              "Operation attempted by task other than device lock owner",
              mediaDeviceIdentifier.getCurrentLockOwner());
    }

    Trace.trace("XMDADEVT", "<- HdPartition.isMediaPresent()");

    // Always true for the lock owner; a partition has no removable media.
    return true;
  }


  /** Get the mount point label for the partition.
   * @return Partition mount point, used as the label.
   * @throws MediaDeviceLockException if calling application doesn't own
   *   device lock
   * @throws NoMediaPresentException declared but not thrown, as HD
   *   partitions are always media present.
   */
  public String
    getLabel()
        throws MediaDeviceLockException, NoMediaPresentException
  {

    Trace.trace("XMDADEVT", "-> HdPartition.getLabel()");

    if (!isLockValid())
    {

      // If the calling process doesn't own the lock,
      // then through MediaDeviceLockException
      throw
        new MediaDeviceLockException(
        "Operation attempted by task other than device lock owner",
        mediaDeviceIdentifier.getCurrentLockOwner());
    }

    // The label is the mount point string from the properties, not a filesystem label.
    Trace.trace("XMDADEVT", "<- HdPartition.getLabel()");

    // Always uses the mount point as the label.
    return mediaDeviceProperties.getMountPoint();
  }

  /** This is not a valid operation for this class.  But the mount point
   * is returned as a string.
   * @param String labelFile - The path to the file to read.
   * @return String label - The label of the hard drive partition.
   */
  String
    readLabelFile(String labelFile)
      throws IOException
  {
    // No lock check; labelFile is ignored.
    Trace.trace("XMDADEVT", "<> HdPartition.readLabelFile(labelFile = "
      + labelFile + ")");

    // Just return the mount point.
    return mediaDeviceProperties.getMountPoint();
  }


  /** This is not a valid operation for this media device class.
   */
    public void
    lockDriveDoor()
        throws MediaDeviceException, MediaDeviceLockException,
            UnsupportedOperationException
    {
	Trace.trace("XMDADEVT", "<> HdPartition.lockDriveDoor()");

        throw new UnsupportedOperationException();
    }


  /** This is not a vaild operation for this media device class.
   */
    public void
    unLockDriveDoor()
        throws MediaDeviceException, MediaDeviceLockException,
            UnsupportedOperationException
    {
        Trace.trace("XMDADEVT", "<> HdPartition.unLockDriveDoor()");

        throw new UnsupportedOperationException();
    }


  /** This is not a vaild operation for this class.
   * @throws UnsupportedOperationException as this is a hard drive partition,
   * and format may not be performed on it.
   */
    public void
    format(String label, int fileSystemType)
        throws MediaDeviceException, MediaDeviceLockException,
	       NoMediaPresentException, IllegalArgumentException,
	       UnsupportedOperationException
    {
	// Rejected before any lock check, so callers that do not own the lock get
	// UnsupportedOperationException as well.
	Trace.trace("XMDADEVT",
	    "<> HdPartition.format(label = " + label
            + ", fileSystemType = " + fileSystemType + ")");

        throw new UnsupportedOperationException();
    }


  /** This is not a valid operation for this media device class.
   */
    public void
    eject()
        throws MediaDeviceException, MediaDeviceLockException,
            UnsupportedOperationException
    {
        Trace.trace("XMDADEVT", "<> HdPartition.eject()");

        throw new UnsupportedOperationException();
    }
}
