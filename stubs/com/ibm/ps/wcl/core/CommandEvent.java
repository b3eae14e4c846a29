// Stand-in for the web widget library (WCL): CommandEvent.
package com.ibm.ps.wcl.core;

import java.util.EventObject;

// Stand-in for the IBM web widget library (WCL): a component was triggered (button, link, ...).
public class CommandEvent extends EventObject {

  private final TriggerContext triggerContext;
  private final String commandName;

  public CommandEvent(Object source, TriggerContext triggerContext, String commandName) {
    super(source);
    this.triggerContext = triggerContext;
    this.commandName = commandName;
  }

  public String getCommandName() {
    return commandName;
  }

  public TriggerContext getTriggerContext() {
    return triggerContext;
  }
}
