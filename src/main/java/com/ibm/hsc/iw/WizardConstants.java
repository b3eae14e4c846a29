package com.ibm.hsc.iw;

import com.ibm.hwmca.fw.log.ClassLogInfo;

/**
 * Constants of the guided setup wizard.
 */
public interface WizardConstants {

  /** Log information of the wizard's microcode log entries */
  public static final ClassLogInfo LOG_INFO = new ClassLogInfo( (byte) -88, (byte) 118, "GuidedSetupWizard" );

  /** Initialization data keys the launcher sets */
  public static final String INIT_XML_FILE = "InitObjectXMLFile";
  public static final String INIT_START_WITH_SPLASH = "InitObjectStartWithSplash";
  public static final String INIT_RUNNING_LOCALLY = "InitObjectRunningLocally";

  /** The request data naming the wizard button pressed, and its values */
  public static final String WIZARD_ACTION = "TASKLET_DATA";
  public static final String ACTION_NEXT = "Next";
  public static final String ACTION_BACK = "Back";
  public static final String ACTION_CANCEL = "Cancel";

  /** The request data holding the token the task's bean gives for the button */
  public static final String WIZARD_TOKEN = "WIZARD_TOKEN";
}
