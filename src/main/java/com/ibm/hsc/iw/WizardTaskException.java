package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * A wizard task could not go on; carries the task's name and the message for the user.
 */
public class WizardTaskException extends Exception {

  private final LocalizableText taskName;
  private final HSCLocalizableMsg taskMessage;

  public WizardTaskException(LocalizableText taskName, HSCLocalizableMsg taskMessage) {
    super(taskMessage == null ? null : taskMessage.getMsgId());
    this.taskName = taskName;
    this.taskMessage = taskMessage;
  }

  public LocalizableText getTaskName() {
    return taskName;
  }

  public HSCLocalizableMsg getTaskMessage() {
    return taskMessage;
  }
}
