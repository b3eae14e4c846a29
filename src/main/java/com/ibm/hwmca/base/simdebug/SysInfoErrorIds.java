package com.ibm.hwmca.base.simdebug;

/**
 * Constants used by the SysInfoManager application.
 */
public interface SysInfoErrorIds
{
  /** Event in the bean. */
  public final String EVENT = "event";
  /** Bean constant */
  public final String DATA = "data";
  // Buttons
  public final String FIND_BUTTON = "FindButton";
  /**
   * SimDebugTasklet compares these against the request's EVENT value and acts only on ApplyButton,
   * EditItem and LoadRun.
   */
  public final String APPLY_BUTTON = "ApplyButton";
  public final String EDIT_ITEM = "EditItem";
  public final String RESET_BUTTON = "ResetButton";
  public final String CANCEL = "CANCEL";
  public final String LOAD_RUN = "LoadRun";

  // Exceptions
  public final short SYSINFO_DATA_EXC = 1;
  public final short SYSINFO_PANEL_EXC = 2;
  public final short SYSINFO_LOAD_BEAN_EXC = 3;
  /**
   * This is the log id for every exception passed to SysInfoManagerApp.logException.
   */
  public final short SIM_APP_MAIN_ERROR = 4;
}
