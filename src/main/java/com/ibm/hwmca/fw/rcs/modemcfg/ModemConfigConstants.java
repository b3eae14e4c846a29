/*
 * String constants that ModemConfigBean implements to match panel element names and build its
 * tasklet commit request.
 */
package com.ibm.hwmca.fw.rcs.modemcfg;

/**
 * <p> Miscellaneous constants for ModemCfg panel and subclasses.
 *
 */
public interface ModemConfigConstants
{
  //Specifies the resource(s)...
  public static final String RES_AUIML = "com.ibm.hwmca.fw.rcs.modemcfg.res.ModemConfigRes";
  public static final String RES_MSGS  = "com.ibm.hwmca.fw.rcs.modemcfg.res.ModemConfigMsgs";

  public static final String PANEL_MODEM_CONFIG = "ModemConfigPanel";

  /**
   * Matched by endsWith against the event's element name, so a mount-prefixed name still matches.
   */
  public static final String BUTTON_OK        = "OkButton";
  public static final String BUTTON_CANCEL    = "CancelButton";

  public static final String CHECKBOX_WAIT_DIAL_TONE = "WaitDialToneCheckbox";
  public static final String CHECKBOX_ENABLE_SPEAKER = "EnableSpeakerCheckbox";

  /**
   * The bean selects pulse only on an exact match with the pulse name; any other selection falls
   * back to tone.
   */
  public static final String RADIO_BUTTON_TONE        = "ToneRadioButton";
  public static final String RADIO_BUTTON_PULSE       = "PulseRadioButton";

  public static final String BEAN_MODEM_CONFIG = "ModemConfigBean";
  public static final String TASKLET_MODEM_CONFIG = "com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigTasklet";

  //Constants for building request data for tasklets...
  public static final String KEY_SOURCE = "Source";
  /**
   * Keys on the PanelTaskletRequest: Source carries the panel name, Command the commit command,
   * Bean the bean itself.
   */
  public static final String KEY_COMMAND = "Command";
  public static final String KEY_BEAN = "Bean";

  public static final String COMMAND_CANCEL = "Cancel";
  public static final String COMMAND_COMMIT = "Commit";

  //Message specific constants...
  public static final String MSG_DATA_NAME = "DATA_NAME";
  public static final String MSG_DATA_CAPTION = "DATA_CAPTION";

}
