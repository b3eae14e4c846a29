/*
 * Carries the default user preference properties files across an upgrade as a zip archive.
 * saveUpgradeData writes one entry, named by its bare file name, for each of three known files
 * that exists. restoreUpgradeData extracts every entry back into the directory that
 * BaseFileControl.getFilePath returns for that name, replacing existing files. Both sides find
 * directories through the same getFilePath lookup, so a file lands wherever the lookup points at
 * restore time. IO and HException failures are reported as critical UpgradeDataExceptions.
 */
package com.ibm.hwmca.base.saverestore;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.upgrddat.UpgradeData;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This class handles the default user preference file and restores the data.
 */
public class UpgradePropertiesData implements UpgradeData {

  private static final String TRACE_MASKT = "XSAVPROT";

  private static final String TRACE_MASKF = "XSAVPROF";

  private static final String TRACE_MASKD = "XSAVPROD";

  /**
   * Version number of this data format.
   */
  protected String versionNumber;

  /**
   * Constructor
   */
  public UpgradePropertiesData() throws UpgradeDataException {
    // The constructor fixes versionNumber at "00001", which getUpgradeDataVersion reports;
    // restoreUpgradeData only traces the version it is given.
    Trace.trace(TRACE_MASKT, "-> UpgradePropertiesData() Constructor");

    // initialize the version number
    versionNumber = "00001";

    Trace.trace(TRACE_MASKT, "<- UpgradePropertiesData() Constructor");

  }

  /**
   * Retrieves the migration version This is the version number of the migration
   * data format. Not the version number of the data within the format.
   * 
   * @return A string object that contains the migration version information
   * 
   * @throws com.ibm.hwmca.fw.upgrddat.UpgradeDataException
   */
  public String getUpgradeDataVersion() throws UpgradeDataException {
    
    Trace.trace(TRACE_MASKT, "-> UpgradePropertiesData.getUpgradeDataVersion()");
    Trace.trace(TRACE_MASKF, "Version number is : "+versionNumber);
    Trace.trace(TRACE_MASKT, "<- UpgradePropertiesData.getUpgradeDataVersion()");

    return(versionNumber);
  }

