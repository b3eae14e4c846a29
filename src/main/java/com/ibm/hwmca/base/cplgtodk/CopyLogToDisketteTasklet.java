/*
 * Compresses the log file into a temporary zip, cuts the zip into diskette-sized pieces and walks
 * the user through writing one piece per diskette. service drives all of it during the initial
 * request. compressFile yields the zip or null. splitFile turns the zip's length into DiskFile
 * records of offset and size. copyFilesToFloppy reads each range from the zip, appends two trailer
 * bytes and copies the result to the locked diskette drive. The zip is deleted once the copy
 * returns, and the tasklet terminates after this single pass.
 */
package com.ibm.hwmca.base.cplgtodk;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaWriteProtectedException;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.FileUtilities;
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
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** <P>
  The local tasklet for Copy Log to Diskette task
</P>
*/
public class CopyLogToDisketteTasklet extends HwmcaPanelTasklet {

  /**
   * Trace mask used by every trace call in this class.
   */
  private static final String TRACE_MASKT = "HCPTTSKT";
  private static final String TRACE_MASKF = "HCPTTSKF";
  private static final String TRACE_MASKD = "HCPTTSKD";
  /**
   * Block size in bytes for both the read buffer and the BufferedInputStream that feed the zip
   * stream.
   */
  private static final int ZIP_BLOCK_SIZE = 2048;
  /**
   * Largest slice of the zip, in bytes, that splitFile puts on one diskette; the two trailer bytes
   * come on top, so a written piece can reach 1,423,000 bytes.
   */
  private static final int MAX_BYTES_ON_FLOPPY = 1422998;
  /**
   * Count of trailer bytes appended to each piece: its disk number, then the total disk count.
   */
  private static final int EXTRA_BYTES_ON_FLOPPY = 2;

  /**
   * Name of the log file to copy; it also names the zip entry, the temp zip's prefix and every
   * piece written to diskette.
   */
  private static final String LOG_FILE_NAME = "iqyylog.log";


  /* not used */
  public void logException(Throwable th){

  }

