package com.ibm.hwmca.fw.tasklet;

import com.ibm.ui.framework.TaskActionEvent;

/**
 * SynchronousPanelBean is used to implement synchronous capability in a panel. The bean should
 * extend from this class. In this class, panelAction is defined; it records the element name
 * and action command of the event and posts a PanelTaskletRequest carrying this bean
 * (under {@link #THE_BEAN_KEY}) back to the tasklet.
 */
public abstract class SynchronousPanelBean extends PanelBean {

  /**
   * The key under which panelAction stores this bean in the posted request's data.
   */
  public static final String THE_BEAN_KEY = "theBean";

  /** Level 1 tracing */
  private static final String TRACE_MASKT = "XTSKOSBT";
  /** Level 2 tracing */
  private static final String TRACE_MASKF = "XTSKOSBF";
  /** Level 3 tracing */
  private static final String TRACE_MASKD = "XTSKOSBD";

  private String elementName = null;
  private String actionCommand = null;

  public void setElementName(String elementName) {
    this.elementName = elementName;
  }

  public String getElementName() {
    return elementName;
  }

  public void setActionCommand(String actionCommand) {
    this.actionCommand = actionCommand;
  }

  public String getActionCommand() {
    return actionCommand;
  }

  /**
   * Final so that every subclass records the event the same way. The element name and command are
   * stored on the bean before posting, because the request carries this bean itself rather than a
   * copy of those values.
   */
  public final void panelAction(TaskActionEvent actionEvent) {
    setElementName(actionEvent.getElementName());
    setActionCommand(actionEvent.getActionCommand());

    PanelTaskletRequest request = new PanelTaskletRequest();  

    request.setData(THE_BEAN_KEY, this);

    postTaskletRequest(request);
  }

}
