// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a node of a tree, with its image and the tasks it offers.
package com.ibm.ui.framework.swing;

public class NodeDescriptor extends com.ibm.ui.framework.NodeDescriptor
{
  private HandlerTask[] tasks;

  public NodeDescriptor(String name, String title, String imageSrc, HandlerTask[] tasks)
  {
    super(name, title, imageSrc, imageSrc);
    this.tasks = tasks;
  }

  public HandlerTask[] getTasks()
  {
    return tasks;
  }
}
