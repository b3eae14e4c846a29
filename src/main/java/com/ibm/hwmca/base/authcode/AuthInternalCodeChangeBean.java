/*
 * Holds the state of the authorize-internal-code-change panel and reacts to its buttons. The
 * tasklet seeds initialAuthorizeDisabled with the current setting, and prepare copies it into
 * m_bNotAllowInstallToggle, which backs the NotAllowInstallToggle element. panelAction compares
 * the two values to decide whether Cancel needs a confirmation. On Save it posts the edited value
 * to the tasklet as RequestDisable, and on Reset it copies the initial value back. An unexpected
 * exception is logged, and a Terminate request is posted so the tasklet ends.
 */
package com.ibm.hwmca.base.authcode;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class AuthInternalCodeChangeBean extends PanelBean 
                                        implements AuthInternalCodeChangeErrorIds
{
   //------------------------------------------------------------------------
   // Trace statics
   //------------------------------------------------------------------------
   private static final String TRACE_MASKT = "XMCMACMT";
   private static final String TRACE_MASKF = "XMCMACMF";
   private static final String TRACE_MASKD = "XMCMACMD";

   //-------------------------------------------------------------------------
   // Panel data.
   // -------------------------------------------------------------------------
   private boolean initialAuthorizeDisabled;
   /**
    * Current toggle value. True is sent to the tasklet as a disable request, and a value that
    * differs from initialAuthorizeDisabled is what counts as a user change.
    */
   private boolean m_bNotAllowInstallToggle;

   //------------------------------------------------------------------------
   // Bean constructor with bean name argument, calls super and saves name
   //------------------------------------------------------------------------
   public AuthInternalCodeChangeBean(String str)
   {
      super();
      Trace.trace(TRACE_MASKT, "<> AuthInternalCodeChangeBean() ctor");

      // The tasklet passes AUTHCODE_PANEL here, the same id it uses to replace and later dispose
      // the panel.
      setBeanName(str);

   } // end constructor

   public boolean isInitialAuthorizeDisabled() 
   {
      return initialAuthorizeDisabled;
   }
	    
   /**
    * Read on Save to build the RequestDisable value posted to the tasklet.
    */
   public boolean isNotAllowInstallToggle() 
   {
      return m_bNotAllowInstallToggle;
   }
	        
   /**
    * Set by the tasklet from the current updating-disabled state before the panel is shown;
    * prepare depends on this value already being in place.
    */
   public void setInitialAuthorizeDisabled(boolean bln) 
   {
      initialAuthorizeDisabled = bln;
   }
	    
   public void setNotAllowInstallToggle(boolean bln) 
   {
      m_bNotAllowInstallToggle = bln;
   }

   //------------------------------------------------------------------------
   // -------------------------
   // AuthInternalCodeChangeBean
   // -------------------------
   public void verifyChanges()
   {
      // No validation is done here, so both toggle values are accepted as entered.
      Trace.trace(TRACE_MASKT, "<> AuthInternalCodeChangeBean.verifyChanges()");
   }

   //------------------------------------------------------------------------
   // -------------------------
   // AuthInternalCodeChangeBean
   // -------------------------
   public void save()
   {

   }

   //------------------------------------------------------------------------
   // -------------------------
   // AuthInternalCodeChangeBean
   // -------------------------
   public void load()
   {
      Trace.trace(TRACE_MASKT, "-> AuthInternalCodeChangeBean.load()");

      // Any later call to prepare overwrites this with initialAuthorizeDisabled, so this false is
      // only the starting default.
      m_bNotAllowInstallToggle = false;

      Trace.trace(TRACE_MASKT, "<- AuthInternalCodeChangeBean.load()");

   } // End load
   
   //------------------------------------------------------------------------
   // -------------------------
   // AuthInternalCodeChangeBean
   // -------------------------
   public void prepare()
   {
      Trace.trace(TRACE_MASKT, "-> AuthInternalCodeChangeBean.prepare()");

      // Starting the toggle at the initial value means an untouched panel shows no change, and
      // Cancel then closes without a prompt.
      m_bNotAllowInstallToggle  = this.initialAuthorizeDisabled;
      if (!this.initialAuthorizeDisabled)
      {
         Trace.trace(TRACE_MASKF, "Authorize Internal Code Changes is inititally ENABLED");
      }
      else {
         Trace.trace(TRACE_MASKF, "Authorize Internal Code Changes is inititally DISABLED");
      }

      Trace.trace(TRACE_MASKT, "<- AuthInternalCodeChangeBean.prepare()");

   } // End prepare

   //------------------------------------------------------------------------
   // -------------------------
   // Process Panel Action
   // -------------------------
   public void panelAction(TaskActionEvent taskActionEvent)
   {
      try
      {
         String command = taskActionEvent.getActionCommand();
         // The event source is the UserTaskManager. It first stores the displayed toggle into the
         // bean, so every branch below reads the user's current choice. It also later refreshes
         // the element and owns the message box.
         UserTaskManager utm = (UserTaskManager) taskActionEvent.getSource();

         // --------------------------------------------
         // Ensure the objects state is stored before we take any actions.
         // --------------------------------------------
         utm.storeElement("NotAllowInstallToggle"); 
         
         // --------------------------------------------
         // Process the processing the panel command.
         // --------------------------------------------
         Trace.trace(TRACE_MASKT, "-> AuthInternalCodeChangeBean.panelAction() for command: [" +
			            command + "].");

         // The button id and the CANCEL command both take the same cancel path.
         if (command.equals("CancelButton") || command.equals ("CANCEL"))
         {
            Trace.trace(TRACE_MASKF, "doing cancel button processing");

            // Stays null unless the user answers No; a non-null value stops the cancel request
            // from being posted.
            IllegalUserDataException iuExc = null;

            // ------------------------------------------------------------------------
            // If the user changed the data on the panel, display yes/no message panel.
            // ------------------------------------------------------------------------
            if (m_bNotAllowInstallToggle != initialAuthorizeDisabled)
            {
               Trace.trace(TRACE_MASKF, "User changed the data.");

               LocalizableText authInternalCodeChangeTitle =
		  new LocalizableText(BaseTextBundle.getBundleName(),
				      "aicc.title");

               // Only Yes and No are offered, so the answer is one of these two texts.
               LocalizableText[] options =
		  { CommonMsgInterface.YES_BUTTON, CommonMsgInterface.NO_BUTTON };

               try
               {
                  // get user confirmation before continuing
                  Trace.trace(TRACE_MASKF, "Display message 'Data has changed, Are you sure you want to cancel?'");

                  // The returned option text is compared with NO_BUTTON; any other answer lets the
                  // cancel go ahead.
                  LocalizableText result =
		     CommonMsgApp.showMessageBox(utm,
						 authInternalCodeChangeTitle,
						 new BaseMessageText("AICC.CANCEL.CONFIRM.MSG"),
						 null, 
						 options);

                  // if(user selects No)
                  if (result.equals(CommonMsgInterface.NO_BUTTON))
                  {
                     // ---------------------------------------
                     // User chose not to cancel; keep the panel open.
                     // ---------------------------------------
                     String failName = "NotAllowInstallToggle";
                     // Marks the toggle as the failing element. The exception is thrown after the
                     // dialog block, so nothing is posted and the panel stays up.
                     iuExc = new IllegalUserDataException();
                     iuExc.setFailingElement(failName);
                  }
               }
               catch (HException exc)
               {
                  Trace.trace(TRACE_MASKF, "HException thrown by CommonMsgApp.");
                  // Rethrown to the outer catch, which logs it and posts Terminate.
                  throw exc;
               }
            }
            else {
               Trace.trace(TRACE_MASKD, "Handler: Panel data did not change.");
            }

            // do not want to break out of the panel if user cancelled the message dialog box
            if (iuExc != null)
            {
               throw iuExc;
            }

            // If no exception thrown, Cancel the panel
            PanelTaskletRequest panelRequest = new PanelTaskletRequest();
	     
            // The tasklet reads this event's element name and terminates when that name is
            // CancelButton.
            panelRequest.setData("event", (Object) taskActionEvent);

            postTaskletRequest(panelRequest);
            Trace.trace(TRACE_MASKF, "Post Cancel request");
         } 	        
         else if (command.equals("SaveButton"))
         {
            Trace.trace(TRACE_MASKF, "doing save button processing");
	     
            // Boxed because request data is stored as an Object; the tasklet casts it back to
            // Boolean. For example, a checked toggle sends TRUE, a disable request.
            Boolean requestDisable = new Boolean(isNotAllowInstallToggle());
             
            Trace.trace(TRACE_MASKF, "requestDisable =" + requestDisable);

            PanelTaskletRequest panelRequest = new PanelTaskletRequest();

            panelRequest.setData("event", (Object)taskActionEvent);    
            // RequestDisable is the key the tasklet reads for the Save action.
            panelRequest.setData("RequestDisable", requestDisable);

            postTaskletRequest(panelRequest);
         }
         else if (command.equals("ResetButton") )
         {
            Trace.trace(TRACE_MASKF, "doing reset button processing");

            // resets button simply resets data
            m_bNotAllowInstallToggle = initialAuthorizeDisabled;
            // Refreshing pushes the restored value back to the displayed element, which undoes the
            // store done at the top of this method.
            utm.refreshElement("NotAllowInstallToggle");
         }
	 
         Trace.trace(TRACE_MASKT, "<- AuthInternalCodeChangeBean.panelAction() for command: [" +
			               command + "].");
      }
      catch (IllegalUserDataException iuExc)
      {
         Trace.trace(TRACE_MASKF, "Do nothing, user decided not to cancel");
         // Rethrown unchanged, and this catch comes before the general one, so a No answer is
         // neither logged as an error nor turned into a Terminate.
         throw iuExc;
      }
      catch (Exception exc)
      {
         Trace.trace(TRACE_MASKT, "AuthInternalCodeChangeBean.panelAction exception: " +
		        exc);

         // Logged with the shared LOGINFO and the action-handler error id before the tasklet is
         // asked to end.
         new FrameworkLog(LOGINFO, AUTHCODE_ACTION_HANDLER_ERROR, exc).log();

         // ------------------------------------------
         // If an exception then terminate this tasklet because program execution probably cannot continue.
         // ------------------------------------------
         PanelTaskletRequest panelRequest = new PanelTaskletRequest();
         // Any request carrying Terminate skips the tasklet's event handling and lands in its
         // terminate branch.
         panelRequest.setData("Terminate", Boolean.TRUE);
         postTaskletRequest(panelRequest);
      } 
   
   } // Panel Action

} // End bean
