package com.ibm.hwmca.base.vpd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.mediasvc.InvalidFileSystemException;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaWriteProtectedException;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.TopologyRequestBody;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Base for the VPD types. It holds the "Q" file header fields and the steps shared by all types:
 * reading a "Q" file, writing its header, and sending it by RSF or to diskette. Failures are
 * logged under TRANSMITVPD_LOGINFO and surface as HException.
 */
public abstract class AbstractVpd implements VpdErrorIds, CommonMsgInterface
{
   /** The <code>TRACE_MASK</code> tracing constant.*/
   private final static String TRACE_MASKT = "HCONVPDT";
   /** The <code>TRACE_MASK</code> tracing constant.*/
   private final static String TRACE_MASKF  = "HCONVPDF";
   /** The <code>TRACE_MASK</code> tracing constant.*/
   private final static String TRACE_MASKD = "HCONVPDD";

   /**
    * Written into the header as text, so it must stay equal to VPD_REC_LENGTH.
    */
   private final static  String VPD_RECORD_LENGTH = "129";
   private final static String RESERVED = "          ";
   private final static String BLANK = " ";
   private final static String PERIOD = ".";
   private final static String FEXT = ".dat";
   private final static String HEADER_END = "#";
   /**
    * CR and LF end the header line, after the "#" marker.
    */
   private final static byte CR = 0x0D;
   private final static byte LF = 0x0A;
   /**
    * Fixed count of blank pad bytes written after RESERVED.
    */
   private final static int BLANKS_LENGTH = 84;
   /**
    * Where the timestamp falls with a six-character description and a five-digit count: 6 + 1 + 4
    * + 6 = 17.
    */
   private final static int TIMESTAMP_OFFSET = 17;
   /**
    * Matches the 14 characters of the yyyyMMddHHmmss format used by getTimeStamp.
    */
   private final static int TIMESTAMP_LENGTH = 14;
   public final static int VPD_REC_LENGTH = 129;
   /**
    * Pad character for the record count in the header.
    */
   public final static String ZERO = "0";


