package com.ibm.hwmca.base.rsf;

/**
 * This interface contains various constants used for the
 * Remote Support Requests Panels.
 */
public interface RsfRequestsConstants
{
  //Constants names for beans
  /** Requests Panel bean name */
  static final String REQUESTS_PNAME = "RequestsPanelBean";

  /** Servers Panel bean name */
  static final String SERVERS_PNAME = "ServersPanelBean";

  /** Tasklet name */
  static final String TASKLET_NAME = "RSFTasklet";

  /** Command key into bean properties table */
  static final String COMMAND_KEY = "command";

  /** Request IDs key into bean properties table */
  static final String SELREQS_KEY = "requestids";

  /** Request (RsfRequestInfo) object key into bean properties table */
  static final String REQUEST_KEY = "requestObject";

  /** Update information key into bean properties table */
  static final String UPDATEINFO_KEY = "updateInfo";

  /** Update type key into bean properties table */
  static final String UPDATETYPE_KEY = "updateType";

  /** Notification of active request status changed */
  static final String INFO_CHANGED = "activeRequestChanged";
  
  /** Update type: request added to the waiting queue */
  static final String ADD_TO_WAITING = "addedToWaiting";

  /** Update type: request moved from the waiting queue to the active queue */
  static final String MOVE_TO_ACTIVE = "movedFromWaitingToActive";

  /** Update type: request removed from the active queue */
  static final String REMOVE_FROM_ACTIVE = "removedFromActive";

  /** Update type: request removed from the waiting queue */
  static final String REMOVE_FROM_WAITING = "removedFromWaiting";

  /** View servers command for Tasklet */
  static final String VIEW_SERVERS = "ViewCallHomeItem";

  /** Cancel requests command */
  static final String CANCEL_REQUESTS = "CancelRequests";
}
