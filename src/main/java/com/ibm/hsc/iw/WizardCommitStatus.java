package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.HSCLocalizableMsg;

/**
 * The outcome of a wizard task's commit and the messages for the user.
 */
public class WizardCommitStatus implements java.io.Serializable {

  private final boolean success;
  private final HSCLocalizableMsg[] messages;

  public WizardCommitStatus(boolean success, HSCLocalizableMsg[] messages) {
    this.success = success;
    this.messages = messages;
  }

  public boolean isSuccess() {
    return success;
  }

  public HSCLocalizableMsg[] getMessages() {
    return messages;
  }
}
