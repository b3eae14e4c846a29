package com.ibm.hwmca.xfw.service.serviceaction;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.util.Map;

/**
 * Models the functionality required of an object that performs the heavy lifting of
 * a Service Action. This version runs the rules of a rules file through the
 * {@link ServiceActionStateEngine}, optionally showing a busy dialog when the
 * service action starts and ends.
 */
public abstract class DefaultServiceAction
extends ServiceAction {
  private static final String TRACE_MASKT = "XRVFDSAT"; 
  private static final String TRACE_MASKF = "XRVFDSAF"; 
  private static final String TRACE_MASKD = "XRVFDSAD";      	  
  // --------------------------------------------------------
  // state -------------------------------------------------
  //
  protected boolean showProgress = true;
  protected LocalizableText progressHeading =
    new LocalizableText("Service action progress");
  protected LocalizableText progressStart =
    new LocalizableText("Service action starting...");
  protected LocalizableText progressEnd =
    new LocalizableText("Service action ending...");
  /**
   * Each start() shows two busy dialogs and sleeps this long for each. The default therefore adds
   * about 6 seconds (2 x 3 x 1000 ms) to every run.
   */
  protected int secsToShowBusy = 3;

  private String rulesFileName = null;

  // --------------------------------------------------------
  // lifecycle ---------------------------------------------
  //

  /**
   * Basic constructor for the object. No persistent data is
   * specified.
   */
  public DefaultServiceAction () {
  }

  /**
   * Constructor when persistent data is specified.
   * @param persistentData persistent data
   * @throws ServiceActionException fatal error on construction
   */
  public DefaultServiceAction (PersistentData persistentData)
  throws ServiceActionException {
    super (persistentData);
  }

  /**
   * Specifies the name of the rules file to use during 
   * execution.
   * @param rulesFileName path name relative to the CONSOLE_PATH system property
   */
  public void setRulesFile(String rulesFileName) {
    this.rulesFileName = rulesFileName;
  }

  
  // --------------------------------------------------------
  // contract ----------------------------------------------
  //

  /**
   * Returns true if this service action was performed
   * on a system that was running in Service Upgrade mode
   */
  public boolean isUpgradeData() {
    return false;
  }


  /**
   * Start the execution of this service action object. This performs
   * the steps that make up this service action.
   * <p>This version parses and fires the rules specified in the model
   * object.
   * </p>
   *
   * @param userData the user data object used by the service action
   * @throws ServiceActionException if any errors, details are in the exception text
   */
  public void start(Map userData)
  throws ServiceActionException {
    // Shown before the rules-file check, so the start dialog appears even when start() then fails.
    showStarted(userData);

    try {
      if (rulesFileName == null) {
        Trace.trace(TRACE_MASKT, "<-! DefaultServiceAction - rules file not set");
        throw new ServiceActionException("DefaultServiceAction - rules file not set");
      }

      // the rules file is located under the console path
      String completeRulesFileName = System.getProperty("CONSOLE_PATH") + "/" + rulesFileName;
      File rulesFile = new File (completeRulesFileName);
      
      ServiceActionStateEngine.fire (rulesFile, userData);
    } catch (Exception e) {
      Trace.trace(TRACE_MASKT,"<-! DefaultServiceAction - Exception caught["+e+"]");
      Trace.trace(TRACE_MASKF,e);
      // A ServiceActionException is rethrown unchanged so its message is kept. Any other exception
      // is wrapped.
      if (e instanceof ServiceActionException) {
        throw (ServiceActionException) e;
      }
      throw new ServiceActionException (e);
    } finally {
      // Runs on success and on every failure, so the end dialog always follows the start dialog.
      showStopped(userData);
    }
  }

  // --------------------------------------------------------
  // support routines --------------------------------------
  //


  /**
   * Show the started message if 'showProgress'
   * @param userData user data map
   */
  protected void showStarted(Map userData) {

    if (showProgress) {
      // get storage information to use
      GenericGui displayHandle = (GenericGui) userData.get ("DISPLAY_HANDLE");

      // display info to user, sleep, remove
      try {
        displayHandle.showBusyDialog(progressHeading, progressStart, userData);
        // The sleep keeps the dialog visible. An interruption ends the wait early, and the dialog
        // is still removed.
        Thread.sleep(secsToShowBusy * 1000);
      } catch (Exception toss) {
        // ignore and drive onward
      } finally {
        try {
          displayHandle.destroyBusyDialog(userData);
        } catch (Exception toss) {
          // ignore errors
        }
      }
    }
  }

  /**
   * Show the stopped message if 'showProgress'
   * @param userData user data map
   */
  protected void showStopped(Map userData) {

    if (showProgress) {

      // get storage information to use
      GenericGui displayHandle = (GenericGui) userData.get ("DISPLAY_HANDLE");

      // display info to user, sleep, remove
      try {
        displayHandle.showBusyDialog(progressHeading, progressEnd, userData);
        Thread.sleep(secsToShowBusy * 1000);
      } catch (Exception toss) {
        // ignore and drive onward
      } finally {
        try {
          displayHandle.destroyBusyDialog(userData);
        } catch (Exception toss) {
          // ignore errors
        }
      }
    }
  }

}
