package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.base.util.IssueCmd;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaServicesBusyInterface;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Update;
import com.ibm.hwmca.xfw.updates.UpdateCollection;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdateStyle;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class AnalyzeConsoleIntCodeTasklet extends PanelTasklet
                                          implements AnalyzeConsoleIntCodeConstants, CommonMsgInterface,
                                                     ProgressEndedListener, UpdatesErrorIds,
                                                     MediaServicesBusyInterface
{   
   private static final String TRACE_MASKT = "XMCFACTT";  // tasklet methods trace mask
   private static final String TRACE_MASKF = "XMCFACTF";  // full debug tracing
   private static final String TRACE_MASKD = "XMCFACTD";  // dump data

   private static String baseBundleName = BaseTextBundle.getBundleName();

   // The UpdateManager singleton object.
   UpdateManager theUpdateManager = UpdateManager.getUpdateManager();

   // The following pair of data structures is used to hold all updates - whether in
   // error or otherwise. 
   //
   // The tableData form is used for the UI. Note that changes that affect display
   //    will be reflected in both the allUpdateList and tableData structures.
   //
   List allUpdatesList;
   private List tableData = null; 

   // The currently selected update.
   private Update selectedUpdate = null;

   // Currently, all the updates are based on the same update style.
   UpdateStyle updateStyle = null;

   PanelHandler currentPanel;

   /** 
    * Define things related to the attached and/or actual media to use.
    */
   private int         mediaType;
   private File        searchArea;

   /**
    * Things needed by the busy dialog.
    */
   private boolean isBusyDesiredForMediaOperations = true;
   private LocalizableText busyMessage = null;

   /**
    * This section is to support the showing of the progress dialog. The basic setup is:
    *      saved values that need to be available to methods that execute:
    *         later, asynchronously (thread)
    *           and/or
    *         repeatedly
    * 
    * Any methods that reference or modify these should be synchronized.
    */
   private PanelTaskletProgressListener savedProgListener;
   private static final String PROGRESS_PANEL_ID = "AnalyzeConsoleProgID";
   private boolean progressDismissed = false;
   private LocalizableText importCompletionMessage = null;

   // for tracing and logging
   private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "AnalyzeConsoleIntCodeTasklet"); 

   public void service(PanelTaskletRequest request, PanelTaskletResponse response)
      throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.service()");
      
      try {
         if (request.isInitialRequest()) {
            // For the initial request, show the busy dialog and
            //      then get ready to show the main panel;
            //      in particular, prepare the data for display
            showBusyDialog(new LocalizableText(baseBundleName, "updates.analyze.busy.title"),
                           new LocalizableText(baseBundleName, "updates.analyze.busy.text"));

            // get all tower updates
            allUpdatesList = theUpdateManager.getTowerUpdates();

            // Get list of update styles used by this set of Update objects and
            //      extract the first of the styles for later use.
            List styles = theUpdateManager.getUpdateStylesUsedByUpdate(allUpdatesList);
            Trace.trace(TRACE_MASKD, " [AnalyzeConsoleIntCodeTasklet.service()] There are "+
                                     Integer.toString(styles.size()) +
                                     " styles associated with the list of updates.");
            if (styles.size() > 0) {
               updateStyle = (UpdateStyle)styles.get(0);
            }

            // Refresh the table data prior to showing the panel.
            refreshLocalUpdateData(null);

            AnalyzeConsoleIntCodeBean bean = new AnalyzeConsoleIntCodeBean();
            bean.refreshData(getResponseData());
            bean.setChangeConsoleSubtaskletStatus(false);

            destroyBusyDialog();
            currentPanel = AnalyzeConsoleIntCodePanelHandler;
            response.replace("com.ibm.hwmca.base.updates.res.AnalyzeConsoleIntCodeRes", "AnalyzeConsoleIntCodePanel", bean);
         } else {
            // The request is a subsequent request. Get the current panel handle to process the request.
            currentPanel.service(request, response);
         }
      }
      catch (Exception e) {
         // The tasklet encountered an unrecoverable error. Print the exception
         // stack trace and a logged entry with the exception data. Terminate the tasklet.
         Trace.trace(TRACE_MASKT, " [AnalyzeConsoleIntCodeTasklet.service()] caught exception: " + e);
         e.printStackTrace();
         (new FrameworkLog(classLogInfo, (short) -4348, e)).log();
         Trace.trace(TRACE_MASKT, " [AnalyzeConsoleIntCodeTasklet.service()] Terminate task due to unrecoverable error.");
         response.terminate();
      }
      
      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.service()");
   }

   PanelHandler AnalyzeConsoleIntCodePanelHandler = new PanelHandler()
   {
      public void service(PanelTaskletRequest request, PanelTaskletResponse response)
         throws TaskletException
      {
         Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.AnalyzeConsoleIntCodePanelHandler.service()");

         try {
            if ((request.isDisposed()) || (request.isCanceled())) {
               Trace.trace(TRACE_MASKF, " [AnalyzeConsoleIntCodePanelHandler.service()] Terminate task because the main panel is being disposed.");
               response.terminate();
            } else {
               String eventName = ((TaskActionEvent)request.getData("event")).getElementName();
               Trace.trace(TRACE_MASKF, " [AnalyzeConsoleIntCodePanelHandler.service()] The event name is '"+eventName+"'");

               // View Intervention Fix, Accepted List menu item
               if (eventName.equalsIgnoreCase("ViewMenu.AccepInterCodeFixItem")) {
                  AcceptedUpdatesBean bean = new AcceptedUpdatesBean();

                  // Create list with all committed updates
                  List committedUpdates = getAllCommittedUpdates();

                  // Make sure we have some updates to show.
                  int committedCount = committedUpdates.size(); 
                  if (committedCount > 0) {
                     bean.setPanelData(committedUpdates);
                     currentPanel = AcceptedUpdatesPanelHandler;
                     response.openModalChild("com.ibm.hwmca.base.updates.res.AnalyzeConsoleIntCodeRes",
                                             "AcceptedUpdatesPanel",
                                             bean);
                  } else {
                     showMessage("MCF8003", "MCF0003");
                     response.noAction();
                  }
               }

               // File Menu, retrieve from removable media items
               else if ((eventName.equalsIgnoreCase("FileMenu.RetrieveFromDisketteItem")) ||
                   (eventName.equalsIgnoreCase("FileMenu.RetrieveFromDvdItem"))) {

                  Trace.trace(TRACE_MASKF, " [AnalyzeConsoleIntCodePanelHandler.service()] - Processing retrieve MCF from media request");
                  
                  /*
                   * identify media type for next handleRetrieveRequest request
                   */
                  mediaType = MediaServicesUtil.MEDIA_DISKETTE;  // diskette
                  if (eventName.equalsIgnoreCase("FileMenu.RetrieveFromDvdItem"))
                  {
                      mediaType = MediaServicesUtil.MEDIA_WRITABLE_MASS;  // DVD
                  }
                  

                  handleRetrieveRequest(response);
               }

               // Table has selections
               else {
                  // Need a list of the selection index values for the panel
                  int selValues[] = (int[]) request.getData("selected");
                  Trace.trace(TRACE_MASKD, " [AnalyzeConsoleIntCodePanelHandler.service()] The selected rows are: ");
                  for (int i=0; i < selValues.length; i++) {
                     Trace.trace(TRACE_MASKD, " [AnalyzeConsoleIntCodePanelHandler.service()]    row number: " + selValues[i]);
                  }

                  List refreshList;
                  Update workUpdate;

                  // Context Menu, Delete menu item
                  if (eventName.equalsIgnoreCase("FileMenu.DeleteItem")) {
                     List completionMsgList = new ArrayList(selValues.length + 1);
                     String operationTypeName = "Delete";
                     // Process each of the selected updates (in the list provided on the interface class).
                     // Selection index values are relative to the original full list on
                     //    based on the allUpdatesList (master set of updates),
                     //        and the backing table data (value objects for the UI),
                     //    but selValues is based on the table data index values.
                     // After each successful 'delete', adjust one of the index values and
                     //    then remove an entry from the allUpdatesList and the table data.
                     for (int i=0; i < selValues.length; i++) {
                        workUpdate = (Update)allUpdatesList.get(selValues[i]-i);
                        try {
                           workUpdate.delete();
                           MessageText completionMsg = workUpdate.getLastMessage();
                           if (null != completionMsg) {
                              completionMsgList.add(completionMsg);
                           }
                        }
                        catch (Exception e) {
                           MessageText errorMsg = workUpdate.getLastMessage();
                           if (null != errorMsg) {
                              ArrayList messageList = new ArrayList(1);
                              messageList.add(errorMsg);

                              // Get changed row of table data and show error messages
                              // for introduction text is based on
                              //     id - the table data field [0]
                              String[] rowData = (String[])tableData.get(selValues[i]-i);
                              String []introMsgSubstitutions = new String[]{operationTypeName, rowData[0]};
                              showMessage("MCF8002", "MCF0001", introMsgSubstitutions, messageList);
                           }

                           // If any delete fails, 
                           //     don't process any other selected rows. 
                           // There is no meaningful way to know which rows were actually
                           //     deleted and which weren't.
                           // Instead, do a refresh on the data of the failing object
                           //     and pass it back to the UI.
                           refreshList = new ArrayList(1);
                           refreshList.add(new Integer(selValues[i]-i));
                           refreshLocalUpdateData(refreshList);

                           // break out of the near-enclosing for loop.
                           break; 
                        }

                        // Remove entry from master list and UI backing table.
                        allUpdatesList.remove(selValues[i]-i);
                        tableData.remove(selValues[i]-i);
                     }

                     // Show completion messages of the rows processed successfully.
                     if (completionMsgList.size() > 0) {
                        showMessage("MCF8001", "MCF0002",
                                    new String[]{operationTypeName}, completionMsgList);
                     }

                     // A response refresh is needed because of either:
                     //     failure - only some rows may be result of operation
                     //     success - all rows may be the result of operation
                     response.update("AnalyzeConsoleIntCodePanel", getResponseData());
                  }

                  // Options Menu, Act or Deact items
                  else if (eventName.equalsIgnoreCase("OptionsMenu.ActInterCodeFixItem") ||
                           eventName.equalsIgnoreCase("OptionsMenu.DeActInterCodeFixItem")) {
                     List completionMsgList = new ArrayList(selValues.length + 1);

                     // Process each of the selected updates (in the list provided on the interface class).
                     // Selection index values are relative to the original full list on allUpdatesList (master set of updates).
                     boolean doApply;
                     String operationTypeName;
                     if (eventName.equalsIgnoreCase("OptionsMenu.ActInterCodeFixItem")) {
                        doApply = true;
                        operationTypeName = "Activate internal code fix";
                     } else {
                        doApply = false;
                        operationTypeName = "Deactivate internal code fix";
                     }



                     List changedRows = new ArrayList(selValues.length);
                     for (int i=0; i < selValues.length; i++) {
                        workUpdate = (Update)allUpdatesList.get(selValues[i]);
                        try {
                           if (doApply) {
                              workUpdate.apply();
                           } else {
                              workUpdate.reject();
                           }

                           MessageText completionMsg = workUpdate.getLastMessage();
                           if (null != completionMsg) {
                              completionMsgList.add(completionMsg);
                           }
                        }
                        catch (Exception e) {
                           // If any apply/reject fails, 
                           //     don't process any other selected rows.
                           //
                           // Show error messages.
                           MessageText errorMsg = workUpdate.getLastMessage();
                           if (null != errorMsg) {
                              ArrayList messageList = new ArrayList(1);
                              messageList.add(errorMsg);

                              // Get changed row of table data and show error messages
                              // for introduction text is based on
                              //     id - the table data field [0]
                              String[] rowData = (String[])tableData.get(selValues[i]);
                              String []introMsgSubstitutions = new String[]{operationTypeName, rowData[0]};
                              showMessage("MCF8002", "MCF0001", introMsgSubstitutions, messageList);
                           }
                           
                           // Instead, do a refresh on the data of the failing object
                           //     and pass it back to the UI.
                           changedRows.add(new Integer(selValues[i]));

                           // break out of the for loop.
                           break; 
                        }

                        // Change management state may have changed - record reference for later refreshLocalUpdateData() processing
                        changedRows.add(new Integer(selValues[i]));
                     }

                     // All selected rows were processed. Refresh changedRows data, and return to UI.
                     refreshLocalUpdateData(changedRows);

                     if (completionMsgList.size() > 0) {
                        showMessage("MCF8001", "MCF0002", 
                                    new String[]{operationTypeName}, completionMsgList);
                     }

                     // A response refresh is needed.
                     //     failure - only some rows may be result of operation
                     //     success - all rows may be the result of operation
                     response.update("AnalyzeConsoleIntCodePanel", getResponseData());

                  }

                  // View Menu, Intervention Update Information menu item
                  // This comes from an Actions-based Menu item, so there will only be one selected row.
                  else if (eventName.equalsIgnoreCase("ViewMenu.InterCodeFixInfoItem")) {
                     // get tower-specific update from defining style and
                     //     extract the needed displayable data.

                     if (null != updateStyle) {
                        // get tower specific code fix instruction data and pass to update panel.
                        String[] rowData = (String[])tableData.get(selValues[0]);
                        selectedUpdate = (Update)allUpdatesList.get(selValues[0]);

                        // Pass row data to subtasklet in the init request
                        Hashtable initData = new Hashtable(2);
                        initData.put("rowData", rowData);

                        DisplayAreaDescriptorDelegate subtaskDelegate = 
                           updateStyle.getAnalyzeCodeFixInformationPanelDelegate();
                        if (null != subtaskDelegate) {
                           subtaskDelegate = new DisplayAreaDescriptorDelegate
                              (subtaskDelegate.getSubTaskletName(), initData);
                        }
                        if (null != subtaskDelegate) {
                           Trace.trace(TRACE_MASKT, " [AnalyzeConsoleIntCodePanelHandler.service()] Open subtasklet to display tower-specific extended code fix info.");
                           response.openModalChild(subtaskDelegate);
                        } else {
                           // Tasklet was not obtained. Ignore request.
                           Trace.trace(TRACE_MASKT, " [AnalyzeConsoleIntCodePanelHandler.service()] Got NULL subtasklet delegate. Ignore request for tower-specific code fix info.");
                           response.noAction();
                        }
                     } else {
                        // There was no update style. Ignore request.
                        Trace.trace(TRACE_MASKD, " [AnalyzeConsoleIntCodePanelHandler.service()] No update style to use. Ignore request for tower-specific code fix info.");
                        response.noAction();
                     }
                  }

                  // Unknown menu item
                  else {
                     // We did not understand the event. Ignore request.
                     Trace.trace(TRACE_MASKF, " [AnalyzeConsoleIntCodePanelHandler.service()] Ignore unknown event '"+eventName+"'");
                     response.noAction();
                  }
               }
            }
         } catch (Exception e) {
            // The tasklet encountered an unrecoverable error. Print the exception
            // stack trace and a logged entry with the exception data. Terminate the tasklet.
            Trace.trace(TRACE_MASKT, " [AnalyzeConsoleIntCodePanelHandler.service()] caught exception: " + e);
            e.printStackTrace();
            (new FrameworkLog(classLogInfo, (short) -4347, e)).log();
            Trace.trace(TRACE_MASKT, " [AnalyzeConsoleIntCodePanelHandler.service()] Terminate task due to unrecoverable error.");
            response.terminate();
         }

         Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.AnalyzeConsoleIntCodePanelHandler.service()");
      }
   };

   private PanelHandler AcceptedUpdatesPanelHandler = new PanelHandler()
   {
      public void service(PanelTaskletRequest request, PanelTaskletResponse response)
         throws TaskletException
      {
         Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.AcceptedUpdatesPanelHandler.service()");

         // close pop-up panel
         currentPanel = AnalyzeConsoleIntCodePanelHandler;
         response.dispose();
         
         Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.AcceptedUpdatesPanelHandler.service()");
      }
   };

   /**
    * handleRetrieveRequest starts the import of console intervention fixes.
    *   The end result is the same panel is posted, but with updated data content.
    *   
    *   (Re-)Initialize the data needed for the showing the resulting panel.
    *   Load all intervention fix information from the source location for media type
    */
     
   private void handleRetrieveRequest(PanelTaskletResponse response) throws TaskletException {
                  
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest()");
      String msgTextKey;
      String msgTitleKey;
      if (mediaType == MediaServicesUtil.MEDIA_DISKETTE)
      {
          msgTextKey = "MCL0019";
          msgTitleKey = "MCL8016";
      }
      else
      {
          msgTextKey = "MCL0020";
          msgTitleKey = "MCL8017";
      }
      
      /*
       * have user ensure media is ready prior to our preparation
       */
      LocalizableText []buttons = new LocalizableText[]{OK_BUTTON, CANCEL_BUTTON};
      boolean continueTask = isUserContinuingAfterMsg(msgTitleKey, msgTextKey, null, buttons);
      if (!continueTask)
      {
          Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest() - User canceled from the 'insert media' panel.");
          response.noAction();
          return;
      }
      

      /*
       * prepare media to import from
       */
      MediaServicesUtil myMSU = new MediaServicesUtil(this);
      LocalizableText whoIam = new LocalizableText(baseBundleName, "updates.analyze.mediaservices.name");
      

      /*
       * set as class variable data needed by method which will be called by execution of prepareMedia()
       */
      busyMessage = new LocalizableText(baseBundleName, "updates.analyze.busy.text.import");
      try {
          myMSU.prepareMedia(mediaType, whoIam, false, null);
          
          /*
           * always obtain media device to get it's mount point - No Else needed
           */
          MediaDevice mediaDevice = myMSU.getMediaDevice();
          searchArea = mediaDevice.getMountPoint();
      } catch (MediaServicesUtilException msue) {
          Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest() - media not available");
          response.noAction();
          return;
      } catch (MediaDeviceException mde) {
          Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest() - MediaDeviceException!! - " +
                  mde.getMessage());
          FrameworkLog log = new FrameworkLog(classLogInfo, (short) -4345, mde);
          log.log(FrameworkLogAttributes.INFO_LOG);
          response.noAction();
          return;
          
      }
          

      /*
       * find all MCF files present at location
       */
      List mcfList;
      try {
          mcfList = countMcfsToImport(searchArea);
      } catch (Exception ioe) {

          /*
           * media is released in the finally block
           */
          Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest() - IOException from .countMcfsToImport()!! Someone must have messed with the removable media " +
                  " - The IOException was: " + ioe.getMessage());
          FrameworkLog log = new FrameworkLog(classLogInfo, (short) -4343, ioe);
          log.log(FrameworkLogAttributes.INFO_LOG);
          response.noAction();
          return;
      } finally {
          try
          {
              myMSU.releaseMedia();
          } catch (MediaServicesUtilException msue) {
              Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest() - MediaServiceUtilException from releaseMedia()!! - " +
                      msue.getMessage());
              FrameworkLog log = new FrameworkLog(classLogInfo, (short) -4344, msue);
              log.log(FrameworkLogAttributes.INFO_LOG);
              response.noAction();
              return;
          }
      }

      
      /*
       * if there is nothing to import, return before re-acquiring the media
       */
      if (mcfList.isEmpty())
      {
          showMessage("MCF8007", "MCF0007");
          Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest() - No MCFs to import");
          response.noAction();
          return;
      }
      

      /*
       * generate and store estimated duration 
       */
      int estimatedDuration = mcfList.size() * 60;


      /*
       * give user choice to continue or stop import
       */
      String estimatedTimeSubstitution = (new Integer(mcfList.size())).toString();
      String []subData = new String[] {
              estimatedTimeSubstitution};
      
      LocalizableText importButton = new LocalizableText(baseBundleName, "updates.importexport.button");
      
      LocalizableText []okButton = new LocalizableText[] {
              importButton,
              CANCEL_BUTTON,
              HELP_BUTTON,
      };

      continueTask = isUserContinuingAfterMsg("MCF8006", "MCF0006", subData, okButton);
      if (!continueTask)
      {
          Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest() - User canceled from the confirmation panel.");
          response.noAction();
          return;
      }
    
      
      /*
       * re-acquire media
       */
      try {
          myMSU.prepareMedia(mediaType, whoIam, false, null);

          /*
           * always obtain media device to get it's mount point - No Else needed
           */
          MediaDevice mediaDevice = myMSU.getMediaDevice();
          searchArea = mediaDevice.getMountPoint();
      } catch (HException he) {
          Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest() - media not available when setting up for import");
          FrameworkLog log = new FrameworkLog(classLogInfo, (short) -4342, he);
          log.log(FrameworkLogAttributes.INFO_LOG);
          response.noAction();
          return;
      } 

      /*
       * import files using logic below
       */    
      try {       
                                    
         LocalizableText progPanelStartMsg = new LocalizableText(baseBundleName, "updates.importstart.text");

         savedProgListener = new PanelTaskletProgressListener(this);

         ProgressStartEvent startEvent = new ProgressStartEvent(
             new BaseMessageTitle("MCF8001"),
             new ProgressData [] {new ProgressData()},
             estimatedDuration*60,
             progPanelStartMsg,
             PROGRESS_PANEL_ID,
             (ProgressCancelListener)null,
             this);
         savedProgListener.startProgress(startEvent);
         Object o = this;
         synchronized (o) {

             progressDismissed = false;
             int completionStatus = ProgressData.COMPLETED_STATUS_SUCCESS;  // Assume it worked, reset if not
             String textKey = "updates.importexportdone.text";
             importCompletionMessage = new LocalizableText(baseBundleName, textKey);

             try {
               /*
                * import the MCF files list
                */
               importMcfs(mcfList);
               
             } catch (HException he) {

                completionStatus = ProgressData.COMPLETED_STATUS_WARNINGS;
             }

              
             ProgressData progData = new ProgressData(importCompletionMessage);
             progData.setCompletionStatus(completionStatus);
             ProgressUpdateEvent progUpdateEvent = new ProgressUpdateEvent(progData, PROGRESS_PANEL_ID);

             savedProgListener.updateProgress(progUpdateEvent);
             savedProgListener.endProgress(new ProgressEndEvent(PROGRESS_PANEL_ID));

              while (!progressDismissed)
              {
                  try
                  {
                     Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doImportExport() - entering wait()");
                     o.wait();
                     Trace.trace(TRACE_MASKF, "   ChangeConsoleIntCodeTasklet.doImportExport() - leaving wait()");
                  }
                  catch (InterruptedException exc) {
                     ;  // Ignore, no need to set interrupt flag
                  }
              }
          }
                
      } finally {
         /*
          * only release media after import is finished
          */
         try
         {
             myMSU.releaseMedia();
         } catch (MediaServicesUtilException msue) {
             Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest() - MediaServiceUtilException from releaseMedia()!! - " +
                     msue.getMessage());
             FrameworkLog log = new FrameworkLog(classLogInfo, (short) -4341, msue);
             log.log(FrameworkLogAttributes.INFO_LOG);
         }
      }         


      /*
       * Execute all the logic that was done when we were first brought up
       */
      showBusyDialog(new LocalizableText(baseBundleName, "updates.analyze.busy.title"),
                     new LocalizableText(baseBundleName, "updates.analyze.busy.text"));

      // get all tower updates
      allUpdatesList = theUpdateManager.getTowerUpdates();

      // Get list of update styles used by this set of Update objects and
      //      extract the first of the styles for later use.
      List styles = theUpdateManager.getUpdateStylesUsedByUpdate(allUpdatesList);
      Trace.trace(TRACE_MASKD, "   AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest"
            + " - There are "+Integer.toString(styles.size())+" styles associated"
            + " with the list of updates.");
      if (styles.size() > 0) {
         updateStyle = (UpdateStyle)styles.get(0);
      }

      // Refresh the table data prior to showing the panel.
      refreshLocalUpdateData(null);

      AnalyzeConsoleIntCodeBean bean = new AnalyzeConsoleIntCodeBean();
      bean.refreshData(getResponseData());
      bean.setChangeConsoleSubtaskletStatus(false);

      destroyBusyDialog();
      
      /*
       * repost panel with new data
       */
      currentPanel = AnalyzeConsoleIntCodePanelHandler;
      response.replace("com.ibm.hwmca.base.updates.res.AnalyzeConsoleIntCodeRes", "AnalyzeConsoleIntCodePanel", bean);

      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.handleRetrieveRequest()");
      return;
      
  }

   
  /**
   * Counts the number of MCF control files that needs to be imported from the intervention fix 
   *   media
   *   
   *   @param source File object representing source execution context
   */
   public List countMcfsToImport(File source)
   {

      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.countMcfsToImport()" + " - source path is ["
            + source.getPath() + "]");
      
      /*
       * start inventory
       */
      List mcfsFound = new ArrayList();
      
         
      // Obtain list of tower updateable components
      List streams = theUpdateManager.getTowerUpdateableComponents();
      
      /*
       * search intervention fix media for MCF files - process each stream
       */
      ListIterator counterOfStreams = streams.listIterator();
      String sourcePath = source.getPath();
      while (counterOfStreams.hasNext()) {
          UpdateableComponent nextUpdateableComponent =
              ((UpdateableComponent) (counterOfStreams.next()));

          // only EC streams are searched for intervention fix files
          if (!(nextUpdateableComponent instanceof ECStream)) {
              continue;
          }
          
          ECStream ecStream = (ECStream) nextUpdateableComponent;

          /*
           * init filter with this case's stream
           */
          AllMCFFileFilter filter = new AllMCFFileFilter(ecStream);
          
          /*
           * Extract the MCF file names accepted by the stream's filter
           */
          String[] files = source.list(filter);

          String fullName;
          for (int i = 0; i < files.length; i++) {

              /*
               * add complete file name to list with previously found
               */
              fullName = sourcePath + File.separator + files[i];
              mcfsFound.add(new McfInfo(fullName, ecStream));
              Trace.trace(TRACE_MASKT, "   AnalyzeConsoleIntCodeTasklet.countMcfsToImport()"
                  + " - added ["+fullName+"] to MCF control file list.");
          }

      }
      
      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.countMcfsToImport() - "
          + mcfsFound.size() + " MCF control file(s) were found");

      return mcfsFound;

   }
   
  /**
   * imports all MCF control files provided by the given List
   *   
   *   NOTE: A synchronized block should already be in place prior to calling this method
   *   
   *   @param mcfList List object containing information about all MCFs to import
   */
   public void importMcfs(List mcfList) throws HException
   {
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.importMcfs()");
      

      /*
       * setup for staging area
       */
      String stagingArea = "";
      try
      {
          stagingArea = BaseFileControl.getFilePath("iqzmcf.mcf");
      } catch (HException he) {

          String textKey = "updates.analyze.completion.failure";
          importCompletionMessage = new LocalizableText(baseBundleName, textKey);

          throw he;
      }

      /*
       * iterate over all MCFs
       */
      ListIterator mcfListIterator = mcfList.listIterator();
      while (mcfListIterator.hasNext())
      {
          /*
           * extract MCF information via index
           */
          McfInfo mcfInfo = (McfInfo)mcfListIterator.next();

          String mcfFileName = mcfInfo.getFile();
          mcfInfo.getStream();

          /*
           * split the MCF file name into name and path
           */
          int lastSlash = mcfFileName.lastIndexOf(File.separatorChar);
          String onlyName = mcfFileName.substring(lastSlash + 1);
          String onlyPath = mcfFileName.substring(0, lastSlash);
          
          int dotPos = onlyName.indexOf('.');
          String mcfCtlFileName = stagingArea + onlyName.substring(0, dotPos) + ".xml";

          Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.importMcfs()"
                  + " - processing file ["+mcfFileName+"]"
                  + " - onlyName is [" + onlyName + "]"
                  + " - onlyPath is [" + onlyPath + "]"
                  + " - control file ["+mcfCtlFileName+"]");
          
          /*
           * test for overwrite state
           */
          File tFile = new File(mcfCtlFileName);
          if (tFile.exists()) {
              /*
               * log the problem
               */
                  Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.importMcfs()"
                          + " - error processing file [" + mcfFileName + "]"
                          + " - file already exists, replace not allowed");

                  FrameworkLog log = new FrameworkLog(classLogInfo, (short) -4336);
                  log.log(FrameworkLogAttributes.INFO_LOG);
                  String textKey = "updates.analyze.completion.warning";
                  importCompletionMessage = new LocalizableText(baseBundleName, textKey);

              /*
               * go on with the remaining MCFs
               */
              continue;
          }

          IssueCmd cmd = new IssueCmd();
          int rc = cmd.execute("cp -i --reply=no " + mcfFileName + " " + stagingArea);
          if (0 != rc) {
              /*
               * log the problem
               */
              Trace.trace(TRACE_MASKF, "   AnalyzeConsoleIntCodeTasklet.importMcfs()"
                      + " - error processing file [" + mcfFileName + "]" + " - error was ["
                      + cmd.getErrorOutput() + "]");

              FrameworkLog log = new FrameworkLog(classLogInfo, (short) -4340);
              log.log(FrameworkLogAttributes.INFO_LOG);
              String textKey = "updates.analyze.completion.warning";
              importCompletionMessage = new LocalizableText(baseBundleName, textKey);

              /*
               * go on with the remaining MCFs
               */
              continue;

          }

          String mcfZipFileName = stagingArea + onlyName;

          Trace.trace(TRACE_MASKD, "   MCF .zip data file ["+mcfZipFileName+"] exists. Unpack it.");

          String patchCmd = "unzip -o " + mcfZipFileName + " -d " + stagingArea;

          Trace.trace(TRACE_MASKD, "UNZIP command is ["+patchCmd+"]");
          try {
              cmd = new IssueCmd();
              rc = cmd.execute(patchCmd);
              Trace.trace(TRACE_MASKF, "UNZIP [" + patchCmd + "] failed "
                      + "with a return code of "+rc+"\n"
                      + "Command output was:\n"+cmd.getErrorOutput());
              //
              // Process rc as follows:
              //     0 => all OK
              //     1 => warning
              //     2 => other, including but not strictly limited to 'not found'
              if (rc > 1) {
                  // Log error messages and continue.
                  FrameworkLog log = new FrameworkLog(classLogInfo, (short) -4337);
                  log.log();
                  String textKey = "updates.analyze.completion.warning";
                  importCompletionMessage = new LocalizableText(baseBundleName, textKey);

                  /*
                   * remove the files unpacked into the staging area that match this MCF
                   */
                  File file = new File(stagingArea);
                  String[] files = file.list(new NewMCFFilter(onlyName));

                  for (int i = 0; i < files.length; i++) {                  
                      File fileToDelete = new File(file, files[i]);
                      if (fileToDelete.isDirectory())
                      {
                          /*
                           * recursively delete the directory
                           */
                          Trace.trace(TRACE_MASKF, "The directory tree" + fileToDelete.getPath() + " is being deleted.");
                          IssueCmd delCmd = new IssueCmd();
                          int delRc = delCmd.execute("rm -r " + fileToDelete.getPath());
                          if (0 != delRc)
                          {
                              Trace.trace(TRACE_MASKF, "Error " + delRc + " deleting the " + 
                                      fileToDelete.getPath() + " directory tree.");
                              Trace.trace(TRACE_MASKF, "Error messages were: \n" + delCmd.getErrorOutput());
                          }
                      } else {
                          Trace.trace(TRACE_MASKF, "The file "+fileToDelete.getPath()+" is being deleted.");

                          fileToDelete.delete();
                      }
                  }
              }
          } finally {
              /*
               * always remove the copied .zip file
               */
         
              File mcfZipFile = new File(mcfZipFileName);
              // the cleanup above may have removed it already
              if (mcfZipFile.exists() && !mcfZipFile.delete())
              {
                  // Log error after trying to delete the .zip file.
                  FrameworkLog log = new FrameworkLog(classLogInfo, (short) -4338);
                  log.log();
              }
          }     
      }

      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.importMcfs()");
   }
   
   /**
    * This method returns true if the user selects to 'Continue'.
    *    Specifically, if the primary button is selected from the message panel.
    *         
    */ 
   private boolean isUserContinuingAfterMsg(String titleKey, 
                                            String messageKey,
                                            String[] substitutions,
                                            LocalizableText[] options) {
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.isUserContinuingAfterMsg");

      boolean firstButtonFlag = false;

      LocalizableText buttonPressed = showMessage(titleKey, messageKey, substitutions, options);
      if (null != buttonPressed) {
         Trace.trace(TRACE_MASKD, " [isUserContinuingAfterMsg] Button pressed on message box was '"
                                  +buttonPressed+"'");
      }

      if (null != buttonPressed) {
         if (null != options) {
            if (buttonPressed.toString().equals(options[0].toString())) {
               firstButtonFlag = true;
            }
         } else {
            // using the default pairs of options
            if (buttonPressed.toString().equals(OK_BUTTON.toString()) ||
                buttonPressed.toString().equals(YES_BUTTON.toString())) {
               firstButtonFlag = true;
            }
         }
      }

      Trace.trace(TRACE_MASKF, " [isUserContinuingAfterMsg] returning '"+firstButtonFlag+"'");
      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.isUserContinuingAfterMsg");

      return firstButtonFlag;
   }

   private LocalizableText showMessage(String titleKey, 
                                       String messageKey,
                                       String[] substitutions,
                                       LocalizableText[] options) {
      Trace.trace(TRACE_MASKT, "<> AnalyzeConsoleIntCodeTasklet.showMessage");

      LocalizableText buttonPressed = null;
      try {
         BaseMessageText message;
         if (null == substitutions ) {
            message = new BaseMessageText(messageKey);
         } else {
            message = new BaseMessageText(messageKey, substitutions);
         }    
         buttonPressed = showMessageBox(true, new BaseMessageTitle(titleKey),
                                               message, null, options);
      } catch (TaskletException e) {
         Trace.trace(TRACE_MASKF, " [showMessage] Exception working with message box!");
      }

      return buttonPressed;
   }

   /*
    * Discard any inaccurate tower update values and replace with the most recent values.
    *
    * If the passed list is null, the local tableData is completely reconstructed.
    * If the passed list is not null, it is assumed to be a list of
    *    Integer objects that are row numbers of the rows in tableData that will be changed.
    */
   void refreshLocalUpdateData(List changedRows) {
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.refreshLocalUpdateData()");

      if (null == changedRows) {
         // Discard old data and rebuild completely by gathering information from
         //     all update objects in the current list.

         // Get the updates and create the table data.
         int numRows = (null == allUpdatesList)? 0 : allUpdatesList.size();
         tableData = new ArrayList(numRows);

         // Get date/time formats to show when the state has changed
         DateFormat dfDate = DateFormat.getDateInstance(DateFormat.SHORT);
         DateFormat dfTime = DateFormat.getTimeInstance(DateFormat.SHORT);

         Update currentUpdate;
         for (int rowIndex=0; rowIndex<numRows; rowIndex++) {
            currentUpdate = (Update)allUpdatesList.get(rowIndex);
            // UI interface defined for View->Intervention Updates panel
            //     ID 1 String - ECID number
            //     ID 2 String - Activation (Update)
            //     ID 3 String - MCL (Update Collection), "000" if missing
            //     ID 4 String - Status (Update State)
            //     ID 5 String - date of last status change
            //     ID 6 String - time of last status change
            //     ID 7 String - Description (Summary String)
            // Notes:
            //     For all strings that have a null value, the UI will instead receive
            //         a zero-length string.
            String[] rowData = new String[7];

            // First data string is the EC number.
            rowData[0] = currentUpdate.getUpdateableComponent().getECNumber();

            String towerId = currentUpdate.getDisplayableId();
            rowData[1] = towerId;

            UpdateCollection uc = currentUpdate.getCollection();
            if (null == uc) {
               rowData[2] = "000";
            } else {
               rowData[2] = uc.getDisplayableId();
            }

            rowData[3] = currentUpdate.getDisplayableState().toString();

            Date theDate = currentUpdate.getLastStatusChangeDate();
            if (null != theDate) {
               rowData[4] = dfDate.format(theDate);
               rowData[5] = dfTime.format(theDate);
            } else {
               rowData[4] = "";
               rowData[5] = "";
            }

            LocalizableText theDescription = currentUpdate.getDescription();
            if (null != theDescription) {
               rowData[6] = theDescription.toString();
            } else {
               rowData[6] = "";
            }
            
            tableData.add(rowData);
         }
      } else {
         // Refresh only rows with changed state.
         // Note: Identification information can't change, even for Intervention Updates.

         // Get date/time formats to show when the state has changed
         DateFormat dfDate = DateFormat.getDateInstance(DateFormat.SHORT);
         DateFormat dfTime = DateFormat.getTimeInstance(DateFormat.SHORT);

         // Process only the passed rows.
         Update currentUpdate;
         String[] rowData;
         int rowIndex;
         Iterator iterator = changedRows.iterator();
         while (iterator.hasNext()) {
            rowIndex = ((Integer)iterator.next()).intValue();
            currentUpdate = (Update)allUpdatesList.get(rowIndex);
            rowData = (String[])tableData.get(rowIndex);
            // UI interface defined for View->Intervention Updates panel
            //     ID 4 String - Status (Update State)
            //     ID 5 String - date of last status change
            //     ID 6 String - time of last status change
            rowData[3] = currentUpdate.getDisplayableState().toString();
            Date theDate = currentUpdate.getLastStatusChangeDate();
            if (null != theDate) {
               rowData[4] = dfDate.format(theDate);
               rowData[5] = dfTime.format(theDate);
            } else {
               rowData[4] = "";
               rowData[5] = "";
            }

            // Save the changed data.
            tableData.set(rowIndex, rowData);
         }
      }

      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.refreshLocalUpdateData()");
      return;
   }

   private List getAllCommittedUpdates() {
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.getAllCommittedUpdates()");

      // Create array list to hold the updates and create the table data.
      List commitTableData = new ArrayList();

      // Get date/time formats to show when the state has changed
      DateFormat dfDate = DateFormat.getDateInstance(DateFormat.SHORT);
      DateFormat dfTime = DateFormat.getTimeInstance(DateFormat.SHORT);

      Update currentUpdate;
      // Obtain list of tower updateable components
      List components = theUpdateManager.getTowerUpdateableComponents();

      // Process the committed updates of each component
      Iterator iterator = components.iterator();
      while (iterator.hasNext()) {
         UpdateableComponent component = (UpdateableComponent)iterator.next();
         List committedUpdates = component.getCommittedUpdates();
         Iterator jiterator = committedUpdates.iterator();
         while (jiterator.hasNext()) {
            currentUpdate = (Update)jiterator.next();
            String[] rowData = new String[7];     // See set indexes in rowData[], below.

            // First data string is the EC number.
            rowData[0] = currentUpdate.getUpdateableComponent().getECNumber();

            // UI interface defined for Work With Updates panel
            //     ID 1 String - ECID number
            //     ID 2 String - Activation (Update)
            //     ID 3 String - MCL (Update Collection)
            //     ID 4 String - date of last status change
            //     ID 5 String - time of last status change
            //     ID 6 String - Description (Summary String)
            // Notes:
            //     For all strings that have a null value, the UI will instead receive
            //         a zero-length string.
            String towerId = currentUpdate.getDisplayableId();
            rowData[1] = towerId;

            UpdateCollection uc = currentUpdate.getCollection();
            if (null == uc) {
               rowData[2] = "000";
            } else {
               rowData[2] = uc.getDisplayableId();
            }

            Date theDate = currentUpdate.getLastStatusChangeDate();
            if (null != theDate) {
               rowData[3] = dfDate.format(theDate);
               rowData[4] = dfTime.format(theDate);
            } else {
               rowData[3] = "";
               rowData[4] = "";
            }

            LocalizableText theDescription = currentUpdate.getDescription();
            if (null != theDescription) {
               rowData[5] = theDescription.toString();
            } else {
               rowData[5] = "";
            }
            
            commitTableData.add(rowData);
         }
      }
      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.getAllCommittedUpdates()");

      return commitTableData;
   }

   AnalyzeConsoleIntCodeResponseData getResponseData() {
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.getResponseData()");
      AnalyzeConsoleIntCodeResponseData responseData = new AnalyzeConsoleIntCodeResponseData();
      responseData.setTableData(tableData);
      String textKey;
      if (theUpdateManager.isUpdatingFullyEnabled()) {
          textKey = "updates.enabled.text";
      } else {
          textKey = "updates.disabled.text";
      }
      responseData.setChangeManagementStatus(new LocalizableText(baseBundleName, textKey).toString());
      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.getResponseData()");
      return responseData;
   }

   private void showMessage(String titleKey, String messageKey) {
      try {
         showMessageBox(true, new BaseMessageTitle(titleKey),
                              new BaseMessageText(messageKey), null, null);
      } catch (TaskletException e) {
         Trace.trace(TRACE_MASKF, " [showMessage] Exception working with message box!");
      }
   }

   private void showMessage(String titleKey, String messageKey,
                            String[] substitutions, List messageList) {
      Trace.trace(TRACE_MASKT, "<> AnalyzeConsoleIntCodeTasklet.showMessage");
      try {
         BaseMessageText introMsg = new BaseMessageText(messageKey, substitutions);
         messageList.add(0, introMsg);
         MessageText[] messageArray = (MessageText[])messageList.toArray(new MessageText[0]);
         showMessageBox(true, new BaseMessageTitle(titleKey), messageArray,
                             introMsg.getMsgId() ,null, null);
      } catch (TaskletException e) {
         Trace.trace(TRACE_MASKF, " [showMessage] Exception working with message box!");
      }
   }

   Update getSelectedUpdate() {
      Trace.trace(TRACE_MASKT, "<> AnalyzeConsoleIntCodeTasklet.getSelectedUpdate()");
      return selectedUpdate;
   }

   /**
    * Logs exceptions encountered while processing
    *
    */
   public void logException(Throwable throwable) {
      Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.logException()");
      Trace.trace(TRACE_MASKT, "   processing exception: " + throwable);
      (new FrameworkLog(classLogInfo, (short) -4349, throwable)).log();
      Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.logException()");
   }

   /**
    * MediaServicesBusyInterface method
    * 
    */
   public boolean isBusyDesired() {
       Trace.trace(TRACE_MASKT, "<> AnalyzeConsoleIntCodeTasklet.isBusyDesired() - " + isBusyDesiredForMediaOperations);
       return isBusyDesiredForMediaOperations;
   }

   /**
    * MediaServicesBusyInterface method
    * 
    */
   public LocalizableText getBusyMessage() {
       Trace.trace(TRACE_MASKT, "<> AnalyzeConsoleIntCodeTasklet.getBusyMessage() - " +
           " returning [" + busyMessage + "]");
       return busyMessage;
   }

  
   /**
    * MediaServicesBusyInterface method
    * 
    */
   public PanelTasklet getPanelTasklet() {
       Trace.trace(TRACE_MASKT, "<> AnalyzeConsoleIntCodeTasklet.getPanelTasklet() - " +
           " returning ourself");

       return this;
   }
   
   /**
    * Marks the progress dialog as dismissed and wakes the thread
    *    waiting for it in handleRetrieveRequest().
    */
   public void progressEnded(String id) {
       Trace.trace(TRACE_MASKT, "-> AnalyzeConsoleIntCodeTasklet.progressEnded()");

       synchronized (this) {
           progressDismissed = true;
           this.notifyAll();  // Tell active thread we can continue
       }

       Trace.trace(TRACE_MASKT, "<- AnalyzeConsoleIntCodeTasklet.progressEnded()");
   }

   class McfInfo
   {
       McfInfo(String mcfControlFile, ECStream ecStream)
       {
           file = mcfControlFile;
           stream = ecStream;
       }

       String getFile()
       {
           return file;
       }

       ECStream getStream()
       {
           return stream;
       }

       private String file;
       private ECStream stream;
   }

   interface PanelHandler
   {
      void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException;
   }
}
