/*
 * Runs a restore wizard made of modal panels, routing each panel event by its source and cmd data
 * items to open the next panel, read remote archives, show an archive description or start a
 * restore. On the mount path, each step that reads remote files first starts the portmap service,
 * mounts server:resource on /mnt/remote and reads from it, then unmounts and stops portmap; when a
 * step throws, releaseRemoteServer undoes both as far as it can. On the FTP path, a listing script
 * is run with the server, user ID and password, and the output file it leaves is parsed. Both
 * paths put parallel lists of archive names and setFileSize sizes into a details bean. On OK,
 * HMCRestoreThread is started with a map of cmd, source and bean, and later requests carrying a
 * status flag show the message text from the exception item.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.restore.HMCRestoreFTPDetailsBean;
import com.ibm.hsc.auiml.databeans.restore.HMCRestoreFTPInfoBean;
import com.ibm.hsc.auiml.databeans.restore.HMCRestoreMainBean;
import com.ibm.hsc.auiml.databeans.restore.HMCRestoreMountDetailsBean;
import com.ibm.hsc.auiml.databeans.restore.HMCRestoreMountDetailsInfoBean;
import com.ibm.hsc.auiml.databeans.restore.HMCRestoreMountInfoBean;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The HMCRestore tasklet.
 */

public class HMCRestoreTasklet extends PanelTasklet
{
    
   //----------------------------------------------------------------
   // class constant(s)
   //----------------------------------------------------------------
   private static final String TRACE_MASKD    = "JRSMATKD";
   /**
    * TRACE_MASKT marks method entry and exit traces, TRACE_MASKF the step-by-step flow traces, and
    * TRACE_MASKD only the failure to open the first panel.
    */
   private static final String TRACE_MASKF    = "JRSMATKF";
   private static final String TRACE_MASKT    = "JRSMATKT";
   
   /**
    * Passed with a panel name to every openModalChild call in this class.
    */
   private static final String AUIML_FILE_NAME       = "com.ibm.hsc.auiml.databeans.restore.HMCRestore";
   /**
    * Same value as PANEL_MAIN_RESTORE, so events from the first panel are routed to the
    * PANEL_MAIN_RESTORE branch of service.
    */
   private static final String INITIAL_PANEL         = "MainRestorePanel";
   
   //----------button(s)----------
   public static final String MOUNT_RADIO_BUTTON     = "mountButton";
   /**
    * These values arrive in the cmd item, or for the two radio names in the action item. service
    * compares them with equals, so they must match the panel's values exactly, case included.
    */
   public static final String FTP_RADIO_BUTTON       = "ftpButton";
   public static final String CANCEL_BUTTON          = "CancelButton";
   public static final String DETAILS_BUTTON         = "DetailsButton";
   public static final String NEXT_BUTTON            = "NextButton";
   public static final String OK_BUTTON              = "OKButton";
   public static final String CANCEL                 = "CANCEL";
   
   //----------panel name(s)----------
   private static final String PANEL_MAIN_RESTORE        = "MainRestorePanel";
   /**
    * Each panel name is also the source value that panel sends back, and service uses it to choose
    * the branch that handles the request.
    */
   private static final String PANEL_MOUNT_INFO          = "mountInfoPanel";
   private static final String PANEL_MOUNT_DETAILS       = "mountDetailsPanel";
   private static final String PANEL_MOUNT_DETAILS_INFO  = "mountDetailsInfoPanel";
   private static final String PANEL_FTP_INFO            = "ftpInfoPanel";
   private static final String PANEL_FTP_DETAILS         = "ftpDetailsPanel";

   //----------keys----------
   public static final String KEY_COMMAND    = "cmd";
   /**
    * These are the keys of the request data items. cmd, source and bean are also copied under the
    * same keys into the parms map that the OK branches hand to HMCRestoreThread.
    */
   public static final String KEY_SOURCE     = "source";
   public static final String KEY_ACTION     = "action";
   public static final String KEY_BEAN       = "bean";
   public static final String KEY_EXCEPTION  = "exception";

   //----------values (bean status flags)----------
   public static final String COMMAND_ERROR             = "CommandError";
   /**
    * CommandSuccess shows an info message and disposes the wizard. CommandError shows an error and
    * updates the details panel. CommandErrorNoRecovery shows an error and disposes.
    */
   public static final String COMMAND_ERROR_NO_RECOVERY = "CommandErrorNoRecovery";
   public static final String COMMAND_SUCCESS           = "CommandSuccess";
   public static final String NONE                      = "none";

   //----------other constants----------
   private static final String HSC_DO_CMD_EXECUTABLE    = "/opt/hsc/bin/hscdc";
   /**
    * Every external command is run as HSC_DO_CMD_EXECUTABLE followed by the target program path
    * passed through Crypt.encrypt, and then that program's own arguments.
    */
   private static final String LIST_REMOTE_ARCHIVE      = "/opt/hsc/bin/listRemoteArchive";
   private static final String MOUNT_CMD                = "/bin/mount";
   private static final String UMOUNT_CMD               = "/bin/umount";
   /**
    * This one mount point is shared by connectToRemoteServer, queryArchiveFiles,
    * unpackDescriptionFile and every unmount. The success paths unmount right after reading, and
    * releaseRemoteServer unmounts when a step throws.
    */
   private static final String HMC_MOUNTPOINT           = "/mnt/remote";
   
