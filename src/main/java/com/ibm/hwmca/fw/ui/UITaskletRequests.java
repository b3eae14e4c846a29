package com.ibm.hwmca.fw.ui;

/**
 * These are the names of all the data objects that a request to the 
 * UITasklet can expect.
 */

public interface UITaskletRequests {
  
  //----------------------
  //- Request 
  //----------------------

  public static final String KEY_REQUEST = "UIRequestKey";
  
  /**
   * Values for the entry under KEY_REQUEST; each one names a kind of request.
   */
  public static final String KEY_REQUEST_TYPE_GET_EVENTS = "GetEvents";
  public static final String KEY_REQUEST_TYPE_END = "End";
  public static final String KEY_REQUEST_GET_OBJECT_ID_MAP = "GetObjectIdMap";
  public static final String KEY_REQUEST_GET_TASK_CLASS_NAME = "GetTaskClassName"; 
  
  /**
   * Keys of further data items a request may carry.
   */
  public static final String KEY_SHORT_ID_SET = "ShortIdSet";
  public static final String KEY_OBJECT_ID = "ObjectId";
  public static final String KEY_BACKGROUND_IMAGE_NAME = "BackgroundImageName";
 
}
