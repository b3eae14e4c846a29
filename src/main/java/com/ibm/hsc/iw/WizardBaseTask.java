package com.ibm.hsc.iw;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * A step of the guided setup wizard. The frame calls init when it reaches the task, shows the
 * panel of each returned state with its bean, hands the bean's token to nextButtonHit or
 * backButtonHit, and, after the last panel, asks prepareToCommit for the texts to confirm and
 * then commit.
 */
public abstract class WizardBaseTask {

  public abstract WizardTaskState init(WizardFrame frame) throws WizardTaskException;

  public abstract void exit();

  /** The state after the panel: a null panel ends the task's panels. */
  public abstract WizardTaskState nextButtonHit(Serializable token) throws WizardTaskException;

  /** The token to go back with. */
  public abstract Object backButtonHit(Serializable token);

  /** The token to show again when the user goes back into the task's panel. */
  public abstract Object backedIntoPanel(WizardTaskState panelState);

  /** The texts the user confirms before the commit; null when there is nothing to commit. */
  public abstract LocalizableText[] prepareToCommit(Object token);

  public abstract WizardCommitStatus commit(Object token);
}