   //----message log initialization
   private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 168,(byte) 127,"Restore");
   /**
    * ERRID_0001 tags the log entries written from service's catch blocks; ERRID_0000 is used only
    * by logException.
    */
   private static final short ERRID_0000 = 0;
   private static final short ERRID_0001 = 1;

   //----------------------------------------------------------------
   //constructor
   //----------------------------------------------------------------
   public HMCRestoreTasklet()
   {
      super();
      Trace.trace(TRACE_MASKT,"<> HMCRestoreTasklet c-tor");
   }
   
   /**
    * Handles one panel event per call. The initial request opens the main panel, and a dispose or
    * cancel closes the wizard. Every other request is routed first by source and then by cmd.
    * Failures in remote steps are caught here, shown as a platform error message, logged with
    * ERRID_0001 and answered with noAction.
    */
   public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException
   {
      Trace.trace(TRACE_MASKT,"-> HMCRestoreTasklet.service()");
      // The first call has no panel data yet, so it only creates an empty main bean and opens the
      // main panel. If opening throws, the request is answered with noAction.
      if (taskletRequest.isInitialRequest())
      {
         Trace.trace(TRACE_MASKF,"-> HMCRestoreTasklet.isInitialRequest()");
         HMCRestoreMainBean initialBean = new HMCRestoreMainBean();
         initialBean.setBeanName("HMCRestoreMainBean");
         try
         {
            taskletResponse.openModalChild(AUIML_FILE_NAME,INITIAL_PANEL,initialBean);
         }
         catch (Exception e)
         {
            Trace.trace(TRACE_MASKD,"-- unexpected exception launching main backup panel: " + e);
            taskletResponse.noAction();
         }
         Trace.trace(TRACE_MASKF,"<- HMCRestoreTasklet.isInitialRequest()");
      }
      else 
      {                 
         //request is not the initial request
         Trace.trace(TRACE_MASKF,"taskletRequest.getData(event): " + taskletRequest.getData(KEY_COMMAND) + ".");
         // A dispose or cancel from any panel ends the whole tasklet, and it is checked before any
         // data item is read.
         if(taskletRequest.isDisposed() || taskletRequest.isCanceled())
         {
            //request was Canceled, issue dispose response
            Trace.trace(TRACE_MASKF,"taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
            taskletResponse.dispose();
         }
         else
         {  
             //some request pending other than Cancel
            Trace.trace(TRACE_MASKF,"Some taskletRequest other than Cancel is pending.");
            
            //get data items which came in with this request
            String command = (String)taskletRequest.getData(KEY_COMMAND);      //command
            String source = (String)taskletRequest.getData(KEY_SOURCE);        //source
            String action = (String)taskletRequest.getData(KEY_ACTION);        //action
            String exception = (String)taskletRequest.getData(KEY_EXCEPTION);  //for exception text
            
            // A missing source becomes an empty string, so the source.equals tests below are never
            // made on null.
            if(source == null) source = "";
            Trace.trace(TRACE_MASKF,"--> source=" + source);
            
            if (source.equals(""))
            { //No source specified
               Trace.trace(TRACE_MASKF,"Unspecified source");
               taskletResponse.noAction();
            }

            //create hash map for push back
            HashMap parms = new HashMap();          //used for push back
            parms.put(KEY_COMMAND, command);
            parms.put(KEY_SOURCE, source);            
            
            // The main panel only chooses between the mount and FTP paths. action holds the name
            // of the selected radio button, and each choice opens its info panel with a new, empty
            // bean.
            if (source.equals(PANEL_MAIN_RESTORE))
            {
               if(command == null) command = "";
               Trace.trace(TRACE_MASKF,"--> command=" + command);
               
               if(command.equals("")) 
               {  //No command specified
                  Trace.trace(TRACE_MASKF,"Unspecified command");
                  taskletResponse.noAction();
               }
               if(command.equals(NEXT_BUTTON))
               {  //Next OK button
                  // The main bean is stored in parms, but this branch itself reads only action
                  // from the request.
                  parms.put(KEY_BEAN, (HMCRestoreMainBean)taskletRequest.getData(KEY_BEAN));
                  if (action.equals(MOUNT_RADIO_BUTTON)) 
                  {
                     HMCRestoreMountInfoBean mInfoBean = new HMCRestoreMountInfoBean();
                     mInfoBean.setBeanName("HMCRestoreMountInfoBean");
                     taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_MOUNT_INFO,mInfoBean);
                  }
                  else if (action.equals(FTP_RADIO_BUTTON)) 
                  {
                     HMCRestoreFTPInfoBean fInfoBean = new HMCRestoreFTPInfoBean();
                     fInfoBean.setBeanName("HMCRestoreFTPInfoBean");
                     taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_FTP_INFO,fInfoBean);
                  }
               }
            }
            else if (source.equals(PANEL_MOUNT_INFO))
            {
               
               // Mount path, step one: the server, resource, file system type and options typed on
               // the info panel are used to mount the share and list its backup archives. The
               // share is unmounted and portmap stopped before the details panel opens.
               if(command.equals(NEXT_BUTTON))
               {  //Next OK button
                  HMCRestoreMountInfoBean mountInfoBean = (HMCRestoreMountInfoBean)taskletRequest.getData(KEY_BEAN);                  
                  parms.put(KEY_BEAN, mountInfoBean);
                  
                  try
                  {                     
                     //start portmap service
                     doPortmapService(true);                       
                     //connect to the remote server
                     connectToRemoteServer(mountInfoBean.getServer(),
                                           mountInfoBean.getResource(),
                                           mountInfoBean.getFSType(),
                                           mountInfoBean.getOptions());
                     //query the remote server for archive files                  
                     Vector archiveVector = queryArchiveFiles();
                     //disconnect from the remote server
                     try
                     {
                        // The unmount result is only traced. A failure here, or an exception, does
                        // not stop portmap from being stopped or the details panel from opening.
                        EExecResult execResult = EExec.Exec(HSC_DO_CMD_EXECUTABLE + " " +
                                                            Crypt.encrypt(UMOUNT_CMD) + " " +
                                                            HMC_MOUNTPOINT);
                        if (execResult.rc != 0)
                        { 
                           Trace.trace(TRACE_MASKF,"error issuing 'umount' of remote server, rc = " + execResult.rc);                        
                        }
                        else
                        {
                           Trace.trace(TRACE_MASKF,"successful umount of remote server");
                        }
                     }
                     catch (Exception e)
                     {
                        Trace.trace(TRACE_MASKF,"exception caught while unmounting remote server: " + e);                     
                     }
                     //stop the portmap service
                     doPortmapService(false);
                     
                     //set up the HMCRestoreMountDetailsBean bean
                     HMCRestoreMountDetailsBean detailsBean = new HMCRestoreMountDetailsBean();                  
                     detailsBean.setBeanName("HMCRestoreMountDetailsBean");
                  
                     // queryArchiveFiles returns two parallel lists: element 0 holds the archive
                     // names and element 1 the formatted sizes, and index i of both describes the
                     // same file.
                     detailsBean.setArchiveNames((ArrayList)archiveVector.elementAt(0));
                     detailsBean.setArchiveSizes((ArrayList)archiveVector.elementAt(1));
                  
                     Object dummy = null;
                     
                     dummy = null;
                     // The connection values are copied into the details bean, with null or empty
                     // values stored as empty strings, because the Details button reads them back
                     // from that bean to mount the same share again.
                     String server = mountInfoBean.getServer();
                     if (server == null || !(server.length() > 0))
                     {
                        detailsBean.setServer("");
                     }
                     else
                     {
                        detailsBean.setServer(server);
                     }
                     
                     dummy = null;
                     String resource = mountInfoBean.getResource();
                     if (resource == null || !(resource.length() > 0)) 
                     {
                        detailsBean.setResource("");
                     }
                     else
                     {
                        detailsBean.setResource(resource);
                     }
                     
                     dummy = null;
                     String fstype = mountInfoBean.getFSType();
                     if (fstype == null || !(fstype.length() > 0)) 
                     {
                        detailsBean.setFSType("");
                     }
                     else
                     {
                        detailsBean.setFSType(fstype);
                     }
                     
                     dummy = null;
                     String options = mountInfoBean.getOptions();
                     if (options == null || !(options.length() > 0)) 
                     {
                        detailsBean.setOptions("");
                     }
                     else
                     {
                        detailsBean.setOptions(options);
                     }
                  
                     //Finally launch the next panel
                     taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_MOUNT_DETAILS,detailsBean);
                  }
                  catch (Exception e)
                  {              
                     // Any failure in the portmap start, mount, listing or bean setup lands here.
                     // releaseRemoteServer undoes the mount and the portmap start as far as it
                     // can, then message 0144 is shown and the exception is logged.
                     Trace.trace(TRACE_MASKF,"exception caught while gathering data for panel: " + e);
                     releaseRemoteServer();
                     SFPUtil.showPlatformErrorMessageBox("0144",this);
                     new AusMicrocodeLog(_logInfo, ERRID_0001, e ).writeEntry(null);
                     taskletResponse.noAction();
                  }
               }
            }
            else if (source.equals(PANEL_MOUNT_DETAILS))
            {  //mount details window
               // The details panel returns its bean holding the connection values stored in the
               // previous step and, for Details, the name of the selected archive.
               HMCRestoreMountDetailsBean detailsBean = (HMCRestoreMountDetailsBean)taskletRequest.getData(KEY_BEAN);
               parms.put(KEY_BEAN,detailsBean); 
               String selectedArchiveFile = null;
               String descriptionText = null;
               //----------------------------------------------------------- 
               // for details button
               //-----------------------------------------------------------
               if (command.equals(DETAILS_BUTTON)) 
               {
                  // Details button: the share is mounted again, the selected archive's description
                  // text is extracted and read, the share is unmounted, and the text is shown with
                  // the archive name on its own panel.
                  selectedArchiveFile = detailsBean.getSelectedName();
                  try
                  {
                     //start portmap service
                     doPortmapService(true); 
                     //connect to the remote server
                     connectToRemoteServer(detailsBean.getServer(),
                                           detailsBean.getResource(),
                                           detailsBean.getFSType(),
                                           detailsBean.getOptions());
                     //untar the description file
                     descriptionText = unpackDescriptionFile(selectedArchiveFile);
                     //disconnect from the remote server
                     try
                     {
                        // As in the mount info step, an unmount failure or exception is only
                        // traced, and cleanup goes on to stop portmap.
                        EExecResult execResult = EExec.Exec(HSC_DO_CMD_EXECUTABLE + " " +
                                                            Crypt.encrypt(UMOUNT_CMD) + " " +
                                                            HMC_MOUNTPOINT);
                        if (execResult.rc != 0)
                        {
                           Trace.trace(TRACE_MASKF,"error issuing 'umount' of remote server, rc = " + execResult.rc);
                        }
                        else
                        {
                           Trace.trace(TRACE_MASKF,"successful umount of remote server");
                        }
                     }
                     catch (Exception e)
                     {
                        Trace.trace(TRACE_MASKF,"exception caught while unmounting remote server: " + e);
                     }
                     //stop the portmap service
                     doPortmapService(false);
                                          
                     //put together the bean
                     HMCRestoreMountDetailsInfoBean detailsInfoBean = new HMCRestoreMountDetailsInfoBean();
                     detailsInfoBean.setBeanName("HMCRestoreMountDetailsInfoBean");
                     detailsInfoBean.setArchiveFilename(selectedArchiveFile);
                     detailsInfoBean.setDetailsTextArea(descriptionText);
                     //launch the panel
                     taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_MOUNT_DETAILS_INFO,detailsInfoBean);
                  }
                  catch (Exception e)
                  {
                     Trace.trace(TRACE_MASKF,"exception caught while gathering details data: " + e);
                     releaseRemoteServer();
                     // unpackDescriptionFile throws its own messages unwrapped, so they match here
                     // and select 0149 or 0150. doPortmapService and the mount failure in
                     // connectToRemoteServer rewrap with new Exception(e), whose message is the
                     // inner exception's toString, for example java.lang.Exception: mountFail, so
                     // those fall through to 0144.
                     if ("cannotReadDescription".equals(e.getMessage()))
                     {
                        SFPUtil.showPlatformErrorMessageBox("0149",this);
                     }
                     else if ("cannotUnpackDescription".equals(e.getMessage()))
                     {
                        SFPUtil.showPlatformErrorMessageBox("0150",this);
                     }
                     else
                     {
                        SFPUtil.showPlatformErrorMessageBox("0144",this);
                     }
                     new AusMicrocodeLog(_logInfo, ERRID_0001, e ).writeEntry(null);
                     taskletResponse.noAction();
                  }               
               }
               //----------------------------------------------------------- 
               // for OK button - initiate the restore
               //-----------------------------------------------------------
               else if (command.equals(OK_BUTTON)) 
               {
                  // OK button: the busy dialog is shown, then HMCRestoreThread starts with this
                  // tasklet, the source panel name and parms. noAction follows in every case, so
                  // the request returns while the thread runs. A failure to start shows 0144 and
                  // is logged.
                  try
                  {
                     showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS_TITLE"), new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS"));
                     // launch the spawn restore thread
                     Trace.trace(TRACE_MASKF,"-- about to launch restore thread (remote, NFS)...");
                     HMCRestoreThread thread = new HMCRestoreThread(this, source, parms);
                     thread.setName("HMCRestoreRunThread");
                     thread.start();
                  }
                  catch (Exception e)
                  {
                     Trace.trace(TRACE_MASKF,"-- exception launching remote (NFS) backup thread, e is" + e);
                     SFPUtil.showPlatformErrorMessageBox("0144",this);
                     new AusMicrocodeLog(_logInfo, ERRID_0001, e ).writeEntry(null);
                  }
                  taskletResponse.noAction();
               }
               //----------------------------------------------------------- 
               // Update command success processing
               //-----------------------------------------------------------
               else if (command.equals(COMMAND_SUCCESS)) 
               {
                  // For the status flags, the exception item carries the message passed to the
                  // message box rather than an exception object; on success it is shown as
                  // information and the wizard is disposed.
                  SFPUtil.showPlatformInfoMessageBox(exception,this); 
                  taskletResponse.dispose();
               }
               //----------------------------------------------------------- 
               // Update command error processing
               //-----------------------------------------------------------
               else if (command.equals(COMMAND_ERROR)) 
               {
                  SFPUtil.showPlatformErrorMessageBox(exception,this); 
                  // A recoverable error leaves the details panel open and sends an update naming
                  // its bean, with null data.
                  taskletResponse.update(detailsBean.getBeanName(), null);
               }
               //----------------------------------------------------------- 
               // Update command no recovery processing - just close the panel
               //-----------------------------------------------------------
               else if (command.equals(COMMAND_ERROR_NO_RECOVERY)) 
               {
                  // With no recovery, the error is shown and the whole wizard is disposed instead
                  // of returning to the panel.
                  SFPUtil.showPlatformErrorMessageBox(exception,this);
                  taskletResponse.dispose();
               }
            }
            else if (source.equals(PANEL_MOUNT_DETAILS_INFO)) 
            {
               // The description panel handles only OK, which disposes the tasklet; no other
               // command is acted on in this branch.
               if (command.equals(OK_BUTTON)) taskletResponse.dispose();
            }
            else if (source.equals(PANEL_FTP_INFO)) 
            {
               // FTP path, step one: queryFTPArchiveFiles lists the remote archives using the
               // typed server, user ID and password. Its names and sizes, together with those
               // three values, go into the FTP details bean, with null or empty values stored as
               // empty strings.
               if (command.equals(NEXT_BUTTON))
               {  //Next OK button
                  HMCRestoreFTPInfoBean ftpInfoBean = (HMCRestoreFTPInfoBean)taskletRequest.getData(KEY_BEAN);
                  parms.put(KEY_BEAN,ftpInfoBean);
                  try
                  {
                     Vector FTPArchiveVector = queryFTPArchiveFiles(ftpInfoBean);
                     //set up the HMCRestoreFTPDetailsBean bean
                     HMCRestoreFTPDetailsBean ftpDetailsBean = new HMCRestoreFTPDetailsBean();
                     ftpDetailsBean.setBeanName("HMCRestoreFTPDetailsBean");
                  
                     // The layout matches the mount path: element 0 holds names and element 1
                     // formatted sizes, parallel by index.
                     ftpDetailsBean.setArchiveNames((ArrayList)FTPArchiveVector.elementAt(0));
                     ftpDetailsBean.setArchiveSizes((ArrayList)FTPArchiveVector.elementAt(1));
                  
                     Object dummy = null;
                     
                     dummy = null;
                     String ftpServer = ftpInfoBean.getFTPServer();
                     if (ftpServer == null || !(ftpServer.length() > 0)) 
                     {
                        ftpDetailsBean.setServer("");
                     }
                     else
                     {
                        ftpDetailsBean.setServer(ftpServer);
                     }
                     
                     dummy = null;
                     String ftpUserID = ftpInfoBean.getFTPUserID();
                     if (ftpUserID == null || !(ftpUserID.length() > 0)) 
                     {
                        ftpDetailsBean.setUserID("");
                     }
                     else
                     {
                        ftpDetailsBean.setUserID(ftpUserID);
                     }
                     
                     dummy = null;
                     // The password is carried into the details bean so that it reaches the
                     // restore thread through parms when OK is pressed.
                     String ftpPassword = ftpInfoBean.getFTPPassword();
                     if (ftpPassword == null || !(ftpPassword.length() > 0)) 
                     {
                        ftpDetailsBean.setPassword("");
                     }
                     else
                     {
                        ftpDetailsBean.setPassword(ftpPassword);
                     }
                  
                     //Finally launch the next panel
                     taskletResponse.openModalChild(AUIML_FILE_NAME,PANEL_FTP_DETAILS,ftpDetailsBean);
                  }
                  catch (Exception e)
                  {
                     // Every listing failure reaches this block as a single exception and shows
                     // message 0145. That includes a non-zero script rc, an exec exception, and a
                     // read or token error in the output file.
                     Trace.trace(TRACE_MASKF,"-- exception querying FTP repository, e is" + e);
                     SFPUtil.showPlatformErrorMessageBox("0145",this);
                     new AusMicrocodeLog(_logInfo, ERRID_0001, e ).writeEntry(null);
                     taskletResponse.noAction();
                  }
               }
            }
            else if(source.equals(PANEL_FTP_DETAILS))
            {
               // Unlike the mount details branch, the bean is added to parms only when OK starts a
               // restore.
               HMCRestoreFTPDetailsBean ftpDetailsBean = (HMCRestoreFTPDetailsBean)taskletRequest.getData(KEY_BEAN);                  
               //----------------------------------------------------------- 
               // for OK button - initiate the restore
               //-----------------------------------------------------------
               if (command.equals(OK_BUTTON)) 
               {
                  // Same flow as the mount OK branch, except that a failure to start shows message
                  // 0145. The thread receives the FTP details bean, which holds the server, user
                  // ID and password.
                  parms.put(KEY_BEAN, ftpDetailsBean);
                  try
                  {
                     showBusyDialog(new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS_TITLE"), new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle", "RESTORE_IN_PROGRESS"));
                     // launch the spawn restore thread
                     Trace.trace(TRACE_MASKF,"-- about to launch restore thread (remote, FTP)...");
                     HMCRestoreThread thread = new HMCRestoreThread(this, source, parms);
                     thread.setName("HMCRestoreRunThread");
                     thread.start();
                  }
                  catch (Exception e)
                  {
                     Trace.trace(TRACE_MASKF,"-- exception launching remote (NFS) backup thread, e is" + e);
                     SFPUtil.showPlatformErrorMessageBox("0145",this);
                     new AusMicrocodeLog(_logInfo, ERRID_0001, e ).writeEntry(null);
                    
                  }
                  taskletResponse.noAction();
               }
               //----------------------------------------------------------- 
               // Update command success processing
               //-----------------------------------------------------------
               else if (command.equals(COMMAND_SUCCESS)) 
               {
                  SFPUtil.showPlatformInfoMessageBox(exception,this); 
                  taskletResponse.dispose();
               }
               //----------------------------------------------------------- 
               // Update command error processing
               //-----------------------------------------------------------
               else if (command.equals(COMMAND_ERROR)) 
               {
                  SFPUtil.showPlatformErrorMessageBox(exception,this); 
                  // As on the mount path, the panel stays open and is updated by bean name with
                  // null data.
                  taskletResponse.update(ftpDetailsBean.getBeanName(), null);
               }
               //----------------------------------------------------------- 
               // Update command no recovery processing - just close the panel
               //-----------------------------------------------------------
               else if (command.equals(COMMAND_ERROR_NO_RECOVERY)) 
               {
                  SFPUtil.showPlatformErrorMessageBox(exception,this);
                  taskletResponse.dispose();
               }
            }
            else   //UNKNOWN PANEL REQUEST
            {
               //there is no other panel request for this tasklet
               Trace.trace(TRACE_MASKF,"Unknown tasklet request sent to HMCRestoreTasklet.");         
               // A source that matches none of the six panel names is answered with noAction.
               taskletResponse.noAction();
            }
         }
      }
      Trace.trace(TRACE_MASKT,"<- HMCRestoreTasklet.service()");
   }
   
   //***********************Internal Tasklet helper methods****************************
   //----------------------------------------------------------------------------
   private void doPortmapService (boolean start) throws Exception
   {
      // Starts or stops portmap through its init script, run with HSC_DO_CMD_EXECUTABLE. The mount
      // steps call it with true just before connectToRemoteServer, and a non-zero start rc throws
      // portmapInitError. A non-zero stop rc is only traced. Every exception, including those from
      // EExec, is rethrown wrapped in a new Exception, so callers see java.lang.Exception:
      // portmapInitError as the message.
      Trace.trace(TRACE_MASKT,"-> HMCRestoreTasklet.startPortmapService()");
      
      EExecResult eResult = null;
      Object dummy = null;
      try
      {
         if (start)
         {
            eResult = EExec.Exec(HSC_DO_CMD_EXECUTABLE + " " +
                                 Crypt.encrypt("/etc/init.d/portmap") + " " +
                                 "start");
            if (eResult.rc != 0) 
            {
               Trace.trace(TRACE_MASKF,"-- unable to start portmap service, rc = " + eResult.rc);
               throw new Exception("portmapInitError");
            }
         }
         else
         {
            eResult = EExec.Exec(HSC_DO_CMD_EXECUTABLE + " " +
                                 Crypt.encrypt("/etc/init.d/portmap") + " " +
                                 "stop");
            if (eResult.rc != 0) 
            {
               Trace.trace(TRACE_MASKF,"-- unable to stop portmap service, rc = " + eResult.rc);
               //don't throw exception in this case since it is just a stop call
            }
         }
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKF,"-- exception caught in startPortmapService(): " + e);
         throw new Exception(e);
      }
      Trace.trace(TRACE_MASKT,"<- HMCRestoreTasklet.startPortmapService()");          
   }
   //----------------------------------------------------------------------------
   private void releaseRemoteServer()
   {
      // Cleanup used by the catch blocks in service: it unmounts /mnt/remote and stops portmap,
      // each inside its own try so that a failed unmount still lets portmap stop. It never throws.
      // The unmount rc is ignored because the failure may have come before or during the mount.
      try
      {
         EExec.Exec(HSC_DO_CMD_EXECUTABLE + " " + Crypt.encrypt(UMOUNT_CMD) + " " + HMC_MOUNTPOINT);
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKF,"exception caught while unmounting remote server: " + e);
      }
      try
      {
         doPortmapService(false);
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKF,"exception caught while stopping portmap service: " + e);
      }
   }
   //----------------------------------------------------------------------------
   private void connectToRemoteServer (String server, String resource, String fstype, String options) throws Exception
   {
      // Mounts the remote share on /mnt/remote as NFS. fstype is replaced by nfs, and null options
      // or the literal string null become empty. A null server or resource throws reqdParamFailure
      // unwrapped. A non-zero mount rc throws mountFail, which is rethrown wrapped. Example:
      // server srv, resource /exports/bk and options -o ro give the arguments -o ro
      // srv:/exports/bk /mnt/remote.
      Trace.trace(TRACE_MASKT,"-> HMCRestoreTasklet.connectToRemoteServer()");
      
      EExecResult eResult = null;
      Object dummy = null;
      
      fstype = "nfs";   //the remote file system is always mounted as nfs

      //sanity check on options parameter
      if (options == null || options.equals("null"))
      {
         Trace.trace(TRACE_MASKF,"mount options were null");
         options = "";
      }
      
      //issue the mount command
      Trace.trace(TRACE_MASKF,"mount args are: " + server + ", " +
                                                   resource + ", " + 
                                                   fstype + ", and <" + 
                                                   options + ">");
      
      //first, be sure the HMC_MOUNTPOINT exists
      try
      {
         EExec.Exec(HSC_DO_CMD_EXECUTABLE + " " +
                    Crypt.encrypt("/bin/mkdir") + " " +
                    HMC_MOUNTPOINT);
         //don't care about rc, as it may exist already, if an exception is thrown, it most likely means the same
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKF,"connectToRemoteServer - mkdir exception caught (probably ok): " + e);
      }
      
      Vector mountCmd = new Vector();  //the mount arguments, one element each
      // Server and resource are checked only for null; empty strings pass and build a target such
      // as a bare colon, which is left to the mount command to reject.
      if (server != null && resource != null) 
      {  // server, resource are required parameters
         if (options != null)
         {
            Vector optionWords = new Vector();  //the options are words apart, as on a command line
            // The options string is split on whitespace into separate argument entries, so -o
            // ro,soft becomes the two entries -o and ro,soft, and an empty string adds none.
            for (StringTokenizer st = new StringTokenizer(options); st.hasMoreTokens(); ) optionWords.add(st.nextToken());
            if (fstype.equals("nfs"))
            {
              // With fstype set to nfs above, this is the order the mount runs with: options
              // first, then server:resource, then the mount point.
              mountCmd.addAll(optionWords); mountCmd.add(server + ":" + resource); mountCmd.add(HMC_MOUNTPOINT);
            }
            else if (fstype.equals("samba"))
            {
               mountCmd.add("-t"); mountCmd.add("smbfs"); mountCmd.addAll(optionWords); mountCmd.add("//" + server + "/" + resource); mountCmd.add(HMC_MOUNTPOINT);
            }
            else
            {
               mountCmd.addAll(optionWords); mountCmd.add(server + ":" + resource); mountCmd.add(HMC_MOUNTPOINT); //default to nfs
            }
         }
         else
         {
            if (fstype.equals("nfs"))
            {
               mountCmd.add(server + ":" + resource); mountCmd.add(HMC_MOUNTPOINT);
            }
            else if (fstype.equals("samba"))
            {
               mountCmd.add("-t"); mountCmd.add("smbfs"); mountCmd.add("//" + server + "/" + resource); mountCmd.add(HMC_MOUNTPOINT);
            }
            else
            {
               mountCmd.add(server + ":" + resource); mountCmd.add(HMC_MOUNTPOINT);  //default to nfs
            }
         }
         try
         {
            Trace.trace(TRACE_MASKF,"args for mount cmd are: <" + mountCmd + ">");
            // The executable and the encrypted mount path are put in front only after the trace,
            // so the trace shows just the mount arguments. Each Vector element then becomes one
            // element of the array passed to EExec.
            mountCmd.add(0, HSC_DO_CMD_EXECUTABLE);
            mountCmd.add(1, Crypt.encrypt(MOUNT_CMD));
            eResult = EExec.Exec((String[]) mountCmd.toArray(new String[0]));
            if (eResult.rc != 0) 
            {
               throw new Exception("mountFail");
            }
         }
         catch (Exception e)
         {                  
            Trace.trace(TRACE_MASKF,"exception caught: " + e);
            throw new Exception(e);        
         }
      }
      else
      {
         throw new Exception("reqdParamFailure");  //not all of the required parameters were obtained
      }
      Trace.trace(TRACE_MASKT,"<- HMCRestoreTasklet.connectToRemoteServer()");          
   }
   //----------------------------------------------------------------------------
   private Vector queryArchiveFiles() throws Exception 
   {
      // Lists the top level of /mnt/remote and returns a Vector of two parallel ArrayLists. The
      // first holds the names of regular files starting with HMCBackup_, and the second their
      // sizes formatted by setFileSize. Directories and other names are skipped, and a share with
      // no match gives two empty lists. It reads the mount point directly, so it must be called
      // between connectToRemoteServer and the unmount.
      Trace.trace(TRACE_MASKT,"-> HMCRestoreTasklet.queryBackupFiles()");

      ArrayList primaryAL = new ArrayList();
      ArrayList archiveNamesAL = new ArrayList();
      ArrayList archiveSizesAL = new ArrayList();
      Object dummy = null;
      File primaryListing[] = null;
      File archiveFiles[] = null;  
      String fileName = "";
      long fileSize = 0;
      Vector archiveVector = new Vector();
      try
      {
         primaryListing = new File(HMC_MOUNTPOINT + "/").listFiles();
      }
      catch (Exception e)
      {            
         Trace.trace(TRACE_MASKF,"-- exception caught in queryArchiveFiles(): " + e);
         throw new Exception(e);
      }
      //first, loop through the files, and add any files to an arraylist;
      //we'll ignore any directories present in the NFS mount point
      for (int i=0; i< primaryListing.length; i++)
      {
         // Only regular files are kept, so subdirectories, including ones whose names start with
         // HMCBackup_, never reach the name filter.
         if(primaryListing[i].isFile()) primaryAL.add(primaryListing[i]);
      }
      if (primaryAL.size() > 0)
      {  //we have at least one file to deal with
         archiveFiles = new File[primaryAL.size()];
         for (int j=0; j < primaryAL.size(); j++) archiveFiles[j] = (File)primaryAL.get(j);
         //check remote mountpoint for archive files
         for (int k=0; k < archiveFiles.length; k++)
         {
            fileName = archiveFiles[k].getName();
            if (fileName.startsWith("HMCBackup_"))  //assume any files starting with 'HMCBackup_' is an archive file, otherwise throw it away.
            {
               fileSize = archiveFiles[k].length();
               Trace.trace(TRACE_MASKF,"-- archive file <name:size> is <" + fileName + ":" + fileSize + ">");
               // The long is turned into a string because setFileSize parses a string. Example: a
               // 1572864-byte archive is listed as 1.5 Mb.
               archiveSizesAL.add(setFileSize(new Long(fileSize).toString())); 
               archiveNamesAL.add(fileName);
            }
         }
      }
      else
      {
         Trace.trace(TRACE_MASKF,"-- no remote archive file detected");
      }
      Trace.trace(TRACE_MASKT,"<- HMCRestoreTasklet.queryBackupFiles()");                
      // Names are added at index 0 and sizes at index 1, the positions service reads with
      // elementAt.
      archiveVector.add(archiveNamesAL);
      archiveVector.add(archiveSizesAL);
      return archiveVector;

   }   
   //----------------------------------------------------------------------------
   private String unpackDescriptionFile (String archiveFilenameToUntar) throws Exception
   {
      // Extracts only the member /var/hsc/log/description from the chosen archive on the mounted
      // share, reads it back with cat, deletes it and returns the text. Requires the share to be
      // mounted. Failures throw unwrapped cannotUnpackDescription or cannotReadDescription
      // messages, which service maps to messages 0150 and 0149.
      Trace.trace(TRACE_MASKT,"-> HMCRestoreTasklet.unpackDescriptionFile()");
      
      EExecResult eResult = null;
      Object dummy = null;
      
      // The name is joined into a single command string, so it must start with HMCBackup_ and
      // contain no slash, whitespace, or any of ; & | ` $ < >. HMCBackup_a.tgz passes, while
      // HMCBackup_a b.tgz, a null name, or a name with a path fails before any command runs.
      if (archiveFilenameToUntar == null || !archiveFilenameToUntar.matches("HMCBackup_[^/\\s;&|`$<>]*"))
      {
         throw new Exception("cannotUnpackDescription");
      }
      // tar -x extracts, -z reads gzip, and -f names the archive file. -P keeps the member's
      // leading slash, so the one named member is written to its absolute path
      // /var/hsc/log/description.
      String untarCmd = HSC_DO_CMD_EXECUTABLE + " " +
                        Crypt.encrypt("tar") + " " +
                        "-xPzf " +
                        HMC_MOUNTPOINT + "/" + archiveFilenameToUntar + " " + 
                        "/var/hsc/log/description";
      
      Trace.trace(TRACE_MASKF,"-- command to be executed is <" + untarCmd + ">");
      
      eResult = EExec.Exec(untarCmd);
      if (eResult.rc == 0) 
      {
         Trace.trace(TRACE_MASKF,"-- successful un-tar, continuing...");
         String catCmd = HSC_DO_CMD_EXECUTABLE + " " +
                         Crypt.encrypt("cat") + " " +
                         "/var/hsc/log/description";
         
         Trace.trace(TRACE_MASKF,"-- next command to be executed is <" + catCmd + ">");
         
         // The extracted file is read through cat's stdout, which is also run through
         // HSC_DO_CMD_EXECUTABLE.
         eResult = EExec.Exec(catCmd);
         if (eResult.rc == 0)
         {
            String returnStr = eResult.stdout;
            Trace.trace(TRACE_MASKF,"-- good read back of description file. data returned is <" + returnStr + ">");
            // The extracted file is removed on both the success path and the read-failure path,
            // and the rm rc is only traced.
            EExecResult cleanup = EExec.Exec(HSC_DO_CMD_EXECUTABLE + " " +
                                             Crypt.encrypt("rm -f") + " " +
                                             "/var/hsc/log/description");
            Trace.trace(TRACE_MASKF,"-- cleanup rc = " + cleanup.rc);
            return returnStr;
         }
         else
         {
            Trace.trace(TRACE_MASKF,"-- unable to read description file. error is: " + eResult.rc);
            EExecResult cleanup = EExec.Exec(HSC_DO_CMD_EXECUTABLE + " " +
                                             Crypt.encrypt("rm -f") + " " +
                                             "/var/hsc/log/description");
            Trace.trace(TRACE_MASKF,"-- cleanup rc = " + cleanup.rc);
            throw new Exception("cannotReadDescription");
         }
      }
      else
      {
         // A non-zero tar rc is traced together with tar's stderr, and then becomes
         // cannotUnpackDescription, the same message a name rejected by the pattern check
         // produces.
         Trace.trace(TRACE_MASKF,"command returned non-zero return code, rc = " + eResult.rc);
         Trace.trace(TRACE_MASKF,"stderr data is <" + eResult.stderr.trim() + ">");
         throw new Exception("cannotUnpackDescription");
      }
   }
   //----------------------------------------------------------------------------
   private Vector queryFTPArchiveFiles(HMCRestoreFTPInfoBean ftpInfo) throws Exception
   {
      // Runs listRemoteArchive with option 1 and the FTP server, user ID and password as separate
      // arguments. It then parses /var/hsc/log/ftp.info, the file the code expects the script to
      // have left, into two parallel lists of archive names and formatted sizes. The file is
      // removed after every outcome, and only then is a single exception thrown for any failure.
      Trace.trace(TRACE_MASKT,"-> HMCRestoreTasklet.queryFTPArchiveFiles()");
      Vector FTPArchiveVector = new Vector();
      ArrayList archiveNamesAL = new ArrayList();                  
      ArrayList archiveSizesAL = new ArrayList();
      Object dummy = null;
      EExecResult eREntry = null;
               
      String option = "1";  //option argument passed to listRemoteArchive
    
      dummy = null;
      String ftpServer = ftpInfo.getFTPServer();  
      dummy = null;
      String ftpUserID = ftpInfo.getFTPUserID();  
      dummy = null;
      String ftpPassword = ftpInfo.getFTPPassword();  
      
      String[] listRemoteArchiveCmd = { HSC_DO_CMD_EXECUTABLE,
                                    Crypt.encrypt(LIST_REMOTE_ARCHIVE),
                                    option, ftpServer, ftpUserID, ftpPassword };
      //the password is masked in the trace
      Trace.trace(TRACE_MASKF,"-- listRemoteArchive cmd to be issued is <" + HSC_DO_CMD_EXECUTABLE + " " +
                                    Crypt.encrypt(LIST_REMOTE_ARCHIVE) + " " +
                                    option + " " + ftpServer + " " + ftpUserID + " ********" + ">");
      boolean failed = false;
      try
      {
         // Any rc other than 0 is treated as a failed listing without reading the output file.
         eREntry = EExec.Exec(listRemoteArchiveCmd);
         Trace.trace(TRACE_MASKF,"-- listRemoteArchive script completed, rc = " + eREntry.rc);
         if (eREntry.rc == 0)
         {  //good ftp GET from remote server and writing of output file
            Trace.trace(TRACE_MASKF,"-- successful ftp'ing to remote server and generating the log file.");       
            BufferedReader fileIn = null;
            try
            {
               //create an input stream against ftp.info, loop through it. note that some information about
               //the network connection will also be written to this file. however, all of this connection
               //information will be prior to the actual directory listing, so we'll just ignore everything
               //'till we get to the archive entries.
               Object ftpFileName = null;
               fileIn = new BufferedReader(new FileReader("/var/hsc/log/ftp.info"));
               String line = "";
               String token = "";
               String fileSize = "";
               String fileName = "";
               while ((line = fileIn.readLine()) != null) 
               {
                  Trace.trace(TRACE_MASKF,"-- string read is: " + line);             
                  // Tokens are counted by whitespace: the fifth is taken as the size and the ninth
                  // as the name. Example: a line whose fifth token is 2048 and whose ninth is
                  // HMCBackup_a.tgz adds HMCBackup_a.tgz with 2 Kb. A line with fewer than nine
                  // tokens makes nextToken throw NoSuchElementException, which marks the whole
                  // query failed.
                  if (line.trim().indexOf("HMCBackup_") != -1)
                  {  //start of actual archive  directory listing, parse out file data
                     StringTokenizer fileTokens = new StringTokenizer(line);
                     token = fileTokens.nextToken();  //1
                     token = fileTokens.nextToken();  //2
                     token = fileTokens.nextToken();  //3
                     token = fileTokens.nextToken();  //4
                     token = fileTokens.nextToken();  //5  --------SIZE
                     fileSize = token;

                     token = fileTokens.nextToken();  //6
                     token = fileTokens.nextToken();  //7
                     token = fileTokens.nextToken();  //8
                     token = fileTokens.nextToken();  //9  -------NAME
                     fileName = token;
                     // A size token that is not a number makes setFileSize throw, which is also
                     // caught below and fails the query.
                     fileSize = setFileSize(fileSize);
                     Trace.trace(TRACE_MASKF,"-- name:size are: " + fileName + ":" + fileSize);
                     archiveSizesAL.add(fileSize);
                     archiveNamesAL.add(fileName);
                  }
               }
            }
            catch (Exception e)
            {
               Trace.trace(TRACE_MASKF,"error reading the /var/hsc/log/ftp.info file, exception is: " + e);
               Trace.trace(TRACE_MASKF,e);
               failed = true;
            }
            finally
            {
               if (fileIn != null)
               {
                  // The reader is closed in finally so a parse error does not leave the file open,
                  // and a close error is only traced.
                  try { fileIn.close(); } catch (Exception ce) { Trace.trace(TRACE_MASKF,"error closing ftp.info: " + ce); }
               }
            }
         }
         else
         {  //bad ftp GET       
           failed = true;
         }
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKF,"EExec exception: " + e);
         failed = true;
      }
      // The output file is removed whether or not the run and parse succeeded, so the next query
      // starts without it. A removal exception is only traced.
      try
      {
         EExec.Exec(HSC_DO_CMD_EXECUTABLE + " " +
                    Crypt.encrypt("rm") + 
                    " -f " +
                    "/var/hsc/log/ftp.info");
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKF,"EExec exception removing /var/hsc/log/ftp.info, e is: " + e); 
      }
      // failed gathers the three failure kinds (non-zero rc, exec exception, read or parse error)
      // into one exception thrown after cleanup. Names and sizes collected before a parse error
      // are discarded.
      if (failed) 
      {
         Trace.trace(TRACE_MASKF,"-- manual exception set to be thrown");
         throw new Exception("non-zero rc from listRemoteArchive script");
      }
      // Element 0 holds the names and element 1 the sizes, the layout service expects from both
      // query methods.
      FTPArchiveVector.add(archiveNamesAL);
      FTPArchiveVector.add(archiveSizesAL);
      Trace.trace(TRACE_MASKT,"<- HMCRestoreTasklet.queryFTPArchiveFiles()");                  
      return FTPArchiveVector;      
   }
   //----------------------------------------------------------------------------
   private String setFileSize(String stringFileSize)
   {
      // Turns a byte-count string into a short label in binary units: 1073741824 or more gives Gb,
      // 1048576 or more Mb, 1024 or more Kb, and anything smaller echoes the input with byte or
      // bytes. Examples: 3221225472 gives 3 Gb, 1572864 gives 1.5 Mb, 2048 gives 2 Kb, 512 gives
      // 512 bytes. A null input returns ???, and a non-numeric one makes new Float throw
      // NumberFormatException.
      Trace.trace(TRACE_MASKT,"-> setFileSize()");
      String formattedFileSize = "???";
      Integer divisorInt = new Integer(1073741824);
      Integer megaInt = new Integer(1048576);
      Integer kiloInt = new Integer(1024);
      
      float divisor = divisorInt.floatValue(); //init divisor and number holders as gigabytes
      float megabytes = megaInt.floatValue();
      float kilobytes = kiloInt.floatValue();
      
      
      if (stringFileSize != null) 
      {
         float nbr = new Float(stringFileSize).floatValue(); //set nbr to the file size as a float
         // The formatter comes from the default-locale NumberFormat, so the decimal separator
         // follows that locale; where it is a comma, 1572864 reads 1,5 Mb.
         DecimalFormat decFormat =  (DecimalFormat)NumberFormat.getInstance();
         // ###.## shows at most two decimals and drops trailing zeros, so 2.0 prints as 2 and 1.5
         // as 1.5.
         decFormat.applyPattern("###.##");
         Float divFloat = null;
         // The lower bounds are checked from largest to smallest, so each size falls into exactly
         // one unit band.
         if (nbr >= divisor)
         { //it's a Gb file
            divFloat = new Float((nbr/divisor));  //this should produce the number of Gb's in the filesize
            formattedFileSize = decFormat.format(divFloat.floatValue()) +  //since sometimes the division will produce a very long float, round it down
                                " Gb";
         }
         else if (nbr >= megabytes && nbr < divisor)
         { //it's a Mb file
            divFloat = new Float((nbr/megabytes));
            formattedFileSize = decFormat.format(divFloat.floatValue()) +
                                " Mb";            
         }
         else if (nbr >= kilobytes && nbr < megabytes)
         { //it's a Kb file
            divFloat = new Float((nbr/kilobytes));
            formattedFileSize = decFormat.format(divFloat.floatValue()) +
                                " Kb";            
         }
         else
         {  //it's a wimpy little <1024 file
            // Below 1024 the input string is echoed unchanged, so the singular applies only when
            // the string is exactly 1.
            if (stringFileSize.equals("1")) formattedFileSize = stringFileSize + " byte";
            else formattedFileSize = stringFileSize + " bytes";
         }
         Trace.trace(TRACE_MASKF,"-- formattedSize is: " + formattedFileSize);  
      }
      Trace.trace(TRACE_MASKT,"<- setFileSize()");
      return formattedFileSize;
   }
   //----------------------------------------------------------------------------
   public void logException(Throwable t)
   { 
      //logs an AusMicrocodeLog entry for the given exception
      Trace.trace(TRACE_MASKT,"-> HMCRestoreTasklet.logException()");

      // Records a Throwable by wrapping it in an HException and writing an AusMicrocodeLog entry
      // under ERRID_0000, whereas service's catch blocks log their exceptions directly under
      // ERRID_0001.
      Trace.trace(TRACE_MASKT,"processing exception: " + t);
      HException he = new HException(t);
      new AusMicrocodeLog(_logInfo, ERRID_0000, he).writeEntry(null);
            
      Trace.trace(TRACE_MASKT,"<- HMCRestoreTasklet.logException()");
      
   }
}
