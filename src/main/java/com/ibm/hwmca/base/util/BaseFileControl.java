package com.ibm.hwmca.base.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.FileControl;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.util.ArrayList;

/**
 * File class to read and serve up the file path.
 * The DFC query table is read from the file
 * iqzddfc.trm in the directory given by the
 * CONSOLE_PATH system property.
 * 
 * Once the table has been built, the calling entity asks for
 * a filename, then takes the returned path and stores it 
 * into where the file should be. No other checking is done.
 */
public class BaseFileControl extends FileControl
{
      // DFC datafile
   protected static ArrayList _dfcMask = new ArrayList();
   /**
    * Filled once by the static initializer from the query file and only read afterwards. Being
    * protected static, subclasses share these same tables.
    */
   protected static ArrayList _dfcPath = new ArrayList();
   
   /**
    * Set true only after readDefFile returns normally. getFilePath refuses every lookup while it
    * is false.
    */
   private static boolean _dfcTableRead; // default is false
   /**
    * Kept apart from _dfcTableRead so that a missing CONSOLE_PATH is logged with ERRID_8100, while
    * a failed read is only thrown.
    */
   private static boolean _dfcDefPathFound; // default is false
   private static String _dfcDefPath;
   
   /**
    * Appended straight onto CONSOLE_PATH with no separator between them, so the property must end
    * with one. For example, /console/ gives /console/iqzddfc.trm.
    */
   private static String DFCQRYPATHNAME = "iqzddfc.trm";
  
   /**
    * Log identity used for the ERRID_8100 entry written by getFilePath.
    */
   private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte)10,"BDFCQ");;
 
      // Trace masks
      // -----------
   private static final String TRACE_MASKT   = "XDFCBQYT";         // Trace masks
   private static final String TRACE_MASKD   = "XDFCBQYD";         // <one low debug>
   private static final String TRACE_MASKF   = "XDFCBQYF";         // <forced trace>
  
   // Initializer
   // -----------
   static {
      // Catches Throwable so a bad or unreadable query file never fails class initialization; the
      // failure surfaces later from getFilePath instead.
      try {        
         _dfcDefPathFound = false;
         _dfcDefPath = System.getProperty("CONSOLE_PATH");
         if (_dfcDefPath != null ) {
            _dfcDefPathFound = true;
            Trace.trace(TRACE_MASKF, "path for the dfc query file=" + _dfcDefPath);
            FileControl.readDefFile(_dfcDefPath + DFCQRYPATHNAME, _dfcMask, _dfcPath);
            _dfcTableRead = true;
         }
         
      } catch (Throwable _exc) {
         // Leaves the table marked unread, so every later getFilePath call throws rather than
         // looking anything up.
         _dfcTableRead = false;
         Trace.trace(TRACE_MASKF, "Caught err trying to read/process the dfc query filepath. fn=" + DFCQRYPATHNAME);
      }
   }
      
   // Public Methods
   // --------------

   /**
    * cover method which verifies the file is loaded, then serves up the path for the given filename.
    *
    * @param fn Name of the file 
    */
    public static String getFilePath(String fn) throws HException
    {
       Trace.trace(TRACE_MASKT, "-> BDFC.getFilePath()");  
       // Checked before the read flag, so an unset property is reported as such even though the
       // table was never read either.
       if( !_dfcDefPathFound ) {
          Trace.trace(TRACE_MASKF, "dfc file path is gotten from CONSOLE_PATH. " +
                                   " It was null" );
          HException hexc = new HException("CONSOLE_PATH is null");
          new FrameworkLog(_logInfo, BaseFileControlLogErrorIds.ERRID_8100, hexc).log(); 

          throw hexc;
       }
       
       if( !_dfcTableRead ) {
          HException hexc = new HException("Error reading the DFC table");
          throw hexc;
      }

      // get the file path
      String filePath = getFilePath(_dfcDefPath + DFCQRYPATHNAME, fn, _dfcMask, _dfcPath);

      Trace.trace(TRACE_MASKT, " <- BDFC.getFilePath()");
      return( filePath );
   }

   public static void makeFilePath(String fn) throws HException
   {
      Trace.trace(TRACE_MASKT, "-> BDFC.makeFilePath()");

      // Any HException from getFilePath propagates before any directory is made.
      String filePath = getFilePath(fn);
      File thePath = new File(filePath);
      // Creates every missing parent directory of the returned path as well.
      thePath.mkdirs();
      
      Trace.trace(TRACE_MASKT, "<- BDFC.makeFilePath()");
   }
   
    
}
