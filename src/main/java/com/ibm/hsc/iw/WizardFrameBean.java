package com.ibm.hsc.iw;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * The bean of the wizard's frame, on which the panel of the task shown is mounted: its Back and
 * Next buttons post the button pressed (WIZARD_ACTION) and the token the task's bean gives for it
 * (WIZARD_TOKEN) to the WizardFrame; its Cancel ends the panel. The task's bean is the one the
 * panel shows (both come to the panel in one response).
 */
public class WizardFrameBean extends PanelBean implements WizardConstants {

  private final WizardTaskBean task;

  public WizardFrameBean(WizardTaskBean task) {
    this.task = task;
  }

  public void panelAction(TaskActionEvent event) {
    String name = event.getElementName();
    PanelTaskletRequest request = new PanelTaskletRequest();
    try {
      boolean next = name.endsWith("NextButton");
      request.setData(WIZARD_TOKEN, next ? task.nextButtonHit() : task.backButtonHit());
      request.setData(WIZARD_ACTION, next ? ACTION_NEXT : name.endsWith("BackButton") ? ACTION_BACK : ACTION_CANCEL);
    } catch (WizardTaskException e) {
      // a page the task refuses ends the wizard, as the frame ends it on the task's other errors
      request.setData(WIZARD_ACTION, ACTION_CANCEL);
    }
    postTaskletRequest(request);
  }

  public Capabilities getCapabilities() {
    return null;
  }

  public void load() {
  }

  public void save() {
  }

  public void verifyChanges() {
  }
}
