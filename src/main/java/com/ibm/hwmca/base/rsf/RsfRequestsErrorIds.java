package com.ibm.hwmca.base.rsf;

/**
 * Unique error identifiers that can be sent when logging exceptions or
 * otherwise invoking a system failure.
 */
public interface RsfRequestsErrorIds
{
  /** Tasklet general error, logged */
  static final short TASKLET_GENERAL_ERROR = 1;

  /** Tasklet listener error, logged */
  static final short TASKLET_LISTENER_ERROR = 2;

  /** Tasklet service error, logged */
  static final short TASKLET_SERVICE_ERROR = 3;

  /** Task general error, logged */
  static final short TASK_GENERAL_ERROR = 4;

  /** Remote Requests bean error, logged */
  static final short BEAN_ERROR = 5;

  /** Call Home Servers bean error, logged */
  static final short CHS_BEAN_ERROR = 6;
}
