/*
 * Serves the save/restore panel's requests. On the initial request it creates the SaveRestoreUtil
 * and the bean, loads the bean from the util's descriptor data and shows the panel. Later requests
 * are dispatched on the event name set by the bean. Save and restore run only after a Yes answer,
 * and restore is replaced by a warning when restoreItemsWarningCheck reports one. The mode items
 * either leave the panel as is or redirect to the cloning tasklet, the configure item opens the
 * settings as a modal child, and message events show a message box. A disposed or canceled request
 * terminates the tasklet.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Save Restore panel tasklet 
 */
public class SaveRestoreTasklet extends PanelTasklet 
   implements SaveRestoreConstants, SaveRestoreErrorIds
{        
   // tracing
   private final static String TRACE_MASKT = "XSRDAPPT";
   private final static String TRACE_MASKF = "XSRDAPPF";
   private final static String TRACE_MASKD = "XSRDAPPD";

   // logging
   private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
      (byte) 37, 
      "SaveRestCustData");
 
   /**
    * Set only on the initial request and used by every later event, so events depend on the
    * initial request having run first.
    */
   private SaveRestoreUtil saveRestoreUtil;
      
   public void logException(Throwable throwable)
   {
      // Logged with code 1, the value of SAVEREST_TASKLET_MAIN_ERROR.
      new FrameworkLog(_logInfo, (short) 1, 
         throwable).log();
   }

   public void service(PanelTaskletRequest request, 
                       PanelTaskletResponse response)
      throws TaskletException
   {
      Trace.trace(TRACE_MASKT,"-> SaveRestoreTasklet.service()");

      // Initial request, event request, or dispose/cancel.
      if (request.isInitialRequest()) 
      {
         // Create the user task bean needed to render the page.
         Trace.trace(TRACE_MASKT,"-> SaveRestoreTasklet.init()");

         // Create a new SaveRestoreUtil to do the work.
         saveRestoreUtil = new SaveRestoreUtil();

         // Create the Java Bean for the panel.
         SaveRestoreBean bean = new SaveRestoreBean();
         bean.setBeanName(BEAN_NAME);
         
         // Load the descriptors into the Bean 
         String[][] info = saveRestoreUtil.getItemDescriptorRawData();

         // info[0] supplies the item keys and info[1] the matching titles, index for index.
         bean.setItemDescriptorInfo(info[0], info[1]);

         // Update the PresentationTasklet to display the initialized panel.
         response.replace(RES_FILE, PANEL_NAME, bean);

         Trace.trace(TRACE_MASKT,"<- SaveRestoreTasklet.init()");            
      }
      // If it is neither an initial request, nor a disposed or cancel,
      else if (!request.isDisposed() && !request.isCanceled())
      {
         // The action handlers set information in the request that allows the Tasklet
         // to know what kind of event it may be dealing with.
         String command = (String)request.getData(TASKLET_EVENT_NAME);

         Trace.trace(TRACE_MASKF,"SaveRestoreTasklet.service: " + command);

         // Other data that that has been placed in the request by the action 
         // handlers.
         String[] selectedItems = (String[])
            request.getData(TASKLET_SELECTED_ITEMS_NAME);
         // Present only for save and restore events; other events leave this and selectedItems
         // null.
         String fileName = (String) 
            request.getData(TASKLET_FILE_NAME);

         if (command.equals(SAVE_BUTTON))
         {
            try
            {
               // Nothing is saved unless the user answers Yes; the done message appears only after
               // saveItems returns without an HException.
               if (messageBoxYesNo(QUES_SAVE_MSG, null))
               {
                  saveRestoreUtil.saveItems(selectedItems, fileName);
                  messageBoxOK(SAVE_DONE_MSG, new String[] {fileName});
               }
            }
            catch (HException he)
            {
               Trace.trace(TRACE_MASKF,"Exception in save");
               messageBoxOK(SAVE_ERROR_MSG, null);
            }
            
            // The AUI did not change the display.
            response.noAction();
         }
         else if (command.equals(RESTORE_BUTTON))
         {
            // When the check reports a problem, only the warning box is shown and restoreItems is
            // not called.
            if (saveRestoreUtil.restoreItemsWarningCheck(
               selectedItems))
            {
               showMessageBox(true,
                  new  BaseMessageTitle(DATA_REP_WARN_TITLE),
                  new BaseMessageText(DATA_REP_WARN), null, null);
            }
            else
            {
               try
               {
                  if (messageBoxYesNo(QUES_RESTORE_MSG, null))
                  {
                     saveRestoreUtil.restoreItems(selectedItems, fileName);
                     messageBoxOK(RESTORE_DONE_MSG, new String[] {fileName});
                  }
               }
               catch (HException he)
               {              
                  Trace.trace(TRACE_MASKF,"Exception in restore");
                  messageBoxOK(RESTORE_ERROR_MSG, null);
               }
            }
         
            // The AUI did not change the display.
            response.noAction();
         }
         // Task Menu mode items
         else if (command.equals(LOCAL_MODE_ITEM)) 
         {
            response.noAction();
         }
         else if (command.equals(NETWORK_MODE_ITEM)) 
         {
            // Hands the same task parameters to the cloning tasklet, replacing this panel.
            response.redirect("com.ibm.hwmca.base.saverest.cloning.CloningTasklet", null, presentationTaskParms, null);
         }
         else if (command.equals(CONFIGURE_ITEM)) 
         {
            response.openModalChild(new DisplayAreaDescriptorDelegate(
               "com.ibm.hwmca.base.saverest.cloning.CloningSettingsTasklet",
               null));
         }
         else if (command.equals(SHOW_MESSAGE))
         {
            // Get the message id and arguments from the request.
            String msgid = (String) request.getData(SHOW_MESSAGE);

            if (msgid == null)
            {
               response.error(new LocalizableText(
                  "Unknown state!  No message to display"), command);
            }
            else
            {
               // Substitutions come from the key "showMessage_args"; when it is absent, args is
               // null and the message is shown without substitutions.
               String[] args = (String[]) request.getData(SHOW_MESSAGE + "_args");
               messageBoxOK(msgid, args);

               // The AUI did not change the display.
               response.noAction();
            }
         }
         else
         {
            Trace.trace(TRACE_MASKF,"Unknown state!");
            Trace.trace(TRACE_MASKF,"Command: " + command);

            // Any event name not matched above is reported as an error rather than ignored.
            response.error(new LocalizableText(
               "Unknown state!"), command);       
         }
      }
      else
      {
         // Trace out.
         Trace.trace(TRACE_MASKT,"Terminating the tasklet");

         // Reached for disposed or canceled requests.
         response.terminate();
      }
   }   
   
   /**
    * Builds the message from MSG_FILE with the given substitutions and shows it modally, titled
    * with the task's unlocalized name, with an OK button only.
    */
   void messageBoxOK(String message, String[] subst) 
      throws TaskletException
   {
      Trace.trace(TRACE_MASKF,"-> SaveRestoreTasklet.messageBoxOK(" + 
         message + "," + subst + ")");  
      
      MessageText mt = new MessageText(MSG_FILE, message, subst);
      
      showMessageBox(true, presentationTaskParms.getUIInfo().getUnlocalizedName(), 
         new MessageText[] {mt}, mt.getMsgId(), mt.getMsgType(),
         new LocalizableText[] {
            new LocalizableText("com/ibm/hwmca/fw/res/common", "button.ok") } );

      Trace.trace(TRACE_MASKF,"<- SaveRestoreTasklet.messageBoxOK()");         
   }
   
   boolean messageBoxYesNo(String message, String[] subst)
      throws TaskletException
   {
      Trace.trace(TRACE_MASKF,"-> SaveRestoreTasklet.messageBoxYesNo(" + 
         message + "," + subst + ")");  
      
      MessageText mt = new MessageText(MSG_FILE, message, subst);
      
      LocalizableText ans = showMessageBox(true, 
         presentationTaskParms.getUIInfo().getUnlocalizedName(), 
         new MessageText[] {mt},
         mt.getMsgId(), 
         mt.getMsgType(),
         new LocalizableText[] {
            new LocalizableText("com/ibm/hwmca/fw/res/common", 
               "button.yes"),
            new LocalizableText("com/ibm/hwmca/fw/res/common", 
               "button.no") } );
      
      // Starts as true, so any answer other than No or null counts as Yes.
      boolean bAns = true;
      if (ans == null || ans.equals(new LocalizableText(
          "com/ibm/hwmca/fw/res/common", "button.no")))
      {
         bAns = false;
      }

      Trace.trace(TRACE_MASKF,"<- SaveRestoreTasklet.messageBoxYesNo(" + 
         bAns + ")");  
      return bAns;
   }
}
