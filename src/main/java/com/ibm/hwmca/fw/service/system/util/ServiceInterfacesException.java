package com.ibm.hwmca.fw.service.system.util;

import com.ibm.hwmca.fw.HException;

/**
 \if PD_API_Doc
 Handle ServiceInterfaces exceptions.
 \else
 @ibm-private-in-use
 \endif
 */
public class ServiceInterfacesException extends HException {

  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Constructors
   \else
   @ibm-private-in-use
   \endif
   */
  public ServiceInterfacesException() {
    // Fixed text, so the exception always carries a message even when no detail is given.
    super( "default ServiceInterfacesException" );
  } // default ServiceInterfacesException
  /*************************************************************************************************/
  public ServiceInterfacesException( final String msg ) {
    // The message is passed unchanged to HException.
    super( msg );
  } // ServiceInterfacesException( String )
  /*************************************************************************************************/
  public ServiceInterfacesException( final Throwable thrown ) {
    // Wraps a lower-level cause, such as ClassNotFoundException during key loading.
    super( thrown );
  } // ServiceInterfacesException( Throwable )

  /*************************************************************************************************/
} // class ServiceInterfacesException