   private String description;
   /**
    * Kept as text. It must be set before writeFileHeader, which pads it to five digits.
    */
   private String numVpdRecords;
   /**
    * Overwritten by every call to getTimeStamp, so writeFileHeader always stores the current time,
    * not any earlier value.
    */
   private String headerTimeStamp;

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String desc)
   {
      description = desc;
   }

   public String getNumVpdRecords()
   {
      return numVpdRecords;
   }

   public void setNumVpdRecords(String numRecords)
   {
      numVpdRecords = numRecords;
   }

   public String getHeaderTimeStamp()
   {
      return headerTimeStamp;
   }

   public void setHeaderTimeStamp(String timeStamp)
   {
      headerTimeStamp = timeStamp;
   }

   //***********************************************************************************
   /**
    * Reads the entire contents of the corresponding VPD "Q" file.
    * @return array of bytes containing the file contents
    * @param qfn filename of the "Q" file to read
    * @exception  com.ibm.hwmca.fw.HException
    */
   public byte[] readFileContent(String qfn) throws HException
   {
      try
      {
         BufferedInputStream file = new BufferedInputStream(new FileInputStream(qfn));

         // The buffer is sized from the file length at this moment, cast to int.
         byte[] fileContents = new byte[(int)(new File(qfn).length())];

         try
         {
            file.read(fileContents);
         }
         finally
         {
            file.close();
         }

         return fileContents;
      }
      catch (Exception e)
      {
         // Any failure, including a missing file, is logged with 31004 and rethrown as HException.
         Trace.trace(TRACE_MASKF, "Exception during AbstractVpd.readFileContent()");
         Trace.trace(TRACE_MASKF, e);
         HException hExc = new HException(e);
         new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 31004, hExc).log();
         throw hExc;
      }

   }

   //***********************************************************************************
   /**
    * Reads a portion of the contents from the corresponding VPD "Q" file.
    * @return String with the specified number of characters read from the file
    * @param start the starting location of the data to read (from start of file)
    * @param num the length of the data to read
    * @param qfn filename of the "Q" file to read
    * @exception  com.ibm.hwmca.fw.HException
    */
   public String readPartialFileContent(int start, int num, String qfn) throws HException
   {
      String fileContents = null;

      try
      {
         // A missing or empty file has length 0, so null is returned without opening it.
         if (new File(qfn).length() != 0)
         {
            BufferedReader brFile = new BufferedReader(new InputStreamReader(new FileInputStream(qfn)));

            try
            {
               // start counts characters as decoded with the platform default charset, not raw bytes.
               brFile.skip(start);
               // Only the rest of the current line is read. If num runs past the line end, or no line
               // is left, the exception comes out as HException with code 31007.
               fileContents = brFile.readLine().substring(0,num);
            }
            finally
            {
               brFile.close();
            }
         }

         return fileContents;
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKF, "Exception during AbstractVpd.readPartialFileContent()");
         Trace.trace(TRACE_MASKF, e);
         HException hExc = new HException(e);
         new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 31007, hExc).log();
         throw hExc;
      }

   }

   /*******************************************************************************************************
    * Method getTimeStamp returns timestamp in yyyyMMddHHmmss format and stores it as header timestamp     *
    *******************************************************************************************************/
   public String getTimeStamp()
   {
      // Local time in the default time zone. Calling this also replaces the stored header
      // timestamp.
      Calendar time = new GregorianCalendar();

      SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
      String currentTod = dateFormatter.format(time.getTime());

      setHeaderTimeStamp(currentTod);

      return currentTod;
   }

   //***********************************************************************************
   /**
    * Creates the internal file header format for a VPD("Q") file and writes it to the file.<br>
    * @throws com.ibm.hwmca.fw.HException
    */
   public void writeFileHeader(DataOutputStream vpdFile) throws HException
   {
      try
      {
         // writeBytes keeps only the low byte of each char. Description and record count must be
         // set first, because only IOException is turned into HException here.
         vpdFile.writeBytes(getDescription());
         vpdFile.writeByte(0);

         vpdFile.writeBytes(VPD_RECORD_LENGTH);
         vpdFile.writeByte(0);

         // Left-pads the count to five digits, for example "42" becomes "00042". Longer counts are
         // written as they are.
         for(int i = getNumVpdRecords().length(); i < 5; i++)
         {
            vpdFile.writeBytes(ZERO);
         }
         vpdFile.writeBytes(getNumVpdRecords());
         vpdFile.writeByte(0);

         // Stamps and stores the current time, which replaces any earlier header timestamp.
         vpdFile.writeBytes(getTimeStamp());
         vpdFile.writeByte(0);

         vpdFile.writeBytes(RESERVED);

         for(int i = 0; i < BLANKS_LENGTH; i++)
         {
            vpdFile.writeBytes(BLANK);
         }

         vpdFile.writeBytes(HEADER_END);

         vpdFile.writeByte(CR);
         vpdFile.writeByte(LF);

      }

      catch (IOException e)
      {
         Trace.trace(TRACE_MASKF, "Exception during AbstractVpd.writeFileHeader()");
         Trace.trace(TRACE_MASKF, e);
         HException hExc = new HException(e);
         new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 31003, hExc).log();
         throw hExc;
      }

   }

   /*******************************************************************************************************
    * Sends VPD information via RSF                                                                        *
    * @param rsf the call home interface object                                                            *
    * @param qfn the name of the "Q" VPD file that will be sent to RSF                                     *
    * @throws com.ibm.hwmca.fw.HException if any error occurs                                              *
    *******************************************************************************************************/
   public void doRsfTransmit(RemoteSupportFacility rsf, String qfn ) throws HException
   {
      try
      {

         // Sends only when RSF exists, call home is enabled and the server is reachable. Otherwise
         // the call returns normally after a trace, so the caller sees no error.
         if ( (rsf != null) &&
             (rsf.isCallHomeEnabled()) &&
             (rsf.isCallHomeServerAvailable()) )
         {

            TopologyRequestBody request = new TopologyRequestBody();
            request.initializeMachineInformation();
            request.initializeUpdateList();

            ArrayList vpdFiles = new ArrayList();
            vpdFiles.add(new File(qfn));
            request.setFileList(vpdFiles);


            // The completion handler is named by class string, so renaming TransmitVpdRsfResults
            // breaks this without a compile error.
            RsfRequest rsfRequest = rsf.newRequestInstance(request, "com.ibm.hwmca.base.vpd.TransmitVpdRsfResults",
                                                           new LocalizableText(BaseTextBundle.getBundleName(), "vpd.transmit.title"));

            rsfRequest.submit();
         }
         else
         {
            Trace.trace(TRACE_MASKF, "Transmit can't be done!");
         }

      }

      catch (Exception e)
      {
         Trace.trace(TRACE_MASKF, "Exception during AbstractVpd.doRsfTransmit()");
         Trace.trace(TRACE_MASKF, e);
         HException hExc;

         // An HException is passed on as it is, so its original cause is not wrapped twice.
         if (e instanceof HException)
         {
            hExc = (HException) e;
         }
         else
         {
            hExc = new HException(e);
         }
         new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 31006, hExc).log();
         throw hExc;
      }

   }


   /*******************************************************************************************************
    * Copies the "Q" VPD file(s) to diskette and names the destination file(s) according to the defined    *
    * naming convention of the specified VpdType. The user is prompted to insert diskettes, as multiple VPD*
    * files in the "Q" format may exist.                                                                   *
    * @param hpt the tasklet requesting the transmit                                                       *
    * @param fromQFileName the name of the first "Q" VPD file to copy                                      *
    * @param toFileName the name of the flat VPD file as it is to appear on the diskette (no qualifiers)   *
    * @param numFiles the number of "Q" VPD files to copy                                                  *
    * @return true if the user cancelled                                                                   *
    * @throws com.ibm.hwmca.fw.HException if any error occurs                                              *
    *******************************************************************************************************/
   public boolean transmitToDiskette(HwmcaPanelTasklet hpt, String fromQFileName, String toFileName, int numFiles) throws HException
   {
      // Kept outside the try so the outer catch can release a lock still held.
      MediaDevice disketteDevice = null;

      Trace.trace(TRACE_MASKT, "-> AbstractVpd.transmitToDiskette()");

      Trace.trace(TRACE_MASKF, "From File =" + fromQFileName + ", To File = " + toFileName);

      // put up the message box telling the user to insert a disk into the drive

      BaseMessageTitle title = new BaseMessageTitle("TVPD8001");
      BaseMessageText[] messageText = new BaseMessageText[1];
      messageText[0] = new BaseMessageText("TVPDDBEG");

      LocalizableText[] options = { CommonMsgInterface.OK_BUTTON, CommonMsgInterface.CANCEL_BUTTON };

      boolean cancelPressed;

      try
      {
         MediaServices ms = MediaServices.getMediaServices();
         // device type 1 selects the diskette drive
         MediaDeviceIdentifier disketteId = ms.getPreferredDevice(MediaServices.MEDIA_DISKETTE);

         // With no diskette drive, this is logged with 31008. The outer catch then logs it again
         // with 31005.
         if (disketteId == null)
         {
            Trace.trace(TRACE_MASKF, "AbstractVpd.transmitToDiskette(), disketteId = null");
            HException hExc = new HException("Diskette id is null");
            new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 31008, hExc).log();
            throw hExc;
         }

         cancelPressed = false;
         boolean quitDueToError = false;

         // One pass per "Q" file. A cancel on any prompt stops all remaining files.
         for (int i = 1; (i <= numFiles) && (!cancelPressed); i++)
         {
            String newFromQFileName;

            if (i == 1)
            {
               newFromQFileName = fromQFileName;
            }
            else
            {
               // File i is named by the text before the first period, then i, then ".dat". For
               // example "VPDQ.dat" with i = 3 gives "VPDQ3.dat". fromQFileName must contain a
               // period.
               newFromQFileName = fromQFileName.substring(0, fromQFileName.indexOf(PERIOD)).concat(Integer.toString(i)).
                                                                                                 concat(FEXT);
               Trace.trace(TRACE_MASKF, "new from File =" + newFromQFileName);
            }

            boolean fileCopied = false;

            // Repeats until this file is copied or the user cancels. Each prompt shows the message
            // left by the previous failure.
            do
            {
               Trace.trace(TRACE_MASKF, "before call to show mesage box");
               LocalizableText buttonPressed = hpt.showMessageBox(false, title, messageText, messageText[0].getMsgId(), messageText[0].getMsgType(), options);
               Trace.trace(TRACE_MASKF, "after call to show mesage box, buttonPressed = " + buttonPressed);
               // Any button other than OK, Cancel or Close just shows the prompt again.
               if ( buttonPressed.equals(CommonMsgInterface.OK_BUTTON) )
               {
                  if(!quitDueToError)
                  {
                     try
                     {
                        disketteDevice = ms.requestLock(new LocalizableText(BaseTextBundle.getBundleName(), "vpd.transmit.title"), disketteId);
                        disketteDevice.mountReadWrite();

                        //check to make sure that the selected disk is an empty disk...
                        File checkFile = new File(disketteDevice.getMountPoint().toString());

                        // The diskette must be empty. Otherwise the user is asked again, so each
                        // file needs its own diskette.
                        if(checkFile.list().length != 0)
                        {
                           Trace.trace(TRACE_MASKF, "Disk not empty, put up message asking them to insert empty, formatted disk.");
                           messageText[0] = new BaseMessageText("TVPDEMTY");
                           //No need to set "quitDueToError" here because we want them to have more chances.
                        }
                        else
                        {
                           // Every file is written under the same toFileName, each on its own
                           // diskette.
                           String toQFileName = disketteDevice.getMountPoint().toString() + java.io.File.separator + toFileName;
                           FileUtilities.copy(newFromQFileName, toQFileName);
                           fileCopied = true;
                        }
                     }
                     catch (IOException io)
                     {
                        // Only the "No space left on device" text switches to TVPDFULL. Other
                        // IOExceptions retry with the current message.
                        if ( io.getMessage().startsWith("No space left on device") )
                        {
                           messageText[0] = new BaseMessageText("TVPDFULL");
                           //No need to set "quitDueToError" here because we want them to have more chances.
                        }

                     }
                     catch (MediaDeviceLockException mde)
                     {
                        // A busy drive is logged with 31009 and the user is prompted again, not
                        // failed.
                        messageText[0] = new BaseMessageText("Diskette device in use");
                        HException hExc = new HException("Diskette Device in use - can't acquire lock.");
                        new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 31009, hExc).log();
                     }
                     catch (NoMediaPresentException mde)
                     {
                        messageText[0] = new BaseMessageText("TVPDNOFM");
                        //No need to set "quitDueToError" here because we want them to have more chances.
                     }
                     catch (MediaWriteProtectedException mde)
                     {
                        messageText[0] = new BaseMessageText("TVPDWPRO");
                        //No need to set "quitDueToError" here because we want them to have more chances.
                     }
                     catch (InvalidFileSystemException mde)
                     {
                        messageText[0] = new BaseMessageText("TVPDINVL");
                        //No need to set "quitDueToError" here because we want them to have more chances.
                     }
                     catch (MediaDeviceException mde)
                     {
                        //cause of problem was NOT due to the user/media
                        throw mde;
                     }
                     catch (HException e)
                     {
                        //Trace info should have already been collected, shouldn't need to collect it again.
                        throw e;
                     }
                  }
                  else
                  {
                     cancelPressed = true;
                  }
               }
               else if( buttonPressed.equals(CommonMsgInterface.CANCEL_BUTTON) || buttonPressed.equals(CommonMsgInterface.CLOSE_BUTTON) )
               {
                  cancelPressed = true;
                  Trace.trace(TRACE_MASKF, "Cancel pressed!!!");
               }

               // The lock is released after every pass, so the user can change diskettes between
               // prompts.
               try
               {
                  if(disketteDevice != null)
                  {
                     disketteDevice.unlock();
                     disketteDevice = null;
                  }
               }
               catch (MediaDeviceException mde)
               {
                  //cause of problem was NOT due to the user/media
                  throw mde;
               }
               catch (HException e)
               {
                  //Trace info should have already been collected, shouldn't need to collect it again.
                  throw e; 
               }
               catch (Exception e)
               {
                  throw new HException(e);
               }
            } while (cancelPressed == false && fileCopied == false);

            // After a file is done, the next prompt asks for another diskette.
            messageText[0] = new BaseMessageText("TVPDNEXT");

         }

         // Normally already released inside the loop. This covers any lock still held.
         if(disketteDevice != null)
         {
            disketteDevice.unlock();
            disketteDevice = null;
         }

      }
      catch (Exception e)
      {
         //unexpected exception occurred, log it
         Trace.trace(TRACE_MASKF, "Exception during AbstractVpd.transmitToDiskette()");
         Trace.trace(TRACE_MASKF, e);
         // Releases the drive before logging with 31005 and rethrowing, so a failure never leaves
         // it locked.
         if(disketteDevice != null)
         {
            disketteDevice.unlock();
            disketteDevice = null;
         }
         HException hExc;

         if (e instanceof HException)
         {
            hExc = (HException) e;
         }
         else
         {
           hExc = new HException(e);
         }
         new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 31005, hExc).log();
         throw hExc;
      }

      Trace.trace(TRACE_MASKT, "<- AbstractVpd.transmitToDiskette()");

      // True if the user cancelled on any prompt, even after some files were copied.
      return cancelPressed;

   }

}
