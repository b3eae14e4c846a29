package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.HException;

/**
 * An exception raised by the media device classes.
 * @see MediaDevice
 */

public class
  MediaDeviceException
  extends HException
{
    /**
     * MediaDeviceException constructor.
     */

    public
      MediaDeviceException(String message)
    {
        // Base type for media device failures, including lock and filesystem errors.
        super(message);
    }


    /**
     * MediaDeviceException constructor.
     */

    public
      MediaDeviceException(Throwable throwable)
    {
        // Wraps any lower-level failure so callers deal with one checked type.
        super(throwable);
    }
}
