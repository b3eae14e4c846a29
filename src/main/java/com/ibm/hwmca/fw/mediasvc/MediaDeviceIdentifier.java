package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This class contains a set of accessor methods, which provide the
 * following information for the media drive entry:  displayable name,
 * displayable description, internal name, specific properties associated
 * with the drive (i.e. supported media types), and lock information.  The
 * class is used to support the MediaServices interface.
 */

public class
MediaDeviceIdentifier
{

  private static final String
    TRACE_MASKT = "XMDAMDIT",
    TRACE_MASKF = "XMDAMDIF",
    TRACE_MASKD = "XMDAMDID";


    // These are the drive type identifiers that are returned by getDeviceType()

    public static final String DEVICE_DISKETTE     = "DD";    //DISKETTE
    /**
     * Two-letter codes compared with getDeviceType(). "CD" covers both CDROM and CDRW drives.
     */
    public static final String DEVICE_CDROM        = "CD";    //CDROM and CDRW
    public static final String DEVICE_DVDRAM       = "DV";    //DVD drive
    public static final String DEVICE_HDPARTITION  = "HD";    //Hard drive partition
    
    
    //--------------------------------------------------------------------------
    // ATTRIBUTES
    //--------------------------------------------------------------------------

    private MediaDeviceProperties
      mediaDeviceProperties;

    /**
     * One lock per identifier, created in the constructor and never replaced.
     */
    private DeviceLock deviceLock;

    // LocalizableText String that references who has the device locked.
    private LocalizableText currentLockOwner;

    //--------------------------------------------------------------------------
    // CONSTRUCTORS
    //--------------------------------------------------------------------------

    /**
     * MediaDeviceIdentifier constructor.
     */

    MediaDeviceIdentifier(MediaDeviceProperties mediaDeviceProperties)
    {
       Trace.trace(TRACE_MASKT, "-> MediaDeviceIdentifier.MediaDeviceIdentifier("
            + "MediaDeviceProperties = " + mediaDeviceProperties + ")");

        // Held by reference. The getters below delegate on every call, so later property changes
        // show through.
        this.mediaDeviceProperties  = mediaDeviceProperties;
        this.deviceLock             = new DeviceLock();

 	Trace.trace(TRACE_MASKT, "<- MediaDeviceIdentifier.MediaDeviceIdentifier()");
    }


    //--------------------------------------------------------------------------
    // OTHER METHODS
    //--------------------------------------------------------------------------

  /** Lock the device identifier (actually the device)
   */
    void lock()
    {
      Trace.trace(TRACE_MASKT, "-> MediaDeviceIdentifier.lock()");

      // Only sets the flag; the owner must be set separately with setCurrentLockOwner(). There is
      // no check that the device is already locked.
      deviceLock.setLock(true);

      Trace.trace(TRACE_MASKT, "<- MediaDeviceIdentifier.lock()");
    }


  /** Unlock the device identifier (actually the device)
   */
    void unlock()
    {
        Trace.trace(TRACE_MASKT, "-> MediaDeviceIdentifier.unlock()");

        // The flag is cleared first, then the owner, so getCurrentLockOwner() returns null once
        // the lock is free.
        deviceLock.setLock(false);

	// Lock has been released. Reset references to the previous
	// lock owner that no longer exist.
	currentLockOwner = null;

        Trace.trace(TRACE_MASKT, "<- MediaDeviceIdentifier.unlock()");
    }


  /** Tests the status of the lock
   * @return boolean true - the device is locked
   */
    public boolean isLocked()
    {
        Trace.trace(TRACE_MASKT, "<> MediaDeviceIdentifier.isLocked(): returns "
            + deviceLock.getLock());

        return deviceLock.getLock();
    }


  /** Friendly access to the media device properties object for the framework to be able to retrieve the current parms.
   */
    MediaDeviceProperties getMediaDeviceProperties()
    {
        Trace.trace(TRACE_MASKT, "<> MediaDeviceIdentifier.getMediaDeviceProperties()");

        return mediaDeviceProperties;
    }


  /** Set the owner of the lock.
   * @param LocalizableText currentLockOwner - The new owner of the lock.
   */
  void setCurrentLockOwner(LocalizableText currentLockOwner) {

    // The argument must not be null; toString() would throw before the assignment. Use unlock() to
    // clear the owner.
    Trace.trace(TRACE_MASKT, "-> MediaDeviceIdentifier.setCurrentLockOwner("
        + currentLockOwner.toString() + ")");

    this.currentLockOwner = currentLockOwner;

    Trace.trace(TRACE_MASKT, "<- MediaDeviceIdentifier.setCurrentLockOwner()");
  }


  /** This method returns a list of the media types supported by the drive,
   * as provided by the media device properties.
   */
    public int[] getSupportedMediaTypes()
    {
  	Trace.trace(TRACE_MASKT, "<> MediaDeviceIdentifier.getSupportedMediaTypes()");

        return mediaDeviceProperties.getMediaSupported();
    }


  /** This method returns current lock owner name as a LocalizableText.
   * If there is no current lock (i.e. lock is free) then returns null.
   * @return LocalizableText lockOwner or null.
   */
    public LocalizableText getCurrentLockOwner()
    {
    
  	// Null before any owner is set and after unlock(). Because lock() sets no owner, it can also
  	// be null while the device is locked.
  	Trace.trace(TRACE_MASKT,
            "<> MediaDeviceIdentifier.getCurrentLockOwner(): returns "
            + currentLockOwner);

        return currentLockOwner;
    }

    
  /** This method returns the displayable name from the MediaDeviceProperties object attribute.
   * @return LocalizableText, the value of the displayableName property
   */
    public LocalizableText getDisplayableDeviceName()
    {
  	Trace.trace(TRACE_MASKT,
            "<> MediaDeviceIdentifier.getDisplayableDeviceName(): returns "
            + mediaDeviceProperties.getDisplayableName());

        return mediaDeviceProperties.getDisplayableName();
    }


  /** This method returns the displayable description from the MediaDeviceProperties object attribute.
   * @return LocalizableText, the value of the displayableDescription property
   */
    public LocalizableText getDisplayableDeviceDescription()
    {
  	Trace.trace(TRACE_MASKT,
            "<> MediaDeviceIdentifier.getDisplayableDeviceDescription(): returns "
            + mediaDeviceProperties.getDisplayableDescription());

  	return mediaDeviceProperties.getDisplayableDescription();
    }


  /** This method returns the internal identifier name from the MediaDeviceProperties object attribute.
   * @return String, the value of the internalName property
   */
    public String getInternalDeviceName()
    {
  	Trace.trace(TRACE_MASKT,
            "<> MediaDeviceIdentifier.getInternalDeviceName(): returns "
            + mediaDeviceProperties.getInternalName());

  	return mediaDeviceProperties.getInternalName();
    }

  /** This method returns the type string from the MediaDeviceProperties object attribute.
   * @return String, the value of the type property.  This corresponds to one of the device
   * type summary strings above.
   * @see MediaDeviceIdentifier.
   */
    public String getDeviceType()
    {
  	Trace.trace(TRACE_MASKT,
            "<> MediaDeviceIdentifier.getDeviceType(): returns "
            + mediaDeviceProperties.getDeviceType());

  	return mediaDeviceProperties.getDeviceType();
    }

  /** This method returns true or false based on whether the media type that was
   * passed in is supported by that device class (CDROM, Diskette, etc.).
   * @param mediaType int value of the media type
   * @return boolean Returns true if mediaType is supported by the device class.
   */
    boolean isMediaSupported(int mediaType)
    {
      Trace.trace(TRACE_MASKT, "<> MediaDeviceIdentifier.isMediaSupported("
          + mediaType + ")");

      // Delegates entirely to the properties object.
      return mediaDeviceProperties.isMediaSupported(mediaType);
    }

  /** This method returns if this device class is the prefered device of that class.
   * @return boolean Returns true if device is the prefered device of that class.
   */
    boolean isPreferred()
    {
      Trace.trace(TRACE_MASKT, "<> MediaDeviceIdentifier.isPreferred(): returns "
          + mediaDeviceProperties.isPreferred());

      return mediaDeviceProperties.isPreferred();
    }

  /** Register as a listener on the lock.
   * @param MediaDeviceLockListener listener The implementation of the device lock listener.
   */
    public void addDeviceLockListener(MediaDeviceLockListener listener)
    {
      Trace.trace(TRACE_MASKT, "-> MediaDeviceIdentifier.addDeviceLockListener("
          + "MediaDeviceLockListener = " + listener + ")");

      // Listeners are kept by the DeviceLock, so they are bound to this device's lock only.
      deviceLock.addDeviceLockListener(listener);

      Trace.trace(TRACE_MASKT, "<- MediaDeviceIdentifier.addDeviceLockListener()");
    }

  /** Remove a listener from the lock.
   * @param MediaDeviceLockListener listener The implementation of the device lock listener.
   */
    public void removeDeviceLockListener(MediaDeviceLockListener listener)
    {
      Trace.trace(TRACE_MASKT, "-> MediaDeviceIdentifier.removeDeviceLockListener("
          + "MediaDeviceLockListener = " + listener + ")");

      deviceLock.removeDeviceLockListener(listener);

      Trace.trace(TRACE_MASKT, "<- MediaDeviceIdentifier.removeDeviceLockListener()");
    }


  /** Send notification messages to all current listeners that the lock is being requested.
   */
    void notifyListenersOfLockRequest()
    {
      // Only notifies listeners; the lock state is not changed here.
      Trace.trace(TRACE_MASKT, "-> MediaDeviceIdentifier.notifyListenersOfLockRequest()");

          // Event id 3 tells the listeners that the lock is requested.
          deviceLock.notifyListeners(3);

      Trace.trace(TRACE_MASKT, "<- MediaDeviceIdentifier.notifyListenersOfLockRequest()");
    }
}
