/*
 * Restores saved upgrade data when a restore.lst file is present in the linos2 directory of the
 * DOS partition, then tells the hook framework whether to restart the platform. service calls
 * restoreUpgradeDataTasklet, which mounts the DOS partition with mountHardDriveDOS and reads the
 * restore type from restore.lst. For DVD, HARDDRIVE or OS2 it mounts the needed media, moves the
 * data onto the hard drive partition and hands it to restoreupgradeHarddrive or
 * UpgradeDataRestoreOS2. Every step reports an int code, and restoreupgradeMessages turns any code
 * other than the success code 13 into a message box. The device fields and the restore_lst and
 * good_completion flags are shared state: the mount methods fill the devices, the cleanup in
 * restoreUpgradeDataTasklet releases them, and service reads the flags afterwards to choose the
 * restart.
 */
package com.ibm.hwmca.base.upgrddat;

import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaWriteProtectedException;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.system.StartupHook;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.upgrddat.UpgradeData;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Keeps per-run state in instance fields. restore_lst and good_completion start false and are only
 * ever set to true, so one instance describes one restore run. The two implemented interfaces are
 * where this class gets its shared constants.
 */
public class UpgradeDataRestoreTasklet
    extends StartupHook
    implements UpgradeDataErrorIds, UpgradeDataConstants
{
    /**
     * Bundle name passed to LocalizableText together with PANEL_TITLE, BUSY_MSG1 or BUSY_MSG2 to
     * build the two busy dialogs, one shown while restoring and one after success.
     */
    private static final String RES_BUNDLE_NAME = "com.ibm.hwmca.base.res.message";
    /**
     * Fully qualified name of the UpgradeData interface. restoreupgradeHarddrive loads it with
     * Class.forName to ask each tower for its implementation, and a failed lookup ends that method
     * with status 15.
     */
    private static final String INTERFACE_NAME  = "com.ibm.hwmca.fw.upgrddat.UpgradeData";
    /**
     * TRACE_MASKT is used for method entry and exit and for caught error details, and TRACE_MASKF
     * for the individual steps of the flow.
     */
    private static final String TRACE_MASKT     = "XSAVRTRT";
    private static final String TRACE_MASKF     = "XSAVRTRF";
    private static final String TRACE_MASKD     = "XSAVRTRD";
    
    // Constants
    public static final String PANEL_TITLE      = "SAV80008";
    /**
     * BUSY_MSG1 is the busy text shown while restore.lst is being processed, and BUSY_MSG2 the
     * text shown after a successful restore. Both appear under the PANEL_TITLE title.
     */
    public static final String BUSY_MSG1        = "SAV80007";
    public static final String BUSY_MSG2        = "SAV80014";


    // File prefix in the zip file
    private String           filePrefix      = "UpgradeData.";

    /**
     * Refilled by restoreupgradeHarddrive with the UpgradeData implementation of each Tower in the
     * inventory. Each call first replaces it with a new list, so nothing carries over between
     * calls. Each tower's data file is found by filePrefix followed by the implementation's class
     * name and '!'.
     */
    private List implList = null;

    /**
     * Log source for every FrameworkLog in this class. Each failure site passes its own short id,
     * so a log entry points at the exact step that failed.
     */
    private static FrameworkClassLogInfo _logInfo =
      new FrameworkClassLogInfo((byte)3, "UpgradeDataRestoreTasklet");


    /**
     * Devices locked by mountHardDrive, mountDVD and mountHardDriveDOS. They stay locked and
     * mounted after those methods return so the caller can use their mount points. The DVD path
     * releases the DVD early, right after its copy, and the finally block of
     * restoreUpgradeDataTasklet unmounts, unlocks and nulls each device still set.
     */
    MediaDevice                 upgrDeviceHD = null;
    MediaDevice                 upgrDeviceDOS = null;
    MediaDevice                 upgrDeviceDVD = null;

    /**
     * restore_lst is set when restore.lst is found or when the DOS partition cannot be mounted,
     * and it gates both the error message box and the restart. good_completion is set only after a
     * code-13 restore has merged network settings and removed restore.lst.
     */
    boolean                     restore_lst = false;
    boolean                     good_completion = false;

   
    /**
     * Hands the tasklet to StartupHook. Busy dialogs and message boxes are later reached through
     * the inherited tasklet field.
     */
    public UpgradeDataRestoreTasklet(PanelTasklet theTasklet)
    {
        super(theTasklet);
        Trace.trace(TRACE_MASKT, "<> UpgradeDataRestoreTasklet constructor");
    }
    
    /**
     * Runs the whole restore synchronously on every request, initial or not, and then ends the
     * hook. A missing restore.lst, any error code or a failed DOS mount all finish with
     * RESTART_NONE. Only a restore that found restore.lst and was finalized with code 13 requests
     * RESTART_PLATFORM.
     */
    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) 
        throws TaskletException
    {
        
        Trace.trace(TRACE_MASKT,
        "-> UpgradeDataRestoreTasklet.service()");
    
        // The initial-request branch only traces. No setup happens before the restore, so a later
        // request repeats the same work.
        if (taskletRequest.isInitialRequest())
        {
            Trace.trace(TRACE_MASKF,
               "-> UpgradeDataRestoreTasklet.isInitialRequest()");

            Trace.trace(TRACE_MASKF,
              "<- UpgradeDataRestoreTasklet.isInitialRequest()");
        }
        
        Trace.trace(TRACE_MASKF,  "Call restoreUpgradeData() method");

        restoreUpgradeDataTasklet();
        Trace.trace(TRACE_MASKF,  "Return from restoreUpgradeData() method call");


        // Example: restore.lst holds HARDDRIVE and every tower restores without a critical error,
        // so message stays 13, the cleanup sets good_completion, and the platform restarts. A run
        // with no restore.lst leaves both flags false and continues without a restart.
        if ((good_completion) && (restore_lst)){
         Trace.trace(TRACE_MASKF,
                     "Restart HMC Application");
         finished(RESTART_PLATFORM);
         }
         else {
         Trace.trace(TRACE_MASKF,
                  "Continue with HMC Application");
          finished(RESTART_NONE);
        }
   
        Trace.trace(TRACE_MASKT,
                "<- UpgradeDataRestoreTasklet.service()");
        
    } // end service method

    // This method will log exception info if any
    public void logException(Throwable throwable)
    {
        // Wraps any throwable in an HException so it can be written as a single framework log
        // entry with id 16466. The exception is logged only and is not rethrown to the caller.
        Trace.trace(TRACE_MASKT,
                "-> UpgradeDataTasklet.logException()");
        Trace.trace(TRACE_MASKT,
                "processing exception: " + throwable);

        HException hexc = new HException(throwable);
        FrameworkLog log = new FrameworkLog(_logInfo, (short) 16466, hexc);
        log.log();

        Trace.trace(TRACE_MASKT,
                "<- UpgradeDataTasklet.logException()");
    }

    /**
     * Shows one message box for a restore result code. Per the trace texts the codes are: 3 no
     * disc, 4 write protected, 7 DVD not supported, 8 DVD not functional, 10 device locked, 11
     * wrong DVD label, 12 partition mount error, 13 success, 14 not all data restored, 15 general
     * error, 16 no saved data, and 17 invalid restore.lst. The code only selects the title and
     * text ids shown.
     */
    public void restoreupgradeMessages(int message) 
    {
      Trace.trace(TRACE_MASKT,
                "-> UpgradeDataTasklet.restoreupgradeMessages(int message)");
      int choice = message;
      // A one-element array because showMessageBox takes an array of texts. Only the first slot is
      // filled.
      BaseMessageText [] text = new BaseMessageText[1];
      BaseMessageTitle title = null;
      // msgId stays null, so the box gets no separate message id. No MsgType is given either.
      String msgId = null;
      try
      {
           // Titles repeat across codes: SAV8000A is shared by most error codes, and SAV80008 is
           // the same id as PANEL_TITLE. The text id is what tells the cases apart.
           switch (choice) {
           case 3:
             Trace.trace(TRACE_MASKF,
                        "Do setup for DVD not ready panel");
             title = new BaseMessageTitle("SAV80003");
             text[0] = new BaseMessageText("SAV00003E");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for DVD not ready panel");
             break;
          case 4:
             Trace.trace(TRACE_MASKF,
                        "Do setup for DVD write protected panel");
             title = new BaseMessageTitle("SAV80004");
             text[0] = new BaseMessageText("SAV00004E");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for DVD write protected panel");
             break;
          case 7:
             Trace.trace(TRACE_MASKF,
                        "Do setup for DVD not supported panel");
             title = new BaseMessageTitle("SAV80008");
             text[0] = new BaseMessageText("SAV00007I");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for DVD not supported panel");
             break;
          case 8:
             Trace.trace(TRACE_MASKF,
                        "Do setup for DVD not functional panel");
             title = new BaseMessageTitle("SAV80008");
             text[0] = new BaseMessageText("SAV00008I");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for DVD not functional panel");
             break;
          // 10 comes from any of the three mount methods when their MediaDeviceLockException
          // handler runs.
          case 10:
             Trace.trace(TRACE_MASKF,
                        "Do setup for media device locked panel");
             title = new BaseMessageTitle("SAV8000A");
             text[0] = new BaseMessageText("SAV00010I");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for media device locked panel");
             break;
          // Only mountDVD produces 11, when the label read from the DVD is not exactly ACTBKP.
          case 11:
             Trace.trace(TRACE_MASKF,
                        "Do setup for wrong DVD label panel");
             title = new BaseMessageTitle("SAV8000A");
             text[0] = new BaseMessageText("SAV00011I");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for wrong DVD label panel");
             break;
           // 12 comes from mountHardDrive or mountHardDriveDOS when a MediaDeviceException reaches
           // their general media handler.
           case 12:
             Trace.trace(TRACE_MASKF,
                        "Do setup for error mounting upgrade partition panel");
             title = new BaseMessageTitle("SAV8000A");
             text[0] = new BaseMessageText("SAV00012E");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for error mounting upgrade partition panel");
             break;
          // 13 is the success code. restoreUpgradeDataTasklet starts with it and calls this method
          // only for other codes, so this panel is reached only by a direct caller.
          case 13:
              Trace.trace(TRACE_MASKF,
                         "Do setup for Restore to HardDrive Successfully Panel");
              title = new BaseMessageTitle("SAV80009");
              text[0] = new BaseMessageText("SAV00013I");
              Trace.trace(TRACE_MASKF,
              "Setup complete for Restore to HardDrive Successfully Panel");
             break;
           case 14:
             Trace.trace(TRACE_MASKF,
                        "Do setup for not all data restored panel");
             title = new BaseMessageTitle("SAV8000A");
             text[0] = new BaseMessageText("SAV00014I");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for not all data restored panel");
             break;
           // 15 is the catch-all code. It covers exceptions during mounting, copying, unzipping or
           // cleanup, and a critical data error reported by a tower.
           case 15:
             Trace.trace(TRACE_MASKF,
                        "Do setup for Error occurred message");
             title = new BaseMessageTitle("SAV8000A");
             text[0] = new BaseMessageText("SAV00015E");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for Error restoring to media panel");
             break; 
           // 16 means the source named in restore.lst has nothing to restore: either no
           // UpgradeDataAllTowers.zip on the DVD or hard drive, or no save.lst for OS2.
           case 16:
             Trace.trace(TRACE_MASKF,
                        "Do setup for No saved data found for restore.");
             title = new BaseMessageTitle("SAV8000A");
             text[0] = new BaseMessageText("SAV00016E");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for No saved data found for restore ");
             break;
           // 17 means the first line of restore.lst was missing, blank, made of more than one
           // word, or named an unknown type.
           case 17:
             Trace.trace(TRACE_MASKF,
                        "Do setup for Restore.lst does not have vaid data.");
             title = new BaseMessageTitle("SAV8000A");
             text[0] = new BaseMessageText("SAV00017I");
             Trace.trace(TRACE_MASKF,
                        "Setup complete for Restore.lst does not have vaild data.");
             break;
   
          // A code with no case is logged under 16467 as an HException, with title and text left
          // unset.
          default:
             {
               HException hexc = new HException("Unknown error");
               Trace.trace(TRACE_MASKF,
                        hexc);
               Trace.trace(TRACE_MASKF,
                        "Return code from Server does not match message box case number." +
                        hexc);

               FrameworkLog log =
                 new FrameworkLog(_logInfo, (short) 16467, hexc);
               log.log();
             }
             break;
           }
           
       Trace.trace(TRACE_MASKF,
                "message to be displayed is : " + text[0].toString());
         // Any exception while building or showing the box is logged under 16468 and not rethrown,
         // so a failing box does not stop the restore flow that called this method.
         tasklet.showMessageBox(false,
                               title,
                               text,
                               msgId,
                               (MsgType) null,
                               null);
        } // end try
        catch (Exception exc)
        {
            HException hexc = new HException(exc);
            Trace.trace(TRACE_MASKF,
                        "Caught Excecption in restoreupgradeMessages(int message)" +
                        exc);
            FrameworkLog log =  new FrameworkLog(_logInfo, (short) 16468, hexc);
            log.log();
        }
        
        Trace.trace(TRACE_MASKT, "<- UpgradeDataTasklet.restoreupgradeMessages(int message)");  
    
    }// end of restoreupgradeMessages


    /**
     * Locks and mounts the preferred hard-disk partition read-write and stores it in upgrDeviceHD,
     * which stays mounted for the caller. It also makes sure the directory given by
     * BaseFileControl for UpgradeDataAllTowers.zip exists, creating it with its parents if needed.
     * Returns 0 on success or a message code.
     */
    public int mountHardDrive()
    {
        int mountHD_error = 0;
        String mount_harddrive = null;
        Trace.trace(TRACE_MASKT,
        "-> UpgradeDataTasklet.mountHardDrive()");
        try
        {
            Trace.trace(TRACE_MASKF,
                        "Create class MediaServices");
            MediaServices ms = MediaServices.getMediaServices();
            // The text passed to requestLock names the holder of this lock. upgrDeviceHD is
            // assigned before mounting, so if the mount then fails the field is already set.
            MediaDeviceIdentifier upgrMediaId = ms.getPreferredDevice(MediaServices.MEDIA_HDPARTITION);
            upgrDeviceHD = ms.requestLock(new LocalizableText("Save Upgrade Data Hard Drive") ,
                                              upgrMediaId);
            Trace.trace(TRACE_MASKF,
                        "Mount read write HardDrive");
            upgrDeviceHD.mountReadWrite();
            Trace.trace(TRACE_MASKF,
                        "Read write HardDrive mounted");
            Trace.trace(TRACE_MASKF,
                        "Get mount point of HardDrive");

            // The mount point is read here only for tracing; callers read it again from
            // upgrDeviceHD.
            mount_harddrive = upgrDeviceHD.getMountPoint().getAbsolutePath();
      
            Trace.trace(TRACE_MASKF,
                        "mount_harddrive mount point is = " + mount_harddrive);

             // getFilePath is given a file name, but its result is handled as a directory, created
             // with mkdirs when absent. A failed mkdirs is only traced and does not change the
             // return code.
             String upgradePath = BaseFileControl.getFilePath("UpgradeDataAllTowers.zip");
             Trace.trace(TRACE_MASKF, "upgradePath is : " + upgradePath);

             File f1 = new File(upgradePath);
       
             if (f1.exists()) {
                Trace.trace(TRACE_MASKF,
                     "Path " + upgradePath + "exists");
             } else {
                 Trace.trace(TRACE_MASKF,
                     "Path " + upgradePath + "does not exist create it");
                 f1.mkdirs();
                 if (f1.exists()) {
                      Trace.trace(TRACE_MASKF,
                        "Path " + upgradePath + "exists");
                 } else {
                    Trace.trace(TRACE_MASKF,
                        "Path " + upgradePath + "was not created");
                 }
             }
             Trace.trace(TRACE_MASKF,
                        "mount_harddrive is = " + mount_harddrive);


            
        }//end try



        catch (IllegalArgumentException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDrive.IllegalArgumentException");

            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            // Handlers are tried in the order written, and the first one that matches sets the
            // code. An argument error gives 15 and is logged under 16469.
            mountHD_error = 15;
           
            FrameworkLog log = new FrameworkLog(_logInfo, (short) 16469,  e);
            log.log();
        }

        catch (MediaDeviceLockException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDrive.MediaDeviceLockException");
            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            
            // A held lock gives 10 and is only traced, not written to the framework log, unlike
            // the other failures of this method.
            mountHD_error = 10;
        }

        catch (MediaWriteProtectedException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDrive.MediaWriteProtectedException");

            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            // On the hard drive, write protection and missing media get no codes of their own.
            // Each gives 15 with a separate log id.
            mountHD_error = 15;
            
            FrameworkLog log = new FrameworkLog(_logInfo, (short) 16471,  e);
            log.log();
        }

        catch (NoMediaPresentException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDrive.NoMediaPresentException");

            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            mountHD_error = 15; 

            FrameworkLog log = new FrameworkLog(_logInfo, (short) 16472, e);
            log.log();
        }
        
        
        catch (MediaDeviceException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDrive.MediaDeviceException");

            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            // Any other media device failure gives 12, the partition mount error, and is logged
            // under 16470.
            mountHD_error = 12;
            FrameworkLog log =  new FrameworkLog(_logInfo, (short) 16470, e);
            log.log();
        }
       
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDrive.Exception");

            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
             // Any remaining exception gives 15 and is logged under 16473.
             mountHD_error = 15;
              FrameworkLog log =  new FrameworkLog(_logInfo, (short) 16473, e);
            log.log();
        }



       
        Trace.trace(TRACE_MASKT,
                    "<- UpgradeDataTasklet.mountHardDrive()");
        // Earlier steps are not undone on failure. A device locked before the failing step stays
        // in upgrDeviceHD for the caller to release.
        return mountHD_error;
    }

    /**
     * Locks the preferred writable mass-storage device, accepts it only if its label is exactly
     * ACTBKP, and mounts it read-only into upgrDeviceDVD. Returns 0, or 3 for no media, 4 for
     * write protected, 10 for locked, 11 for a wrong label, 8 for another device failure, and 15
     * for anything else.
     */
    public int mountDVD()
    {
        int mountDVD_error = 0;
        String mount_dvd = null;
        Trace.trace(TRACE_MASKT, "-> UpgradeDataTasklet.mountDVD()");


        try
        {
            Trace.trace(TRACE_MASKF,
                        "Before creating class mediaServices");
            MediaServices msDVD = MediaServices.getMediaServices();
            Trace.trace(TRACE_MASKF,
                        "After creating class mediaServices");
            MediaDeviceIdentifier upgrMediaIdDVD = msDVD.getPreferredDevice(MediaServices.MEDIA_WRITABLE_MASS);
            upgrDeviceDVD = msDVD.requestLock(new LocalizableText("Save Upgrade Data DVD Drive") ,
                                              upgrMediaIdDVD);
            // Verify Label on DVD
            Trace.trace(TRACE_MASKT, "<-> Get DVD label");
            String label_DVD = upgrDeviceDVD.getLabel();
            Trace.trace(TRACE_MASKT, "<-> DVD is : " + label_DVD);
            // A wrong label is signalled by throwing MediaDeviceException with the text "wrong
            // label". The handler below matches that exact text to return 11 instead of 8. At that
            // point the device is locked but not mounted.
            if (!(upgrDeviceDVD.getLabel().equals("ACTBKP")))
               throw (new MediaDeviceException("wrong label"));
            else
            {
               Trace.trace(TRACE_MASKF,
               "Mount DVD read Only");
               upgrDeviceDVD.mountReadOnly();
               Trace.trace(TRACE_MASKF,
               "DVD mounted read Only");
               Trace.trace(TRACE_MASKF,
               "Get DVD mount point");
    
               mount_dvd = upgrDeviceDVD.getMountPoint().getAbsolutePath();
               Trace.trace(TRACE_MASKF,
               "Mount point DVD is :"+ mount_dvd);
               // Whether uplinux exists or could be created only shows in the trace; the return
               // code does not depend on it.
               String upgradePath = upgrDeviceDVD.getMountPoint().getAbsolutePath() + "/uplinux/";
               Trace.trace(TRACE_MASKF, "upgradePath is : " + upgradePath);

               File f1DVD = new File(upgradePath);
               if (f1DVD.exists()) {
                  Trace.trace(TRACE_MASKF,
                  "Path " + upgradePath + "exists");
               } else {
                  Trace.trace(TRACE_MASKF,
                  "Path " + upgradePath + "does not exist create it");
                  f1DVD.mkdirs();
                  if (f1DVD.exists()) {
                     Trace.trace(TRACE_MASKF,
                     "Path " + upgradePath + "exists");
                  } else {
                      Trace.trace(TRACE_MASKF,
                     "Path " + upgradePath + "was not created");
                  }
               }
               Trace.trace(TRACE_MASKF,
               "mount_dvd is = " + mount_dvd);
            
            // The label is read again here only for the trace.
            Trace.trace(TRACE_MASKT, "<-> UpgradeDataRestoreTasklet get label DVD");
            label_DVD = upgrDeviceDVD.getLabel();
            Trace.trace(TRACE_MASKT, "<-> UpgradeDataRestoreTasklet label is : " +label_DVD);
            }
         
        }// end try

        catch (IllegalArgumentException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataRestoreTasklet.mountDVD.IllegalArgumentException");
            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            mountDVD_error = 15;
            FrameworkLog log = 
            new FrameworkLog(_logInfo, (short) 16474,  e);
            log.log();
        }
        
       catch (MediaDeviceLockException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataRestoreTasklet.mountDVD.MediaDeviceLockException");
            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());        
            mountDVD_error = 10;
        }

        catch (MediaWriteProtectedException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataRestoreTasklet.mountDVD.MediaWriteProtectedException");
            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());            
            // Unlike the hard-drive mounts, the DVD keeps write protection (4) and a missing disc
            // (3) as their own codes, and each has its own message panel. Neither is written to
            // the framework log.
            mountDVD_error = 4;
        }

        catch (NoMediaPresentException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataRestoreTasklet.mountDVD.NoMediaPresentException");
            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            mountDVD_error = 3;
        }
        
        catch (MediaDeviceException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataRestoreTasklet.mountDVD.MediaDeviceException");

            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            // This matches the exact message thrown above. If either string changes, a wrong label
            // turns into code 8 and is logged.
            if (e.getMessage().equals("wrong label")) {
               mountDVD_error = 11;
            }
            else {
              mountDVD_error = 8;
              FrameworkLog log =  
              new FrameworkLog(_logInfo, (short) 16475, e);
              log.log();
            }
        }      

       catch (Exception e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataRestoreTasklet.mountDVD.Exception");
            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            // Any other exception gives 15 and is logged under 16476.
            mountDVD_error = 15;
            FrameworkLog log = 
               new FrameworkLog(_logInfo, (short) 16476, e);
              log.log();
        }

        Trace.trace(TRACE_MASKT, "<- UpgradeDataRestoreTasklet.mountDVD()");

        
        return mountDVD_error;
    }

    /**
     * Chooses the partition that holds restore.lst, locks it, and mounts it read-write into
     * upgrDeviceDOS. Returns 0 or a message code with the same mapping as mountHardDrive (15, 10,
     * 15, 15, 12, 15), but with its own log ids.
     */
    public int mountHardDriveDOS()
    {
        int mountHD_error = 0;
        String mount_harddriveDOS = null;
        MediaDeviceIdentifier upgrMediaId = null;
        Trace.trace(TRACE_MASKT,
        "-> UpgradeDataTasklet.mountHardDriveDOS()");
        try
        {
            Trace.trace(TRACE_MASKF,
                        "Create class MediaServices");
            MediaServices ms = MediaServices.getMediaServices();
            MediaDeviceIdentifier[] mdis = ms.getMediaDeviceIdentifiers(MediaServices.MEDIA_HDPARTITION);
            // With two or more hard-disk partitions, the one whose internal device name is "dos"
            // is used, and if several match the last one wins. With no match, or with fewer than
            // two partitions, the preferred diskette device is used instead. Example: partitions
            // [hd1, dos] give dos; [hd1] alone gives the diskette device.
            if (mdis.length > 1) {
               Trace.trace(TRACE_MASKF,
               "There are at least 2 hard drive partitions");
               for (int i = 0; i < mdis.length; i++) {
                  if (mdis[i].getInternalDeviceName().equals("dos")) {
                  Trace.trace(TRACE_MASKF, 
                  "Drive " + mdis[i] + " found");
                  Trace.trace(TRACE_MASKF,mdis[i]);
                  upgrMediaId = mdis[i];
                  } // end if
               } // end for loop
               if (upgrMediaId == null) {
                  Trace.trace(TRACE_MASKF,
                   "upgrMediaId DOS is null");
                  upgrMediaId = ms.getPreferredDevice(MediaServices.MEDIA_DISKETTE);
               } // endif
            } //end if
            else
            {
               Trace.trace(TRACE_MASKF,
               "There is only 1 hard drive partition");
               upgrMediaId = ms.getPreferredDevice(MediaServices.MEDIA_DISKETTE);
            } // end else
            upgrDeviceDOS = ms.requestLock(new LocalizableText("Save Upgrade Data Hard Drive DOS"),
                                              upgrMediaId);
            Trace.trace(TRACE_MASKF,
                        "Mount DOS read write HardDrive");
            upgrDeviceDOS.mountReadWrite();
            Trace.trace(TRACE_MASKF,
                        "DOS Read write HardDrive mounted");
            Trace.trace(TRACE_MASKF,
                        "Get mount point of DOS HardDrive");

            mount_harddriveDOS = upgrDeviceDOS.getMountPoint().getAbsolutePath();
      
            Trace.trace(TRACE_MASKF,
                        "DOS mount_harddrive mount point is = " + mount_harddriveDOS);          
            
        }//end try
        catch (IllegalArgumentException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDriveDOS.IllegalArgumentException");

            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            // Argument, write-protect, missing-media and unexpected errors each give 15. A held
            // lock gives 10 without a log entry, and other media failures give 12.
            mountHD_error = 15;
        
            FrameworkLog log = 
               new FrameworkLog(_logInfo, (short) 16477, e);
              log.log();
        }

        catch (MediaDeviceLockException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDriveDOS.MediaDeviceLockException");
            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            mountHD_error = 10;
        }

        catch (MediaWriteProtectedException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDriveDOS.MediaWriteProtectedException");
            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            mountHD_error = 15;
            FrameworkLog log = new FrameworkLog(_logInfo, (short) 16479,  e);
              log.log();        
        }
        
        catch (NoMediaPresentException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDriveDOS.NoMediaPresentException");
            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            mountHD_error = 15;
            
            FrameworkLog log = new FrameworkLog(_logInfo, (short) 16480,  e);
              log.log();        
        }
        
         catch (MediaDeviceException e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDriveDOS.MediaDeviceException");

            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            mountHD_error = 12;
            FrameworkLog log = new FrameworkLog(_logInfo, (short) 16478,  e);
              log.log();        
        }
     
         catch (Exception e)
        {
            Trace.trace(TRACE_MASKT,
                  "<-> UpgradeDataTasklet.mountHardDriveDOS.Exception");
            Trace.trace(TRACE_MASKT,
                        "<-> Error message is : " + e.getMessage());
            mountHD_error = 15;
            FrameworkLog log = new FrameworkLog(_logInfo, (short) 16481, e);
              log.log();   
        }
 
              
     
    
        Trace.trace(TRACE_MASKT,
                "<- UpgradeDataTasklet.mountHardDriveDOS()");
        return mountHD_error;
    }

    /**
     * Drives the whole restore and reports it. message starts at 13 and is replaced by the failure
     * code of the step that failed. After cleanup a box is shown only when message is not 13 and
     * restore_lst is set. Without restore.lst on the DOS partition nothing is restored, no box
     * appears and restore_lst stays false.
     */
    public void restoreUpgradeDataTasklet()
    {
       
        
        Trace.trace(TRACE_MASKT,
        "-> UpgradeDataRestore.RestoreUpgradeDataTasklet()");
        // upgrade_type stays None unless restore.lst has a non-blank first line. None, like any
        // other value not listed, ends in code 17.
        String     upgrade_type = "None";
        int        return_status = 0;
        int        mount_error = 0;
        // 13 is the success code understood by restoreupgradeMessages and tested by the finally
        // block before finalizing.
        int        message = 13;
        int        token_count = 0;
       String mount_pointDVD = null;
       String mount_pointDOS = null;
       String mount_pointHD = null;
       String upgradePath = null;
       File f1DOS;
       Trace.trace(TRACE_MASKF, "Mount the DOS partition.");
       // Mount the DOS partition
       mount_error = mountHardDriveDOS();
                
       Trace.trace(TRACE_MASKF, "mount_error is : "+ mount_error);  
       // The try block, its busy dialog and the finally cleanup all run only after the DOS
       // partition mounted. A mount failure skips them and goes to the else branch at the end.
       if (mount_error == 0) {
        try {
              Trace.trace(TRACE_MASKF,
              "Get mount point of DOS HardDrive");
              mount_pointDOS = upgrDeviceDOS.getMountPoint().getAbsolutePath();
              Trace.trace(TRACE_MASKF,
              "DOS mount_harddrive mount point is = " + mount_pointDOS);
              
             // restore.lst sits in the linos2 directory of the DOS partition, and its presence
             // alone is what starts a restore.
             upgradePath = mount_pointDOS + "/linos2/" + "restore.lst";
            Trace.trace(TRACE_MASKF,
                        "UpgradePath is :" + mount_pointDOS );
            f1DOS = new File(upgradePath);
            if (f1DOS.exists()){
               Trace.trace(TRACE_MASKF,
               "File " + upgradePath + " exists");
               // Set before any other work, so every later failure in this branch is displayed,
               // and service sees that a restore was attempted.
               restore_lst = true;
               // display saving data panel
               Trace.trace(TRACE_MASKF,
                           "Create busy dialog box");
               LocalizableText title = new LocalizableText(RES_BUNDLE_NAME, PANEL_TITLE);
               LocalizableText msg = new LocalizableText(RES_BUNDLE_NAME, BUSY_MSG1);
           
               // Display busy dialog box
               tasklet.showBusyDialog(title,msg);           
            
              // Only the first line is read. It is trimmed and must be a single
              // whitespace-separated token: HARDDRIVE, DVD or OS2. Example: " DVD " becomes DVD
              // and selects the DVD branch; "DVD 2" has two tokens, upgrade_type keeps the whole
              // line, and the result is 17.
              BufferedReader in = new BufferedReader(new FileReader(upgradePath));
              String line = null;
              String newFileName = null;
              line = in.readLine();
              if (line != null) 
              {
                 line = line.trim();
                 if (line.length() > 0)
                 {
                    Trace.trace(TRACE_MASKF,
                    "Line is "+ line);
                    upgrade_type = line;
                    // Check for one token
                    StringTokenizer parser = new StringTokenizer(upgrade_type);
                    token_count = parser.countTokens();
                    if (token_count ==  1)
                    {
                       Trace.trace(TRACE_MASKF,
                       "Token count is " + token_count);
                       // These checks only trace. The branch is chosen again below by comparing
                       // upgrade_type.
                       if (upgrade_type.equals("HARDDRIVE"))
                       {
                           Trace.trace(TRACE_MASKF,
                           "Restore.lst Data is HARDRIVE");
                       }
                       else if (upgrade_type.equals("DVD")) 
                       {
                           Trace.trace(TRACE_MASKF,
                           "Restore.lst Data is DVD");
                       }
                       else if (upgrade_type.equals("OS2")){
                       {
                           Trace.trace(TRACE_MASKF,
                           "Restore.lst Data is OS2");
                       }        
                       }
                       else {
                           Trace.trace(TRACE_MASKF,
                           "Restore.lst data not known");
                       }
                    }// end if token count
                    else {
                       Trace.trace(TRACE_MASKF,
                           "More than one token ");
                    }
                 }
                 else {
                       Trace.trace(TRACE_MASKF,
                           "Error -- Line length is : " + line.length());
                 }
              }
              else
              {
                 Trace.trace(TRACE_MASKF,
                 "Error Line is null -- Restore.lst contains : " + line);
                 // An empty file sets the literal string "null", which falls through to 17 like
                 // any unknown type.
                 upgrade_type = "null";
                 }
              
              Trace.trace(TRACE_MASKF, "Close restore.lst file");

              // Closed before any media is mounted. The file stays on the DOS partition and is
              // deleted only on success in finally.
              in.close(); 
            
              if (upgrade_type.equals("DVD")){
                 // mount DVD once: no disc (3), write protection (4), a held lock (10) or a wrong
                 // label (11) is shown below and restore.lst is kept, so the restore runs again
                 // the next time, after the lock is released in the finally block.
                    mount_error = 0;
                    mount_error = mountDVD();
                    Trace.trace(TRACE_MASKF, "mount_error is : "+ mount_error);                      
                    if (mount_error == 0) {
                       Trace.trace(TRACE_MASKF,
                       "Get mount point of DVD");
                        mount_pointDVD = upgrDeviceDVD.getMountPoint().getAbsolutePath();
                        Trace.trace(TRACE_MASKF,
                        "DVD mount point is = " + mount_pointDVD );          
                        // The zip is expected under uplinux on the DVD. If it is found, it is
                        // copied to the same relative place on the hard drive partition before
                        // restoreupgradeHarddrive runs.
                        upgradePath =  mount_pointDVD + "/uplinux/" + "UpgradeDataAllTowers.zip";
                        f1DOS = new File(upgradePath);
                        if (f1DOS.exists()) {
                           mount_error = 0;
                           // The hard drive is mounted only after the zip was found on the DVD, so
                           // a missing file gives 16 without touching the hard drive.
                           mount_error = mountHardDrive();
                            if (mount_error == 0) {
                              try {
                                 String fileRead = upgrDeviceDVD.getMountPoint().getAbsolutePath() + 
                                 "/uplinux/" + "UpgradeDataAllTowers.zip";
                                 Trace.trace(TRACE_MASKF,
                                 "fileRead is : " + fileRead);
                                 String fileWrite =  upgrDeviceHD.getMountPoint().getAbsolutePath() +
                                        "/uplinux/" +  "UpgradeDataAllTowers.zip";
                                 Trace.trace(TRACE_MASKF,
                                 "fileWrite is : " + fileWrite);
                                 // Copies in 1024-byte blocks until read returns -1 at end of
                                 // file. An IOException while opening or copying skips the tower
                                 // restore and gives 15, logged under 16482.
                                 FileInputStream in_stream = new FileInputStream(fileRead);
                                 FileOutputStream out_stream = new FileOutputStream(fileWrite);
                                 int read;
                                 byte[] buf = new byte[1024];
                                 while ((read = in_stream.read(buf)) > 0) {
                                      out_stream.write(buf, 0, read);
                                 }
                                 in_stream.close();
                                 out_stream.close();
                                 if (upgrDeviceDVD!= null) 
                                 {
                                    Trace.trace(TRACE_MASKF, "DVD partition Unmount DVD partition");
                                    // The DVD is released as soon as the copy is done and nulled,
                                    // so the final cleanup does not unmount it a second time.
                                    upgrDeviceDVD.unmount();
                                    upgrDeviceDVD.unlock();
                                    upgrDeviceDVD = null;
                                    Trace.trace(TRACE_MASKF, "DVD partition Unmount DVD partition completed");
                                 }                                 
                                 return_status = 0;
                                 Trace.trace(TRACE_MASKF, "Call restoreupgradeHarddrive()");
                                 // restoreupgradeHarddrive returns 0 or 15, and only a nonzero
                                 // result replaces message.
                                 return_status = restoreupgradeHarddrive();
                                 Trace.trace(TRACE_MASKF, "Return from restoreupgradeHarddrive()");
                                 Trace.trace(TRACE_MASKF, "Return status is = " + return_status);
                                 if (return_status != 0) {
                                    Trace.trace(TRACE_MASKF, "Set message to " + return_status);
                                    message = return_status;
                                 }                            
                              } // end try
                              catch (IOException e)
                              {
                                 Trace.trace(TRACE_MASKF, "IOException on writing of file  to harddrive");
                                 Trace.trace(TRACE_MASKT,
                                   "<-> Error message is : " + e.getMessage());                                
                                 HException hexc = new HException(e);
                                 Trace.trace(TRACE_MASKF,
                                 "Caught IOException writing to DVD");
                                 message = 15;
                                 FrameworkLog log = 
                                  new FrameworkLog(_logInfo, (short) 16482,  hexc);
                                  log.log();
                               }
                            } // end if mount hard drive error
                            else {
                               Trace.trace(TRACE_MASKF, "In DVD. Error mounting HardDrive partition");
                               message = mount_error;
                            } // end else mount hard drive error
                        } // end if file exists
                        else {
                           Trace.trace(TRACE_MASKF,
                           "File " + upgradePath + " does not exist");
                           message = 16;
                        } // end else (file exists)
                    } // end if mount error equal to zero for DVD mount
                    else {
                       Trace.trace(TRACE_MASKF, "Error mounting DVD");
                       message = mount_error;
                    } // end if mount error = 0
                } // end if upgrade type = DVD
                    
                else if (upgrade_type.equals("HARDDRIVE")){
                   // mount HD
                  mount_error = 0;
                  // HARDDRIVE mode expects the zip to be on the hard drive partition under uplinux
                  // already, so there is no copy step before the tower restore.
                  mount_error = mountHardDrive();
                  Trace.trace(TRACE_MASKF, "mount_error is : "+ mount_error + " from hard drive");  
                  if (mount_error == 0) {
                  Trace.trace(TRACE_MASKF,
                  "Get mount point of Hard Drive");
                  mount_pointHD = upgrDeviceHD.getMountPoint().getAbsolutePath();
                  Trace.trace(TRACE_MASKF,
                  "Hard Drive mount point is = " + mount_pointHD); 
                  upgradePath = mount_pointHD + "/uplinux/" + "UpgradeDataAllTowers.zip";
                  Trace.trace(TRACE_MASKF,
                  "upgradePath is " + upgradePath );
                  f1DOS = new File(upgradePath);
                  if (f1DOS.exists()) {
                     Trace.trace(TRACE_MASKF,
                      "File " + upgradePath + " does exist");
                      return_status = 0;
                      Trace.trace(TRACE_MASKF, "Call restoreupgradeHarddrive()");
                      return_status = restoreupgradeHarddrive();
                      Trace.trace(TRACE_MASKF, "Return status is = " + return_status);
                      if (return_status != 0) {
                         Trace.trace(TRACE_MASKF, "Set message to " + return_status);
                         message = return_status;
                      }                      
                  } // end if upgradePath exists
                  else {
                      Trace.trace(TRACE_MASKF,
                       "File " + upgradePath + " does not exist");
                      message = 16;
                  } // end else upgradePath exists
                } // end if mount hard drive error = 0
                else {
                      Trace.trace(TRACE_MASKF, "Error mounting HardDrive partition");
                      message = mount_error;
                  } // end else
              } // if upgrade type = HARDDRIVE
              else if (upgrade_type.equals("OS2")) 
              {
                 // Check that the save.lst was created for this mount point
                upgradePath = mount_pointDOS + "/linos2/" + "save.lst";
                // OS2 mode first needs save.lst next to restore.lst in linos2 on the DOS
                // partition. Without it the result is 16 and the hard drive is never mounted.
                f1DOS = new File(upgradePath);
                if (f1DOS.exists()) {
                   Trace.trace(TRACE_MASKF, "DOS call File " + upgradePath + " exists");
                   // Mount the hard drive
                   mount_error = 0;
                   mount_error = mountHardDrive();
                   Trace.trace(TRACE_MASKF, "DOS call mount_error is : "+ mount_error + " from hard drive");  
                   if (mount_error == 0) {
                      Trace.trace(TRACE_MASKF, "DOS call good mount of Hard Drive");
                      mount_pointHD = upgrDeviceHD.getMountPoint().getAbsolutePath();
                      Trace.trace(TRACE_MASKF, "Hard Drive mount point is = " + mount_pointHD); 
                      // copy data from the dos partition /linos2 directory
                      // to the hard drive
                      File dosos2path= new File(mount_pointDOS + "/linos2/"); 
                      Trace.trace(TRACE_MASKF, "dosos2path is = " + dosos2path);
               
                      // Hard drive
                      File upgradeos2path = new File (mount_pointHD);
                      Trace.trace(TRACE_MASKF, "upgradeos2path is = " + upgradeos2path);
              
               
               
                      // Delete the linos2 directory if it exists
                      File upgradelinos2path = new File(mount_pointHD + "/linos2/");
                      // Any linos2 directory already on the hard drive is deleted first, so
                      // leftovers from an earlier run are gone before the copy.
                      if (upgradelinos2path.exists()) {
                         Trace.trace(TRACE_MASKF, upgradelinos2path + " exists ");
                         FileUtilities.delete(upgradeos2path + "/linos2/");
                      }
                      else {
                         Trace.trace(TRACE_MASKF, upgradelinos2path + " does not exist");
                      }
                      // Copies the DOS linos2 directory to the hard drive mount point. After that
                      // UpgradeDataRestoreOS2 runs, and any nonzero return from it becomes the
                      // message code.
                      FileUtilities.copy(dosos2path, upgradeos2path);

                      // Restore OS2 DATA
                      UpgradeDataRestoreOS2 restore = new UpgradeDataRestoreOS2();
                      return_status = 0;
                      Trace.trace(TRACE_MASKF,
                       "Call restoreOS2UpgradeData()");
                      return_status = restore.restoreOS2UpgradeData();
                      Trace.trace(TRACE_MASKF,
                       "Return from restoreOs2UpgradeData()");
                      Trace.trace(TRACE_MASKF, "Return status is = " + return_status);
                      if (return_status != 0) {
                         Trace.trace(TRACE_MASKF, "Set message to " + return_status);
                         message = return_status;
                      }                      
                   } // end if mount_error = 0
                   else {
                      Trace.trace(TRACE_MASKF, "DOS call Error mounting HardDrive partition");
                      message = mount_error;
                   } // end else 
                } // end if file exists
                else {
                   Trace.trace(TRACE_MASKF, 
                          "File " + upgradePath + " does not exist");
                   message = 16;
                } // end else
              }
              else {
                  Trace.trace(TRACE_MASKF,
                    "Error- Restore.lst File contains "+ upgrade_type);
                  // Reached for None, "null", a multi-token line, or any single word other than
                  // the three known types.
                  message = 17;
              } // end of all if
              // keep the busy dialog up a little longer before removing it
              Trace.trace(TRACE_MASKF,
                          "About to destroy busy dialog box");
              // Keeps the busy dialog up for 5 seconds on the calling thread, which delays the
              // whole hook by that time before the dialog is removed.
              Thread.currentThread().sleep((long) 5000);
              tasklet.destroyBusyDialog();
            } // end if file  exists
            else {
               // With no restore.lst, restore_lst stays false and message stays 13. The cleanup
               // below then only releases the DOS partition.
               Trace.trace(TRACE_MASKF,
                     "File " + upgradePath + " does not exist");
            } //end else
          } // end try
        catch (Exception exc)
        {
            // Any exception in the branch, including an interrupted sleep or a failed read of
            // restore.lst, gives 15 and is logged under 16483. The code is displayed only if
            // restore_lst was already set, so a failure before restore.lst was found is logged but
            // not shown.
            HException hexc = new HException(exc);
            FrameworkLog log = 
                new FrameworkLog(_logInfo, (short) 16483, hexc);
              log.log();

            Trace.trace(TRACE_MASKF,
              "Caught Exception in restoreUpgradeData( )" +
               exc);
            message = 15;
        } // if caught Exception
 
       finally
        {
            Trace.trace(TRACE_MASKF, 
                "Doing final cleanup for UpgradeDataRestoreTasklet.restoreUpgradeData()");
          try {
              // Finalization needs both code 13 and a found restore.lst. Network settings are
              // merged first, restore.lst is deleted next, and only then is good_completion set.
              // If the merge throws, the file survives, good_completion stays false and message
              // becomes 15.
              if ((message == 13) && 
                  (restore_lst)) {
                  
                  Trace.trace(TRACE_MASKF, "Good completion. Now merge network settings ");
                  NetworkSettings.getNetworkSettings().mergePersistedNetworkSettings();
     
                  Trace.trace(TRACE_MASKF, "Good completion erase restore.lst file ");
                  upgradePath = mount_pointDOS + "/linos2/" + "restore.lst";
                  Trace.trace(TRACE_MASKF,
                          "UpgradePath in final is :" + mount_pointDOS );
                  f1DOS = new File(upgradePath);
                  if (f1DOS.exists()){
                      Trace.trace(TRACE_MASKF,
                      "File " + upgradePath + " exists");
                      Trace.trace(TRACE_MASKF, "Delete File " + upgradePath);
                      // Removing restore.lst is what stops the next run from restoring again.
                      f1DOS.delete();
                      Trace.trace(TRACE_MASKF, "File " + upgradePath + " deleted");
                  } // end if f1.exists()
                  else {
                     Trace.trace(TRACE_MASKF,
                      "File " + upgradePath + " does not exist");
                  } 
                  
                  good_completion = true;
                  // Post Good Completion message
                  Trace.trace(TRACE_MASKF,
                      "Create busy dialog box for success");
                  LocalizableText title = new LocalizableText(RES_BUNDLE_NAME, PANEL_TITLE);
                  LocalizableText msg = new LocalizableText(RES_BUNDLE_NAME, BUSY_MSG2);
           
                  // Display busy dialog box
                  tasklet.showBusyDialog(title,msg); 
                  
                  Trace.trace(TRACE_MASKF,
                      "Sleep after Posting success busy box");
                  // The success dialog stays up for 8 seconds before control returns to service,
                  // which then requests the restart.
                  Thread.currentThread().sleep((long) 8000);
                  tasklet.destroyBusyDialog();
                  
              }
              // Each device still set is unmounted, unlocked and nulled, in the order DOS, hard
              // drive, DVD. An exception stops the remaining releases and sets message to 15,
              // which is then displayed.
              if (upgrDeviceDOS!= null) 
              {
                 Trace.trace(TRACE_MASKF, "Unmount DOS partition");
                 upgrDeviceDOS.unmount();
                 upgrDeviceDOS.unlock();
                 upgrDeviceDOS = null;
                 Trace.trace(TRACE_MASKF, "Unmount DOS partition completed");
              }
              if (upgrDeviceHD!= null) 
              {
                 Trace.trace(TRACE_MASKF, "Unmount upgrade partition");
                 upgrDeviceHD.unmount();
                 upgrDeviceHD.unlock();
                 upgrDeviceHD = null;
                 Trace.trace(TRACE_MASKF, "Unmount upgrade partition completed");
              }
              if (upgrDeviceDVD!= null) 
              {
                 Trace.trace(TRACE_MASKF, "Unmount DVD partition");
                 upgrDeviceDVD.unmount();
                 upgrDeviceDVD.unlock();
                 upgrDeviceDVD = null;
                 Trace.trace(TRACE_MASKF, "Unmount DVD partition completed");
              }
           } // try
           catch (Exception e) {
            Trace.trace(TRACE_MASKF, 
               "Exception in final cleanup for UpgradeDataRestoreTasklet.restoreupgradeData()");
            message = 15;
       
           }
        } // end finally
       } // end if mount_error == 0
       else {
          // A DOS mount failure sets restore_lst so its code is displayed, even though restore.lst
          // could not be checked. good_completion stays false, so service does not restart.
          restore_lst = true;
          message = mount_error;
          Trace.trace(TRACE_MASKF,
          "Mount error on DOS partition. Message is : " + message + ". Display message now ");
          HException hexc = new HException("DOS partition mount error");
          FrameworkLog log =
              new FrameworkLog(_logInfo, (short) 16484, hexc);
          log.log();
       }
        
      // Example: a DVD labelled other than ACTBKP gives 11 from mountDVD, so the wrong-label panel
      // is shown. A run without restore.lst keeps 13 and shows nothing.
      if (((message != 13) && (restore_lst))){
         Trace.trace(TRACE_MASKF,
         "Message is : " + message + ". Display message now ");
          restoreupgradeMessages(message);  
         Trace.trace(TRACE_MASKF,
         "Display message done for restoreupgradeTasklet");
        }
      Trace.trace(TRACE_MASKT,
                  "<- UpgradeDataRestore.restoreUpgradeDataTasklet()");
           
     
    }// end of restoreupgradeTasklet
    

    /**
     * Restores every tower from UpgradeDataAllTowers.zip in the directory given by
     * BaseFileControl. It removes older UpgradeData files there, writes each zip entry to the path
     * the entry names, and collects each Tower's UpgradeData implementation. Each implementation
     * is then given the file whose name starts with its prefix, together with the version found in
     * that name. Returns 0, or 15 on a critical tower error or a caught exception.
     */
    public int restoreupgradeHarddrive()
    {
        byte[] buf           = new byte[1024];
        int status = 0;
        ZipOutputStream zos = null;
       ZipInputStream zis = null;
        Trace.trace(TRACE_MASKT,
                  "-> UpgradeDataTasklet.restoreupgradeHarddrive()");
        try
        {
            String upgradePath = BaseFileControl.getFilePath("UpgradeDataAllTowers.zip");
            Trace.trace(TRACE_MASKF, "upgradePath is : " + upgradePath);
            File fpath =  new File(upgradePath);
            boolean  exists = fpath.exists();
            if (fpath.exists()) {
                Trace.trace(TRACE_MASKF,
                     "Path " + upgradePath + "exists");
                
                // Delete all UpgradeData* files except for UpgradeDataTrace.lst
                // and UpgradeDataAllTowers.zip
                Trace.trace(TRACE_MASKF, "Delete files that start with UpgradeData");
                Trace.trace(TRACE_MASKF, "Except UpgradeDataAllTowers.zip");
                // Files accepted by UpgradeDataFilter are deleted, except the archive itself and
                // UpgradeDataTrace.lst. This step runs only if the directory exists; otherwise
                // opening the zip below throws an IOException and the method returns 15.
                FilenameFilter only = new UpgradeDataFilter();
                String [] foundFiles = fpath.list(only);
                for (int i = 0; i < foundFiles.length; i++) {
                  Trace.trace(TRACE_MASKF,"Found file : " + upgradePath + foundFiles[i]);
                   Trace.trace(TRACE_MASKF,"foundfiles[i] is : " + foundFiles[i] );
                  if ((!foundFiles[i].equals("UpgradeDataAllTowers.zip")) && (!foundFiles[i].equals("UpgradeDataTrace.lst"))) {
                     Trace.trace(TRACE_MASKF, "Delete file : " + upgradePath + foundFiles[i]);
                     File fpath_delete = new File(upgradePath + foundFiles[i]);
                     fpath_delete.delete();
                  } // end if
                  else // dont delete
                  {
                     Trace.trace(TRACE_MASKF,"Don't delete file : " + upgradePath + foundFiles[i]);                  
                  }
              } // end for loop 
           } // end if(path exists) 
           String fullFileNameZip = upgradePath + "UpgradeDataAllTowers.zip";
           Trace.trace(TRACE_MASKF,
           "fullFileNameZip is : " + fullFileNameZip);

           // Entries are handled in archive order. An entry named UpgradeDataAllTowers.zip is
           // skipped, so the archive being read is not overwritten.
           ZipFile zipfile = new ZipFile(fullFileNameZip);
           for (Enumeration e = zipfile.entries();
                                    e.hasMoreElements();) {
               ZipEntry ze = (ZipEntry)e.nextElement();

               String zipEntryName = ze.getName();
               Trace.trace(TRACE_MASKF,
                           "Zip entry name is :" + zipEntryName);
               if (!zipEntryName.equals("UpgradeDataAllTowers.zip")){                                     
                  Trace.trace(TRACE_MASKF,
                   "Restore file with data: " + zipEntryName); 
                  // The entry name is used as a path as it stands. A relative name resolves
                  // against the process working directory, as java.io.File does.
                  File zipOutFile = new File(zipEntryName);
                  // An entry whose canonical path is not under upgradePath is skipped and nothing
                  // is written for it. An IOException from resolving the path ends the method with
                  // 15.
                  if (!isInsideFolder(new File(upgradePath), zipOutFile)) {
                     Trace.trace(TRACE_MASKF,
                     "Zip entry name is :" + zipEntryName + " outside of " + upgradePath + " Skip file copy");
                     continue;
                  }
                  Trace.trace(TRACE_MASKF, "Open input stream");
                  InputStream zipIn = zipfile.getInputStream(ze);
                  Trace.trace(TRACE_MASKF, "Input stream openned");
                  Trace.trace(TRACE_MASKF, "Open File output stream");
                  // An existing file of that name is truncated and overwritten, then filled in
                  // 1024-byte blocks from the entry stream.
                  FileOutputStream zipOut = new FileOutputStream(zipOutFile);
                  Trace.trace(TRACE_MASKF, "File Output stream openned");
                  int read;
                  byte[] buf_tmp = new byte[1024];
                 while ((read = zipIn.read(buf_tmp)) > 0) {
                          zipOut.write(buf_tmp, 0, read);
                 } // end while
                 zipIn.close();
                 zipOut.close();
               } // end if zipEntryName
               else {
                  Trace.trace(TRACE_MASKF,
                  "Zip entry name is :" + zipEntryName + " Skip file copy");
    
               } // end else
           } // end for loop
           zipfile.close();
    
         // Now call each of the registered towers to restore its data
            Trace.trace(TRACE_MASKF, "About to getUtility list from Tower");
            
            // The tower version is taken from the restored file name,
            // after the '!' that follows the tower class name.
            String fulltowerName = null;
            String versionNumber = null;
            // Starts a new list on each call before scanning the inventory.
            implList = new ArrayList();
            ClassId towers = new ClassId("com.ibm.hwmca.fw.managed", "Tower");
            // Fetches all managed objects of class Tower. Only objects that are Tower instances
            // and return a non-null UpgradeData implementation take part; the others are skipped
            // without a trace line.
            Set inventory = ManagedObjectManager.getManagedObjectManager().getInventory(towers);
            Trace.trace(TRACE_MASKF, "inventory size: " + inventory.size());
            Iterator iterator = inventory.iterator();
            while (iterator.hasNext())
            {
                HwmcaObject obj = (HwmcaObject)iterator.next();
                if( obj instanceof Tower )
                {
                   Trace.trace(TRACE_MASKF, "found a tower" );
                   Trace.trace(TRACE_MASKF, "Create impl object");
                    
                 // Class.forName runs once per tower. A ClassNotFoundException ends the method
                 // with 15 before any tower has been restored, because the scan finishes before
                 // the restore loop starts.
                 Object impl = ((Tower)obj).getInterfaceImpl(Class.forName(INTERFACE_NAME));
                 Trace.trace(TRACE_MASKF, "impl object created");
                 if( impl != null )
                   {
                      Trace.trace(TRACE_MASKF, "adding an impl");
                      implList.add(impl);
                      impl = null;
                   }
            } // end if
        } // end while
        Trace.trace(TRACE_MASKF, "There are " + implList.size() + " tower(s) registered");
        Iterator i = implList.iterator();
        while (i.hasNext())
            {
              Trace.trace(TRACE_MASKF, "Make UpgradeData class for tower being used");
           
              UpgradeData  implClass = (UpgradeData)i.next();
              Trace.trace(TRACE_MASKF, "Create class class1 and get class name.");
              Class class1 =  implClass.getClass();
              String classNameRunning = class1.getName();
              // Example: an implementation of class p.Impl gives the prefix UpgradeData.p.Impl!,
              // and a file UpgradeData.p.Impl!3 in the directory sets versionNumber to 3, the text
              // after the last '!'.
              fulltowerName = filePrefix + classNameRunning + "!";
              Trace.trace(TRACE_MASKF, "Full tower name is : " + fulltowerName);  
              FilenameFilter toweronly = new UpgradeDataClassFilter(fulltowerName);
              String [] foundFiles = fpath.list(toweronly);
              // Each match overwrites fulltowerName and versionNumber, so the last match listed is
              // the one passed to the tower.
              for (int i1 = 0; i1 < foundFiles.length; i1++) {
                 Trace.trace(TRACE_MASKF,"Found file : " + upgradePath + foundFiles[i1]);
                 Trace.trace(TRACE_MASKF,"foundfiles[i1] is : " + foundFiles[i1] );
                 fulltowerName = upgradePath + foundFiles[i1];
                 Trace.trace(TRACE_MASKF, "Tower data found in zip file : " + fulltowerName);
                 int version_offset = fulltowerName.lastIndexOf("!");
                 Trace.trace(TRACE_MASKF, "Version offset is : " + version_offset);
                 versionNumber = fulltowerName.substring(version_offset + 1);
                 Trace.trace(TRACE_MASKF, "Version Number is : " + versionNumber);
              } // end for
              
              Trace.trace(TRACE_MASKF, "Open Tower file input stream " + fulltowerName);
              // The tower reads its data from this stream. It is closed after restoreUpgradeData
              // returns or throws UpgradeDataException.
              InputStream zipTowerIn = new FileInputStream(fulltowerName);
              Trace.trace(TRACE_MASKF, "Tower file input stream " + fulltowerName + " opened");       
                     
              // Restore application data
              try {
                 Trace.trace(TRACE_MASKF,
                 "Call restoreUpgrade(StreamNameIn)");
                 implClass.restoreUpgradeData(zipTowerIn, versionNumber);
              }// end try
              catch(UpgradeDataException e1) {
                 Trace.trace(TRACE_MASKF,
                        "Caught UpgradeData Exception in restoreupgradeHarddrive()" +
                        ".restoreUpgradeData()" + 
                        e1);
                 // A critical data error sets status to 15 and is logged under 16485. A
                 // non-critical one only traces and sets status to 0. Either way the loop goes on
                 // to the next tower.
                 if (e1.isCriticalDataError()) {
                    Trace.trace(TRACE_MASKF,
                    "Critical Data error flag is set ");
                    status = 15;                             
                    FrameworkLog log = new FrameworkLog(_logInfo, (short) 16485,  e1);
                    log.log();                       
                    } // end if
                 else {
                    status = 0;
                  } // end else
                 } // end catch
              
              Trace.trace(TRACE_MASKF,
                        "Return from restoreUpgrade(StreamNameIn)");

              Trace.trace(TRACE_MASKF, "Close Tower file input stream " + fulltowerName);
              zipTowerIn.close();
              Trace.trace(TRACE_MASKF, "Tower file Input stream " + fulltowerName + " closed");                 
                  
        } // end while  
     } // end try
    
     catch (ClassNotFoundException e) {
       Trace.trace(TRACE_MASKF,
       "Caught Class Not Found Exception in saveupgradeHarddrive()" +
       e);
       // ClassNotFoundException, IOException and HException each end the method with 15 and their
       // own log id, and towers not yet reached are not restored.
       status = 15;
       FrameworkLog log = new FrameworkLog(_logInfo, (short) 16486,  e);
       log.log();

        
       }
     catch (IOException e) {
       Trace.trace(TRACE_MASKF,
       "Caught IO Exception in restoreupgradeHarddrive()" +  
       e);
       status = 15; 
       FrameworkLog log = new FrameworkLog(_logInfo, (short) 16487,  e);
       log.log();       
     }
     catch (HException e) {
       Trace.trace(TRACE_MASKF,
       "Caught HException in restoreupgradeHarddrive()" +
       e);
     status = 15;
     FrameworkLog log = new FrameworkLog(_logInfo, (short) 16488,  e);
     log.log();
  
     }
    
    finally
        {
            // The cleanup only traces. Streams and the zip file are closed inside the try block,
            // not here.
            Trace.trace(TRACE_MASKF,
                        "Doing final cleanup for UpgradeDataTasklet.restoreupgradeHarddrive()");
        }

        Trace.trace(TRACE_MASKT,
                    "<- UpgradeDataTasklet.restoreupgradeHarddrive()");
        
        
        return status;
    }// end of restoreupgradeHarddrive

    /**
     * Tests whether target lies under base after both are resolved to canonical paths, so ".."
     * segments and symbolic links are followed first. The separator is appended so that a sibling
     * with a longer name does not match. Example: base /a/b becomes /a/b/, so /a/b/x matches while
     * /a/bc/x and /a/b itself do not. getCanonicalPath may throw IOException, which the caller
     * maps to 15.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException
    {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }
    
}   // end UpgradeDataRestoreTasklet Class