  /**
   * saves the data
   * This method zips the default user preference properties files that exist into the output stream.
   * 
   * @param   zipOutStream  The output stream to write the data to 
   * 
   * @throws  com.ibm.hwmca.fw.upgrddat.UpgradeDataException
   * 
   */
  public void saveUpgradeData(OutputStream zipOutStream) throws UpgradeDataException {

    Trace.trace(TRACE_MASKT, "-> UpgradePropertiesData.saveUpgradeData(OutputStream StreamNameOut)");
    ZipOutputStream zos= null;
    final int BUFF_SIZE = 1024;
    byte buf[] = new byte[BUFF_SIZE];
    
    try
    {

    Trace.trace(TRACE_MASKF, "Flush stream");
    // A flush failure here is handled by the outer IOException catch, before any zip data is
    // written.
    zipOutStream.flush();
  
    // Write data to output stream
    try
    {
      int len=0;

      Trace.trace(TRACE_MASKF, "Open zip file stream");
      zos =
          new ZipOutputStream(zipOutStream);
      Trace.trace(TRACE_MASKF, "Zip file stream openned");
      // Entries are deflated, so no size or CRC has to be set on each ZipEntry before its data is
      // written.
      zos.setMethod(ZipOutputStream.DEFLATED);
      Trace.trace(TRACE_MASKF, "Zip file parameter 1 done");
      zos.setComment("compressed");
      Trace.trace(TRACE_MASKF, "Zip file parameter 2 done");
     
      // getFilePath yields a directory prefix that is joined directly to the file name, so it has
      // to end with a separator.
      String filepath = BaseFileControl.getFilePath ("defaultuserpref.properties");
      Trace.trace(TRACE_MASKF, "defaultuserpref.properties file path is : "+filepath);
      String str = filepath + "defaultuserpref.properties";
      Trace.trace(TRACE_MASKF, "Properties file location is : "+str);
       
      File fileobject = new File(str);
      // A missing file is skipped without adding an entry, so the archive holds zero to three
      // entries, and restore handles any subset.
      if (fileobject.exists())
      {
        ZipEntry ze = new ZipEntry("defaultuserpref.properties");      
        
        FileInputStream is = new FileInputStream(str);
        try {
        Trace.trace(TRACE_MASKF, str+" File length is : "+fileobject.length());
  
        Trace.trace(TRACE_MASKF, "Zip entry created");
        // The entry is named by the bare file name rather than the full path; restore uses that
        // name to look up the target directory.
        zos.putNextEntry(ze);
        Trace.trace(TRACE_MASKF, "Entry written to zip File");
        
        // For a non-empty buffer, read returns -1 only at end of file and never 0, so this loop
        // copies every chunk and then stops.
        while ((len = is.read(buf)) >= 0) {
            zos.write(buf, 0, len);
        }
        Trace.trace(TRACE_MASKF, "File "+str+" written to Zip file");
        } finally {
        // Closing in finally releases the file even if writing to the zip fails. The open entry is
        // closed by the next putNextEntry or by finish.
        is.close();
        }
      }
      else //File (properties file) does not exist
      {
        Trace.trace(TRACE_MASKF, "File "+str+" not found, continuing on to next file.");      
      }

        
      filepath = BaseFileControl.getFilePath ("defaultuserpref.z.properties");
      Trace.trace(TRACE_MASKF, "defaultuserpref.z.properties data file path is : "+filepath);
      str = filepath + "defaultuserpref.z.properties";
      Trace.trace(TRACE_MASKF, "Properties data file location is : "+str);

      fileobject = new File(str);
      if (fileobject.exists())
      {
        ZipEntry ze = new ZipEntry("defaultuserpref.z.properties");
        FileInputStream is = new FileInputStream(str);
        try {
        Trace.trace(TRACE_MASKF, str+" File length is : "+fileobject.length());
  
        Trace.trace(TRACE_MASKF, "Zip entry created");
        zos.putNextEntry(ze);
        Trace.trace(TRACE_MASKF, "Entry written to zip File");
        
        while ((len = is.read(buf)) >= 0) {
            zos.write(buf, 0, len);
        }
        Trace.trace(TRACE_MASKF, "File "+str+" written to Zip file");
        } finally {
        is.close();
        }
      }
      else //File (properties file) does not exist
      {
        Trace.trace(TRACE_MASKF, "File "+str+" not found, continuing on to next file.");      
      }

      filepath = BaseFileControl.getFilePath ("defaultuserpref.fiber.properties");
      Trace.trace(TRACE_MASKF, "defaultuserpref.fiber.properties data file path is : "+filepath);
      str = filepath + "defaultuserpref.fiber.properties";      
      Trace.trace(TRACE_MASKF, "Properties data file location is : "+str);

      fileobject = new File(str);
      if (fileobject.exists())
      {
        ZipEntry ze = new ZipEntry("defaultuserpref.fiber.properties");
        FileInputStream is = new FileInputStream(str);
        try {
        Trace.trace(TRACE_MASKF, str+" File length is : "+fileobject.length());
  
        Trace.trace(TRACE_MASKF, "Zip entry created");
        zos.putNextEntry(ze);
        Trace.trace(TRACE_MASKF, "Entry written to zip File");
        
        while ((len = is.read(buf)) >= 0) {
            zos.write(buf, 0, len);
        }
        Trace.trace(TRACE_MASKF, "File "+str+" written to Zip file");
        } finally {
        is.close();
        }
      }
      else //File (properties file) does not exist
      {
        Trace.trace(TRACE_MASKF, "File "+str+" not found, finishing up program.");      
      }
    }
    catch (IOException e) //IO Exception in try 02
    {
      Trace.trace(TRACE_MASKF, "IOException occurred zipping Properties data: "+e);
      UpgradeDataException hexe = new UpgradeDataException (e);
      hexe.setCriticalDataError();
      throw hexe;
    }
    catch (HException e)
    {
      Trace.trace(TRACE_MASKF, "HException while zipping Properties data");
      UpgradeDataException hexe = new UpgradeDataException (e);
      hexe.setCriticalDataError();
      throw hexe;
    }
    finally
    {
      Trace.trace(TRACE_MASKF, "Doing final cleanup for try 02 block");
    
      // finish writes the zip central directory, and close also closes the caller's stream, so
      // nothing more can be written to it after this method returns.
      zos.finish();
      zos.close();
    }
    }
    catch (IOException e)
    {
      // Catches IOExceptions from the flush above and from finish or close in the inner finally,
      // because those run outside the inner catch blocks.
      Trace.trace(TRACE_MASKF, "Unexpected IOException occurred in UpgradePropertiesData: "+e);
      UpgradeDataException hexe = new UpgradeDataException (e);
      hexe.setCriticalDataError();
      throw hexe;
    
    }
    
    
    Trace.trace(TRACE_MASKT, "<- UpgradePropertiesData.saveUpgradeData(OutputStream StreamNameOut)");

  }

