package com.ibm.hwmca.fw.domsec;

/**
 * This exception is thrown by the GUI to indicate that a user does not have
 * access to the information they are trying to retrieve.
 */
public class DomainSecurityException extends Exception
{
  /**
   * 
   * @param errMsg The message 
   */
  public DomainSecurityException( String errMsg )
  {
    // The message is passed unchanged to Exception, so getMessage returns it.
    super(errMsg);
  } /* DomainSecurityException() */
} /* DomainSecurityException */
