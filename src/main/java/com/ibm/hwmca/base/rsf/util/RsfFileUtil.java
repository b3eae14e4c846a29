package com.ibm.hwmca.base.rsf.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Utility methods for manipulating files.
 *
 */
public class RsfFileUtil
{
   /**
    * Zip the source file to the destination file using the archive name.
    * @param sourceFilename The source file to zip.
    * @param destinationFilename The destination file for zip to store output to.
    * @param archiveName The archive name that the zipped file will have.
    */
   public static void zipFile(String sourceFilename,
                              String destinationFilename,
                              String archiveName)
      throws FileNotFoundException, IOException
   {
      File inFile = new File(sourceFilename);
      File outFile = new File(destinationFilename);
      
      // Missing sources and directories are rejected before the destination is touched.
      if((inFile.exists()) && (!inFile.isDirectory()))
      {
         InputStream fileInput = new FileInputStream(inFile);
         BufferedInputStream bufFileInput = 
            new BufferedInputStream(fileInput, 
                                    8192);
         
         // Any existing destination is removed first, so the output always replaces it.
         if(outFile.exists())
         {
            outFile.delete();
         }
         
         ZipOutputStream fileOutput =
            new ZipOutputStream(new FileOutputStream(outFile));

         // The entry must be opened before any data is written, since the archive holds just this
         // one entry named archiveName.
         fileOutput.putNextEntry(new ZipEntry(archiveName));
         
         // Wraps the zip stream after the entry is opened, so every byte written here goes into
         // that entry.
         BufferedOutputStream bufFileOutput = 
            new BufferedOutputStream(fileOutput, 
                                     8192);
            

         // Read in the first data bytes
         byte[] buffer = new byte[8192];
         int bytesRead = bufFileInput.read(buffer);

         // While we have data, write to zip file
         while(bytesRead != -1)
         {
            bufFileOutput.write(buffer, 0, bytesRead);

            bytesRead = bufFileInput.read(buffer);
         }
         
         // Close the files
         fileInput.close();
         bufFileInput.close();

         // Ensure that all bytes are written, and close the zip entry
         bufFileOutput.flush();
         // The flush comes first because up to 8192 bytes may still sit in the buffer and must
         // reach the entry before it is closed.
         fileOutput.closeEntry();

         fileOutput.close();
      }
      else
      {
         throw new FileNotFoundException();
      }
   }

   /**
    * Zip the source file to the destination file.
    * @param sourceFilename The source file to zip.
    * @param destinationFilename The destination file for zip to store output to.
    */
   public static void zipFile(String sourceFilename,
                              String destinationFilename)
      throws FileNotFoundException, IOException
   {
      // The entry name is the source path exactly as given, so "logs/a.txt" is stored as
      // "logs/a.txt", directories included.
      zipFile(sourceFilename, destinationFilename, sourceFilename);
   }
}
