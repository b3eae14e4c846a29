package com.ibm.hwmca.fw.ui;

/**
 * These are the data names that response Hashtables coming back from the
 * UITasklet to the UIComponents will use.
 */

interface UITaskletResponses {
  
  /**
   * Keys used in response Hashtables. The client looks up results by these exact strings.
   */
  public static final String KEY_TASKLET_ID = "TaskletId";
  public static final String KEY_LOGOFF = "Logoff";
  public static final String KEY_EVENTS = "Events";
  public final static String KEY_USER_SETTINGS = "UserSettings";

  
  /**
   * Further result keys; their values must match what the client reads.
   */
  public static final String KEY_ALLOWED_SHORT_IDS = "AllowedShortIds";
  public static final String KEY_STATUS_IMAGE_NAMES = "StatusImageNames";
  public static final String KEY_ATTN_TASK_IMAGE_NAMES = "AttnTaskImageNames";
  public static final String KEY_UNACCEPTABLE_STATE = "UnacceptableState";
  public static final String KEY_OBJECT_ID_MAP = "ObjectIdMap";
  public static final String KEY_TASK_CLASS_NAME = "TaskClassName";
  public static final String KEY_UI_ACTIONS = "UIActions";

}
