package com.ibm.hwmca.fw.service.system.util;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileFilter;

/**
 \if PD_API_Doc
 This class manages the mapping between an interface and an implementation.
 Service interface files are in XML.
 \else
 @ibm-private-in-use
 \endif
 */
public class ServiceInterfaces {
  // standard tracing masks...
  static final String TRACE_MASKT = "XRVF062T";
  static final String TRACE_MASKF = "XRVF062F";
  static final String TRACE_MASKD = "XRVF062D";

  /**
   * Shared by all the static methods. reset() replaces it, which drops every mapping and every
   * cached singleton built so far.
   */
  static ServiceInterfacesParser sip = new ServiceInterfacesParser();

  /*************************************************************************************************/
  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Adds a mapping description file.

   @param filename service interfaces file name

   @throws ServiceInterfacesException xml dom parse exception of interface file
   \else
   @ibm-private-in-use
   \endif
   */
  public static synchronized void add( final String filename ) throws ServiceInterfacesException {
    // Delegates to the File overload. A null name fails in the File constructor before any parsing
    // starts.
    add( new File(filename) );
  }

  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Adds a mapping description file.

   @param file file class for interface XML file

   @throws ServiceInterfacesException xml dom parse exception of interface file
   \else
   @ibm-private-in-use
   \endif
   */
  public static synchronized void add( final File file ) throws ServiceInterfacesException {
    // Each file is merged into the same parser. A file whose top-level keys are related by
    // inheritance to keys already loaded is rejected, and nothing from that file is added.
    sip.parseFile( file );
  }

  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Adds mapping description files.

   @param filenames service interfaces file names

   @throws ServiceInterfacesException xml dom parse exception of interface file
   \else
   @ibm-private-in-use
   \endif
   */
  public static synchronized void add( final String[] filenames ) throws ServiceInterfacesException {
    // Files are added in array order. A failure stops the loop, and files added before it stay
    // loaded.
    for ( int i=0; i<filenames.length; i++ ) {
      add( filenames[i] );
    }
  }

  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Adds a mapping description files.

   @param files service interfaces file array

   @throws ServiceInterfacesException xml dom parse exception of interface file
   \else
   @ibm-private-in-use
   \endif
   */
  public static synchronized void add( final File[] files ) throws ServiceInterfacesException {
    // Same rule as the String[] overload: the first failure stops the loop, and earlier files
    // remain merged.
    for ( int i=0; i<files.length; i++ ) {
      add( files[i] );
    }
  }

  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Adds all mapping description (.xml) files found in a directory. Files with an unsupported
   DTD are skipped; any other failure stops the add and is propagated.

   @param directoryName directory to read for mapping files (*.xml).

   @throws ServiceInterfacesException xml dom parse exception of interface file
   \else
   @ibm-private-in-use
   \endif
   */
  public static synchronized void addAllFiles( final String directoryName ) throws ServiceInterfacesException {
    // This check runs first, so a missing path or a plain file gives a ServiceInterfacesException
    // rather than an empty add.
    File directory = new File( directoryName );
    if ( !directory.isDirectory() ) {
      throw new ServiceInterfacesException( "specified name is not a directory[" + directoryName + "]" );
    } // verifying the name is a directory

    // The extension match ignores case, so "Keys.XML" is picked up as well as "keys.xml".
    File[] files = directory.listFiles( new FileFilter() {
      public boolean accept( final File pathName ) {
        if ( pathName.getName().toLowerCase().endsWith(".xml") ) {
          return true;
        }
        return false;
      }
    } ); // retrieving all .xml files

    for ( int i=0; i<files.length; i++ ) { // adding the files one at a time...
      try {
        add( files[i] );
      } catch ( ServiceInterfacesException se ) {
        // UnsupportedDTDException is a subclass of ServiceInterfacesException, so it has to be
        // singled out here. Any other failure ends the loop, and files already added remain.
        if ( !(se instanceof UnsupportedDTDException) ) {// skip unsupported DTD, otherwise, propagate
          throw se;
        }
      }
    } // adding the files one at a time
  } // addAllFiles

  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Resets the service interface description.
   \else
   @ibm-private-in-use
   \endif
   */
  public synchronized static void reset() {
    // Later lookups see only the files added after this call.
    sip = new ServiceInterfacesParser();
  } // reset

  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Prevent direct instantiation.
   \else
   @ibm-private-in-use
   \endif
   */
  private ServiceInterfaces() {
  } // ServiceInterfaces

  /*************************************************************************************************/
  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Gets the defined factory object. If key isn't included in one of the XML files, an exception
   is thrown. Additionally, if the object doesn't define the specified factory, an exception is
   thrown.

   @param keyObject key object
   @param factoryInterface factory name to be mapped

   @return instance of factory defined in key object (either new object or singleton).

   @throws ServiceInterfacesException thrown if error described above.
   \else
   @ibm-private-in-use
   \endif
   */
  public static Object getFactory( final Object keyObject, final String factoryInterface ) throws ServiceInterfacesException {
    Trace.trace( TRACE_MASKT, "<> ServiceInterfaces.getFactory( keyObject("+keyObject+"), factoryInterface("+factoryInterface+") )" );
    if ( keyObject == null ) {
      Trace.trace( TRACE_MASKT, "<-! ServiceInterfaces.getFactory null keyObject parameter passed" );
      throw new ServiceInterfacesException( "ServiceInterfaces.getFactory() null keyObject parameter passed" );
    } // null keyObject passed
    // The lookup uses the runtime class name, so a subclass instance resolves through its own
    // class, and a mapping on a superclass key still applies.
    return getFactory( keyObject.getClass().getName(), factoryInterface );
  } // getFactory( Object, String )

  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Gets the defined factory object. If key isn't included in one of the XML files, an exception
   is thrown. Additionally, if the object doesn't define the specified factory, an exception is
   thrown.

   @param key fully qualified key class name
   @param factoryInterface factory name to be mapped

   @return instance of factory defined in key object (either new object or singleton).

   @throws ServiceInterfacesException thrown if error described above.
   \else
   @ibm-private-in-use
   \endif
   */
  public static Object getFactory( final String key, final String factoryInterface ) throws ServiceInterfacesException {
    // This method is not synchronized, unlike add and reset, and reads whichever parser sip
    // currently holds.
    return sip.getFactory( key, factoryInterface );
  } // getFactory( String, String )

  /*************************************************************************************************/
} // class ServiceInterfaces