  /**
   * restores the data
   * This method provides the mechanism for restoring data, only invoked during restore.
   * 
   * @param  streamNameIn  The input stream to read the data from
   * @param  version       The migration version of the data
   * 
   * @throws com.ibm.hwmca.fw.upgrddat.UpgradeDataException
   * 
   */
  public void restoreUpgradeData(InputStream streamNameIn, String version) throws UpgradeDataException {
      int status=0;

      
     final int BUFF_SIZE = 4096;
     int numCount=0;
     byte readBuffer[] = new byte[BUFF_SIZE];
     
    Trace.trace(TRACE_MASKT, "-> UpgradePropertiesData.restoreUpgradeData(streamName, version)");
    Trace.trace(TRACE_MASKT, "UpgradePropertiesData.restoreUpgradeData "+
        "version is :"+version);

    try
    {
      // Closing this stream at the end also closes streamNameIn.
      ZipInputStream zis=new ZipInputStream(streamNameIn);
      ZipEntry nextEntry;
      
      // Entries are handled in archive order, and any entry name is accepted, including names that
      // saveUpgradeData never writes.
      while((nextEntry=zis.getNextEntry())!=null)
      {
        
        String zipEntryName = nextEntry.getName();
        Trace.trace(TRACE_MASKF, "Zip entry name is :"+zipEntryName);
        
        // The target directory is looked up per entry name, the same lookup used when saving.
        String upgradePath = BaseFileControl.getFilePath(zipEntryName);
        
        //Get the output directory for the file and use with name.
        Trace.trace(TRACE_MASKF, "Properties Path is : "+upgradePath);

        String fullname = upgradePath+zipEntryName;
        Trace.trace(TRACE_MASKF, "fullname is " + fullname);
        File fileunzip = new File(fullname);
        // Compares canonical paths to reject names such as ../x that resolve outside the target
        // directory. The IOException ends the whole restore, and files already extracted from
        // earlier entries stay in place.
        if (!isInsideFolder(upgradePath, fileunzip))
        {
           Trace.trace(TRACE_MASKF, "Zip entry "+zipEntryName+" resolves outside of "+upgradePath);
           throw new IOException("Zip entry resolves outside of the target directory: "+zipEntryName);
        }
        if (fileunzip.exists())
        {
           Trace.trace(TRACE_MASKF, "file "+fullname+" exists");
           // An existing file is removed before writing; FileOutputStream opens the file truncated
           // either way.
           fileunzip.delete();
           Trace.trace(TRACE_MASKF, "file "+fullname+" deleted");
        }
  
      fileunzip.createNewFile();
    
      FileOutputStream fileOutput =
        new FileOutputStream(fileunzip);
      try {
  
      // On a ZipInputStream, read returns -1 at the end of the current entry, so this loop copies
      // exactly one entry's bytes.
      while((numCount=zis.read(readBuffer))>0)
          fileOutput.write(readBuffer,0,numCount);
  
      } finally {
      fileOutput.close();
      }
        
      // getSize can report -1 when the local header does not carry the size, as for deflated
      // entries written to a stream.
      Trace.trace(TRACE_MASKF, 
        "File size written is :"+nextEntry.getSize());
  
      //Close entry
      zis.closeEntry();
      }

      Trace.trace(TRACE_MASKF, "Close zip input stream");
      zis.close();

    }
    catch (IOException e)
    {
      Trace.trace(TRACE_MASKF, "Unexpected IOException occurred Restore Properties Data: "+e);
      UpgradeDataException hexe = new UpgradeDataException (e);
      hexe.setCriticalDataError();
      throw hexe;
    
    }
    catch (HException e)
    {
      Trace.trace(TRACE_MASKF, "HException occurred on Restore Properties Data: "+e);
      UpgradeDataException hexe = new UpgradeDataException (e);
      hexe.setCriticalDataError();
      throw hexe;
    }
    finally
    {
      Trace.trace(TRACE_MASKF, "Doing final cleanup for UpgradePropertiesData.restoreUpgradeData");
    }
    Trace.trace(TRACE_MASKT, "<- UpgradePropertiesData.restoreUpgradeData(streamName, version)");
 }

  /**
   * Tells whether the given file lies within the given folder.
   */
  private static boolean isInsideFolder(String folder, File file) throws IOException {
    // A null folder is treated as the current directory. The separator appended below keeps a
    // sibling such as /data/prefs2/x from matching the base /data/prefs.
    String base = new File(folder == null ? "" : folder).getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    // Canonical paths resolve .. segments and symbolic links, so /data/prefs/../etc/x becomes
    // /data/etc/x and fails the prefix test.
    return file.getCanonicalPath().startsWith(base);
  }


 
}
