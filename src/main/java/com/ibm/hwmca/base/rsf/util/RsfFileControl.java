package com.ibm.hwmca.base.rsf.util;

import com.ibm.hwmca.base.rsf.BaseRsfErrorIds;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.FileControl;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.util.ArrayList;

/**
 * The RsfFileControl class controls the file system for RSF.
 * The file system can be controlled by the RsfFileControl.trm (definition)
 * file, located in the data directory below CONSOLE_PATH.
 */

public class RsfFileControl extends FileControl implements BaseRsfErrorIds
{
   // Map definition
   protected static ArrayList _dfcMask;
   /**
    * _dfcMask and _dfcPath are shared by all callers, filled together from the definition file and
    * always passed together to FileControl.
    */
   protected static ArrayList _dfcPath;

   // Flags
   private static boolean _dfcTableRead = false;
   /**
    * Lets getFilePath tell a missing CONSOLE_PATH apart from a definition file that could not be
    * read.
    */
   private static boolean _dfcDefPathFound = false;

   // Access constants
   private static String _dfcDefPath = null;
   private static String _dfcDefFileName = "RsfFileControl.trm";
   private static String _dfcDefFile = "";

   // Log information
   private static FrameworkClassLogInfo _logInfo =
         new FrameworkClassLogInfo((byte)-44, "RsfFileCntl");

   // Trace mask
   private static final String TRACE_MASKT = "XRSFDFCT";
   private static final String TRACE_MASKD = "XRSFDFCD";
   private static final String TRACE_MASKF = "XRSFDFCF";

/********************* Constructor ***********************************/

   /**
    * Static initialization - read the definition file
    */
   static
   {

      // Initialize maps
      _dfcMask = new ArrayList();
      _dfcPath = new ArrayList();

      // Read the definition file
      try
      {
         // Get the system path
         String consolePath =
               System.getProperty("CONSOLE_PATH");
         Trace.trace(TRACE_MASKF,
               "   RsfFileControl(): "+ "CONSOLE_PATH" +
               " = \""+ consolePath +"\"");

         // validate that we have a system path
         if(consolePath != null)
         {
            // Set flag indicating we have a system path
            _dfcDefPathFound = true;

            // Form the file path to the definition file
            _dfcDefPath = consolePath +"data/";
            // No separator is added before "data/", so CONSOLE_PATH must end with one; "/opt/con/"
            // gives "/opt/con/data/RsfFileControl.trm".
            _dfcDefFile = _dfcDefPath + _dfcDefFileName;
            Trace.trace(TRACE_MASKF,
                  "   RsfFileControl(): Definition file = "+ _dfcDefFile);

            // Read the definition file
            FileControl.readDefFile(_dfcDefFile, _dfcMask, _dfcPath);
            // Set only after readDefFile returns normally, so a failed read leaves the table
            // marked unread.
            _dfcTableRead = true;
         }
      }
      catch(Throwable _exc)
      {
         // Any failure is only traced so class loading still succeeds; the error is reported later
         // when getFilePath is called.
         Trace.trace(TRACE_MASKF,
            "   RsfFileControl(): " +
            "Error trying to read/process the definition file: "+ _dfcDefFile);
      }
   }

   /**
    * Constructor
    */
   public RsfFileControl()
   {
      // Do nothing
   }

/********************* Public methods ********************************/

   /**
    * Get the path of a particular file type from the map
    * definition. The input is an internal file type name.
    * @param fn internal file type name
    */
   public static String getFilePath(String fn) throws HException
   {
      Trace.trace(TRACE_MASKT,
            "-> RsfFileControl.getFilePath() - "+ fn);

      String filePath = "";

      // Check if the definition file was read ok
      if(_dfcTableRead)
      {
         filePath = FileControl.getFilePath(_dfcDefFile, fn, _dfcMask, _dfcPath);

         Trace.trace(TRACE_MASKT,
               "<- RsfFileControl.getFilePath() - "+ filePath);
         return(filePath);
      }

      // Error occurred during startup processing
      else
      {
         // Only the missing CONSOLE_PATH case writes a framework error log; a failed read just
         // throws.
         if(!_dfcDefPathFound)
         {
            // Build exception message
            String msg = "Initialization error - " +
                  "CONSOLE_PATH"+" was null.";
            Trace.trace(TRACE_MASKF,
                  "   RsfFileControl.getFilePath():"+ msg);

            HException hexc = new HException(msg);

            // Create the error log
            FrameworkLog fwlog = new FrameworkLog(_logInfo,
                  (short)1, hexc);
            fwlog.log();

            throw(hexc);
         }
         else
         {
            // Build exception message
            String msg = "Initialization error - Definition file was not read.";
            Trace.trace(TRACE_MASKF,
                  "   RsfFileControl.getFilePath():"+ msg);

            HException hexc = new HException(msg);
            throw(hexc);
         }
      }
   }

   /**
    * Make the file path
    * @param fn internal file type name
    */
   public static void makeFilePath(String fn) throws HException
   {
      Trace.trace(TRACE_MASKT,
            "-> RsfFileControl.makeFilePath()");

      // Throws HException before any directory is created if the definition file was not read.
      String filePath = RsfFileControl.getFilePath(fn);
      File thePath = new File(filePath);
      // Creates every missing parent directory along the path as well.
      thePath.mkdirs();

      Trace.trace(TRACE_MASKT,
            "<- RsfFileControl.makeFilePath()");
   }

}            // End of class RsfFileControl
