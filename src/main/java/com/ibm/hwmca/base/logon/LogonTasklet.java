package com.ibm.hwmca.base.logon;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.logon.LogonValidation;
import com.ibm.hwmca.fw.managed.HWMessagesExistProperty;
import com.ibm.hwmca.fw.managed.OSMessagesExistProperty;
import com.ibm.hwmca.fw.managed.StatusProperty;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.shutdown.ShutdownInProcessException;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

// This tasklet services the requests of the Logon panels.
public class LogonTasklet extends PanelTasklet 
    implements LogonConstants, LogonErrorIds, PropertyChangeListener {
  
  /**
   * TRACE_MASKT tags method entry and exit traces.
   */
  private static final String TRACE_MASKT = "XLGNTSKT";
  /**
   * TRACE_MASKF tags caught exceptions and the shutdown choice that was taken.
   */
  private static final String TRACE_MASKF = "XLGNTSKF";
  private static final String TRACE_MASKD = "XLGNTSKD";
  /**
   * Bundle that holds the LGN.* message keys shown by servicePassword.
   */
  private static final String LOGON_MESSAGES_FILENAME = 
      "com.ibm.hwmca.base.res.message";
  /**
   * One resource file holds all three panels. Every replace and openModalChild call pairs it with
   * a panel name that must equal the bean name set just before the call.
   */
  private static final String AUIML_FILE_NAME = 
      "com.ibm.hwmca.base.logon.res.LogonRes";
  
  // The following members represent the references to the 
  // ManagedPropertys that the LogonBean plans to observe.
  private StatusProperty statusProperty;
  /**
   * These three fields are assigned only when a PREPARE request arrives. The logon, password and
   * shutdown paths dereference them when removing listeners, so PREPARE must be serviced before
   * any of those paths runs.
   */
  private HWMessagesExistProperty	hwMessagesExistProperty;
  private OSMessagesExistProperty 	osMessagesExistProperty;
  // The following member is used during a logonService() invocation 
  // to hold whether the logon is local.
  private boolean logonIsLocal;
  // The following member is used during a logonService invocation
  // to hold the userid entered on the logon service request.
  private String userid;
    // Tasklet-wide timestamp
  private Long time;
  
  // This is the constructor for this class.
  public LogonTasklet() {
    Trace.trace(TRACE_MASKT, "<> LogonTasklet.LogonTasklet()");
  }
  
  // This is the inherited init() method that is called prior to the 
  // first service call to this tasklet.
  public void init() {
    Trace.trace(TRACE_MASKT, "<> LogonTasklet.init()");

  }
  
  // This is the inherited service() method that is called for each
  // service call from a BaseClient bean.  The name of the bean 
  // is passed in the PanelTaskletRequest object, along with any 
  // input data fields and it's service request name.
  public void service(PanelTaskletRequest request, 
      PanelTaskletResponse response)
      throws TaskletException {
    Trace.trace(TRACE_MASKT, "-> LogonTasklet.service(" +
        request + ", " + response + ")");
    
    
    // When the initial request is made to this tasklet, we will instantiate
    // the LogonBean and pass it into the response as a replacement bean.
    if (request.isInitialRequest()) {
      // Create the singularLogonBean class. 
      LogonBean logonBean = new LogonBean();
      // Set the BeanName for this singular instance of LogonBean.
      logonBean.setBeanName(LOGON_PANEL_NAME);
      // Report the replacement bean in the response
      response.replace	(
          AUIML_FILE_NAME,
          LOGON_PANEL_NAME,
          logonBean);		
          
    } else {
      // The request was made using the instance of this bean, determine
      // which panel the request was made from, and forward it to the 
      // appropriate service method.
      String source = (String)request.getData(SOURCE);
      // SOURCE picks the handler. A source that matches no branch gets no response call from this
      // method.
      if (source.equals(LOGON_PANEL_NAME)) {
        // The logon service was called.  Forward the request on to
        // the serviceLogon() method.
        serviceLogon(request, response);
      } else if (source.equals(PASSWORD_PANEL_NAME)) {
        // The password service was called.  Forward the request on to
        // the servicePassword() method.
        servicePassword(request, response);
      } else if (source.equals(SHUTDOWN_PANEL_NAME)) {
        // The shutdown service was called.  Forward the request on to
        // the serviceShutdown() method.
        serviceShutdown(request, response);
      } else if (source.equals(PREPARE)) {
    	// Get the StatusProperty singleton.
    	statusProperty = StatusProperty.getStatusProperty();
    	// Register with the mangedObject to listen for
    	// property change of the status property.
    	statusProperty.addStatusPropertyListener(this, true);
    	
    	// Get the HWMessagesExistProperty singleton.
    	hwMessagesExistProperty = HWMessagesExistProperty.getHWMessagesExistProperty();
    	// Register with the HWMessagesExistProperty to listen for
    	// property change of the hardware messages exist property.
    	hwMessagesExistProperty.addHWMessagesExistPropertyListener(this, true);	
    	
    	// Get the OSMessagesExistProperty singleton.
    	osMessagesExistProperty = OSMessagesExistProperty.getOSMessagesExistProperty();
    	// Register with the OSMessagesExistProperty to listen for
    	// property change of the operating system messages exist property.
    	osMessagesExistProperty.addOSMessagesExistPropertyListener(this, true);
        // Registration has nothing to show on the panel, so the response is noAction.
        response.noAction();
      } else if (source.equals(PROPERTY_CHANGE)) {
    	// This locks the same monitor as propertyChange, so forwarding one change cannot
    	// interleave with posting the next.
    	synchronized (this) {
		  // Upon Receiving a property change update from the 
		  // managed object, forward the response to the panel to
		  // be handled.
		  response.update(request);
    	}
      } else if (source.equals(CLEAR)) {
        // Upon Receiving the request to clear the panel after
        // a cancelled password change, forward the
        // response to the panel.
        response.update(request);
	  }
    }
    Trace.trace(TRACE_MASKT, "<- LogonTasklet.service()");
  }
 
  // This method services the logon user input request from the
  // logon dialog.
  //
  // Processing the "LogonButton" button:
  //		The successful logon is recorded and the request terminated.
  // Processing the "ChangePasswordButton" button:
  // 		A new ChangeHMCPasswordBean is created with the name of the
  //  		"ChangeHMCPasswordPanel" and then a open modal child
  //  		is called to bring up the Change Password dialog.
  //  Processing the "ShutdownCancelButton" button:
  //  Processing the "CancelButton" button:
  //		If the session is local, we'll bring up
  //			the Shutdown dialog.
  //		If the session is not local, we'll
  //			"terminate()" this request and exit.
  //
  // If the logon request succeeds, we will no longer need to 
  // monitor change control from the ManageObject, so we'll 
  // remove the listeners.
  public void serviceLogon(PanelTaskletRequest request, 
      PanelTaskletResponse response)
      throws TaskletException {
    Trace.trace(TRACE_MASKT, "-> LogonTasklet.serviceLogon(" +
        request + ", " + response + ")");
    
    // Get the event key that is included under the return context key.
    TaskActionEvent event = (TaskActionEvent) request.getData(EVENT);
    // CANCEL_BUTTON and LOGON_PANEL_CANCEL_BUTTON hold the same string, "CancelButton", so a
    // cancel event matches either constant.
    String elementName = event.getElementName();
    // Determine if this is a local logon?
    Boolean closedPlatform = (Boolean)request.getData(PLATFORM);
    // PLATFORM must carry a non-null Boolean, because unboxing a null throws. The result is kept
    // in a field so that servicePassword later applies the same locality when removing listeners.
    logonIsLocal = closedPlatform.booleanValue();
    
    // The password panel's request does not supply a userid. servicePassword relies on this stored
    // value, so a logon request must reach this tasklet before any password request. The User is
    // looked up here for every button, but only the change-password branch uses it.
    userid = (String)request.getData(USERID);
//  Check with user regarding password change requirements.
    User user = User.getUser(userid);
    
    // Order on success: record the successful logon, drop the listeners (local sessions only),
    // then terminate.
    if (elementName.equals(LOGON_PANEL_LOGON_BUTTON)) {
      
      // A Logon request has been made and the User has been validated,
      // so let's record that the sucessful logon request has been made.
      LogonValidation.GATE_KEEPER.recordSuccessfulLogonAttempt(userid);
      
      // The bean's job has come to a successful completion so remove the
      // monitoring for StatusProperty changes...
      if (logonIsLocal) {
    	// The bean's job has been terminated, so remove the
      	// monitoring for StatusProperty changes...
      	statusProperty.removeStatusPropertyListener(this);
      
      	// The bean's job has been terminated, so remove the
    	// monitoring for HWMessagesExistProperty changes...
      	hwMessagesExistProperty.removeHWMessagesExistPropertyListener(this);
      
      	// The bean's job has been terminated, so remove the
    	// monitoring for OSMessagesExistProperty changes...
      	osMessagesExistProperty.removeOSMessagesExistPropertyListener(this);
      }
      // Terminates after listener removal, so no further property changes are posted through this
      // tasklet.
      response.terminate();
        
    } else if (elementName.equals(CHANGE_PASSWORD_BUTTON)) {
      // A Change Password request has been made, so bring up the
      // Change Password dialog.
      ChangeHMCPasswordBean passwordBean = new ChangeHMCPasswordBean();
      passwordBean.setBeanName(PASSWORD_PANEL_NAME);
      // The strict-rules setting comes from the user named on the logon panel, not from the
      // password panel.
      passwordBean.setStrictRulesToggle(user.isPasswordRulesEnforced());
      // Report the child bean in the response
      response.openModalChild	(
          AUIML_FILE_NAME,
          PASSWORD_PANEL_NAME,
          passwordBean);
    } else if (elementName.equals(LOGON_PANEL_CANCEL_BUTTON) ||
        elementName.equals(LOGON_PANEL_SHUTDOWNCANCEL_BUTTON)) {
      // Only local sessions go through the confirm dialog. Remote sessions end here at once.
      if (logonIsLocal) {
        // A Cancel request has been made,  and the host is local so 
        // bring up the Shutdown widget...
        ConfirmCancelBean shutdownBean = new ConfirmCancelBean();
        // Set the BeanName for this instance of ConfirmCancelBean.
        shutdownBean.setBeanName(SHUTDOWN_PANEL_NAME);
        // Report the child bean in the response
        response.openModalChild	(
            AUIML_FILE_NAME,
            SHUTDOWN_PANEL_NAME,
            shutdownBean);		
      } else {
        // When NOT running locally, all we need to do is terminate.
        response.terminate();
      }
    }				
    Trace.trace(TRACE_MASKT, "<- LogonTasklet.serviceLogon()");
  }
  
  // This method services the password change request from the
  // password dialog.
  //
  // The userid entered onto the logon dialog has been preserved
  // and is used to process the password change.
  private void servicePassword(PanelTaskletRequest request, 
      PanelTaskletResponse response) 
      throws TaskletException {
    Trace.trace(TRACE_MASKT, "-> LogonTasklet.servicePassword(" +
        request + ", " + response + ")");
    
    // Get the event key that is included under the return context key.
    TaskActionEvent event = (TaskActionEvent) request.getData(EVENT);
    String elementName = event.getElementName();
    
    // The change button on the password panel uses the same ID as the one on the logon panel.
    // SOURCE, not the element name, tells the two apart. Cancel here posts CLEAR to the logon
    // panel and disposes only this child dialog.
    if (elementName.equals(CHANGE_PASSWORD_BUTTON)) {
      
      // A Change Password request has been made, so fetch the
      // new password entered by the user.
      String newPassword = (String)request.getData(NEW_PASSWORD);
      // Uses the userid stored by the last serviceLogon call.
      User user = User.getUser(userid);
      // On an invalid password nothing is recorded and noAction keeps the dialog open for another
      // try. On a valid one the steps run in order: set the password, record success, drop
      // listeners if local, show the message, then terminate.
      if (!user.isPasswordValid(newPassword)) {
		// The new password did not comply, tell the user to try again.
		showMessageBox(
			true, 
			new LocalizableText(
        		LOGON_MESSAGES_FILENAME,
        		"LGN.PASSWORD.CHANGE.FAILED.TITLE"),
			new MessageText(
        		LOGON_MESSAGES_FILENAME,
        		"LGN.PASSWORD.CHANGE.FAILED.TEXT"),
			null, null);
			
			// Return the tasklet response to no action.
			response.noAction();
      } else {
		// Set the new password.
		user.setPassword(newPassword);
      
		// A logon attempt has been successful...
		LogonValidation.GATE_KEEPER.recordSuccessfulLogonAttempt(userid);
	
		// The bean's job had come to a successful completion so remove the
		// monitoring for StatusProperty changes...
      	if (logonIsLocal) {
        	// The bean's job has been terminated, so remove the
    		// monitoring for StatusProperty changes...
    		statusProperty.removeStatusPropertyListener(this);
    	
   	  		// The bean's job has been terminated, so remove the
      		// monitoring for HWMessagesExistProperty changes...
      		hwMessagesExistProperty.removeHWMessagesExistPropertyListener(this);
      
      		// The bean's job has been terminated, so remove the
      		// monitoring for OSMessagesExistProperty changes...
      		osMessagesExistProperty.removeOSMessagesExistPropertyListener(this);
      	}
        
		// Let the user know that the password was successfully changed.
		showMessageBox(
			true, 
			new LocalizableText(
        		LOGON_MESSAGES_FILENAME,
        		"LGN.PASSWORD.CHANGE.SUCCESSFUL.TITLE"),
			new MessageText(
        		LOGON_MESSAGES_FILENAME,
        		"LGN.PASSWORD.CHANGE.SUCCESSFUL.TEXT"),
			null, null);
			
			// Return the tasklet response as a terminate.
			response.terminate();
      }
    } else if (elementName.equals(CANCEL_BUTTON)) {
      // A Cancel request has been requested, so lets
      // post a request back to the logon panel so it
      // can clear the data fields.  
      PanelTaskletRequest panelTaskletRequest = 
          new PanelTaskletRequest();
      // Set the 'SOURCE' as CLEAR so the panel will reset
      // its data fields.
      panelTaskletRequest.setData(SOURCE, CLEAR);
      // Post the Clear request...
      postRequest(LOGON_PANEL_NAME, panelTaskletRequest);
      
      // Let this tasklet know that it can now go away.
      response.dispose();
    }				
    Trace.trace(TRACE_MASKT, "<- LogonTasklet.servicePassword()");
  }
  
  // This method services the shutdown request from the
  // shutdown dialog.
  public void serviceShutdown(PanelTaskletRequest request, 
      PanelTaskletResponse response) 
      throws TaskletException {
    Trace.trace(TRACE_MASKT, "-> LogonTasklet.serviceShutdown(" +
        request + ", " + response + ")");
    
    // Get the event key that is included under the return context key.
    TaskActionEvent event = (TaskActionEvent) request.getData(EVENT);
    String elementName = event.getElementName();
    
    // On OK the listeners are removed for every choice before any shutdown call, and the tasklet
    // terminates even if the choice matches none of the four items.
    if (elementName.equals(OK_BUTTON)) {
      // An Ok request has been made on the shutdown dialog, so
      // lets check which radio button has been choosen.
      
      // The ConfirmCancelBean stores the source request in a key
      // called SHUTDOWN_PANEL_SHUTDOWN_CHOICE and will
      // contain one of the strings identified by these static 
      // defintions:
      //  
      // 		SHUTDOWN_PANEL_RESTART_APPLICATION;
      //      SHUTDOWN_PANEL_RESTART_CONSOLE;
      //      SHUTDOWN_PANEL_SHUTDOWN_CONSOLE;
      //      SHUTDOWN_PANEL_POWER_OFF_CONSOLE;
      String shutdownChoice = (String)request.getData(SHUTDOWN_PANEL_SHUTDOWN_CHOICE);
      // The bean's job has been terminated, so remove the
      // monitoring for StatusProperty changes...
      statusProperty.removeStatusPropertyListener(this);
      // The bean's job has been terminated, so remove the
      // monitoring for HWMessagesExistProperty changes...
      hwMessagesExistProperty.removeHWMessagesExistPropertyListener(this);
      // The bean's job has been terminated, so remove the
      // monitoring for OSMessagesExistProperty changes...
      osMessagesExistProperty.removeOSMessagesExistPropertyListener(this);

      // Only ShutdownInProcessException is caught here. Any other exception from ShutdownManager
      // leaves this method before terminate is reached.
      try {
        if (shutdownChoice.equals(SHUTDOWN_PANEL_RESTART_APPLICATION)) {
          Trace.trace(TRACE_MASKF, "LogonTasklet.serviceShutdown(): Restart Application selected.");
          // All four shutdown calls pass the same arguments; only the ShutdownManager method
          // differs.
          ShutdownManager.restartApplication(new LocalizableText("Logon"),null,null);
        } else if (shutdownChoice.equals(SHUTDOWN_PANEL_RESTART_CONSOLE)) {
          Trace.trace(TRACE_MASKF, "LogonTasklet.serviceShutdown(): Restart Console selected.");
          ShutdownManager.restartConsole(new LocalizableText("Logon"),null,null);
        } else if (shutdownChoice.equals(SHUTDOWN_PANEL_SHUTDOWN_CONSOLE)) {
          Trace.trace(TRACE_MASKF, "LogonTasklet.serviceShutdown(): Shutdown Console selected.");
          ShutdownManager.shutdownConsole(new LocalizableText("Logon"),null,null);
        } else if (shutdownChoice.equals(SHUTDOWN_PANEL_POWER_OFF_CONSOLE)) {
          Trace.trace(TRACE_MASKF, "LogonTasklet.serviceShutdown(): Power off Console selected.");
          ShutdownManager.poweroffConsole(new LocalizableText("Logon"),null,null);
        }
      } catch (ShutdownInProcessException exc) {
        // This exception is traced but not logged, and the tasklet still terminates.
        Trace.trace(TRACE_MASKF, exc);
      }
      
      // Let this tasklet know that it can now go away.
      response.terminate();
    } else if (elementName.equals(CANCEL_BUTTON)) {
      // A Cancel request has been requested, so lets
      // dispose this dialog.
      // Let this tasklet know that it can now go away.
      response.dispose();
    }				
    Trace.trace(TRACE_MASKT, "<- LogonTasklet.serviceShutdown()");
  }
  
  // This method is called asynchronously from the ManagedObject
  // when an observed Property changes.  The property name and
  // the new value of the property are forwarded to the logon panel.
  //
  // The observed properties are the Status, HWMessagesExist and
  // OSMessagesExist properties.
  public void propertyChange(PropertyChangeEvent event) {
  	// This method runs on the notifier's thread rather than a service thread, so the posting
  	// happens under the same lock as the PROPERTY_CHANGE branch of service.
  	Trace.trace(TRACE_MASKT, "-> LogonTasklet.propertyChange(" +
      	event + ")");
	// Make sure other threads cannot interfere.
  	synchronized (this) {
      // Only TaskletException from postRequest is caught. A new value that is not a Boolean fails
      // the cast, and the resulting ClassCastException propagates to the notifier.
      try {    

        // Get the name of the property...
        String propertyName = event.getPropertyName();
        // Get the new value of the property
        Boolean newValue = (Boolean)event.getNewValue();
        // Create a new tasklet-wide timestamp.
        time = new Long (System.currentTimeMillis ());
        // Create a plain new request and post a response to
        // the PanelRequester using it...
        PanelTaskletRequest panelTaskletRequest = 
            new PanelTaskletRequest (time);
        // Set the 'SOURCE' as PROPERTY_CHANGE so the panel will update
        // the LED indication widget based on the property name and
        // value provided from the ManagedObject.
        panelTaskletRequest.setData(SOURCE, PROPERTY_CHANGE);
        // The panel tells the three indicators apart by this property name.
        panelTaskletRequest.setData(PROPERTY_NAME, propertyName);
        panelTaskletRequest.setData(NEW_VALUE, newValue);
        // Post the request back to logon panel so it
        // can act on the Value and PropertyName attributes
        postRequest(LOGON_PANEL_NAME, panelTaskletRequest);
  		
      } catch (TaskletException exc) {
        // Put this on the trace out.
        Trace.trace(TRACE_MASKF, exc);
      }
    }
	Trace.trace(TRACE_MASKT, "<- LogonTasklet.propertyChange()");
  }
  
  // This method is called to record any unexpected Throwable that 
  // may occur during the init() or service() methods of the 
  // tasklet.
  public void logException(Throwable throwable) {
    // Logged with LOGON_TASKLET_ERROR so that tasklet failures stay distinct from the other logon
    // reason codes.
    Trace.trace(TRACE_MASKT, "-> LogonTasklet.logException(" +
        throwable + ")");
    // Log the error.
    new FrameworkLog(
        LOGINFO, 
        LOGON_TASKLET_ERROR, 
        throwable)
        .log();
    Trace.trace(TRACE_MASKT, "<- LogonTasklet.logException()");
  }
}
