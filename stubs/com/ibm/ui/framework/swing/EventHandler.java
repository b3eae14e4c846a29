// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): base of the button and commit handlers of a Swing panel.
package com.ibm.ui.framework.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class EventHandler implements ActionListener
{
  protected PanelManager panelManager;

  public EventHandler(PanelManager panelManager)
  {
    this.panelManager = panelManager;
  }

  public void actionPerformed(ActionEvent event)
  {
  }
}
