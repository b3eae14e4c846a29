package com.ibm.hwmca.fw.service.system.util;

/**
 \if PD_API_Doc
 UnsupportedDTD exceptions.
 \else
 @ibm-private-in-use
 \endif
 */
public class UnsupportedDTDException extends ServiceInterfacesException {

  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Constructors
   \else
   @ibm-private-in-use
   \endif
   */
  public UnsupportedDTDException() {
    // Fixed default text, in line with the parent class.
    super( "default UnsupportedDTDException" );
  } // default UnsupportedDTDException
  /*************************************************************************************************/
  public UnsupportedDTDException( final String msg ) {
    // addAllFiles catches this type and skips the file, so it must stay a subclass of
    // ServiceInterfacesException.
    super( msg );
  } // UnsupportedDTDException( String )
  /*************************************************************************************************/
  public UnsupportedDTDException( final Throwable thrown ) {
    super( thrown );
  } // UnsupportedDTDException( Throwable )

  /*************************************************************************************************/
} // class UnsupportedDTDException
