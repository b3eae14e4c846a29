package com.ibm.hwmca.base.saverestore;

import com.ibm.hwmca.base.upgrddat.UpgradeDataConstants;
import com.ibm.hwmca.base.upgrddat.UpgradeDataErrorIds;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.upgrddat.MigrateOS2Data;
import com.ibm.hwmca.fw.upgrddat.UpgradeData;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Restores sim data saved on OS/2 into the sim fields of the new system
 * during an upgrade.
 *
 * <p> This class implements UpgradeData so it can take part in the
 *     save and restore of upgrade data.
 */
public class UpgradeSimDataOS2  implements UpgradeData,
                                UpgradeDataErrorIds, UpgradeDataConstants
{
  /**
   * The masks group trace output: T for entry and exit, F for processing steps and D for detail
   * from the lookup helpers.
   */
  private static final String TRACE_MASKT = "XSAVSMLT",
                              TRACE_MASKF = "XSAVSMLF",
                              TRACE_MASKD = "XSAVSMLD";


  /**
   * Robust logging for this class
   */
  private static FrameworkClassLogInfo
      _logInfo = new FrameworkClassLogInfo( (byte) 3,
                                                "UpgradeSimData");

  /**
   * Output trace file name.
   */
  public final String traceFileName = "UpgradeDataTrace.lst";

  /**
   * File containing sim data table to backup for upgrade data.
   * Contains data that can be copied to new sim field without being changed.
   */
  protected String tablefile1;

  /**
   * File containing the sim data table to backup for upgrade data.
   * Contains data that needed to invoke routine to restore the data.
   */
  protected String tablefile2;

    /**
   *  Version number for this data
   */
  protected String  versionNumber;

    /**
   * File receiving the restore trace output.
   */
  protected String traceFile;

  /**
   * True when critical error has been detected.
   */
  private boolean critical_error_flag = false;



  /**
   * Constructor for this module.
   * Sets up the table file path for looking up data definition
   * @throws UpgradeDataException
   *      if the path of a table file or the trace file cannot be found
   */
  public UpgradeSimDataOS2()
      throws UpgradeDataException
  {
    Trace.trace(TRACE_MASKT, "-> UpgradeSimData() Constructor");

    try
    {
      // getFilePath gives the directory for a file name, and the name is appended to build the
      // full path.
      tablefile1 = "UpgradeSim.trm";
      tablefile1 = BaseFileControl.getFilePath(tablefile1) +
                   "UpgradeSim.trm";
      tablefile2 = "UpgradeSimOS2.trm";
      tablefile2 = BaseFileControl.getFilePath(tablefile2) +
                   "UpgradeSimOS2.trm";
      traceFile = BaseFileControl.getFilePath(traceFileName) + traceFileName;
      versionNumber = "00001";
    }
    catch( HException exc )
    {
      Trace.trace(TRACE_MASKF, "An Exception occurred finding pathing" +
                 " for table file");
      Trace.trace(TRACE_MASKF,exc);

      UpgradeDataException hexe = new UpgradeDataException(exc);
      hexe.setCriticalDataError();

      new FrameworkLog( _logInfo, (short) 16592, hexe ).log();

      throw hexe;
    }
    Trace.trace(TRACE_MASKT, "<- UpgradeSimData() Constructor");
  }


  /**
   * Returns the version of the data
   * @return the version of the data
   * @exception UpgradeDataException
   */
  public String getUpgradeDataVersion()
    throws UpgradeDataException
  {
    Trace.trace(TRACE_MASKT, 
                "-> UpgradeSimData.getUpgradeDataVersion()");

    Trace.trace(TRACE_MASKF, "Version number is : " + versionNumber);

    Trace.trace(TRACE_MASKT, 
                "<- UpgradeSimData.getUpgradeDataVersion()");
    return versionNumber;
  }
    //----------------------------------------------------------------------------
  /**
   * Nothing is saved by this class; the method only traces entry and exit.
   *
   * @param fileNameZip The stream for the Zip file containing the
   *       configuration data.  Not used.
   * @exception UpgradeDataException
   */
  public void saveUpgradeData( OutputStream fileNameZip)
    throws UpgradeDataException
  {
    Trace.trace(TRACE_MASKT, 
                "-> UpgradeSimData.saveUpgradeData(OutputStream StreamNameOut)");


    Trace.trace(TRACE_MASKT, 
                "<- UpgradeSimData.saveUpgradeData(OutputStream StreamNameOut)");
  }

  /**
   * restoreUpgradeData restores the old OS/2 sim fields listed in the table
   * files into the new sim data.  Fields of the first table are copied when
   * old and new field lengths are equal.  Fields of the second table are
   * copied the same way or handed to the MigrateOS2Data class named in the
   * table.  Errors are logged and reported at the end as a critical
   * UpgradeDataException.
   *
   * @param streamNameIn stream containing the upgrade data; only written
   *        to the trace file
   * @param versionLevel version of the saved data; only traced
   * @exception UpgradeDataException
   */
  public void restoreUpgradeData( InputStream streamNameIn , String versionLevel)
    throws UpgradeDataException
  {
    // Table lines are processed in file order. The first exception ends processing, so later lines
    // are not restored, while fields already written stay written. The exception is logged, and
    // the finally block closes the streams and then throws one critical UpgradeDataException.
    int                    status      = 0;
    byte[]                 readBuffer  = new byte[ 4096 ];
    FileWriter             fileTrace = null;
    BufferedReader         newSimHfileReader1 = null;
    BufferedReader         newSimHfileReader2 = null;
    BufferedReader         oldSimHfileReader = null;
    InputStream            oldSimDatfileIn = null;

    Trace.trace(TRACE_MASKT, 
                "-> UpgradeSimData.restoreUpgradeData(streamName, version)");
    Trace.trace(TRACE_MASKT, 
      "UpgradeSimData.restoreUpgradeData version is :" + versionLevel);

    try
    {
      Date date = new Date();
      // The trace file is opened for appending, so output from repeated restores accumulates in
      // one file.
      fileTrace = new FileWriter(traceFile, true);
      fileTrace.write("\n\nUpgradeSimData Restore Linux to Linux running\n");
      fileTrace.write("\n" + date + "\n\n");
      fileTrace.write("File stream passed in is : " + streamNameIn + "\n");

      //Set up file path for ZIP file containing upgrade data
      String upgradePath = BaseFileControl.getFilePath("UpgradeDataAllTowers.zip");
      Trace.trace(TRACE_MASKF,"upgradePath is : " + upgradePath);

      Trace.trace(TRACE_MASKF, "Openning first new sim h file.");  
      String filepath = BaseFileControl.getFilePath("iqzzsdf.h");
      Trace.trace(TRACE_MASKF,"sim h file path is : "+ filepath);  
      String fullname = filepath + "iqzzsdf.h";
      Trace.trace(TRACE_MASKF, "sim h file name is : "+ fullname);

      File hfile = new File(fullname);
      Trace.trace(TRACE_MASKF, "Open Buffered Reader " + fullname);
      newSimHfileReader1 = new BufferedReader(new FileReader(hfile));
      Trace.trace(TRACE_MASKF, "Buffered Reader " + fullname + " created");
      long limit = hfile.length();
      Trace.trace(TRACE_MASKF, "File size limit is " + limit);
      // The read-ahead limit is the file length plus one. This keeps the mark valid after
      // get_field_s has read to the end of the file and calls reset().
      newSimHfileReader1.mark( (int) limit + 1);  // Mark file for later use.

      Trace.trace(TRACE_MASKF, "Openning second new sim h file.");  
      filepath = BaseFileControl.getFilePath("iqzzsfm.h");
      Trace.trace(TRACE_MASKF,"Second new sim h file path is : "+ filepath);  
      fullname = filepath + "iqzzsfm.h";
      Trace.trace(TRACE_MASKF, "sim h file name is : "+ fullname);

      File hfile2 = new File(fullname);
      Trace.trace(TRACE_MASKF, "Open Buffered Reader " + fullname);
      newSimHfileReader2 = new BufferedReader(new FileReader(hfile2));
      Trace.trace(TRACE_MASKF, "Buffered Reader " + fullname + " created");
      limit = hfile2.length();
      Trace.trace(TRACE_MASKF, "File size limit is " + limit);
      // The same mark rule applies here. This file supplies new field numbers only for single-name
      // lines of the second table.
      newSimHfileReader2.mark( (int) limit + 1);  // Mark file for later use.

      // Sim header file of the old system.
      fullname = "/mnt/upgrade/linos2/sp_rw2/iqzzsdf.h";
      Trace.trace(TRACE_MASKF, "sim data file name is : "+ fullname);

      hfile = new File(fullname);
      Trace.trace(TRACE_MASKF, "Open Buffered Reader " + fullname);
      oldSimHfileReader = new BufferedReader(new FileReader(hfile));
      Trace.trace(TRACE_MASKF, "Buffered Reader " + fullname + " created");
      limit = hfile.length();
      Trace.trace(TRACE_MASKF, "File size limit is " + limit);
      // Every old field number lookup, from both tables, rewinds and rescans this reader.
      oldSimHfileReader.mark( (int) limit + 1);  // Mark file for later use.

      // Sim data file of the old system.
      fullname = "/mnt/upgrade/linos2/sp_rw2/iqzzspr.dat";
      Trace.trace(TRACE_MASKF, "sim data file name is : "+ fullname);
      Trace.trace(TRACE_MASKF, "Open File Input Stream" + fullname);
      oldSimDatfileIn = new FileInputStream(fullname);
      Trace.trace(TRACE_MASKF, 
                  "InputStream stream " + fullname + " created");

      // Read the whole old sim data file into memory.
      int fileSize = oldSimDatfileIn.available();
      Trace.trace(TRACE_MASKF, "File size is " + fileSize);
      // The whole old data file is held in memory, and get_old_Sim_data scans this array once per
      // field looked up.
      byte[] oldSimData = new byte [fileSize];
      int bytesRead = oldSimDatfileIn.read(oldSimData, 0, fileSize);
      Trace.trace(TRACE_MASKF, "Bytes read is " + bytesRead);
      Trace.trace(TRACE_MASKF, "Close Old Sim data stream");
      oldSimDatfileIn.close();

      // Table file 1 contains fields that can be used in the same way they
      // were used in the old sim file.  No data manipulation necessary.

      String path = tablefile1;
      Trace.trace(TRACE_MASKF,"using table file "+path+".");
      fileTrace.write("Table name being used is : " + path + "\n\n");

      BufferedReader in =
        new BufferedReader(new FileReader(path));

      // read each line of the buffer
      String line = null,
             newFileName = null;

      // Each non-blank line of table 1, other than lines starting with # or *, is a single sim
      // field name. It is looked up in the old header and in iqzzsdf.h.
      do
      {
        line = in.readLine(); // read a line
        // Check to see that there are more records.
        // If not, go to the next table file.
        if (line != null)
        {
          line = line.trim();

          // Check for a comment line or blank line
          if(line.length()> 0 && !line.substring(0,1).equals("#")
                              && !line.substring(0,1).equals("*"))
          {
            Trace.trace(TRACE_MASKF,"Looking for sim field  ["+line+"].");
            fileTrace.write("Looking for sim field : " + line + "\n");
            // read sim data field number out of the old sim header file.
            short old_sim_num = get_field_s(oldSimHfileReader, line);
            Trace.trace(TRACE_MASKF, "Old Sim field is " + line);
            fileTrace.write("Old Sim field is " + line + "\n\n");
            Trace.trace(TRACE_MASKF, "Old sim field number is " + old_sim_num);
            fileTrace.write("Old sim field number is : " + old_sim_num + "\n\n");

            // read sim data field number out of the new sim header file.
            short new_sim_num = get_field_s(newSimHfileReader1, line);
            Trace.trace(TRACE_MASKF, "New Sim field is " + line);
            fileTrace.write("New Sim field is " + line + "\n\n");
            Trace.trace(TRACE_MASKF, "New sim field number is " + new_sim_num);
            fileTrace.write("New sim field number is : " + new_sim_num + "\n\n");

           // get_field_s returns 0 for a name it cannot find, so a field is copied only when both
           // headers define it.
           if(old_sim_num != 0 && new_sim_num != 0)
           {
             Trace.trace(TRACE_MASKF,"Old and New Sim field numbers where found");
             SimServer  newSimFile = new SimServer();
             Trace.trace(TRACE_MASKF,"Sim Server created");
             int new_size = 0;

             //Read the current new sim field to get size
             byte[] NewSimData = newSimFile.readSim(new_sim_num);
             new_size = NewSimData.length;
             Trace.trace(TRACE_MASKF, "New sim field size is " + new_size);
             Trace.trace(TRACE_MASKF, "Data in NewSimData is ");
             Trace.trace(TRACE_MASKF, NewSimData);

             // get_old_Sim_data finds the old sim data corresponding to
             // the id(old_sim_num) passed in.
             Trace.trace(TRACE_MASKF, "Call get_old_Sim_data");
             byte[] oldDataReturned = get_old_Sim_data(oldSimData, old_sim_num);
             // Test to see if get_old_Sim_data returned something.
             // If not, don't make any updates.

             if(oldDataReturned != null)
             {
               // write old sim field to new sim field.

               Trace.trace(TRACE_MASKF, "oldDataReturned size is " + oldDataReturned.length);
               int old_size = oldDataReturned.length;
               Trace.trace(TRACE_MASKF, "Old sim field size is " + old_size);

               // If new sim and old sim field lengths are equal, write
               // the old sim field to the new sim file.

               if(new_size == old_size)
               {
                 // A field whose length changed between systems keeps its new value and is only
                 // noted in the trace.
                 Trace.trace(TRACE_MASKF, "Old sim and new Sim field lengths are equal");
                 fileTrace.write("Old sim and new Sim field lengths are equal \n\n");
                 Trace.trace(TRACE_MASKF, "Write new sim field");
                 newSimFile.writeSim(new_sim_num, oldDataReturned);

                 Trace.trace(TRACE_MASKF, "New sim field written");
                 Trace.trace(TRACE_MASKF, "New Sim field " + line + " written");
                 fileTrace.write("New Sim field " + line + " written \n\n");
               }
               else
               {
                 Trace.trace(TRACE_MASKF, "Old sim and new Sim field lengths are not equal");
                 fileTrace.write("Old sim and new Sim field lengths are not equal \n\n");
               }
             }
             else
             {
               Trace.trace(TRACE_MASKF, "oldDataReturned is null");
             }
           }
           else
           {
             Trace.trace(TRACE_MASKF, "No new or old sim id was not found");
             fileTrace.write("No new or old sim id was not found \n\n");
           }
         }
       }
      } while (line != null);


      // Table file 2 contains fields from the old sim file that have to
      // be restored on the new system using some method or another.

      path = tablefile2;
      Trace.trace(TRACE_MASKF,"using table file "+path+".");

      fileTrace.write("Table name being used is : " + path + "\n\n");

      in =
        new BufferedReader(new FileReader(path));

      // read each line of the buffer 
      line = null; 
      newFileName = null;
      // Each line of table 2 holds a sim name, optionally followed by a class name and then a
      // static method name, separated by whitespace.
      do
      {
        // read a line
        line = in.readLine(); 

        // If no more records, leave do loop.
        if (line != null)
        {
          line = line.trim();

          // Check for a comment line or blank line
          if(line.length()> 0 && !line.substring(0,1).equals("#")
                              && !line.substring(0,1).equals("*"))
          {
            Trace.trace(TRACE_MASKF,"Looking for sim field  ["+line+"].");
            fileTrace.write("Looking for sim field : " + line + "\n");

            // Split the table line into sim name, class name and method name.

            StringTokenizer parser = new StringTokenizer(line);
            String sim_name = null;
            String class_name =null;
            String method_name =null;
            int token_count = parser.countTokens();
            MigrateOS2Data userClass = null;

            Trace.trace(TRACE_MASKF, "Number of tokens is "
                        + token_count);

            //The line must begin with the sim constant
            sim_name = parser.nextToken();
            sim_name.trim() ;
            Trace.trace(TRACE_MASKF, "sim_name is " + sim_name);

            //The class name is next on the line
            if( token_count >= 2 )
            {
              class_name = parser.nextToken() ;
              Trace.trace(TRACE_MASKF, "class_name is " + class_name);
            }

            //The method name is next on the line
            if( token_count == 3 )
            {
              method_name = parser.nextToken();
              Trace.trace(TRACE_MASKF, "method_name is " + method_name);
            }


            //If token_count to at least 2, need to start class to restore data.
            if( token_count >= 2)
            {
              Trace.trace(TRACE_MASKF, "Need to start class to restore data");

              // Read sim data field number out of the old sim header file.
              short old_sim_num = get_field_s(oldSimHfileReader, sim_name);
              Trace.trace(TRACE_MASKF, "Old Sim field is " + sim_name);
              fileTrace.write("Old Sim field is " + sim_name + "\n\n");
              Trace.trace(TRACE_MASKF, "Old sim field number is " + old_sim_num);
              fileTrace.write("Old sim field number is : " + old_sim_num + "\n\n");

              // Call get_old_Sim_data finds the old sim data corresponding to
              // the id(old_sim_num) passed in.
              Trace.trace(TRACE_MASKF, "Call get_old_Sim_data");
              byte[] oldDataReturned = get_old_Sim_data(oldSimData, old_sim_num);

              // Test to see if get_old_Sim_data returned something.
              if (oldDataReturned != null)
              {
                Trace.trace(TRACE_MASKF, "oldDataReturned size is " + oldDataReturned.length);
                Trace.trace(TRACE_MASKF, "oldDataReturned is ");
                Trace.trace(TRACE_MASKF, oldDataReturned);
                int old_size = oldDataReturned.length;
                Trace.trace(TRACE_MASKF, "Old sim field size is " + old_size);
              }
              else
              {
                Trace.trace(TRACE_MASKF, "oldDataReturned is null");
              }
              
              if( token_count == 2 )
              {
                // If no method specified, this is a special case to have a 
                // class restore the data.
                Trace.trace(TRACE_MASKF, "Start class [" + class_name + "] ");
                // With two tokens the class is built with its public no-argument constructor. It
                // must implement MigrateOS2Data, or the cast fails.
                userClass = (MigrateOS2Data) Class.forName(class_name).newInstance();
                Trace.trace(TRACE_MASKF, "class [" + class_name + "] created.");
              }
              else
              {
                // Call the static method named in the table file; it returns
                // the object that restores the data.
                Trace.trace(TRACE_MASKF, "Start class ["  + class_name + "].");
                Class singleClass = Class.forName(class_name);
                Trace.trace(TRACE_MASKF, "Start method ["+ method_name + "].");
                // With three tokens the named method must be public and static, take no parameters
                // and return a MigrateOS2Data. It is invoked with a null target.
                Method singleMethod = singleClass.getMethod(method_name, (Class[]) null);
                Trace.trace(TRACE_MASKF, "Start method done.");

                // Cast return object to MigrateOS2Data object.
                userClass = (MigrateOS2Data) singleMethod.invoke(null, null);
                Trace.trace(TRACE_MASKF, "invoke method done.");
              }

              // oldDataReturned is null when the old file has no record for the field. It is
              // passed on unchanged, so restoreOS2Data must accept null.
              userClass.restoreOS2Data(oldDataReturned, sim_name);
              Trace.trace(TRACE_MASKF, class_name + " .restoreOS2Data completed");
            } // End token_count >= 2
            else
            {
              // token_count = 1.  Read new sim data field and compare it to
              // the old sim data field.  If both are the same length, call
              // SimServer to write out the old sim data to the new sim file
              // on the system. 
              Trace.trace(TRACE_MASKF, "Sim write needed to restore data");
  
              // Read sim data field number out of the old sim header file.
              short old_sim_num = get_field_s(oldSimHfileReader, line);
              Trace.trace(TRACE_MASKF, "Old Sim field is " + line);
              fileTrace.write("Old Sim field is " + line + "\n\n");
              Trace.trace(TRACE_MASKF, "Old sim field number is " + old_sim_num);
              fileTrace.write("Old sim field number is : " + old_sim_num + "\n\n");
  
              // Read sim data field number out of the new sim header file.
              short new_sim_num = get_field_s(newSimHfileReader2, line);
              Trace.trace(TRACE_MASKF, "New Sim field is " + line);
              fileTrace.write("New Sim field is " + line + "\n\n");
              Trace.trace(TRACE_MASKF, "New sim field number is " + new_sim_num);
              fileTrace.write("New sim field number is : " + new_sim_num + "\n\n");
  
             if( old_sim_num != 0 && new_sim_num != 0 )
             {
               Trace.trace(TRACE_MASKF,"Old and New Sim field numbers where found");
               SimServer  newSimFile = new SimServer();
               Trace.trace(TRACE_MASKF,"Sim Server created");
               int new_size = 0;

               //Read the current new sim field to get size
               byte[] NewSimData = newSimFile.readSim(new_sim_num);
               new_size = NewSimData.length;
               Trace.trace(TRACE_MASKF, "New sim field size is " + new_size);
               Trace.trace(TRACE_MASKF, "Data in NewSimData is ");
               Trace.trace(TRACE_MASKF, NewSimData);

               // get_old_Sim_data finds the old sim data corresponding to
               // the id(old_sim_num) passed in.
               Trace.trace(TRACE_MASKF, "Call get_old_Sim_data");
               byte[] oldDataReturned = get_old_Sim_data(oldSimData, old_sim_num);
               // Test to see if get_old_Sim_data returned something.
               // If not, don't make any updates.
               if(oldDataReturned != null)
               {
                 // write old sim field to new sim field.

                 Trace.trace(TRACE_MASKF, "oldDataReturned size is " + oldDataReturned.length);
                 Trace.trace(TRACE_MASKF, "oldDataReturned is ");
                 Trace.trace(TRACE_MASKF, oldDataReturned);
                 int old_size = oldDataReturned.length;
                 Trace.trace(TRACE_MASKF, "Old sim field size is " + old_size);

                 // If new sim and old sim field lengths are equal, write
                 // the old sim field to the new sim file.

                 if(new_size == old_size)
                 {
                   Trace.trace(TRACE_MASKF, "Old sim and new Sim field lengths are equal");
                   fileTrace.write("Old sim and new Sim field lengths are equal \n\n");
                   Trace.trace(TRACE_MASKF, "Write new sim field");
                   newSimFile.writeSim(new_sim_num, oldDataReturned);

                   Trace.trace(TRACE_MASKF, "New sim field written");
                   Trace.trace(TRACE_MASKF, "New Sim field " + line + " written");
                   fileTrace.write("New Sim field " + line + " written \n\n");
                 }
                 else
                 {
                   Trace.trace(TRACE_MASKF, "Old sim and new Sim field lengths are not equal");
                   fileTrace.write("Old sim and new Sim field lengths are not equal \n\n");
                 }
               }
               else
               {
                 Trace.trace(TRACE_MASKF, "oldDataReturned is null");
               }
             }
             else
             {
               Trace.trace(TRACE_MASKF, "No new or old sim id was not found");
               fileTrace.write("No new or old sim id was not found \n\n");
             }
            }  // End else if token_count = 1
          } // End line not blank or "#" or "*".
        } // End line != null
      }while (line != null);
    }
    catch( IOException e )
    {
      Trace.trace(TRACE_MASKF,
          "Unexpected IOException occurred Restore Sim Data: "+e);

      UpgradeDataException hexe = new UpgradeDataException( e );
      hexe.setCriticalDataError();

      new FrameworkLog( _logInfo, (short) 16594, hexe ).log();

      // The error is only logged and flagged here. The exception itself is thrown after cleanup in
      // the finally block.
      critical_error_flag = true;
    }
    catch( HException e )
    {
      Trace.trace(TRACE_MASKF,"HException occurred on Restore Sim Data: "+e);

      UpgradeDataException hexe = new UpgradeDataException( e );
      hexe.setCriticalDataError();

      new FrameworkLog( _logInfo, (short) 16593, e ).log();

      critical_error_flag = true;
    }
    catch( ClassNotFoundException e )
    {
      Trace.trace(TRACE_MASKF,"Class not found error");

      UpgradeDataException hexe = new UpgradeDataException( e );
      hexe.setCriticalDataError();

      new FrameworkLog( _logInfo, (short) 16596, e ).log();

      critical_error_flag = true;
    }
    catch( InstantiationException e )
    {
      Trace.trace(TRACE_MASKF,"Instantiation error");

      UpgradeDataException hexe = new UpgradeDataException( e );
      hexe.setCriticalDataError();

      new FrameworkLog( _logInfo, (short) 16598, e ).log();

      critical_error_flag = true;
    }
    catch( IllegalAccessException e )
    {
      Trace.trace(TRACE_MASKF,"Illegal Access error");

      UpgradeDataException hexe = new UpgradeDataException( e );
      hexe.setCriticalDataError();

      new FrameworkLog( _logInfo, (short) 16599, e ).log();

      critical_error_flag = true;
    }
    catch( NoSuchMethodException e )
    {
      Trace.trace(TRACE_MASKF,"No such method error");

      UpgradeDataException hexe = new UpgradeDataException( e );
      hexe.setCriticalDataError();

      new FrameworkLog( _logInfo, (short) 16597, e ).log();

      critical_error_flag = true;
    }
    catch( InvocationTargetException e )
    {
      Trace.trace(TRACE_MASKF,"Invocation Target error");

      UpgradeDataException hexe = new UpgradeDataException( e );
      hexe.setCriticalDataError();

      new FrameworkLog( _logInfo, (short) 16600, e ).log();

      critical_error_flag = true;
    }
    finally
    {
      Trace.trace(TRACE_MASKF,
                  "Doing final cleanup for UpgradeSimData.restoreUpgradeData");

      try
      {
        if (fileTrace != null)
        {
          fileTrace.close();
          Trace.trace(TRACE_MASKF,"fileTrace closed.");
        }

        if (newSimHfileReader1 != null)
        {
          newSimHfileReader1.close();
          Trace.trace(TRACE_MASKF,"newSimHfileReader1 closed.");
        }

        if (newSimHfileReader2 != null)
        {
          newSimHfileReader2.close();
          Trace.trace(TRACE_MASKF,"newSimHfileReader2 closed.");
        }

        if (oldSimHfileReader != null)
        {
          oldSimHfileReader.close();
          Trace.trace(TRACE_MASKF,"oldSimHfileReader closed.");
        }

        if (oldSimDatfileIn != null)
        {
          oldSimDatfileIn.close();
          Trace.trace(TRACE_MASKF,"oldSimdatfileIn closed.");
        }
      }
      catch( IOException e )
      {
        Trace.trace(TRACE_MASKF,"Exception in final cleanup for " +
                   "UpgradeSimDataOS2.restoreUpgradeData()");
        UpgradeDataException hexe = new UpgradeDataException( "UpgradeSimDataOS2 error" );
        hexe.setCriticalDataError();

        throw hexe;
      }

      // If critical error occurred, throw exception.
      if( critical_error_flag )
      {
        Trace.trace(TRACE_MASKF,"critical_error flag set.");

        UpgradeDataException hexe =
          new UpgradeDataException( "UpgradeSimDataOS2 error" );

        hexe.setCriticalDataError();

        Trace.trace(TRACE_MASKF,"set criticalDataError and pass exception on.");

        throw hexe;
      }
    }

    Trace.trace(TRACE_MASKT, 
                "<- UpgradeSimData.restoreUpgradeData(streamName, version)");
  }

  /**
   * Method to find the sim number defined for the named field in a sim
   * header file.  Returns 0 when the name is not found.
   */
  private short get_field_s(BufferedReader simFile, String name )
  {
    // 0 means not found and is also returned after an IOException. Callers treat 0 as missing, so
    // a field defined with number 0 is never restored.
    short field_short = 0;
    boolean found = false;

    Trace.trace(TRACE_MASKT, 
                "-> UpgradeSimData.get_field_s()");


    try
    {

      // The reader must have been marked at the start of its file with a read-ahead limit larger
      // than the file. Otherwise reset() below throws an IOException, which is logged, and 0 is
      // returned.
      Trace.trace(TRACE_MASKD,"Sim field is " + name);

      // read each line of the buffer
      String line = null,
             newFileName = null;

      // Rewind the BufferedReader to the beginning of the file.
      simFile.reset();

      do
      {
        line = simFile.readLine(); // read a line
        // If no more records, leave do loop.
        if (line != null)
        {
          line = line.trim();

          // Check for line(s) with #defines
          if(line.length()> 0 && line.startsWith("#define"))
          {
            String prefix_define = null;
            String field_number = null;

            // Initialize the token parser for each record and parse
            // into its individal parts.
            StringTokenizer parser = new StringTokenizer(line);
            int size = parser.countTokens();
            // Shorter #define lines, such as include guards, are skipped.
            if (size < 3)
              continue;

            //The line must being with #define
            prefix_define = parser.nextToken();

            //The sim constant is next on the line
            String sim_name = parser.nextToken();
            sim_name.trim();

            //The field number is next on the line
            field_number  = parser.nextToken();

            // If the name matches, save the field number and exit.
            if(name.equals(sim_name))
            { 
              // Only #define lines are parsed, and the third token must be a decimal short.
              // Scanning stops at the first matching name, so a later define of the same name is
              // ignored.
              found = true;
              Trace.trace(TRACE_MASKD,"Sim name " + name + " found ");
              field_short = Short.parseShort(field_number);
              Trace.trace(TRACE_MASKD,"Sim number is : " + field_short  );
            }
          } // End if line contains #define and is not blank.
        } // End if line != null
      } while (line != null && !found);
    }
    catch( IOException e )
    {
      Trace.trace(TRACE_MASKF,
          "Caught IOException in UpgradeSimData.get_field_s()"+ e);
      new FrameworkLog( _logInfo, (short) 16595, e ).log();
    }
  
    Trace.trace(TRACE_MASKD,"Field short to be returned is : " + field_short);
    Trace.trace(TRACE_MASKT, 
      "<- UpgradeSimData.get_field_s()");
    return  field_short;
  }

  /**
   * Method to find the old sim data corresponding to the id passed in.
   * Each record holds a byte swapped 2 byte id and 2 byte length followed
   * by the data.  Returns null when the id is not found.
   */
  private byte[] get_old_Sim_data(byte[] oldSimdata, short id)
  {
    boolean found = false;
    byte[] old_sim_data = null;
    byte[] sim_Id_Binary = new byte[2];
    byte[] sim_Length_Binary = new byte[2];
    short id_short = 0;
    short length_short = 0;
    int oldSimdata_length = 0;
    int count = 0;
    BinaryNumber binNum;
    // Records start at offset 2. The first two bytes of the old data file are never read as part
    // of a record.
    count = 2;

    Trace.trace(TRACE_MASKT, "-> UpgradeSimData.get_old_Sim_data()");

    Trace.trace(TRACE_MASKD, "Creating Binary Number class");
    binNum = new BinaryNumber();
    Trace.trace(TRACE_MASKD, "Binary Number Class created");

    oldSimdata_length = oldSimdata.length;
    Trace.trace(TRACE_MASKD,"Id is " + id);
    Trace.trace(TRACE_MASKD, "OldSimdata is " );
    Trace.trace(TRACE_MASKD, oldSimdata);
    Trace.trace(TRACE_MASKD, "OldSimdata length is " + oldSimdata_length);

    // Scanning stops at the first record with the wanted id, or when count reaches the end of the
    // array. Null is returned when no record matches.
    do
    {
      // Each 2-byte value is stored in the file with its bytes in reverse order, so they are
      // swapped into the array before BinaryNumber converts them. For a record at offset 2, the id
      // is at 2-3, the length at 4-5 and the data starts at 6.
      sim_Id_Binary[1] = oldSimdata[count++];
      sim_Id_Binary[0] = oldSimdata[count++];
      sim_Length_Binary[1] = oldSimdata[count++];
      sim_Length_Binary[0] = oldSimdata[count++];
 
      Trace.trace(TRACE_MASKD, "sim_Id_Binary is " );
      Trace.trace(TRACE_MASKD, sim_Id_Binary);
      Trace.trace(TRACE_MASKD, "sim_Length_Binary is " );
      Trace.trace(TRACE_MASKD, sim_Length_Binary);

      // Convert id's from binary to their corresponding short value.
      id_short = binNum.toShort(sim_Id_Binary);
      Trace.trace(TRACE_MASKD, "id_short is " + id_short);
      length_short = binNum.toShort(sim_Length_Binary);
      Trace.trace(TRACE_MASKD, "length_short is " + length_short);

      // If new id matches current in the Sim file, the retrieve data.
      if( id_short == id )
      {
        // The length comes from the record header. The returned array holds exactly that many
        // bytes taken after the header.
        Trace.trace(TRACE_MASKD, "Old sim id and sim id passed in match");
        Trace.trace(TRACE_MASKD, "Count is " + count);
        found = true;
        int size = length_short;

        Trace.trace(TRACE_MASKD, "Create old sim data length of " + size);
        old_sim_data = new byte[size];
        Trace.trace(TRACE_MASKD, "old sim data created size of " + size);

        for (int i = 0; i < length_short ; i++)
        {
          old_sim_data[i] = oldSimdata[count++] ;
        }
      }
      else
      {
        // if id's don't match, move count past the old sim id data.
        Trace.trace(TRACE_MASKD, "Old sim id and new sim id don't match");
        // This skips the data of a record that does not match. For example, a record at offset 2
        // with length 10 has its data at 6..15, so the next record starts at 16.
        count += length_short;
        Trace.trace(TRACE_MASKD, "Count is " + count);
      }
    } while (count < oldSimdata_length  && !found);

    Trace.trace(TRACE_MASKD, "old_sim_data being returned is ");
    Trace.trace(TRACE_MASKD, old_sim_data);
    if (old_sim_data != null)
    {
      Trace.trace(TRACE_MASKD, "old_sim_data returned length is " + old_sim_data.length);
    }

    Trace.trace(TRACE_MASKT, "<- UpgradeSimData.get_old_Sim_data()");
    return old_sim_data;
  }
}
