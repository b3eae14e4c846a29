package com.ibm.hwmca.fw.mediasvc;

/**
 * This exception is thrown when the media is write protected, but is required
 * to be read write enabled.
 *
 * @see MediaDeviceException
 */
public class MediaWriteProtectedException
extends MediaDeviceException
{
  /**
   * Public constructor accepting a <code>String</code> error message.
   * <p>
   * @param errorMessage		a <code>String</code> message describing the
   *							error.
   */
  public MediaWriteProtectedException(String errorMessage)
  {
    // No error type is passed here, so callers tell this case apart by the exception class.
    super(errorMessage);
  } // MediaWriteProtectedException(String errorMessage)
  
  /**
   * Public constructor accepting the linked exception encounted.
   * <p>
   * @param linkedException		the linked exception.
   */
  public MediaWriteProtectedException(Throwable linkedException)
  {
    // Only the cause is kept; callers still identify the case by this class.
    super(linkedException);
  } // MediaWriteProtectedException(Throwable linkedException)
} // class MediaWriteProtectedException
