package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.HException;

/**
 * This exception is thrown when an error occurs in the Media Services Utility. 
 * Code can catch this exception to handle Media Services error conditions.
 *
 * @see com.ibm.hwmca.fw.HException
 */
public class MediaServicesUtilException
extends HException
{
  /**
   * Error occurred in the execution of the media service.
   */
  public static final int MEDIA_SERVICES_FAILED = 0;
  /**
   * The media type is invalid.
   */
  public static final int INVALID_MEDIA_TYPE = 1;  
  /**
   * The media device was null.
   */
  public static final int NULL_MEDIA_DEVICE = 2;
  /**
   * The device had an error.
   */
  public static final int MEDIA_DEVICE_ERROR = 3;
  /**
   * The media device door was locked.
   */
  public static final int MEDIA_DEVICE_LOCKED = 4;
  /**
   * The media device was not free.
   */
  public static final int MEDIA_DEVICE_NOT_RELEASED = 5;
  /**
   * The media label is missing.
   */
  public static final int MEDIA_LABEL_MISSING = 6;
  /**
   * The media does not have the correct label.
   */
  public static final int MEDIA_LABEL_INCORRECT = 7;
  /**
   * The media is not present in the device.
   */
  public static final int MEDIA_MISSING = 8;
  /**
   * The media is write protected, but is required to be write enabled.
   */
  public static final int MEDIA_WRITE_PROTECTED = 9;
  /**
   * The filesystem on the media was invalid.
   */
  public static final int MEDIA_INVALID_FILESYSTEM = 10;
  /**
   * The user cancelled out of Media Services.
   */
  public static final int USER_CANCELED_MEDIA_SERVICES = 11;
  
  /**
   * This stays 0 when a constructor without a type is used. The value 0 is also
   * MEDIA_SERVICES_FAILED, so an unset type reads as that code.
   */
  private int errorType;
  /**
   * This is false unless a three-argument constructor sets it.
   */
  private boolean errorDisplayed;
    
  /**
   * Public constructor accepting a <code>String</code> error message.
   * <p>
   * @param errorMessage		a <code>String</code> message describing the
   *							error.
   */
  public MediaServicesUtilException(String errorMessage)
  { 
    // The error type stays 0 (MEDIA_SERVICES_FAILED), and errorDisplayed stays false.
    super(errorMessage);
  } // MediaServicesUtilException(String errorMessage)
  
  /**
   * Public constructor accepting the linked exception encounted.
   * <p>
   * @param linkedException		the linked exception.
   */
  public MediaServicesUtilException(Throwable linkedException)
  {
    super(linkedException);
  } // MediaServicesUtilException(Throwable linkedException)

  /**
   * Public constructor accepting a <code>String</code> error message
   * and the error type.
   * <p>
   * @param errorMessage		a <code>String</code> message describing the
   *							error.
   * @param errorType			the specific error type.
   */
  public MediaServicesUtilException(String errorMessage, int errorType)
  {
    super(errorMessage);
	// Any int is accepted here; it is not checked against the constants above.
	this.errorType = errorType;
  } // MediaServicesUtilException(String errorMessage, int errorType)
  
  /**
   * Public constructor accepting a <code>Throwable</code> instance
   * and the error type.
   * <p>
   * @param linkedException		the linked exception.
   * @param errorType			the specific error type.
   */
  public MediaServicesUtilException(Throwable linkedException, int errorType)
  {
    super(linkedException);
	this.errorType = errorType;
  } // MediaServicesUtilException(Throwable linkedException, int errorType)

  /**
   * Public constructor accepting a <code>String</code> error message
   * and the error type and the error displayed indicator..
   * <p>
   * @param errorMessage		a <code>String</code> message describing the
   *							error.
   * @param errorType			the specific error type.
   * @param errorDisplayed		indicates if the error has already been
   *							displayed to the user..
   *
   */
  public MediaServicesUtilException(String errorMessage, int errorType, boolean errorDisplayed)
  {
    super(errorMessage);
	this.errorType = errorType;
	this.errorDisplayed = errorDisplayed;
  } // MediaServicesUtilException(String errorMessage, int errorType, boolean errorDisplayed)
  
  /**
   * Public constructor accepting a <code>Throwable</code> instance
   * and the error type and the error displayed indicator..
   * <p>
   * @param linkedException		the linked exception.
   * @param errorType			the specific error type.
   * @param errorDisplayed		indicates if the error has already been
   *							displayed to the user..
   *
   */
  public MediaServicesUtilException(Throwable linkedException, int errorType, boolean errorDisplayed)
  {
    super(linkedException);
	this.errorType = errorType;
	this.errorDisplayed = errorDisplayed;
  } // MediaServicesUtilException(Throwable linkedException, int errorType, boolean errorDisplayed)

  /**
   * Public method used by this exception or its subclasses to get the 
   * specific type of Media Service error that occurred.
   *<p>
   * @return int	the specific error type.
   */
  public int getErrorType()
  {
    // Returns 0 if no type was supplied at construction.
    return this.errorType;
  } // getErrorType()

  /**
   * Public method used by this exception or its subclasses to get 
   * whether the error has already been displayed to the user.
   *<p>
   * @return boolean	indicates if the error has already been displayed
   *					to the user.
   */
  public boolean isErrorDisplayed()
  {
    return this.errorDisplayed;
  } // isErrorDisplayed()
} // class MediaServicesUtilException
