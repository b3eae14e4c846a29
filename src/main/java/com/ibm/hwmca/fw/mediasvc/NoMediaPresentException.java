package com.ibm.hwmca.fw.mediasvc;

/**
 * This exception is thrown when there is no media present
 * in the device.
 *
 * @see MediaDeviceException
 */
public class NoMediaPresentException
extends MediaDeviceException
{
  /**
   * Public constructor accepting a <code>String</code> error message.
   * <p>
   * @param errorMessage		a <code>String</code> message describing the
   *							error.
   */
  public NoMediaPresentException(String errorMessage)
  {
    // No error type is passed, so callers identify this case by catching this class.
    super(errorMessage);
  } // NoMediaPresentException(String errorMessage)
  
  /**
   * Public constructor accepting the linked exception encounted.
   * <p>
   * @param linkedException		the linked exception.
   */
  public NoMediaPresentException(Throwable linkedException)
  {
    // Only the cause is kept; the class itself marks the missing-media case.
    super(linkedException);
  } // NoMediaPresentException(Throwable linkedException)
} // class NoMediaPresentException
