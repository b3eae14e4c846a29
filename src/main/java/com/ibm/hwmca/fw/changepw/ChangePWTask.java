package com.ibm.hwmca.fw.changepw;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionListener;
import com.ibm.hwmca.fw.servlet.util.ServletRuntime;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.PasswordValidation;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This task allows the current user to change their password.  There are
 * two ways to invoke this task:
 * <ol>
 * <li> The "Change Password" task, which provides a form prompting
 *      for the user's current password and the new password.
 * <li> The forced form, selected by the "mode" parameter.
 *      In this case, the current password is not checked
 *      and at the end the user is redirected back to the connect servlet.
 * </ol>
 *
 */
public class ChangePWTask extends PresentationTask implements PmDataBean, ModelActionListener {

    //------------------------------------------------------------------------
    // Constants
    //------------------------------------------------------------------------
    private static final String TRACE_MASKT = "XCPWTSKT";
    
    private static final String RESOURCE_BUNDLE =
            "com.ibm.hwmca.fw.changepw.res.changepw";
    private static final String MANAGER_SERVICE_TASKLET =
            "com.ibm.hwmca.fw.changepw.PWManagerService";
    
    /** Indicates that a problem performing the task has occurred. */
    public static final short CLIENT_RUN_ERROR = 1;
    

    //------------------------------------------------------------------------
    // Member variables
    //------------------------------------------------------------------------
    
    /** Indicates whether this is the forced form of the dialog */
    private boolean forced;
    
    /** Indicates whether the user has finished interacting with the task */
    private boolean taskCompleted;
    
    /** The panel model for the main task UI */
    protected PanelModel mainPanelModel;
    
    /** Determines whether strict password rules apply to this user */
    protected boolean strictPasswordRules;
    
    /** Determines whether passwords are case sensitive for this user */
    protected boolean pwIsCaseSensitive;
    
    /** Indicates whether the user has service role */
    protected boolean userIsServiceRole;
    
    /** The current password entered on the form */
    protected String currentPW = "";
    
    /** The new password entered on the form */
    protected String newPW = "";
    
    /** The new password confirmation entered on the form */
    protected String confirmNewPW = "";
    
    /** Reference to the password manager service tasklet */
    protected Client managerService;
    
    //------------------------------------------------------------------------
    // Methods
    //------------------------------------------------------------------------
    
    /**
     * Constructor.
     *
     * @param   parms   The PresentationTaskParms associated with this task.
     */
    public ChangePWTask(PresentationTaskParms parms) {
        super(parms);
        
        // PresenationTaskParms includes a "mode" attribute that indicates
        // whether this is the forced change dialog.
        String mode = (String) getParms().getData("mode");
        // Compared case-insensitively. A missing mode or any other value selects the normal form.
        forced = mode != null && mode.equalsIgnoreCase("forced");
    }
    
    //------------------------------------------------------------------------
    // Inherited methods
    //------------------------------------------------------------------------
    
    /**
     * Start the task. Starts the password manager service tasklet, shows the
     * main panel and does not return until the user has finished with it.
     *
     * @return  always null.
     *
     * @exception   Exception   An error has occurred with the process of this
     *      task that prevents success.
     */
    protected Object runTask() throws Exception {

        // For the forced change form, the task portal is not refreshed and
        // runs in embedded mode.
        if (forced) {
            getPanelModelTaskPortal().setRefreshEnabled(false);  
            
            // Set this PanelModelTaskPortal to run in embedded mode.
            getPanelModelTaskPortal().setEmbedded(true);
        }
        
        // The finally block ends the tasklet even if init, getUserInfo or the panel throws.
        // showMainPanel blocks until the user is finished, so the tasklet stays alive for every
        // password check and change.
        try {
            // Create a tasklet process for working with the user's password
            managerService = new Client(MANAGER_SERVICE_TASKLET, null);
            // Must come before getUserInfo, because every request goes through this client.
            managerService.init();
            
            // Get user-related info that we'll need.
            getUserInfo();
            
            // Render the panel.
            showMainPanel();
        }
        finally {
            // End the tasklet.
            if (managerService != null) {
                managerService.terminate();
            }
        }
        return null;
    }
    
    //------------------------------------------------------------------------
    // Public/protected methods
    //------------------------------------------------------------------------
   
