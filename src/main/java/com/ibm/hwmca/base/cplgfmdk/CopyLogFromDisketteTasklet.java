/*
 * Restores a log file that was split across a series of diskettes. On the first request, service
 * calls readFilesFromFloppy while holding a lock on the preferred diskette drive. That method
 * checks each diskette's disk number and appends each diskette's single file, minus a two-byte
 * trailer, to a temporary zip file. expandFile then unpacks that zip into the "logdest" directory,
 * and the user is told the name of the file written. getDiskNumber reads the first trailer byte of
 * the mounted file and getNumberOfDisks reads the second.
 */
package com.ibm.hwmca.base.cplgfmdk;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
* BEGIN_GRAPHIC_EXCLUDE
* This class copies log information from diskette.
* END_GRAPHIC_EXCLUDE
*/
public class CopyLogFromDisketteTasklet extends HwmcaPanelTasklet
{
   private final static String TRACE_MASKT = "HCPFTSKT";
   private final static String TRACE_MASKF = "HCPFTSKF";
   private final static String TRACE_MASKD = "HCPFTSKD";
   /**
    * Used by expandFile both as the output buffer size and as the chunk size for each read from a
    * zip entry.
    */
   private final static int ZIP_BLOCK_SIZE = 2048;
   private final static int MAX_BYTES_ON_FLOPPY = 1422998;
   /**
    * Length of the trailer at the end of each diskette file: byte 0 is the disk number and byte 1
    * is the total disk count. It is excluded when the payload is copied.
    */
   private final static int EXTRA_BYTES_ON_FLOPPY = 2;
   /**
    * Key passed to BaseFileControl.getFilePath to find the directory where expanded files are
    * written.
    */
   private final static String LOG_DEST_NAME = "logdest";

   public void logException(Throwable t)
   {
   }

   public void service (PanelTaskletRequest request, PanelTaskletResponse response)
   throws TaskletException
   {
      Trace.trace(TRACE_MASKT, ">> service: ");
      if (request.isInitialRequest())
      {
         // This is the initial request. Copy the log information from the 
         // floppy.
         try
         {
            // The destination directory is resolved before any diskette prompt, so an HException
            // here ends the task without asking for a disk.
            String filePath = BaseFileControl.getFilePath(LOG_DEST_NAME);
            Trace.trace(TRACE_MASKT, "filePath " + filePath);
            // A null result covers both a user cancel and any read failure; in both cases nothing
            // is expanded or reported.
            File zippedFile = readFilesFromFloppy();
            if (zippedFile != null)
            {
               File originalFile = expandFile (zippedFile, filePath);
               // The temporary zip is removed whether or not expansion succeeded, so a failed
               // expansion leaves no copy behind.
               zippedFile.delete(); // delete compressed file.
               // expandFile returns null on an exception, or when no entry was written, so the
               // confirmation only appears after at least one file was produced.
               if (originalFile != null)
               {
                  // inform the user that we wrote the file
                  MessageText msgText = new BaseMessageText("HCPF0007",
                                          new String[] {originalFile.getName(), filePath});
                  LocalizableText msgTitle = new BaseMessageTitle("HCPFTIFR");
                  showMessageBox(true,msgTitle,msgText,
                     MsgType.INFORMATION_MESSAGE, new
                  LocalizableText[] { CommonMsgInterface.OK_BUTTON });
               }
            }
         }
         catch (HException e)
         {
            Trace.trace(TRACE_MASKT, "compressFile exception: " + e);
         }
         // Every initial request ends the tasklet here, including after a cancel or a caught
         // HException.
         response.terminate();
      }
      else if (request.isDisposed()) // dia box has been closed 
      {
         // The panel was disposed; terminate the tasklet
         response.terminate();
      }
      else
      {
         // For later requests that are not disposals, the event name is read from either "event"
         // or "menuevent", but the only response is noAction.
         TaskActionEvent event = 
            (TaskActionEvent) request.getData("event");
         String eventname;
         if (event == null)
            eventname = (String) request.getData("menuevent");
         else
            eventname = event.getElementName();
         Trace.trace(TRACE_MASKT, "<< service: ");
         response.noAction();
      }
   }

