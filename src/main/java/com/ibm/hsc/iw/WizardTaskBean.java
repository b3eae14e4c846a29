package com.ibm.hsc.iw;

import com.ibm.hwmca.fw.tasklet.PanelBean;

import java.io.Serializable;

/**
 * The bean of a wizard task panel. Its input is taken in nextButtonHit (which returns the
 * updated token) rather than in save, so load, save and verifyChanges do nothing here.
 */
public abstract class WizardTaskBean extends PanelBean {

  /** Called once after the bean is made, before the panel is shown. */
  public abstract void beanInit() throws WizardTaskException;

  /** Stores the panel input into the token and returns it. */
  public abstract Serializable nextButtonHit() throws WizardTaskException;

  /** Returns the token to go back with. */
  public abstract Serializable backButtonHit();

  public void load() {
  }

  public void save() {
  }

  public void verifyChanges() {
  }
}
