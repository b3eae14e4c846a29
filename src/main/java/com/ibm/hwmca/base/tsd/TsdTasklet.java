package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.util.List;

/**
 * class TsdTasklet defines the work to be done when TSD Task is invoked
 */
public class TsdTasklet extends HwmcaPanelTasklet implements TsdErrorIds
{
   // Define tracing masks
   private static final String TRACE_MASKT = "XTSD   T";
   private static final String TRACE_MASKF = "XTSD   F";
   private static final String TRACE_MASKD = "XTSD   D";

   // Define logging object
   private static FrameworkClassLogInfo logInfo = 
      new FrameworkClassLogInfo((byte) -44, "TsdTasklet");

   // Resource files AUIML names
   private static final String AUIML = "com.ibm.hwmca.base.tsd.res.TransSrvDataRes";
   // Util class name
   private static final String utilClass = "com.ibm.hwmca.base.tsd.TransmitSvcDataUtils";
   // Task panel name
   private static final String PANEL = "TransSrvDataPanel";

   // Class field(s)
   private TransSrvDataBean bean;
   /**
    * This is filled by initData and read on later commit requests. Selection indexes refer to
    * positions in this array.
    */
   private TsdEntryData tsdEntryData[] = null;
   private List tsdEntryList;
   private boolean sendRetainOk;

   // Localizable text strings
   private static final String TSD_BUSY_TITLE = "tsd.busy.title";
   private static final String TSD_TASK_TITLE = "tsd.task.title";
   private static final String TSD_BUSY_QUERY_TEXT = "tsd.busy_query.text";
   private static final String TSD_BUSY_SEND_TEXT = "tsd.busy_send.text";
   private static final String TSD_BUSY_COPY_TEXT = "tsd.busy_copy.text";
   
   /**
    * Keys of the form "HTSI_MSG_<number>" for entry names are looked up in this bundle.
    */
   public static final String BUNDLE_NAME = "com/ibm/hwmca/base/tsd/res/TransSrvDataStuffRes";

   /**
    * Default Constructor.
    */
   public TsdTasklet()
   {
      Trace.trace(TRACE_MASKT, "<-> TsdTasklet()");
   }

   /**
    * This method fetches the TSD data to be displayed on the task.
    * @return true if initialization was successful, false otherwise.
    */
   public boolean initData()
   {
      Trace.trace(TRACE_MASKT, "--> initData()");
      boolean result = true;
      boolean busyDialogVisible = false;

      try
      {
         // Put up the 'busy' dialog while data is being determined
         showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(),
            TSD_BUSY_TITLE), new LocalizableText(
            BaseTextBundle.getBundleName(), TSD_BUSY_QUERY_TEXT));
         busyDialogVisible = true;
         tsdEntryList = TsdEntryDataParser.parseTsdData();
         // Take the contents of the list and stuff into an array
         tsdEntryData = new TsdEntryData[tsdEntryList.size()];
         // The array is sized to the list, so toArray fills it and returns it. The cast is needed
         // because tsdEntryList is a raw List.
         tsdEntryData = (TsdEntryData[]) tsdEntryList.toArray(tsdEntryData);
         // Destroy the 'busy' dialog, since the required data has been found
         // and it's no longer needed.
         busyDialogVisible = false;
         // The flag is cleared just before this call. So the finally block destroys the dialog
         // only when an exception is thrown between showing it and this point. A failure inside
         // this call is not retried there.
         destroyBusyDialog();
         // Check for no data found
         if (tsdEntryData == null || tsdEntryData.length == 0)
         {
            // No files found on this system.  Display a message box.
            showMessageBox(true, new LocalizableText(BaseTextBundle
               .getBundleName(), TSD_TASK_TITLE), new BaseMessageText(
               "TSDQRYER"), MsgType.ERROR_MESSAGE,
               new LocalizableText[]
               {CommonMsgInterface.OK_BUTTON});
         }
         // Execution goes on after the no-data message. With an empty array the bean gets no names
         // and no controls, and initData still returns true.
         boolean retainOk = false;
         boolean rsfEnabled = false;
         boolean phoneServer = false;
         // Get Remote Support Facility instance for the console.
         RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
         // A missing console RSF is logged here and then thrown. The catch below logs it again
         // under its own id and returns false, so service ends the task.
         if (rsf == null)
         {
            // Should never happen.  There should be a rsf instance for the
            // console.
            HException h = new HException("console RSF unavailable"); 
            logError("TsdTasklet: console RSF unavailable", h,
               (short) 20585);
            throw h;
         }