  /**
   <P>
     invoked by tasklet container ... per the interface PanelTasklet
   </P>
   @param request
   @param response
   */
  public void service(PanelTaskletRequest request,
                      PanelTaskletResponse response)
                      throws TaskletException {

    Trace.trace(TRACE_MASKT,
                ">> service: ");

    // The whole copy runs synchronously inside the initial request; later requests either
    // terminate on disposal or take no action.
    if (request.isInitialRequest()){
      try{
        String filePath = BaseFileControl.getFilePath(LOG_FILE_NAME);
        Trace.trace(TRACE_MASKT, "filePath "+filePath);
        // The name is appended directly to the returned path, so that path has to end with a
        // separator.
        File inputFile = new File(filePath+LOG_FILE_NAME);
        File zippedFile = compressFile(inputFile);
        // A null result means compression failed and was only traced, so nothing is copied and no
        // message is shown.
        if (zippedFile != null){
          // Sizes and offsets come from the zip, while the name and path stored in each DiskFile
          // come from the original log file.
          Vector diskFiles = splitFile(zippedFile, inputFile);
          boolean ret = copyFilesToFloppy(zippedFile, diskFiles);
          // The temp zip is removed after every return from the copy, including cancel and error;
          // deleteOnExit in compressFile only covers a zip left behind.
          zippedFile.delete();
          // The success box appears only when every piece was written; a cancel shows nothing more
          // here, and errors have already shown their own box.
          if (ret){
            MessageText msgText =new BaseMessageText("HCPF0001");
            LocalizableText msgTitle = new BaseMessageTitle("HCPFTITL");
            this.showMessageBox(true, msgTitle, msgText, MsgType.INFORMATION_MESSAGE,
                new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
          }
        }
      }catch(HException he){
        Trace.trace(TRACE_MASKT,"compressFile exception: "+he);
      }
      // Reached after success, failure or an HException, so the tasklet ends after the one pass.
      response.terminate();
    } else if (request.isDisposed()) {
      // Terminate tasklet if panel has been destroyed
      response.terminate();
    } else  {
      TaskActionEvent ivEvent = (TaskActionEvent)request.getData("event");
      String eventname;
      if (ivEvent == null){
        eventname = (String)request.getData("menuevent");
      }else{
        eventname = ivEvent.getElementName();
      }

      Trace.trace(TRACE_MASKT,
                  "<< service: ");
      response.noAction();
    }
  }

  /**
   * Writes inputFile as a single entry into a new temp file and returns that file, or returns null
   * on any exception, which is only traced. A busy dialog is shown while the work runs.
   */
  public File compressFile(File inputFile){
    FileOutputStream outputStream = null;
    ZipOutputStream zipStream = null;
    FileInputStream inputStream = null;
    try{
        Trace.trace(TRACE_MASKT,">> compressFile: ");
        showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(), "cplgtodk.busy.title"),
            new LocalizableText(BaseTextBundle.getBundleName(), "cplgcomp.busy.text"));
        // The prefix is the log file name and the suffix is the plain string zip; createTempFile
        // picks a unique name in the default temp directory.
        File tempZipFile = File.createTempFile(inputFile.getName(),
            "zip" );
        // Makes sure the zip disappears at JVM exit even if a caller never deletes it.
        tempZipFile.deleteOnExit();
        Trace.trace(TRACE_MASKT,"tempZipFile name "+tempZipFile.getName());
        Trace.trace(TRACE_MASKT,"tempZipFile path "+tempZipFile.getPath());
        outputStream = new FileOutputStream(tempZipFile);
        zipStream = new ZipOutputStream(new BufferedOutputStream(outputStream));

        /* Single zip entry named after the log file */

        zipStream.putNextEntry(new ZipEntry(inputFile.getName()));
        inputStream = new FileInputStream(inputFile);
        BufferedInputStream bufInputStream = new BufferedInputStream(inputStream,
            ZIP_BLOCK_SIZE);
        byte[] data = new byte[ZIP_BLOCK_SIZE];
        int read;
        // read returns -1 at end of file; each block is written with its actual length, so a short
        // final block adds no padding.
        while((read = bufInputStream.read(data, 0, ZIP_BLOCK_SIZE)) != -1){
          zipStream.write(data, 0, read);
        }
        // Closing the zip stream finishes the entry and writes the zip directory before the length
        // is traced; it also closes the buffered and file streams beneath it.
        zipStream.close();
        outputStream.close();
        bufInputStream.close();
        Trace.trace(TRACE_MASKT,"After compress "+tempZipFile.length());
        this.destroyBusyDialog();
        Trace.trace(TRACE_MASKT,"<< compressFile: ");
        return tempZipFile;
    }catch(Exception e){
     Trace.trace(TRACE_MASKT,"compressFile exception: "+e);
     Trace.trace(TRACE_MASKT,"<< compressFile: ");
    return null;
 }finally{
    // The finally block closes again on every path; repeat closes after success, and any failures
    // during cleanup, are swallowed.
    try{ if (zipStream != null) zipStream.close(); }catch(Exception ex){ }
    try{ if (outputStream != null) outputStream.close(); }catch(Exception ex){ }
    try{ if (inputStream != null) inputStream.close(); }catch(Exception ex){ }
 }
  }

  /**
   * Plans the pieces without copying any data: each loop pass takes at most MAX_BYTES_ON_FLOPPY
   * bytes from what is left and records the piece's offset and a 1-based disk number. For
   * 3,000,000 bytes this gives sizes 1,422,998, 1,422,998 and 154,004. An empty zip still yields
   * one DiskFile of size 0 at offset 0.
   */
  public Vector splitFile(File inputFile, File originalFile){
    // how big is the file
    long fileSize = 0;
    // How much of the file are we writing on this disk
    int sizeOfNewFile = 0;
    // what is the byte offset of the beginning of this new file on disk
    long offSet = 0;
    // all done yet? (based on file size)
    boolean isDone = false;
    // what is the number of this disk
    int diskNumber = 0;

    Vector result = new Vector();

    // how many disks required to hold this backup
    boolean isMultiDisk = false;

    // what is the name of this hunk ... will be same as backup .. with numbers
    // appeneded
    File localFile = null;

    Trace.trace(TRACE_MASKT,">> splitFile: ");

    fileSize = inputFile.length();
    long bytesLeft = fileSize;
    while(! isDone){
      sizeOfNewFile = (int) Math.min((long)MAX_BYTES_ON_FLOPPY, bytesLeft);
      bytesLeft -= sizeOfNewFile;
      // For full pieces this is the index times MAX_BYTES_ON_FLOPPY; for the last, shorter piece
      // the product would be wrong, so its offset is recomputed below.
      offSet = diskNumber*sizeOfNewFile;
      diskNumber++;
      if (bytesLeft == 0){
        // The last piece ends at the end of the file, so it starts at the file size minus its
        // size, e.g. 3,000,000 - 154,004 = 2,845,996.
        offSet = fileSize - sizeOfNewFile;
        isDone = true;
      }
      DiskFile newDiskFile = new DiskFile(originalFile.getName(),
          originalFile.getPath(), offSet, sizeOfNewFile, diskNumber);
      result.addElement(newDiskFile);
    }
    Trace.trace(TRACE_MASKT,"<< splitFile: ");
    return result;
  }

  /**
   * Locks the preferred diskette device and, for each DiskFile in order, prompts for a disk,
   * mounts it, optionally formats it, then copies that byte range of inputFile plus the two
   * trailer bytes to it. Returns true only when every piece was copied. A cancel returns false.
   * Any exception also returns false, after an error box.
   */
  public boolean copyFilesToFloppy(File inputFile, Vector diskFiles){
    Trace.trace(TRACE_MASKT,">> copyFilesToFloppy: ");
    int linuxcopyret = 0;
    boolean retvalue = false;
    MediaServices mediaServices = null;
    MediaDeviceIdentifier mediaIdentifier = null;
    MediaDevice mediaDevice = null;
    RandomAccessFile masterFile = null;
    FileOutputStream outstream = null;
    File outFile = null;
    try {
      FileOutputStream outStream = null;
      boolean retry = false;
      boolean userCanceled = false;
      boolean formatDisk = false;
      boolean alwaysFormat = false;
      int bytesRead = 0;
      int totalRead = 0;
      byte[] buffer = null;

      LocalizableText name = new LocalizableText("CPY");
      mediaServices = MediaServices.getMediaServices();
      mediaIdentifier = mediaServices.getPreferredDevice(MediaServices.MEDIA_DISKETTE);
      // The lock is held across all disks and released at the end, including after a cancel or an
      // error.
      mediaDevice = mediaServices.requestLock(name, mediaIdentifier);
      int fileIndex = 0;
      while (fileIndex < diskFiles.size()){
        // This is the prompt for disk i of n; the retry loop below replaces it with an error text,
        // so the next prompt shows why the last mount failed.
        MessageText msgText =
         new BaseMessageText("HCPF0005", new String[]{new Integer(fileIndex+1).toString(),
         new Integer(diskFiles.size()).toString()});
        LocalizableText msgTitle = new BaseMessageTitle("HCPFTITL");
        retry = true;
        while( retry ) {
        /* Check to see if there is a disk in the drive ... */
          mediaDevice.unmount();
          LocalizableText ans =
              this.showMessageBox(true, msgTitle, msgText, MsgType.INFORMATION_MESSAGE,
                new LocalizableText[] {CommonMsgInterface.OK_BUTTON,
                CommonMsgInterface.CANCEL_BUTTON});

          // Cancel releases the lock at once and leaves the retry loop; the code after the loop
          // then stops the copy with false.
          if (ans.equals(CommonMsgInterface.CANCEL_BUTTON )) {
            mediaDevice.unlock();
            retry = false;
            userCanceled = true;
          }

          if (! userCanceled) {
            try {
              mediaDevice.mountReadWrite();

              // check for a read only disk
              retry = false;
              // A successful mount ends the loop unless the medium reports read-only, which
              // prompts again with HCPF0006.
              if( mediaDevice.isReadOnly()) {
                Trace.trace(TRACE_MASKT,"copyFilesToFloppy: isReadOnly");
                msgText = new BaseMessageText("HCPF0006");
                retry = true;
              }
            }
            catch (NoMediaPresentException e) {
              // no disk in the drive - tell user to insert disk for mounting
              Trace.trace(TRACE_MASKT,"copyFilesToFloppy: No disk in drive");
              msgText =
                  new BaseMessageText("HCPF0004", new String[]{new Integer(fileIndex+1).toString()});
              retry = true;
            }
            catch (MediaWriteProtectedException e) {
              // trying to write to a read only disk - tell user disk needs
              // to be replaced.
              Trace.trace(TRACE_MASKT,"copyFilesToFloppy: isReadOnly");
              msgText = new BaseMessageText("HCPF0006");
              retry = true;
            }
            catch (MediaDeviceException e) {
              // bad disk - tell the customer
              Trace.trace(TRACE_MASKT,"copyFilesToFloppy: bad disk");
              msgText = new BaseMessageText("HCPF0008");
              retry = true;
            }
          }
        }
        if (! userCanceled ){
          // The zip is reopened for each disk and closed after that disk's piece is written.
          masterFile = new RandomAccessFile(inputFile, "r");
          formatDisk = false;
          // If the free space on the disk is not same as total space on disk
          if ( (! alwaysFormat) && (mediaDevice.getTotalSpace() != mediaDevice.getAvailableSpace() )){
            /* ask the user what formatting action to perform */
            LocalizableText ans =
              this.showMessageBox(true, msgTitle, new BaseMessageText("HCPF0009"),
                MsgType.INFORMATION_MESSAGE, new LocalizableText[] {
                CommonMsgInterface.OK_BUTTON,
                new LocalizableText(BaseTextBundle.getBundleName(),"cplgtodk.always.text"),
                CommonMsgInterface.CANCEL_BUTTON} );

            // OK formats just this disk; the always answer formats this disk and every later one;
            // Cancel ends the whole copy with false.
            if ( ans.equals(CommonMsgInterface.OK_BUTTON) ) {
              formatDisk = true;
            }
            else {
              if ( ans.equals( new LocalizableText(BaseTextBundle.getBundleName(),"cplgtodk.always.text") )){
                alwaysFormat = true;
              }
              else if( ans.equals(CommonMsgInterface.CANCEL_BUTTON) ) {
                retvalue = false;
                userCanceled = true;
                // This break leaves the disk loop; masterFile stays open until the finally block
                // closes it.
                break;
              }
            }
          }

          //format the disk the correct way or not at all based on the users
          //choice of the previous message panel
          showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(), "cplgtodk.busy.title"),
            new LocalizableText(BaseTextBundle.getBundleName(), "cplgform.busy.text"));

          // Formatting runs on an unmounted device, and the disk is remounted read-write
          // afterwards whether or not it was formatted.
          mediaDevice.unmount ();
          if( formatDisk || alwaysFormat )
          {
            mediaDevice.format ("COPYLOG", 1);
          }
          // mount the partition
          mediaDevice.mountReadWrite ();
          this.destroyBusyDialog();
          Trace.trace(TRACE_MASKT,"compressFile: After format - size = "
              + mediaDevice.getAvailableSpace());

          DiskFile diskFile = (DiskFile)diskFiles.elementAt(fileIndex);
          Trace.trace(TRACE_MASKT,"diskFile name "+diskFile.getFileName());
          outFile = null;
          outFile = new File(diskFile.getFileName());
          // The buffer holds the piece plus the two trailer bytes; the read count below is
          // increased by two so that the write includes them.
          buffer = new byte[diskFile.getFileSize()+EXTRA_BYTES_ON_FLOPPY];
          masterFile.seek(diskFile.getOffSet());
          // read input file from proper offset
          bytesRead = masterFile.read(buffer,0,diskFile.getFileSize()) + EXTRA_BYTES_ON_FLOPPY;
          // trailing bytes: this disk's number and the total disk count
          buffer[diskFile.getFileSize()] = new Integer(fileIndex+1).byteValue();
          // Both trailer values pass through byteValue, which keeps only the low 8 bits of the
          // int.
          buffer[diskFile.getFileSize()+1] = new Integer(diskFiles.size()).byteValue();
          totalRead += bytesRead;
          Trace.trace(TRACE_MASKT,"outFile.getName() "+outFile.getName());
          // outFile is a relative path made of the log file's name, so the piece is first written
          // to the process's working directory and then copied to the diskette.
          outstream = new FileOutputStream(outFile);
          Trace.trace(TRACE_MASKT,"compressFile: before writing stream to buffer - bytesread = "+bytesRead);
          showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(), "cplgtodk.busy.title"),
            new LocalizableText(BaseTextBundle.getBundleName(), "cplgcrea.busy.text",
                new String[]{new Integer(fileIndex+1).toString(),new Integer(diskFiles.size()).toString()}));

          outstream.write(buffer,0,bytesRead);
          outstream.flush();
          outstream.close();
          mediaDevice.unmount ();
          mediaDevice.mountReadWrite ();
          // The copy targets the mount point of the mount just made.
          FileUtilities.copy (outFile, mediaDevice.getMountPoint());
          // Each piece ends with the device unmounted, which is also the state the next prompt
          // loop starts from.
          mediaDevice.unmount ();
          this.destroyBusyDialog();
          Trace.trace(TRACE_MASKT,"Before delete");
          // The local piece is removed once it has been copied; the finally block deletes it again
          // if an exception left it behind.
          outFile.delete ();
          masterFile.close();
          // Set after each piece; a later cancel resets it to false, so true is returned only when
          // every piece was written.
          retvalue = true;
        }else{
          retvalue = false;
          break;
        }
        fileIndex++;
      }
    }catch(Exception me){
      // Any exception, including a failed lock, mount, read or copy, ends the whole copy with an
      // HCPF0008 error box; failures while showing that box are swallowed.
      Trace.trace(TRACE_MASKT,"copyFilesToFloppy exception: "+me);
      try{
        this.destroyBusyDialog();
        MessageText msgText = new BaseMessageText("HCPF0008");
        LocalizableText msgTitle = new BaseMessageTitle("HCPFTITL");
        this.showMessageBox(true, msgTitle, msgText, MsgType.ERROR_MESSAGE,
                            new LocalizableText[] {CommonMsgInterface.OK_BUTTON});
      }catch(Exception e){
      }
      retvalue = false;
    }finally{
      // Cleanup runs on every path; outFile here is the last piece file opened, deleted in case an
      // exception interrupted the copy.
      try{ if (outstream != null) outstream.close(); }catch(Exception ex){ }
      try{ if (masterFile != null) masterFile.close(); }catch(Exception ex){ }
      if (outFile != null) outFile.delete();
    }

    Trace.trace(TRACE_MASKT,"<< copyFilesToFloppy: ");
    /* Unlock the mediaDevice */
    try {
      // Runs on every path, including a cancel that already unlocked and a run where the device
      // was never obtained; any exception here is only traced.
      mediaDevice.unlock ();
    } catch (Exception ex) {
      Trace.trace(TRACE_MASKT, "copyFilesToFloppy unlock exception: " + ex);
    }
    return retvalue;
  }
}
