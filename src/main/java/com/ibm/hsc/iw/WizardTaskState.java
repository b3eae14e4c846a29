package com.ibm.hsc.iw;

/**
 * Where a wizard task is: the panel to show next (null when the task has no further panel) and
 * the task's token (the data the panels work on).
 */
public class WizardTaskState implements java.io.Serializable {

  private final WizardTaskPanel panel;
  private final Object token;

  public WizardTaskState(WizardTaskPanel panel, Object token) {
    this.panel = panel;
    this.token = token;
  }

  public WizardTaskPanel getPanel() {
    return panel;
  }

  public Object getToken() {
    return token;
  }
}