         // Check for rsf enabled
         rsfEnabled = rsf.isCallHomeEnabled();
         // Check for phone server
         phoneServer = rsf.isCallHomeServerAvailable();
         // retainOk is true only when both call home and the phone server are available. Otherwise
         // exactly one warning is shown, chosen by rsfEnabled.
         if (rsfEnabled == true && phoneServer == true)
         {
            Trace.trace(TRACE_MASKF, "Rsf and phone server available");
            retainOk = true;
         } else
         {
            Trace.trace(TRACE_MASKF, "Rsf or phone server NOT available");
            // If RSF enabled, phone server is down.
            if (rsfEnabled == true)
            {
               // Display phone server warning
               showMessageBox(true, new LocalizableText(
                  BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                  new BaseMessageText("TSDPHSRV"),
                  MsgType.WARNING_MESSAGE, 
                  new LocalizableText[]
                  {CommonMsgInterface.OK_BUTTON});
            } 
            else // not enabled
            {
               // Display RSF not enabled warning
               showMessageBox(true, new LocalizableText(
                  BaseTextBundle.getBundleName(), TSD_TASK_TITLE), new
                  BaseMessageText("TSDRSFEN"), MsgType.WARNING_MESSAGE,
                  new LocalizableText[]
                  {CommonMsgInterface.OK_BUTTON});
            }
         }

         // Create the TSD bean
         bean = new TransSrvDataBean();
         // Get names from resource file(s) of data entries
         LocalizableText lt = null;
         TsdEnableControl control = null;
         String st[] = new String[tsdEntryData.length];
         // This gets retainOk, which needs both checks, not just rsfEnabled. With call home
         // enabled but no phone server, the bean still reports false.
         bean.setRsfEnabled(retainOk);
         for (int i = 0; i < tsdEntryData.length; i++)
         {
            short shortMsg = tsdEntryData[i].getMessageNumber();
            String msg = Short.toString(shortMsg);
            Trace.trace(TRACE_MASKF, "MSG STRING = " + msg);
            // The display name key is "HTSI_MSG_" plus the message number in decimal. For example,
            // number 18 looks up "HTSI_MSG_18" in BUNDLE_NAME.
            lt = new LocalizableText(BUNDLE_NAME, "HTSI_MSG_" + msg);
            Trace.trace(TRACE_MASKF, "MSG NAME = " + lt);
            st[i] = lt.toString();
            control = new TsdEnableControl(tsdEntryData[i].isFileAvailFlag(),
               tsdEntryData[i].isRetainFlag() && retainOk,
               tsdEntryData[i].isDisketteFlag(), tsdEntryData[i].isDvdFlag());
            Trace.trace(TRACE_MASKF, "Put elementName = SrvDataSel" + i
               + "Toggle");
            // This key must keep exactly the form "SrvDataSel" + i + "Toggle". The commit handler
            // in service cuts the index back out of it at a fixed offset of 10, so renaming the
            // prefix or suffix breaks selection.
            bean.enableControl.put("SrvDataSel" + i + "Toggle", control);
         }
         bean.setNames(st);

         // Check here for debug and service role groups
         if (User.getUser().hasAuth("base.rolegroup.pedebug")
            || User.getUser().hasAuth("base.rolegroup.service"))
         {
            // The product engineering file field is enabled only for users who hold one of the two
            // role group authorities above.
            bean.enablePeFiles(true);
         }
      } catch (Exception e)
      {
         // Any failure here, including the missing RSF case, makes initData return false, and
         // service then ends the task.
         new FrameworkLog(logInfo, (short) 20578, e).log();
         result = false;
      } finally
      {
         // Destroy the 'busy' dialog if need be (in case of exception)
         if (busyDialogVisible)
         {
            // The cleanup is wrapped so that a failure while destroying the dialog is only traced.
            // It does not replace the result or escape initData.
            try
            {
               destroyBusyDialog();
            } catch (Exception e)
            {
               Trace.trace(TRACE_MASKF, "TsdTasklet: exception "
                  + "destroying busy dialog: " + e.getMessage());
            }
         }
      }
      Trace.trace(TRACE_MASKT, "<-- initData()");
      return result;
   }

   /**
    * Executes the TSD Task.
    * 
    * @param request The PanelTaskletRequest for the method invocation.
    * @param response The PanelTaskletResponse that is expected on completion of
    * this method.
    * @exception TaskletException
    */
   public void service(PanelTaskletRequest request,
      PanelTaskletResponse response) throws TaskletException
   {
      Trace.trace(TRACE_MASKT, "--> service(" + request + ", " + response
         + ")");

      boolean busyDialogVisible = false;
      try
      {
         // The first request builds the data and shows the panel. If that fails, the task ends
         // instead.
         if (request.isInitialRequest())
         {
            // Initialize task data
            if (!initData())
            {
               // If data can't be determined, terminate task
               response.terminate();
            } else
            {
               // Set completion request
               response.replace(AUIML, PANEL, bean);
            }
         } else if (request.isDisposed() || request.isCanceled())
         {
            // User hit ok or cancel button
            //
            response.terminate();
         } else
         {
            // Action request from button
            String action = (String) request.getData("action");
            Trace.trace(TRACE_MASKF, "action = " + action);
            // Only "commit" does any work. Every other action leaves the panel as it is.
            if (action.equals("commit"))
            {
               // Get the bean from the request
               bean = (TransSrvDataBean) request.getData("bean");
               // Get selected item(s)
               String[] selData = bean.getSrvDataSelGBSelection();
               String peFileEdit = bean.getProdEngFilesEdit();
               boolean dontChange = false;
               Trace.trace(TRACE_MASKF, "selData.length = " + selData.length);
               Trace.trace(TRACE_MASKF, "peFileEdit length = " + 
                  peFileEdit.length());
               Trace.trace(TRACE_MASKF, "peFileEdit = " + peFileEdit);
               // Check for invalid characters in filename edit field
               if (peFileEdit.length() > 0
                  && !TransmitSvcDataUtils.checkFilePattern(peFileEdit))
               {
                  // Filename has invalid characters.  Display info message.
                  showMessageBox(true, new LocalizableText(BaseTextBundle
                     .getBundleName(), TSD_TASK_TITLE), new BaseMessageText(
                     "TSDNOPEF"), MsgType.INFORMATION_MESSAGE,
                     new LocalizableText[]
                     {CommonMsgInterface.OK_BUTTON});
                  // This keeps the dialog open so the user can correct the file name.
                  dontChange = true;
               } else
               {
                  TsdEntryData tsdSendData[];
                  if (peFileEdit.length() > 0)
                  {
                     // Add entry to entry data array
                     Trace.trace(TRACE_MASKF, "Create PE file entry");
                     // The product engineering entry always goes last, at index selData.length.
                     // The loop below fills slots 0 to selData.length - 1. With 3 selections the
                     // array has 4 slots and the entry sits in [3].
                     tsdSendData = new TsdEntryData[selData.length + 1];
                     tsdSendData[selData.length] = new TsdEntryData();
                     tsdSendData[selData.length].setDataType((byte) 5);
                     tsdSendData[selData.length].setMessageNumber((short) 27);
                     tsdSendData[selData.length].setProgramName("peData");
                     tsdSendData[selData.length].setPeFilePattern(peFileEdit);
                     tsdSendData[selData.length].setTsdUtilObject(utilClass);
                     // Set filename
                     int peIndex = peFileEdit.lastIndexOf("/");
                     // When the text has no '/', lastIndexOf gives -1 and substring(0) keeps the
                     // whole text.
                     String peFilename = peFileEdit.substring(peIndex + 1);
                     peFilename.lastIndexOf(".");
                     // Replace the extension of the typed filename with "zip"
                     peIndex = peFilename.lastIndexOf('.');
                     // This replaces only the last extension. "trace*.log" becomes "trace*.zip",
                     // "dump" becomes "dump.zip", and "a.b.txt" becomes "a.b.zip". A trailing dot,
                     // as in "x.", gives "x.zip".
                     if (peIndex == -1)
                     {
                        // Typed filename has no extension
                        peFilename = peFilename.concat(".zip");
                     } else
                     {
                        peFilename = peFilename.substring(0, peIndex + 1);
                        peFilename = peFilename.concat("zip");
                     }
                     // The typed text is stored as a file pattern, so it may hold '*' and '?'.
                     // Both are mapped to '_' so they do not end up in the zip file name. For
                     // example, "trace*.zip" becomes "trace_.zip".
                     peFilename = peFilename.replace('*', '_');
                     peFilename = peFilename.replace('?', '_');
                     String zipFilepath = BaseFileControl
                        .getFilePath(peFilename);
                     // The directory and the name are joined by plain concatenation. No separator
                     // is added here.
                     peFilename = zipFilepath.concat(peFilename);
                     Trace.trace(TRACE_MASKF, "Zip file name =" + peFilename);
                     tsdSendData[selData.length].setFileName(peFilename);
                  } else
                  {
                     tsdSendData = new TsdEntryData[selData.length];
                  }
                  // Create an array of entry data for each checked entry
                  // So we can iterate through them for sending
                  boolean doingLogs = false;
                  String indexStr = null;
                  for (int i = 0; i < selData.length; i++)
                  {
                     // Parse index field from selData
                     indexStr = selData[i].substring(10, selData[i]
                        .indexOf("Toggle"));
                     // Each selection id has the form built in initData, "SrvDataSel" + i +
                     // "Toggle". "SrvDataSel" is 10 characters long, so the substring from 10 up
                     // to "Toggle" is the index alone. For example, "SrvDataSel12Toggle" gives
                     // "12", which picks tsdEntryData[12]. A part that is not numeric throws
                     // NumberFormatException, and the outer catch turns that into a
                     // TaskletException.
                     int selIndex = Integer.valueOf(indexStr).intValue();
                     Trace.trace(TRACE_MASKF, "Selections = " + selData[i]);
                     Trace.trace(TRACE_MASKF, "Index = " + selIndex);
                     // The index points into tsdEntryData from the initial request on this same
                     // instance. That array must not be rebuilt or reordered between initData and
                     // a commit.
                     tsdSendData[i] = tsdEntryData[selIndex];
                     // An entry with message number 18 sets doingLogs. Only the diskette no-space
                     // handler reads it, to add a second message.
                     if (tsdSendData[i].getMessageNumber() == 18)
                     {
                        doingLogs = true;
                     }
                  }
                  // Get PMH number
                  String pmh = new String(bean.getPMHNumberEdit().toUpperCase());
                  Trace.trace(TRACE_MASKF, "PMH field = " + pmh);
                  // Check destination
                  String radioButton[] = new String[1];
                  radioButton = bean.getSrvDataDestChoiceSelection();
                  Trace.trace(TRACE_MASKF, "RadioButton = " + radioButton[0]);
                  // The choice is compared by item name. Any value other than the two named items
                  // falls through to the DVD branch.
                  if (radioButton[0].equals("IBMServiceItem"))
                  {
                     Trace.trace(TRACE_MASKF, "Destination is RETAIN");
                     // Put up the 'busy' dialog while data is being sent
                     showBusyDialog(new LocalizableText(BaseTextBundle
                        .getBundleName(), TSD_BUSY_TITLE),
                        new LocalizableText(BaseTextBundle.getBundleName(),
                           TSD_BUSY_SEND_TEXT));
                     busyDialogVisible = true;
                     // On the retain path, neither success nor failure sets dontChange, so the
                     // task closes after the message. The media paths below keep the dialog open
                     // for most errors instead.
                     try
                     {
                        TsdSendData tsdSend = new TsdSendData();
                        tsdSend.send(tsdSendData, pmh);
                        // Destroy the busy dialog
                        busyDialogVisible = false;
                        // As in every handler below, the flag is cleared before the dialog is
                        // destroyed. This stops the finally block from destroying it a second
                        // time.
                        destroyBusyDialog();
                        // Display good completion message to user
                        showMessageBox(true, new LocalizableText(
                           BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                           new BaseMessageText("TSDRSOK1"),
                           MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                           {CommonMsgInterface.OK_BUTTON});
                     } catch (TsdRetrieveDataException e)
                     {
                        Trace.trace(TRACE_MASKF, "Retrieve data exception");
                        // Destroy the busy dialog
                        busyDialogVisible = false;
                        destroyBusyDialog();
                        // Error, retrieve data error
                        showMessageBox(true, new LocalizableText(
                           BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                           new BaseMessageText("TSDERR02"),
                           MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                           {CommonMsgInterface.OK_BUTTON});
                     } catch (HException e)
                     {
                        Trace.trace(TRACE_MASKF, "Internal error exception");
                        // Destroy the busy dialog
                        busyDialogVisible = false;
                        destroyBusyDialog();
                        // Internal error, display exception
                        new FrameworkLog(logInfo, (short) 20585, e)
                           .log();
                        showMessageBox(true, new LocalizableText(
                           BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                           new BaseMessageText("TSDERR01"),
                           MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                           {CommonMsgInterface.OK_BUTTON});
                     }
                  } else if (radioButton[0].equals("DisketteItem"))
                  {
                     Trace.trace(TRACE_MASKF, "Destination is DISKETTE");
                     // Display message dialog
                     LocalizableText button = showMessageBox(true,
                        new LocalizableText(BaseTextBundle.getBundleName(),
                           TSD_TASK_TITLE), new BaseMessageText("TSDDSKIN"),
                        MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                        {CommonMsgInterface.OK_BUTTON,
                           CommonMsgInterface.CANCEL_BUTTON});
                     // A null button, meaning the message box closed without a choice, is treated
                     // like Cancel.
                     if (button != null
                        && button.equals(CommonMsgInterface.OK_BUTTON))
                     {
                        // Put up the 'busy' dialog while data is being written
                        // to disk
                        showBusyDialog(new LocalizableText(BaseTextBundle
                           .getBundleName(), TSD_BUSY_TITLE),
                           new LocalizableText(BaseTextBundle.getBundleName(),
                              TSD_BUSY_COPY_TEXT));
                        busyDialogVisible = true;
                        try
                        {
                           TsdWriteDisk tsdWrite = new TsdWriteDisk();
                           // The diskette path passes 1 as the first argument, and the DVD path
                           // passes 3.
                           tsdWrite.write(MediaServices.MEDIA_DISKETTE, tsdSendData);
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Completion message
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDDSKOK"),
                              MsgType.INFORMATION_MESSAGE,
                              new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                        } catch (TsdMediaNotReadyException e)
                        {
                           Trace.trace(TRACE_MASKF, "Diskette not ready exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Put up diskette not ready message
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDDSKRY"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (TsdMediaWriteProtectedException e)
                        {
                           Trace.trace(TRACE_MASKF, "Diskette write protect exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Put up write protect message
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDDSKPR"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (TsdRetrieveDataException e)
                        {
                           // A retrieve failure does not set dontChange, so the task closes after
                           // this message.
                           Trace.trace(TRACE_MASKF, "Retrieve data exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Error retrieving data for diskette
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDERR02"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                        } catch (TsdCopyDataException e)
                        {
                           Trace.trace(TRACE_MASKF, "Diskette copy exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Data copy exception
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDERR03"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (TsdNoSpaceException e)
                        {
                           Trace.trace(TRACE_MASKF, "Not enough space exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Message, no room for data on diskette
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDSPACE"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Check if system logs have been requested
                           if (doingLogs)
                           {
                              // Put up message about system logs possibly being
                              // too big
                              showMessageBox(true, new LocalizableText(
                                 BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                                 new BaseMessageText("TSDDSKLG"),
                                 MsgType.INFORMATION_MESSAGE,
                                 new LocalizableText[]
                                 {CommonMsgInterface.OK_BUTTON});
                           }
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (TsdMediaInUseException e)
                        {
                           Trace.trace(TRACE_MASKF, "Media in use exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Put up diskette in use message
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDDSKBY"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (TsdMediaLabelException e)
                        {
                           Trace.trace(TRACE_MASKF, "Media label exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Put up diskette label message
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDDSKLB"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (HException e)
                        {
                           // Internal errors are logged under their own id on each path (20585
                           // retain, 20583 diskette, 20584 DVD) and then close the task.
                           Trace.trace(TRACE_MASKF, "Internal error exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Internal error, display exception
                           new FrameworkLog(logInfo,
                              (short) 20583, e).log();
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDERR01"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                        }
                     } else
                     {
                        // User cancelled, set 'dontChange' flag so dialog
                        // remains on screen
                        dontChange = true;
                     }
                  } else // Must be DVD
                  {
                     Trace.trace(TRACE_MASKF, "Destination is DVD");
                     // Display message dialog
                     LocalizableText button = showMessageBox(true,
                        new LocalizableText(BaseTextBundle.getBundleName(),
                           TSD_TASK_TITLE), new BaseMessageText("TSDDVDIN"),
                        MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                        {CommonMsgInterface.OK_BUTTON,
                           CommonMsgInterface.CANCEL_BUTTON});
                     // As on the diskette path, a null button counts as Cancel and leaves the
                     // dialog open.
                     if (button != null
                        && button.equals(CommonMsgInterface.OK_BUTTON))
                     {
                        // Put up the 'busy' dialog while data is being written
                        // to DVD
                        showBusyDialog(new LocalizableText(BaseTextBundle
                           .getBundleName(), TSD_BUSY_TITLE),
                           new LocalizableText(BaseTextBundle.getBundleName(),
                              TSD_BUSY_COPY_TEXT));
                        busyDialogVisible = true;
                        try
                        {
                           TsdWriteDisk tsdWrite = new TsdWriteDisk();
                           tsdWrite.write(MediaServices.MEDIA_DVDRAM, tsdSendData);
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Completion message
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDDSKOK"),
                              MsgType.INFORMATION_MESSAGE,
                              new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                        } catch (TsdMediaNotReadyException e)
                        {
                           Trace.trace(TRACE_MASKF, "Diskette not ready exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Put up DVD not ready message
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDDVDRY"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (TsdMediaWriteProtectedException e)
                        {
                           Trace.trace(TRACE_MASKF, "Diskette write protect exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Put up write protect message
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDDVDPR"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (TsdRetrieveDataException e)
                        {
                           Trace.trace(TRACE_MASKF, "Retrieve data exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Error retrieving data for DVD
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDERR02"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                        } catch (TsdCopyDataException e)
                        {
                           Trace.trace(TRACE_MASKF, "Diskette copy exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Data copy exception
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDERR03"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (TsdNoSpaceException e)
                        {
                           // Unlike the diskette path, a no-space failure here adds no second
                           // message, even when doingLogs is set.
                           Trace.trace(TRACE_MASKF, "Not enough space exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Message, no room for data on DVD
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDSPACE"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (TsdMediaInUseException e)
                        {
                           Trace.trace(TRACE_MASKF, "Media in use exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Put up media in use message
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDINUSE"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (TsdMediaLabelException e)
                        {
                           Trace.trace(TRACE_MASKF, "Media label exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Put up media label message
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDLABEL"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                           // Set dontChange flag so dialog remains on screen
                           dontChange = true;
                        } catch (HException e)
                        {
                           Trace.trace(TRACE_MASKF, "Internal error exception");
                           // Destroy the 'busy' dialog
                           busyDialogVisible = false;
                           destroyBusyDialog();
                           // Internal error, display exception
                           new FrameworkLog(logInfo,
                              (short) 20584, e).log();
                           showMessageBox(true, new LocalizableText(
                              BaseTextBundle.getBundleName(), TSD_TASK_TITLE),
                              new BaseMessageText("TSDERR01"),
                              MsgType.INFORMATION_MESSAGE, new LocalizableText[]
                              {CommonMsgInterface.OK_BUTTON});
                        }
                     } else
                     {
                        // User cancelled, set 'dontChange' flag so dialog
                        // remains on screen
                        dontChange = true;
                     }
                  }
               }
               // Check if the task should be closed
               if (!dontChange)
               {
                  // Close the task
                  response.terminate();
               } else
               {
                  // Do nothing
                  response.noAction();
               }
            } else
            {
               // Do nothing, any other than commit action
               response.noAction();
            }
         }
      } catch (Exception e)
      {
         // Any exception from the request handling is wrapped once, logged, and rethrown. The
         // finally block still runs first to take down a busy dialog that is still showing.
         TaskletException texc = new TaskletException(e);
         new FrameworkLog(logInfo, (short) 20579, texc).log();
         throw texc;
      } finally
      {
         // Destroy the busy dialog if it's up
         if (busyDialogVisible)
         {
            // The flag is still true only when an exception escaped after a busy dialog was shown
            // and before its handler cleared the flag.
            destroyBusyDialog();
         }
      }
      Trace.trace(TRACE_MASKT, "<-- service()");
   }

   /**
    * Logs any exceptions that get posted at a higher level. The original stack
    * trace is written to the log.
    * 
    * @param throwable Exception to log
    */
   public void logException(Throwable throwable)
   {
      Trace.trace(TRACE_MASKT, "--> logException(" + throwable + ")");
      // This logs under its own error id, separate from the ids used inside service and initData.
      new FrameworkLog(logInfo, (short) 20580, throwable).log();
      Trace.trace(TRACE_MASKT, "<-- logException()");
   }

   /**
    * Logs exception. Also writes to the trace log.
    * 
    * @param msg Exception message string to log
    * @param t Throwable on which stack trace is acquired for logging
    * @param errorId The id of the exception
    */
   private static void logError(String msg, Throwable t, short errorId) {
      // The message is always traced, and the throwable is traced too when given.
      Trace.trace(TRACE_MASKF, msg);
      if (t != null) {
         Trace.trace(TRACE_MASKF, t);
      }
      FrameworkLog errLog;
      // With no throwable, the log entry is built from the error id alone, and the message is
      // still added below.
      if (t != null) {
         errLog = new FrameworkLog(logInfo, errorId, t);
      } else {
         errLog = new FrameworkLog(logInfo, errorId);
      }
      errLog.add(msg);
      errLog.log();
   }   
}