    /**
     * Renders the main task UI.
     */
    protected void showMainPanel() {

        // The listener is attached before rendering, so button clicks on the rendered panel reach
        // actionPerformed.
        mainPanelModel = new PanelModel(
            "com.ibm.hwmca.fw.changepw.res.main", RESOURCE_BUNDLE,
            this, getHMCSession().getUserContext().getLocales());
        mainPanelModel.addModelActionListener(this);
    
        // Render the panel.
        mainPanelModel.render();

        // Wait for the user to complete their interaction.
        waitForTaskToFinish();
    }
    
    /**
     * {@inheritDoc}
     */
    public void logException(Throwable throwable) {
        FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
                (byte) 85, "ChangePWTask");
        new FrameworkLog(logInfo, CLIENT_RUN_ERROR, throwable).log();
    }
    
    /**
     * {@inheritDoc}
     */
    protected void forceTermination(String reason) {
        // Terminate the task.  For the forced change task, we redirect back to
        // the servlet but indicating that the password was not changed.
        setCompletionInfo("changedpw=no");
    }
    
    /**
     * Process the Ok button click on either form of the dialog.
     */
    protected void processOK() {
        
        // Before processing the password change, we perform the following
        // checks against what the user has entered.  If any of them fail, we
        // prompt the user to try again.
        // 1) If not forced, then a current password must be specified.
        // 2) New passwords must be entered in both new and confirm text boxes.
        // 3) The new and confirmation passwords must match according to
        //    the case sensitivity rules for the user.
        // 4) If not forced, the current password must match.
        // 5) The password must validate to the specified strict/non-strict rules.
        // 6) For non-strict passwords, the new password must be unique as
        //    compared to the old one.
        
        // If the current password was not entered, display an error.
        if (!forced && (currentPW == null || currentPW.length() == 0)) {
            // The checks are ordered so that the cheap local tests run first. The tasklet round
            // trip in isPasswordCorrect happens only once all fields are filled in and the new
            // passwords match. Every error path leaves the task open so the user can retry.
            showErrorMessage("incorrectInputTitle", "mustEnterCurrentPW");
            
        // Otherwise, if the new passwords were not entered, we prompt for 
        // that information.
        } else if (newPW == null || newPW.length() == 0 ||
                confirmNewPW == null || confirmNewPW.length() == 0) {
            
            showErrorMessage("incorrectInputTitle", "mustEnterNewPWs");

        // Otherwise, if the new passwords are not the same, display an error.
        // Notice that comparisons are either case-sensitive or case-insensitive
        // depending on what the user's password rules require.
        } else if (((pwIsCaseSensitive) ? 
                newPW.equals(confirmNewPW) :
                newPW.equalsIgnoreCase(confirmNewPW)) == false) {
            
            showErrorMessage("incorrectInputTitle", "pwsDontMatch");

        // Otherwise, if this is not the forced form, we need to
        // check whether the current password matches.
        }  else if (!forced && !isPasswordCorrect(currentPW)) {
            // The forced form never checks the current password.
            showErrorMessage("incorrectInputTitle", "pwIsWrong");

        } else {
            // If strict password checking is turned on, validate the
            // new password.
            if (strictPasswordRules) {
                // The validator has already shown its own message. Returning without
                // setCompletionInfo keeps the dialog open.
                if (!PasswordValidation.isPasswordValid(newPW)) {
                    // The error was already reported by the above call.
                    return;
                }
                
            // Otherwise, we need to use the non-strict password validation rules.
            } else {
                if (!PasswordValidation.isNonStrictPasswordValid(newPW)) {
                    // The above call reports the error.
                    return;
                }
                
                // Verify that the password is new since for non-strict rules the
                // password must be different than the current.
                if (isPasswordCorrect(newPW)) {
                    // For non-strict rules, the new password counts as "correct" only if it equals
                    // the current one. The strict path does not make this comparison.
                    showErrorMessage("incorrectInputTitle", "pwIsNotNew");
                    return;
                }
            }

            // Now that we have verified the password fits our requirements,
            // go ahead and change the user's password.
            setPassword(newPW);

            // Inform the user we're done.
            try {
                LocalizableText[] buttons = { CommonMsgInterface.OK_BUTTON };
                LocalizableText title = new LocalizableText(RESOURCE_BUNDLE, "pwIsChangedTitle");

                // If the userIsServiceRole is true, then we add an
                // additional message.
                MessageText[] messages = 
                    new MessageText[(userIsServiceRole) ? 2 : 1];
                
                // The array length is 2 only for service-role users, so index 1 is written only in
                // that case.
                messages[0] = new MessageText(RESOURCE_BUNDLE, "pwIsChangedMessage");
                
                if (userIsServiceRole) {
                    messages[1] = new BaseMessageText("ADM0028");
                }
                CommonMsgApp.showMessageBox(null, title, messages, null,
                        MsgType.INFORMATION_MESSAGE, buttons);
                
            } catch (HException e) {
                // The password is already changed at this point, so a failure to show the
                // confirmation is only traced. Completion is still reported as "yes".
                Trace.trace(TRACE_MASKT, "Ignoring exception rendering password change message");
                Trace.trace(TRACE_MASKT, e);
            }
            
            // The task completed somewhat successfully, so end it 
            // indicating success for the form flavor.
            setCompletionInfo("changedpw=yes");
        }
    }
    
    /**
     * Process the Cancel button on either form of the dialog.
     */
    protected void processCancel() {
        // If the user cancels the task, terminate the task.  Again,
        // we redirect back to the servlet but set the indicator so
        // that the system knows the user did not change their password.
        setCompletionInfo("changedpw=no");
    }

    //------------------------------------------------------------------------
    // Implement ModelActionListener methods
    //------------------------------------------------------------------------

    /**
     * Implement <code>ModelActionListener</code> method
     * @param event <code>ModelActionEvent</code>
     */
    public void actionPerformed(ModelActionEvent event) {

        // Get the command of the button that was clicked.
        String command = event.getActionCommand();
        
        Trace.trace(TRACE_MASKT, "Processing ChangePW action command \"" +
            command + "\".");
        
        // The commands are compared case-sensitively. Any other command is ignored, and the task
        // keeps waiting.
        if (command.equals("ok")) {
            processOK();
            
        } else if (command.equals("cancel")) {
            processCancel();
        }
    }

    //------------------------------------------------------------------------
    // Protected methods
    //------------------------------------------------------------------------
    
    /**
     * Blocks the client until the user has completed their interaction
     * with the UI.
     */
    private synchronized void waitForTaskToFinish() {
        
        // Wait for a notification that the user has completed the form.
        // Loop until the completion flag is set.
        Trace.trace(TRACE_MASKT, "ChangePW waiting for user to close the task.");
        // The loop re-checks the flag after every wakeup. Interrupts are swallowed, so only
        // setCompletionInfo ends the wait.
        while (taskCompleted == false) {
            try {
                wait();
            }
            catch (InterruptedException e) {
            }
        }
    }
    
    /**
     * Called from processOK, processCancel, and forceTermination to perform
     * the steps needed to wrap up the flavor of the task.  For forced change,
     * this will setup the redirect URL.
     */
    protected void setCompletionInfo(String parms) {
        // For the forced change task, the redirect URL will be the connect
        // URL under the HMC context path with the given query arguments.
        if (forced) {
            // For example, a context path "/hmc" with parms "changedpw=no" gives
            // "/hmc/connect?changedpw=no".
            String redirectURL = 
                new StringBuffer().append(ServletRuntime.getRuntime().getHMCContextPath())
                .append("/connect?").append(parms).toString();

            Trace.trace(TRACE_MASKT, "Setting redirect URL to: " + redirectURL);
            getPanelModelTaskPortal().setRedirectURL(redirectURL);
        }
        
        // Close the panel and release all the resources used by the PanelModel.
        mainPanelModel.dispose();
        
        // A notification is sent upon completion so that the task waiting
        // for the dialog to close gets unblocked and finishes its processing.
        synchronized(this) {
            // The flag is set while holding the same monitor that waitForTaskToFinish waits on, so
            // the waiter sees the change. notify() is enough because only the runTask thread
            // waits.
            taskCompleted = true;
            notify();
        }
    }
    
    /**
     * Determines whether the user has been configured with strict password
     * checking rules and whether passwords are case sensitive. This is called
     * once at startup.
     */
    protected void getUserInfo() throws TaskletException {
        TaskletRequest request = new TaskletRequest();
        request.setData("operation", "getUserInfo");
        
        // Request the info and save it in a member variable. These attributes
        // of the user cannot change for the duration of this task.
        TaskletResponse response = managerService.request(request);
        // Each key must hold a Boolean. A missing key throws NullPointerException here, and a
        // value of another type throws ClassCastException. The values are read once and not
        // refreshed during the task.
        this.strictPasswordRules = 
            ((Boolean) response.getData("strictRules")).booleanValue();
        this.pwIsCaseSensitive = 
            ((Boolean) response.getData("pwCaseSensitive")).booleanValue();
        this.userIsServiceRole = 
            ((Boolean) response.getData("userIsServiceRole")).booleanValue();
        
        Trace.trace(TRACE_MASKT, "User strict password checking rules == " + this.strictPasswordRules);
        Trace.trace(TRACE_MASKT, "User password case sensitivity == " + this.pwIsCaseSensitive);
        Trace.trace(TRACE_MASKT, "User is service role == " + this.userIsServiceRole);
    }
    
    /**
     * Determines whether the specified password is correct for the logged in user.
     */
    protected boolean isPasswordCorrect(String password) {
        
        try {
            TaskletRequest request = new TaskletRequest();
            request.setData("operation", "isPasswordCorrect");
            request.setData("password", password);
            TaskletResponse response = managerService.request(request);
            // Same rule as in getUserInfo: "correct" must be a non-null Boolean.
            boolean result = ((Boolean) response.getData("correct")).booleanValue();

            Trace.trace(TRACE_MASKT, "Submitted password is " + 
                    (result ? "" : "not ") + "correct.");
            
            return result;
            
        } catch (TaskletException e) {
            // Wrapped as unchecked so callers such as processOK need no throws clause. The
            // exception ends processOK before any message or completion.
            throw new RuntimeException("Error checking password", e);
        }
    }
    
    /**
     * Sets the specified password for the logged in user.
     */
    protected void setPassword(String password) {
        
        try {
            TaskletRequest request = new TaskletRequest();
            request.setData("operation", "setPassword");
            request.setData("password", password);
            managerService.request(request);
            Trace.trace(TRACE_MASKT, "Password was changed.");
                        
        } catch (TaskletException e) {
            // A failed change propagates out of processOK, skipping both the success message and
            // setCompletionInfo.
            throw new RuntimeException("Error setting password", e);
        }
    }
    
    /**
     * Shows an error message with no parameter substitution. The message is
     * always shown with the Error icon.
     *
     * @param   titleKey    The key of the dialog's title.
     * @param   messageKey  The key of the message in the dialog.
     */
    protected void showErrorMessage(String titleKey, String messageKey) {
        // A null args value means no parameter substitution.
        showErrorMessage(titleKey, messageKey, null);
    }
    
    /**
     * Shows an error message with parameter substitution. The message is always
     * shown with the Error icon.
     *
     * @param   titleKey    The key of the dialog's title.
     * @param   messageKey  The key of the message in the dialog.
     * @param   args        An <code>Object</code> array containing parameters
     */
    protected void showErrorMessage(String titleKey, String messageKey,
            Object[] args) {
        
        try {
            LocalizableText[] buttons = { CommonMsgInterface.OK_BUTTON };
            LocalizableText title = new LocalizableText(RESOURCE_BUNDLE, titleKey);
            MessageText message = new MessageText(RESOURCE_BUNDLE, messageKey, args);
            
            CommonMsgApp.showMessageBox(null, title, message, MsgType.ERROR_MESSAGE, buttons);
            
        } catch (HException e) {
            // Note: Don't display a message about not being able to display a
            // message.  Nothing else to be done..
            Trace.trace(TRACE_MASKT, "Ignoring exception rendering error message with key==" + messageKey);
            // Failures are only traced, and the task continues waiting for the user.
            Trace.trace(TRACE_MASKT, e);
        }
    }

    //------------------------------------------------------------------------
    // PmDataBean implementation
    //------------------------------------------------------------------------
    /**
     * Determines if this change password operation is for the
     * "change password forced" variant.
     * 
     * @return  true if this task is the "change password forced" variant.
     */
    public boolean isForcedChange() {
        return forced;
    }

    /**
     * Determines if this change password operation is to be validated against
     * the stricter validation requirements.
     * 
     * @return   true if the strict validation mode is in effect.
     */
    public boolean isStrictChecking() {
        return strictPasswordRules;
    }
    
    /**
     * Sets the current password entered on the form
     */
    public void setCurrentPW(String pw) {
        // The fields start as "". processOK treats null the same as empty.
        this.currentPW = pw;
    }
    
    /**
     * Gets the current password entered on the form
     */
    public String getCurrentPW() {
        return currentPW;
    }

    /**
     * Sets the new password entered on the form
     */
    public void setNewPW(String pw) {
        this.newPW = pw;
    }
    
    /**
     * Gets the new password entered on the form
     */
    public String getNewPW() {
        return newPW;
    }

    /**
     * Sets the new password confirmation entered on the form
     */
    public void setConfirmNewPW(String pw) {
        this.confirmNewPW = pw;
    }
    
    /**
     * Gets the new password confirmation entered on the form
     */
    public String getConfirmNewPW() {
        return confirmNewPW;
    }
}
