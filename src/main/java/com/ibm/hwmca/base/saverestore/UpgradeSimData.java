package com.ibm.hwmca.base.saverestore;

import com.ibm.hwmca.base.upgrddat.UpgradeDataConstants;
import com.ibm.hwmca.base.upgrddat.UpgradeDataErrorIds;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.upgrddat.UpgradeData;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
<P> This class is responsible for saving and restoring the SIM upgrade data.
    SIM data is saved as a single zipped stream holding the sim "h" file and
    the sim data file.
 */
public class UpgradeSimData implements UpgradeData, UpgradeDataErrorIds, UpgradeDataConstants
{
 // -------------------
 // Trace Masks
 // -------------------
private static final String TRACE_MASKT = "XSAVSMLT";
/**
 * T traces method entry and exit, F traces the main steps and failures, and D traces detail inside
 * the lookup helpers.
 */
private static final String TRACE_MASKF = "XSAVSMLF";
private static final String TRACE_MASKD = "XSAVSMLD";

/** name of the file containing the field names to be accessed for restore */
protected String file;

/** version number of zip data to be saved */
protected String versionNumber;

/** name of the trace file that save and restore append to */
protected String traceFile;

/**
<P> constant for name of the file containing the upgrade trace data.
*/
public final String traceFileName = "UpgradeDataTrace.lst";

/**
UpgradeSimData constructor.
@expands

<P>Creates an instance of UpgradeSimData and resolves the table and trace file paths.

@throws UpgradeDataException

<P>Throws UpgradeDataException.
*/
public UpgradeSimData()
                        throws UpgradeDataException
{
 // Trace the entry point into this constructor

Trace.trace(TRACE_MASKT, "-> UpgradeSimData() Constructor");

 // Get the resource path

try
  {
   file = "UpgradeSim.trm";
   // The table path is resolved once here, and restoreUpgradeData reads the table from this path.
   file = BaseFileControl.getFilePath(file)+file;   // This is the path to the table that contains the field names to be manipulated and restored.

   traceFile = BaseFileControl.getFilePath(traceFileName)+traceFileName;  // This is the path to the trace file.

   // The version is always the full five-digit string, and getUpgradeDataVersion returns it
   // unchanged.
   versionNumber = "00001"; 
  }
 catch(HException exc) 
    {
     // A missing path makes the object unusable, so the error is marked critical, logged and
     // rethrown rather than handled here.
     Trace.trace (TRACE_MASKF, "An Exception occurred finding pathing for table file");
     Trace.trace(TRACE_MASKF ,exc);
     UpgradeDataException hexe = new UpgradeDataException(exc);
     hexe.setCriticalDataError();
     new FrameworkLog(_logInfo,
                      (short) 16576,
                      hexe).log();
     throw hexe;
    }

 Trace.trace(TRACE_MASKT, "<- UpgradeSimData() Constructor");
} // end default constructor

/**
UpgradeSimData.getUpgradeDataVersion.
@expands

<P>Returns version number of Sim data.
The version number includes the whole 5 digit number assignment.

@throws UpgradeDataException

<P>UpgradeDataException

*/
public String getUpgradeDataVersion()
                              throws UpgradeDataException
{
 
Trace.trace(TRACE_MASKT, "-> UpgradeSimData.getUpgradeDataVersion()");
Trace.trace(TRACE_MASKF,"Version number is : "+versionNumber);
Trace.trace(TRACE_MASKT, "<- UpgradeSimData.getUpgradeDataVersion()");

return versionNumber;
	
} // end of getUpgradeDataVersion


/**
UpgradeSimData.saveUpgradeData.
@expands

<P>Writes a zip stream into the passed output stream that contains a copy of the
<P>sim "h" file and the sim data file. The zip stream is finished and closed here.
*/

public void saveUpgradeData(OutputStream fileNameZip)
		     throws UpgradeDataException
{
  final int BUFFER = 1024;
  byte[] buf = new byte [BUFFER];                                 // buffer for zip entry
  ZipOutputStream  zos = null;
    
Trace.trace(TRACE_MASKT, "-> UpgradeSimData.saveUpgradeData(OutputStream StreamNameOut)");

  try
   {
// open a trace file to track the trace data.

Trace.trace(TRACE_MASKF,"File output stream passed in is : "+fileNameZip);

Trace.trace(TRACE_MASKF,"Trace File is "+traceFile);
		
Date date = new Date();
// The trace file is opened in append mode, so each save and restore adds to the same log.
FileWriter fileTrace = new FileWriter(traceFile, true);
fileTrace.write("\n\nUpgradeSimData Save running\n");
fileTrace.write("\n"+date+"\n\n");
fileTrace.write("File stream passed in is : "+fileNameZip+"\n");

Trace.trace(TRACE_MASKF,"Flush stream");
// Anything already buffered in the caller's stream is pushed out before the zip data is written
// after it.
fileNameZip.flush();                                                                   // flush output stream

// put the sim h and sim data files into this zip file
// sim h file name is iqzzsdf.h
// sim data file name is   iqzzspr.dat

    FileInputStream is = null;
    ZipEntry ze;
    int len;

    try
     {
Trace.trace(TRACE_MASKF,"Open zip file stream");
      zos = new ZipOutputStream(fileNameZip);                                       // open zip output stream
Trace.trace(TRACE_MASKF,"Zip file stream openned");
// set the compression method and attributes
      zos.setMethod(ZipOutputStream.DEFLATED);
Trace.trace(TRACE_MASKF,"Zip file parameter 1 done");
      zos.setComment("compressed");
Trace.trace(TRACE_MASKF,"Zip file parameter 2 done");
      
// get sim h file and append it to the zip
      
      String filepath = BaseFileControl.getFilePath("iqzzsdf.h");                                             // get sim h file
      Trace.trace(TRACE_MASKF,"sim h file path is : "+filepath);
      String str = filepath + "iqzzsdf.h" ;
      Trace.trace(TRACE_MASKF,"sim h file location is : "+str);
      File fileobject = new File(str);
      // Entries carry bare file names. Restore rebuilds each file from its entry name and then
      // opens exactly "iqzzsdf.h" and "iqzzspr.dat" by name, so these names must not change.
      ze = new ZipEntry("iqzzsdf.h");                                                                                         // sim h file
      is = new FileInputStream(str);
      Trace.trace(TRACE_MASKF,"str File length is : "+fileobject.length());
      Trace.trace(TRACE_MASKF,"Zip entry created");
      zos.putNextEntry(ze);
  Trace.trace(TRACE_MASKF,"Entry written to zip File");
  
      // FileInputStream.read returns -1 at end of file, and 0 only for an empty buffer, so >= 0
      // still ends the loop.
      while ((len = is.read(buf)) >= 0)
	zos.write(buf, 0, len);
Trace.trace(TRACE_MASKF,"File "+str+" written to Zip file");
      fileTrace.write(str+" written to zip file."+"\n\n");  // add this file to the log being written
      is.close();

// get sim data file and append it to the zip

      filepath = BaseFileControl.getFilePath("iqzzspr.dat");                                            // get sim data file
       Trace.trace(TRACE_MASKF,"sim data file path is : "+filepath);
      str = filepath + "iqzzspr.dat";
      Trace.trace(TRACE_MASKF,"sim data file location is : "+str);
      fileobject = new File(str);
      ze = new ZipEntry("iqzzspr.dat");                                                                                       // sim data file
      is = new FileInputStream(str);
      Trace.trace(TRACE_MASKF,"str File length is : "+fileobject.length());
      Trace.trace(TRACE_MASKF,"Zip entry created");
      zos.putNextEntry(ze);
      Trace.trace(TRACE_MASKF,"Entry written to zip File");
      while ((len = is.read(buf)) >= 0)
	  zos.write(buf, 0, len);
Trace.trace(TRACE_MASKF,"File "+str+" written to Zip file");
      fileTrace.write(str+" written to zip file."+"\n\n");  // add this file to the log being written
      is.close();

      }
    catch (IOException e)
      {
       Trace.trace(TRACE_MASKF ,"IOException occurred zipping SIM data: " + e);
       // Every failure is marked critical and logged under its own id before being rethrown, so
       // the log shows which step failed.
       UpgradeDataException hexe = new UpgradeDataException(e);
       hexe.setCriticalDataError();
       new FrameworkLog(_logInfo,
                      (short) 16577,
                      hexe).log();
       throw hexe;
      }
    catch (HException e)
      {
       Trace.trace(TRACE_MASKF, "HException while zipping Sim data");
       UpgradeDataException hexe = new UpgradeDataException(e);
       hexe.setCriticalDataError();
       new FrameworkLog(_logInfo,
                      (short) 16578,
                      e).log();
       throw hexe;
      }
    finally
      {
      Trace.trace(TRACE_MASKF, "Doing final cleanup for try 03 block");
      closeQuietly(is);
      fileTrace.close();
      // finish writes the zip central directory. ZipOutputStream.close also closes the caller's
      // stream, so nothing can be written to fileNameZip afterwards.
      zos.finish();                                                                            // complete the zip process
      zos.close();
      } // end of try 03 block
   }
 catch (IOException e) {
       Trace.trace(TRACE_MASKF ,"Unexpected IOException occurred in UpgradeSimData: " + e);
       UpgradeDataException hexe = new UpgradeDataException(e);
       hexe.setCriticalDataError();
       new FrameworkLog(_logInfo,
                        (short) 16579,
                        hexe).log();
       throw hexe;
      }
Trace.trace(TRACE_MASKT, "<- UpgradeSimData.saveUpgradeData(OutputStream StreamNameOut)");
   return ;
}  // end of saveUpgradeData

/** UpgradeSimData.restoreUpgradeData
@expands

<P> Unzips the saved stream (old sim "h" file and old sim data file) into the upgrade path.
<P> For each field named in the table file the old and new field numbers are looked up
<P> in the old and new "h" files. If both are found and the old data has the same length
<P> as the new field, the old data is written into the new SIM field.

@throws UpgradeDataException

<P>Throws UpgradeDataException.
  
*/
public void restoreUpgradeData(InputStream streamNameIn, String versionLevel)
                 throws UpgradeDataException
  {
int status = 0;
 
 final int BUFFER_LENGTH = 4096;
 byte[] readBuffer = new byte[BUFFER_LENGTH];

Trace.trace(TRACE_MASKT,"-> UpgradeSimData.restoreUpgradeData(streamName, version)");

// versionLevel is only traced; the same layout is assumed for every saved level.
Trace.trace(TRACE_MASKT,"UpgradeSimData.restoreUpgradeData version is :"+versionLevel);

FileWriter fileTrace = null;
ZipInputStream zis = null;
FileOutputStream fileOutput = null;
BufferedReader newSimHfileReader = null;
BufferedReader oldSimHfileReader = null;
InputStream oldSimDatfileIn = null;
BufferedReader in = null;
try {
// open a trace file to track the trace data.
Date date = new Date();
fileTrace = new FileWriter(traceFile, true);
fileTrace.write("\n\nUpgradeSimData Restore Linux to Linux running\n");  // open trace file
fileTrace.write("\n"+date+"\n\n");
fileTrace.write("File stream passed in is : "+streamNameIn+"\n");


// unzip the zip stream and restore the files to the upgrade path
String upgradePath =       BaseFileControl.getFilePath("UpgradeDataAllTowers.zip"); // get the path for the old version of the sim files.                     
Trace.trace(TRACE_MASKF,"upgradePath is : "+upgradePath);
       

  zis = new ZipInputStream(streamNameIn);
  String zipEntryName;
  ZipEntry nextEntry;
  String fullname;
  while ((nextEntry = zis.getNextEntry()) != null)                             // this loop gets the files written to the stream 
    {                                                                          // one is the "h" file
     zipEntryName = nextEntry.getName();                                       // the other is the sim data file.
Trace.trace(TRACE_MASKF,"Zip entry name is :"+zipEntryName);
    // Only the last name part of the entry is kept, so an entry path with directories still unzips
    // straight into the upgrade path.
    fullname = upgradePath+new File(zipEntryName).getName();                  // complete the path, keeping the file inside the upgrade path
       Trace.trace(TRACE_MASKF,"fullname is "+fullname);    
    File fileunzip = new File(fullname);                                      // prepare to recreate the file
    // Any earlier copy is deleted and recreated, so a longer old file cannot leave stale bytes at
    // its end.
    if(fileunzip.exists()) 
      { 
       Trace.trace(TRACE_MASKF,"file "+fullname+" exists");
       fileunzip.delete();
       Trace.trace(TRACE_MASKF,"file "+fullname+" deleted");
      }  // end if
      fileunzip.createNewFile();                                              // create the new file
      fileOutput = new FileOutputStream(fileunzip);
      //  copy the entry data into the file 
      int read;
      // ZipInputStream.read returns -1 at the end of each entry. It returns 0 only for an empty
      // buffer, so this loop stops at the entry boundary.
      while( (read = zis.read(readBuffer)) > 0)                        // this is not a circular wait since the input is fixed in length and there is an end of file.
         fileOutput.write(readBuffer, 0, read);

      fileOutput.close();
       Trace.trace(TRACE_MASKF,"File size written is :"+nextEntry.getSize());
      zis.closeEntry();
   } // end of while loop to put zip files into "New" Files
Trace.trace(TRACE_MASKF,"Close zip input stream");
   zis.close();
                                                                         // get the new h file to be used
   String filepath = BaseFileControl.getFilePath("iqzzsdf.h");
    Trace.trace(TRACE_MASKF,"sim h file path is : "+filepath);
   fullname = filepath+"iqzzsdf.h";
      Trace.trace(TRACE_MASKF,"sim h file name is : "+fullname);
   File hfile = new File(fullname);
   Trace.trace(TRACE_MASKF,"Open Buffered Reader "+fullname);
   newSimHfileReader = new BufferedReader(new FileReader(hfile));                         // open new h file.
   Trace.trace(TRACE_MASKF,"Buffered Reader "+fullname+" created");
   long limit = hfile.length();
   Trace.trace(TRACE_MASKF,"File size limit is "+limit);
   
   // The read-ahead limit is the file length plus one, so the reader can still be reset after
   // get_field_s has read it to the end. The same reader is reused for every field in the table.
   newSimHfileReader.mark((int)limit + 1);
                                                                                 // get the old saved data file to be used    
   filepath = BaseFileControl.getFilePath("UpgradeDataAllTowers.zip");
   Trace.trace(TRACE_MASKF,"upgradePath is : "+filepath);
   fullname = upgradePath+"iqzzsdf.h";  // old "h" file
   Trace.trace(TRACE_MASKF,"sim data file name is : "+fullname);
   hfile = new File(fullname);
   Trace.trace(TRACE_MASKF,"Open Buffered Reader "+fullname);
   oldSimHfileReader = new BufferedReader(new FileReader(hfile));                     
   Trace.trace(TRACE_MASKF,"Buffered Reader "+fullname+" created");
   limit = hfile.length();
   Trace.trace(TRACE_MASKF,"File size limit is "+limit);
   // The old "h" reader needs the same whole-file mark as the new one.
   oldSimHfileReader.mark((int)limit + 1); 
   
   filepath = BaseFileControl.getFilePath("UpgradeDataAllTowers.zip");           
   Trace.trace(TRACE_MASKF,"upgradePath is : "+filepath);
   fullname = upgradePath+"iqzzspr.dat";  // old "dat" file
   Trace.trace(TRACE_MASKF,"sim data file name is : "+fullname);
   Trace.trace(TRACE_MASKF,"Open File Input Stream"+fullname);
   oldSimDatfileIn = new FileInputStream(fullname);                     
   Trace.trace(TRACE_MASKF,"InputStream stream "+fullname+" created");
   // The whole old data file is read into memory once and then searched again for each field.
   int fileSize = oldSimDatfileIn.available();
   Trace.trace(TRACE_MASKF,"File size is "+fileSize);
   byte[]  oldSimData = new byte[fileSize]; 
   int bytesRead = oldSimDatfileIn.read(oldSimData,0,fileSize);                // fill the old file into a data structure.
   Trace.trace(TRACE_MASKF,"Bytes read is "+bytesRead);
   Trace.trace(TRACE_MASKF,"oldSimfileData is ");
   Trace.trace(TRACE_MASKF,oldSimData);
   Trace.trace(TRACE_MASKF,"Close Old Sim data stream");
   oldSimDatfileIn.close();
   
                                   // retrieve table of field names to be used.


   String path = file;
Trace.trace(TRACE_MASKF,"using table file "+path+".");

fileTrace.write("Table name being used is : "+path+"\n\n");

in = new BufferedReader(new FileReader(path));
String line = null;
String newFileName = null;
   do
   { 
     line = in.readLine();
     if (line != null)
       { 
        // Table lines are trimmed. Empty lines and lines starting with "#" or "*" are skipped, and
        // every other line is taken as one sim field name.
        line = line.trim();
        if (line.length() > 0 &&
                line.substring(0,1).equals("#") == false &&
                line.substring(0,1).equals("*") == false)
   	    { // skip empty and comment lines
   	     Trace.trace(TRACE_MASKF,"Looking for sim field  ["+line+"].");
   	     fileTrace.write("Looking for sim field : "+line+"\n");
   	     short old_sim_num = get_field_s(oldSimHfileReader,line);                                // find the old sim field number.
   	     Trace.trace(TRACE_MASKF,"Old Sim field is "+line);
   	     fileTrace.write("Old Sim field is "+line+"\n\n");
   	     Trace.trace(TRACE_MASKF,"Old sim field number is "+old_sim_num);
   	     fileTrace.write("Old sim field number is : "+old_sim_num+"\n\n");
                  short new_sim_num = get_field_s(newSimHfileReader,line);
   	     Trace.trace(TRACE_MASKF,"New Sim field is "+line);
   	     fileTrace.write("New Sim field is "+line+"\n\n");
   	     Trace.trace(TRACE_MASKF,"New sim field number is "+new_sim_num);
   	     fileTrace.write("New sim field number is : "+new_sim_num+"\n\n");
                  // 0 is the "not found" value from get_field_s, so a field whose number really is
                  // 0 is never restored.
                  if(old_sim_num != 0 && new_sim_num != 0)                                                   // if either is 0 the field was not found, go on and see others.
                    {
   	        Trace.trace(TRACE_MASKF,"Old and New Sim field numbers where found");
                       SimServer newSimFile = new SimServer();                                                              // get new sim data area
   	     Trace.trace(TRACE_MASKF,"Sim Server created");
   	     int new_size = 0;
                       byte[] NewSimData = newSimFile.readSim(new_sim_num);                                                 // get new sim data.
                       new_size = NewSimData.length;
                       Trace.trace(TRACE_MASKF,"New sim field size is "+new_size);
                       Trace.trace(TRACE_MASKF,"Data in NewSimData is ");
                       Trace.trace(TRACE_MASKF,NewSimData);
   	     Trace.trace(TRACE_MASKF,"Call get_old_Sim_data");
   	     byte[] oldDataReturned =  get_old_Sim_data(oldSimData,old_sim_num);                                  // find old sim data, returned is null if not found.
   	     if(oldDataReturned != null)
   	      {
                          Trace.trace(TRACE_MASKF,"oldDataReturned size is "+oldDataReturned.length);
                          Trace.trace(TRACE_MASKF,"oldDataReturned is ");
                          Trace.trace(TRACE_MASKF,oldDataReturned);
         	        int  old_size = oldDataReturned.length;
                          Trace.trace(TRACE_MASKF,"Old sim field size is "+old_size);
                          // Old data is copied only when its length equals the current field's
                          // length. Otherwise the new field keeps its current contents.
                          if (new_size == old_size)                                                                                 // if old levels field length does not match new levels field length then reject the data.
   	         {
   	          Trace.trace(TRACE_MASKF,"Old sim and new Sim field lengths are equal");
   	          fileTrace.write("Old sim and new Sim field lengths are equal "+"\n\n");
                              Trace.trace(TRACE_MASKF,"Write new sim field");
   	          newSimFile.writeSim(new_sim_num,oldDataReturned);                                             // write old data into the new sim field.
   	          Trace.trace(TRACE_MASKF,"New sim field written");
   	          Trace.trace(TRACE_MASKF,"New Sim field "+line+" written");
   	          fileTrace.write("New Sim field "+line+" written "+"\n\n");
   	         }
   	         else 
   	          { 
                           Trace.trace(TRACE_MASKF,"Old sim and new Sim field lengths are not equal");
                             fileTrace.write("Old sim and new Sim field lengths are not equal "+"\n\n");
   	          }
   	      }      // end of if found data.
   	    else { 
   	          Trace.trace(TRACE_MASKF,"oldDataReturned is null"); 
                 }
                   } // end of check for no field id 
                  else { 
                        Trace.trace(TRACE_MASKF,"No new or old sim id was not found");
   	          fileTrace.write("No new or old sim id was not found "+"\n\n");
   	       }
      } // end of good line
   } // end of file read
 } while (line != null);
   fileTrace.close();
   newSimHfileReader.close();            
   oldSimHfileReader.close();                
   oldSimDatfileIn.close();                
} // end of try 
 catch (IOException e) {
         Trace.trace(TRACE_MASKF ,"Unexpected IOException occurred Restore Sim Data: " + e);
         UpgradeDataException hexe = new UpgradeDataException(e);
         hexe.setCriticalDataError();
         // Restore failures are marked critical and logged before being rethrown to the caller.
         new FrameworkLog(_logInfo,
		                  (short) 16581,
		                  hexe).log();
         throw hexe;
        }
     catch (HException e)
        {
         Trace.trace(TRACE_MASKF, "HException occurred on Restore Sim Data: " + e);
         UpgradeDataException hexe = new UpgradeDataException(e);
         hexe.setCriticalDataError();
         new FrameworkLog(_logInfo,
		                  (short) 16580,
		                  e).log();
         throw hexe;
        }
finally 
 {
  Trace.trace(TRACE_MASKF, "Doing final cleanup for UpgradeSimData.restoreUpgradeData");
  closeQuietly(in);
  closeQuietly(oldSimDatfileIn);
  closeQuietly(oldSimHfileReader);
  closeQuietly(newSimHfileReader);
  closeQuietly(fileOutput);
  closeQuietly(zis);
  closeQuietly(fileTrace);
 }

Trace.trace(TRACE_MASKT, "<- UpgradeSimData.restoreUpgradeData(streamName, version)");

return ;
}  // end of restoreUpgradeData

/** UpgradeSimData.get_field_s
@expands

<P> This gets the SIM field number for the named field from a sim "h" file.
@paramIn       simFile       BufferedReader - marked reader on the "h" File to find the id of the field the user is looking for.
@paramIn       name          String         - String that has the field that the user is looking for.

@return        field_short   short          - This is the field identifier for the sim field being looked for,
                                              or 0 if it was not found.

*/

private short get_field_s(BufferedReader simFile, String name)
{
 short field_short = 0;
 boolean found = false;
                                        // get sim field name in string
                                        // get sim number if it is a define and
                                        // convert it to a short
                                        // return the number or 0 if not found.
 

Trace.trace(TRACE_MASKT,"-> UpgradeSimData.get_field_s()");

try
 {

Trace.trace(TRACE_MASKD,"Sim field is "+name);
  String line = null;
  String newFileName = null;
  // This rewinds to the mark set by the caller, so every lookup rescans the same reader from the
  // top. The mark must cover the whole file or reset fails once the reader has gone past it.
  simFile.reset();                                                        // reset the file reader to the mark
   do
   { 
     line = simFile.readLine();
     if (line != null)
       { 
        line = line.trim();
        if (line.length() > 0 && line.startsWith("#define"))
 	  { 
 	   StringTokenizer parser = new StringTokenizer(line);
 	   String prefix_define = null;
 	   String sim_name = null;
 	   String field_number = null;
                int length = parser.countTokens();
 	   // A #define line needs a name and a value after it. Shorter lines, such as include
 	   // guards, are skipped.
 	   if (length < 3)
 	     continue;
 	   prefix_define = parser.nextToken();                    //#define
 	   sim_name = parser.nextToken();                         // field name
                sim_name.trim();
 	   field_number = parser.nextToken();                     // field number
  	  if (name.equals(sim_name))                              // if name equal sim_name
 	     {                                                    // set number
  	      Trace.trace(TRACE_MASKD,"Sim name "+name+" found ");
 	      // The value must be a decimal number in short range. Short.parseShort throws
 	      // NumberFormatException for anything else, and that is not caught here.
 	      field_short = Short.parseShort(field_number);
  	      Trace.trace(TRACE_MASKD,"Sim number is : "+field_short);
 	      found = true;
 	     }                                                          
       } // end of good line
     } // end of file read
 } while (line != null && found == false);
}           // end of try block 
catch (IOException e) 
    { Trace.trace(TRACE_MASKF,"Caught IOException in UpgradeSimData.get_field_s()"+e);
      // A read failure is logged and not rethrown, so the caller gets 0, the same as "not found".
      new FrameworkLog(_logInfo,
                      (short) 16582,                      
                      e).log();
    }

Trace.trace(TRACE_MASKD,"Field short to be returned is : "+field_short);

Trace.trace(TRACE_MASKT,"<- UpgradeSimData.get_field_s()");

return  field_short;

} // end of get_field_s   

/** get_old_Sim_data.
@expands

@paramIn       oldSimData  byte[]     - This is the binary representation of the old "dat" file.
                                        This file is broken into sim id and sim length fields.
@paramIn       id          short      - This is the sim id that the user has asked for.

 * Compares the passed in id to the ones in the data stream.
 * If found the data of that record is returned as a byte array.
 * If it is not found it returns null; that case must be handled by the calling method.
 */
 private byte[] get_old_Sim_data(byte[] oldSimdata, short id)
 { 
 boolean found = false;
 byte[] old_sim_data = null;

Trace.trace(TRACE_MASKT,"-> UpgradeSimData.get_old_Sim_data()");

  byte[] sim_Id_Binary = new byte[2];
  byte[] sim_Length_Binary = new byte[2];
  short id_short = (short)0;
  short length_short = (short)0;
  int oldSimdata_length = 0;

  // Records start two bytes in. Each record is a 2-byte id, a 2-byte length, then that many data
  // bytes. With a 10-byte stream holding one record of id 7 and length 4, the header is at 2..5
  // and the data at 6..9.
  int count = 2;                     // records start at offset 2

Trace.trace(TRACE_MASKD,"Creating Binary Number class");
  BinaryNumber binnum = new BinaryNumber();    
Trace.trace(TRACE_MASKD,"Binary Number Class created");
  oldSimdata_length = oldSimdata.length;
Trace.trace(TRACE_MASKD,"Id is "+id);
Trace.trace(TRACE_MASKD,"OldSimdata is ");
Trace.trace(TRACE_MASKD,oldSimdata);
Trace.trace(TRACE_MASKD,"OldSimdata length is "+oldSimdata_length);
  do
  {
   // This stops before a header would be read past the end. With a 5-byte stream and count at 2, 2
   // + 4 = 6 > 5, so the loop ends and null is returned.
   if (count + 4 > oldSimdata_length)                              // not enough data left for a record header
     break;
   // The first byte of each pair goes into index 1 and the second into index 0. This order must
   // match what BinaryNumber.toShort reads, or every id and length will be wrong.
   sim_Id_Binary[1] = oldSimdata[count++];                        // MSB
   sim_Id_Binary[0] = oldSimdata[count++];                        // LSB
   sim_Length_Binary[1] = oldSimdata[count++];                    // MSB
   sim_Length_Binary[0] = oldSimdata[count++];                    // LSB
   Trace.trace(TRACE_MASKD,"sim_Id_Binary is ");
   Trace.trace(TRACE_MASKD,sim_Id_Binary);
   Trace.trace(TRACE_MASKD,"sim_Length_Binary is ");
   Trace.trace(TRACE_MASKD,sim_Length_Binary);
   id_short = BinaryNumber.toShort(sim_Id_Binary);
Trace.trace(TRACE_MASKD,"id_short is "+id_short);
   length_short = BinaryNumber.toShort(sim_Length_Binary);     
Trace.trace(TRACE_MASKD,"length_short is "+length_short);
   if (id_short == id)
    {
Trace.trace(TRACE_MASKD,"Old sim id and sim id passed in match");
     Trace.trace(TRACE_MASKD,"Count is "+count);
     // A length above 32767 arrives as a negative short. This check rejects it, and also a length
     // that would run past the end, so the copy below can never index outside the stream.
     if (length_short < 0 || count + length_short > oldSimdata_length)   // record length does not fit in the old sim stream
       break;
     found = true;
     int size = length_short;
Trace.trace(TRACE_MASKD,"Create old sim data length of "+size);
     old_sim_data = new byte[size];
Trace.trace(TRACE_MASKD,"old sim data created size of "+size);
     for (int i=0; i < length_short; i++)      // get the correct length of data from the old sim stream
       {
        old_sim_data[i] = oldSimdata[count++];               
       } // end for loop
    }  // end of if
   else                     // skip over the data of this record.
    {
Trace.trace(TRACE_MASKD,"Old sim id and new sim id don't match");
     // A negative length would move count backwards and could loop forever over the same records.
     if (length_short < 0)                                       // record length does not fit in the old sim stream
       break;
     // This may step past the end of the stream. The check below then ends the loop without
     // reading further.
     count = count+length_short;
     Trace.trace(TRACE_MASKD,"Count is "+count);
    }
   // Here found is reused only to end the loop. A true value does not mean the id matched; the
   // caller tells a match apart by old_sim_data being non-null.
   if (count >= oldSimdata_length )  // exit loop if count is at or past the old sim data length
   {
    found= true;  // terminate while loop
       // we did not find the new id in the old levels stream
   } // end of if
 } // end of do while
 while (found==false);        // while field found     

Trace.trace(TRACE_MASKD,"old_sim_data being returned is ");
Trace.trace(TRACE_MASKD,old_sim_data);

if (old_sim_data != null)
  Trace.trace(TRACE_MASKD,"old_sim_data returned length is "+old_sim_data.length);

Trace.trace(TRACE_MASKT,"<- UpgradeSimData.get_old_Sim_data()");

  return old_sim_data;
 } // end of get_old_Sim_data   

  private static void closeQuietly(Closeable c)
  {
   if (c == null)
     return;
   try
     {
      c.close();
     }
   catch (IOException e)
     {
      Trace.trace(TRACE_MASKF, "IOException on close in UpgradeSimData: " + e);
     }
  }

  /**
   * This is static, so it exists before the constructor logs any error.
   */
  private static FrameworkClassLogInfo _logInfo =
          new FrameworkClassLogInfo((byte)3, "UpgradeSimData");

 } // end of class UpgradeSimData
