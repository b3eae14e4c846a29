// Stand-in for the AUIML toolkit (com.ibm.ui.framework): shows a help topic; there is no help system here, so the topic is only logged.
package com.ibm.ui.framework;

public class TaskHelpViewer
{
  public void displayInformation(UserTaskManager utm, String topicId, String helpSetName)
  {
    System.err.println("[help] " + helpSetName + "#" + topicId);
  }
}
