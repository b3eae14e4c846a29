package com.ibm.hwmca.p.service.power.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**
 * Panel bean that notifies the user that the power on is occurring.
 *
 */
public class PBPowerOn extends TextOnlyDataBean {

  /**
   * Text-only notice that the power on is in progress.
   */
  public PBPowerOn() {
    super();
  }

  /**
   * Sets the text on the panel, hides the help and cancel buttons as there is
   * no user interaction required
   *
   */
  public void load() {
    // Only help and cancel are hidden; the Previous button keeps its base setting.
    super.load();
    setText(getString("PowerOn.text"));
    hideHelpButton();
    hideCancelButton();
  }
}
