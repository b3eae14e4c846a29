/*
 * Pairs a task's ObjectId with a display label (the shared open text by default) under the fixed
 * action id "launch", naming the task the UI should start.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

public class LaunchTaskUIAction extends AbstractUIAction {
  public final static String ID = "launch";
  private ObjectId taskObjectId;

  public LaunchTaskUIAction(ObjectId taskObjectId) {
    this(taskObjectId, OPEN_TEXT);
  }

  public LaunchTaskUIAction(ObjectId taskObjectId, LocalizableText text) {
    super(text, ID);
    this.taskObjectId = taskObjectId;
  }

  public ObjectId getTaskObjectId() {
    return taskObjectId;
  }

  /**
   * The target task can be swapped after construction, while the id stays "launch".
   */
  public void setTaskObjectId(ObjectId taskObjectId) {
    this.taskObjectId = taskObjectId;
  }
}