   /**
   * This method reads log data from the diskettes and returns the file
   * object for the compressed file containing the log data.
   * @return java.io.File object for the temporary compressed file, or null
   *         on failure or cancel.
   */
   public File readFilesFromFloppy()
   {
      Trace.trace(TRACE_MASKT, ">> readFilesFromFloppy:");
      int bytesRead = 0;
      byte[] buffer = null;
      File tempZipFile = null;
      MediaServices mediaServices = null;
      MediaDeviceIdentifier mediaIdentifier = null;
      MediaDevice mediaDevice = null;

      try
      {
         boolean retry = false;
         boolean userCanceled = false;
         LocalizableText name = new LocalizableText("CPY");
         mediaServices = MediaServices.getMediaServices();
         // 1 selects the floppy drive
         mediaIdentifier = mediaServices.getPreferredDevice(MediaServices.MEDIA_DISKETTE);
         // The lock is held through every mount and read below. It is released in the final unlock
         // call after the try block, or earlier when the user cancels during the multi-disk loop.
         mediaDevice = mediaServices.requestLock(name, mediaIdentifier);
         MessageText msgText = new BaseMessageText("HCPF0002");
         LocalizableText msgTitle = new BaseMessageTitle("HCPFTIFR");
         retry = true; // force mounting of media
         // This first loop only makes sure disk 1 is in the drive, because its trailer holds the
         // total disk count needed next.
         while (retry)
         {
            retry = false;
            // release the disk
            mediaDevice.unmount();
            LocalizableText ans = showMessageBox(true,msgTitle,msgText,
               MsgType.INFORMATION_MESSAGE, new LocalizableText[] {CommonMsgInterface.OK_BUTTON, 
               CommonMsgInterface.CANCEL_BUTTON});
            if (ans.equals(CommonMsgInterface.CANCEL_BUTTON))
            {
               retry = false;
               userCanceled = true;
            }
            if (!userCanceled)
            {
               try
               {
                  // get disk
                  mediaDevice.mountReadOnly();
                  retry = false;
                  // getDiskNumber returns -1 when it cannot read the trailer. This also fails the
                  // comparison, so an unreadable disk is treated like a wrong disk and the user is
                  // prompted again.
                  if (getDiskNumber(mediaDevice) != 1)
                  {
                     Trace.trace(TRACE_MASKT,"readFilesFromFloppy: wrong disk");
                     msgText = new BaseMessageText("HCPF0003",new String[] {
                        "1"});
                     retry = true;
                  }
               }
               catch (NoMediaPresentException ex)
               {
                  Trace.trace(TRACE_MASKT,"compressFile: No disk in drive");
                  msgText = new BaseMessageText("HCPF0004",new String[] {
                     "1"});
                  retry = true;
               }
               catch (MediaDeviceException ex)
               {
                  Trace.trace(TRACE_MASKT,"copyFilesToFloppy: bad disk");
                  msgText = new BaseMessageText("HCPF0008");
                  retry = true;
               }
            }
         }
         if (!userCanceled)
         {
            // Read from trailer byte 1 of disk 1. If it comes back as -1, the copy loop runs zero
            // times, leaving an empty temp file that expandFile cannot open, so service shows
            // nothing.
            int totFiles = getNumberOfDisks(mediaDevice);
            // first get the file name from the diskette
            File aDisk = mediaDevice.getMountPoint();
            File[] aDiskFiles = aDisk.listFiles();
            // Only the first listed file is used. An empty diskette throws
            // ArrayIndexOutOfBoundsException, which the generic catch turns into a null result.
            File inputFile = aDiskFiles[0];
            // createTempFile requires a prefix of at least three characters. A shorter diskette
            // file name throws here and ends in the generic catch with null.
            tempZipFile = File.createTempFile(inputFile.getName(),"zip");
            tempZipFile.deleteOnExit();
            FileOutputStream outputStream = new FileOutputStream(tempZipFile);
            BufferedOutputStream bufOutputStream = new BufferedOutputStream(outputStream);
            try
            {
            // loop through the rest of diskettes
            for (int i = 0; i < totFiles; i++)
            {
               // The prompt arguments are one-based. For the second of three disks, i is 1, so the
               // arguments are "2" and "3".
               msgText = new BaseMessageText("HCPF0005",new String[] {new
                  Integer(i+1).toString(), new Integer(totFiles).toString()});
               retry = true; // force mounting of media
               while (retry)
               {
                  retry = false;
                  // release the disk
                  mediaDevice.unmount();
                  // When i is 0, disk 1 is still in the drive from the first loop, so it is only
                  // remounted and rechecked without prompting.
                  if (i > 0) // if not first disk, then must ask for it
                  {
                     LocalizableText ans = showMessageBox(true,msgTitle,msgText,
                        MsgType.INFORMATION_MESSAGE, new LocalizableText[] {CommonMsgInterface.OK_BUTTON, 
                        CommonMsgInterface.CANCEL_BUTTON});
                     if (ans.equals(CommonMsgInterface.CANCEL_BUTTON))
                     {
                        // user canceled, unlock the diskette
                        mediaDevice.unlock();
                        retry = false;
                        userCanceled = true;
                     }
                  }
                  if (!userCanceled)
                  {
                     try
                     {
                        // get disk
                        mediaDevice.mountReadOnly();
                        retry = false;
                        // Disks must be inserted in order. For example, on the pass where i is 1,
                        // the mounted file's trailer byte 0 must equal 2, or the HCPF0003 prompt
                        // asks for disk 2 again.
                        if (getDiskNumber(mediaDevice) != i+1)
                        {
                           Trace.trace(TRACE_MASKT,"readFilesFromFloppy: wrong disk #");
                           msgText = new BaseMessageText("HCPF0003",new String[] {
                              new Integer(i+1).toString()});
                           retry = true;
                        }
                     }
                     catch (NoMediaPresentException ex)
                     {
                        Trace.trace(TRACE_MASKT,"compressFile: No disk in drive");
                        msgText = new BaseMessageText("HCPF0004",new String[] {
                           new Integer(i+1).toString()});
                        retry = true;
                     }
                     catch (MediaDeviceException ex)
                     {
                        Trace.trace(TRACE_MASKT,"copyFilesToFloppy: bad disk");
                        msgText = new BaseMessageText("HCPF0008");
                        retry = true;
                     }
                  }
               }
               if (!userCanceled)
               {
                  // read the disk information
                  showBusyDialog(new LocalizableText(
                     BaseTextBundle.getBundleName(), "cplgfmdk.busy.title"),
                              new LocalizableText(
                     BaseTextBundle.getBundleName(), "cplgrest.busy.text", 
                     new String[] {new Integer(i+1).toString(), new
                     Integer(totFiles).toString()}));
                  try
                  {
                  aDisk = mediaDevice.getMountPoint();
                  aDiskFiles = aDisk.listFiles();
                  inputFile = aDiskFiles[0];
                  // The buffer drops the trailer. For example, a 1000-byte diskette file yields a
                  // 998-byte array, and its bytes 998 and 999 are never copied.
                  byte[] data = new byte[(int)inputFile.length() - EXTRA_BYTES_ON_FLOPPY];
                  FileInputStream inputStream = new FileInputStream(inputFile);
                  try
                  {
                  BufferedInputStream bufInputStream = new BufferedInputStream(inputStream, 
                     ((int)inputFile.length() - EXTRA_BYTES_ON_FLOPPY));
                  // The byte count of this single read is only traced. The whole array is written
                  // below regardless of that count.
                  int count = bufInputStream.read(data, 0, 
                     (int)inputFile.length() - EXTRA_BYTES_ON_FLOPPY);
                  Trace.trace(TRACE_MASKT,"Read " + count + " bytes from disk #"
                     + (i + 1));
                  // Payloads are appended in disk order, 1 through totFiles, so their
                  // concatenation rebuilds the original zip stream.
                  bufOutputStream.write(data);
                  bufInputStream.close();
                  }
                  finally
                  {
                     inputStream.close();
                  }
                  }
                  finally
                  {
                     destroyBusyDialog();
                  }
               }
               else
               {
                  // On cancel the method returns null. The partial temp file remains on disk and
                  // is left to the deleteOnExit registration.
                  tempZipFile = null;
                  // exit loop because user canceled
                  break;
               }
            }
            // Flushing before close ensures the last buffered bytes reach the temp file before the
            // underlying stream is closed in the finally block.
            bufOutputStream.flush();
            bufOutputStream.close();
            }
            finally
            {
               outputStream.close();
            }
         }
         else
            tempZipFile = null;
      }
      catch (MediaDeviceException e)
      {
         // This handles device errors not caught inside the retry loops, such as those from
         // requestLock or unmount. An error box is shown, and any failure to show it is ignored.
         Trace.trace(TRACE_MASKT, "copyFilesToFloppy exception: " + e);
         // error out 
         try
         {
            showMessageBox(true,
                           new BaseMessageTitle("HCPFTIFR"),
                           new BaseMessageText("HCPF0008"),
                           MsgType.ERROR_MESSAGE,
                new LocalizableText[] { CommonMsgInterface.OK_BUTTON });
         }
         catch (Exception ex)
         {
         }
         tempZipFile = null;
      }
      catch (Exception e)
      {
         // Any other exception, such as an I/O error on the temp file, ends with null and no
         // message to the user.
         Trace.trace(TRACE_MASKT, "readFilesFromFloppy exception: " + e);
         tempZipFile = null;
      }
      Trace.trace(TRACE_MASKT, "<< readFilesFromFloppy:");
      // unlock the diskette if it wasn't before
      try
      {
         // This runs on every path out of the try block so the drive lock is released. If
         // mediaDevice was never assigned, the resulting exception is caught and traced here.
         mediaDevice.unlock();
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKT, "readFilesFromFloppy unlock exception: " + e);
      }
      return tempZipFile;
   }

   /**
   * This method gets the disk number from the diskette.
   * @param mediaDevice MediaDevice -- mediaDevice obtain
   * @return int disk number on success
   */
   public int getDiskNumber(MediaDevice mediaDevice)
   {
      Trace.trace(TRACE_MASKT, ">> getDiskNumber: ");
      byte[] buffer = null;
      // Stays -1 if anything below throws. Callers compare against the expected disk number, so -1
      // never matches.
      int retvalue = -1;
      try
      {
         File aDisk = mediaDevice.getMountPoint();
         File[] aDiskFiles = aDisk.listFiles();
         File inputFile = aDiskFiles[0];
         RandomAccessFile floppyFile = new RandomAccessFile(inputFile, "r");
         try
         {
         buffer = new byte[2];
         // The trailer is the last two bytes of the file. For a 1000-byte file, the seek goes to
         // offset 998, reading byte 998 into buffer[0] and byte 999 into buffer[1].
         floppyFile.seek(inputFile.length() - 2);
         floppyFile.read(buffer);
         }
         finally
         {
            floppyFile.close();
         }
         // The signed byte is widened to int, so the value returned is the trailer byte as Java
         // reads it.
         retvalue = buffer[0];
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKT, "getDiskNumber exception: " + e);
      }
      Trace.trace(TRACE_MASKT, "<< getDiskNumber: ");
      return retvalue;
   }
   /**
   * This method gets the number of disks from the diskette.
   * @param mediaDevice MediaDevice -- mediaDevice obtain
   * @return int total number of disks on success
   */
   public int getNumberOfDisks(MediaDevice mediaDevice)
   {
      Trace.trace(TRACE_MASKT, ">> getNumberOfDisks: ");
      byte[] buffer = null;
      int retvalue = -1;
      try
      {
         File aDisk = mediaDevice.getMountPoint();
         File[] aDiskFiles = aDisk.listFiles();
         File inputFile = aDiskFiles[0];
         RandomAccessFile floppyFile = new RandomAccessFile(inputFile, "r");
         buffer = new byte[2];
         floppyFile.seek(inputFile.length() - 2);
         floppyFile.read(buffer);
         floppyFile.close();
         // Same two-byte trailer as in getDiskNumber; the second byte holds the total number of
         // disks.
         retvalue = buffer[1];
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKT, "getNumberOfDisks exception: " + e);
      }
      Trace.trace(TRACE_MASKT, "<< getNumberOfDisks: ");
      return retvalue;
   }

   /**
   * This method expands the input file with a zip extension and 
   * returns a file object based in the destPath directory.
   * @param inputFile java.io.File object containing compressed file
   * @param destPath String containing the destination path for the
   *                 original (non-compressed file)
   * @return java.io.File object containing the ZipEntry file.
   */
   public File expandFile(File inputFile,String destPath)
   {
      Trace.trace(TRACE_MASKT, ">> expandFile: ");
      try
      {
         ZipFile zipFile = new ZipFile(inputFile);
         try
         {
         Enumeration enumeration = zipFile.entries();
         File unZippedFile = null;
         // Entries are written in enumeration order. Two entries with the same name write to the
         // same path, so the later one replaces the earlier.
         while (enumeration.hasMoreElements())
         {
            ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
            // skip entries that would be written outside the destination
            if (zipEntry.getName().indexOf("..") != -1)
            {
               continue;
            }
            BufferedInputStream bufInputStream =
               new BufferedInputStream(zipFile.getInputStream(zipEntry));
            try
            {
            // No separator is inserted between the directory and the entry name, so destPath must
            // already end with one for the file to land inside it.
            unZippedFile = new File(destPath + zipEntry.getName());
            FileOutputStream outputStream = new FileOutputStream(unZippedFile);  
            try
            {
            BufferedOutputStream bufOutputStream = 
               new BufferedOutputStream(outputStream, ZIP_BLOCK_SIZE);
            int read;
            byte[] data = new byte[ZIP_BLOCK_SIZE];
            while ((read = bufInputStream.read(data, 0, ZIP_BLOCK_SIZE)) != -1) 
            {
               bufOutputStream.write(data, 0 ,read);
            }
            bufOutputStream.flush();
            bufOutputStream.close();
            bufInputStream.close();
            }
            finally
            {
               outputStream.close();
            }
            }
            finally
            {
               bufInputStream.close();
            }
         }
         Trace.trace(TRACE_MASKT, "<< expandFile: ");
         // Only the last file written is returned. The result is null when the zip has no entries,
         // or when every entry was skipped by the ".." check.
         return unZippedFile;
         }
         finally
         {
            zipFile.close();
         }
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKT, "expandFile exception: "+ e);
         // Any failure gives null, for example when the temp file is empty or not a valid zip.
         // Files already written before the failure stay in the destination directory.
         return null;
      }
   }
}
