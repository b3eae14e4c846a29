package com.ibm.hwmca.fw.mediasvc;

/**
 * An exception for an invalid file system on a media device.
 * @see MediaDevice
 */

public class
  InvalidFileSystemException
  extends MediaDeviceException
{
    /**
     * InvalidFileSystemException constructor.
     */

    public
      InvalidFileSystemException(String message)
    {
        // A subclass of MediaDeviceException, so handlers for that type also catch this one.
        super(message);
    }


    /**
     * InvalidFileSystemException constructor.
     */

    public
      InvalidFileSystemException(Throwable throwable)
    {
        // Keeps the underlying cause.
        super(throwable);
    }

}
