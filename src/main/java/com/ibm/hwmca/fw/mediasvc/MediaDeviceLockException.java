package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * An exception raised by the media device classes, and
 * their associated properties classes.
 * Carries who (if known) currently holds the lock.
 * @see MediaDevice
 */


public class
  MediaDeviceLockException
  extends MediaDeviceException
{
    // LocalizableText identifying who has the device locked, if known.
    private LocalizableText currentLockOwner;
    /**
     * MediaDeviceLockException constructor.
     * The lock owner is set to null.
     */

    public
      MediaDeviceLockException(String message)
    {
        // A null owner means the holder is not known.
        super(message);
        this.currentLockOwner = null;
    }


    /**
     * MediaDeviceLockException constructor.
     * The lock owner is set to null.
     */

    public
      MediaDeviceLockException(Throwable throwable)
    {
        super(throwable);
        this.currentLockOwner = null;
    }


    /**
     * MediaDeviceLockException constructor.
     * The lock owner is set to who.
     */

    MediaDeviceLockException (String message, LocalizableText who)
    {
        // The constructors that attach an owner are package-private, so only code in this package
        // can attach one.
        super(message);
        this.currentLockOwner = who;
    }


    /**
     * MediaDeviceLockException constructor.
     * The lock owner is set to who.
     */

    MediaDeviceLockException (Throwable throwable, LocalizableText who)
    {
        super(throwable);
        this.currentLockOwner = who;
    }
    /** This method returns current value of lockOwner.
     */
    public LocalizableText getCurrentLockOwner() {
        // May be null, either because the owner was unknown or because the lock had no owner when
        // the exception was thrown.
        return currentLockOwner;
    }
}
